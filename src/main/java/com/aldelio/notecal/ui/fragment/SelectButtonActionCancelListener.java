/*
 * Cancel button: dismisses the button-action dialog without notifying any listener.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

class SelectButtonActionCancelListener implements DialogInterface.OnClickListener {

  final SelectButtonActionDialog dialog;

  SelectButtonActionCancelListener(SelectButtonActionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // this.dialog is the fragment field, not the parameter of the same name.
    this.dialog.dismiss();
  }
}
