/*
 * Cancel button of the theme dialog: it only dismisses the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

class SelectThemeCancelListener implements DialogInterface.OnClickListener {

  final SelectThemeDialog dialog;

  SelectThemeCancelListener(SelectThemeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dismiss call uses the fragment field, not the same-named parameter.
    this.dialog.dismiss();
  }
}
