/*
 * Handles the later button: it logs a LATER event and dismisses, leaving IS_WROTE_REVIEW
 * untouched.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

class EncourageReviewLaterListener implements DialogInterface.OnClickListener {

  final EncourageReviewDialog dialog;

  EncourageReviewLaterListener(EncourageReviewDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.dialog.trackEvent(EncourageReviewDialog.class.getSimpleName() + ".LATER");

    // Dismissing runs the dialog's onDismiss, which finishes the activity.
    this.dialog.dismiss();
  }
}
