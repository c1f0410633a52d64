/*
 * Called by DeleteClickListener after a drawer row is deleted and removed.
 */
package com.aldelio.notecal.ui.adapter;

public interface ItemRemovedListener {
  void onItemRemoved(DrawerItem item);
}
