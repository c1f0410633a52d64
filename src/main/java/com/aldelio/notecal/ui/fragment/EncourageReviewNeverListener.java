/*
 * Handles the never button: it logs a NEVER event, stores IS_WROTE_REVIEW as true just as the rate
 * button does, then dismisses.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class EncourageReviewNeverListener implements DialogInterface.OnClickListener {

  final EncourageReviewDialog dialog;

  EncourageReviewNeverListener(EncourageReviewDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.dialog.trackEvent(EncourageReviewDialog.class.getSimpleName() + ".NEVER");

    // This is the same flag the rate button sets, so a refusal is stored exactly like a review
    // that was written.
    PreferencesManager.getInstance().setBoolean(PreferenceKey.IS_WROTE_REVIEW, true);

    this.dialog.dismiss();
  }
}
