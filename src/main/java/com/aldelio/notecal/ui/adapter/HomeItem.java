/*
 * Drawer header row titled with the app name string resource; view type 0 selects the colored
 * header layout.
 */
package com.aldelio.notecal.ui.adapter;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

public class HomeItem extends DrawerItem {
  public HomeItem() {
    super(CalcNoteApplication.getStringResource(R.string.app_name));
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
