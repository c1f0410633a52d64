package com.aldelio.notecal.ui.adapter;

/**
 * A menu row of the navigation drawer, drawn as a MenuItem2; its item id is that of the action.
 */
public class DrawerMenuItem extends MenuItem2 {

  public DrawerMenuItem(int itemId, int iconRes, int stringRes) {
    super(itemId, iconRes, stringRes);
  }
}
