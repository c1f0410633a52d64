/*
 * Base of drawer rows: fixed display text and a view type that selects DrawerAdapter's layout.
 */
package com.aldelio.notecal.ui.adapter;

public abstract class DrawerItem {
  private final String text;

  protected DrawerItem(String text) {
    this.text = text;
  }

  public abstract int getViewType();

  public String getText() {
    return text;
  }
}
