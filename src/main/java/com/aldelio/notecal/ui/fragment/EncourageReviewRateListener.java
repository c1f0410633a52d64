/*
 * Handles the rate button: it logs a RATE event, marks the review as written, then opens the app's
 * store page through a market: URI built from the running package name.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;

class EncourageReviewRateListener implements DialogInterface.OnClickListener {

  final EncourageReviewDialog dialog;

  EncourageReviewRateListener(EncourageReviewDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.dialog.trackEvent(EncourageReviewDialog.class.getSimpleName() + ".RATE");

    // The flag is set before the resolvability check, so it stays set even when no app can open
    // the link.
    PreferencesManager.getInstance().setBoolean(PreferenceKey.IS_WROTE_REVIEW, true);

    Uri uri = Uri.parse("market://details?id=" + this.dialog.getActivity().getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

    // With no handler for market: URIs nothing more happens here. The button still dismisses the
    // dialog, and that finishes the activity.
    if (AndroidUtils.isIntentResolvable(this.dialog.getActivity(), intent)) {
      this.dialog.startActivity(intent);
    }
  }
}
