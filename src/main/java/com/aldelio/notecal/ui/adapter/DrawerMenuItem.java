package com.aldelio.notecal.ui.adapter;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * Menu row, view type 2. The adapter uses only its icon and text; itemId is kept for callers.
 */
public class MenuItem2 extends DrawerItem {
  private final int iconRes;
  private final int itemId;

  public MenuItem2(int itemId, int iconRes, int stringRes) {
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
