/*
 * OK button of the button-action dialog: it reports to the listener if the listener is still
 * alive, then dismisses.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

class SelectButtonActionOkListener implements DialogInterface.OnClickListener {

  final SelectButtonActionDialog dialog;

  SelectButtonActionOkListener(SelectButtonActionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // listenerRef is weak, so the listener may already be gone; the result is then dropped and the
    // dialog still closes.
    ButtonActionSelectedListener listener = this.dialog.listenerRef.get();
    if (listener != null) {
      listener.onButtonActionSelected(this.dialog.requestId, null);
    }
    this.dialog.dismiss();
  }
}
