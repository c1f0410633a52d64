/*
 * Holds the data for one drawer menu row. The label text is looked up from the string resource
 * once, in the constructor, and the icon resource and item id are kept as given.
 */
package com.aldelio.notecal.ui.adapter;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * A menu row of the navigation drawer, view type 2; its item id is that of the action. The adapter uses only its icon and text; itemId is kept for callers.
 */
public class DrawerMenuItem extends DrawerItem {
  private final int iconRes;
  private final int itemId;

  public DrawerMenuItem(int itemId, int iconRes, int stringRes) {
    super(CalcNoteApplication.getStringResource(stringRes));
    this.itemId = itemId;
    this.iconRes = iconRes;
  }

  @Override
  public int getViewType() {
    return 2;
  }

  public int getItemId() {
    return itemId;
  }

  public int getIconRes() {
    return iconRes;
  }
}
