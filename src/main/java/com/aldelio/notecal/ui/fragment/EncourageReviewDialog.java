/*
 * Prompts the user to rate the app with three buttons: rate, later and never. Each button is
 * handled by a listener class in this package, which logs a tracking event through trackEvent and
 * then acts. The dialog ends the hosting activity when it is cancelled and when it is dismissed.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

public class EncourageReviewDialog extends DialogFragment {

  /**
   * commitAllowingStateLoss lets the dialog be added even after the activity saved its state, at
   * the cost that the transaction may be lost on restore.
   */
  public static void showReviewDialog(final FragmentManager fm) {
    DialogFragment instance = new EncourageReviewDialog();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(instance, EncourageReviewDialog.class.getSimpleName());
    ft.commitAllowingStateLoss();
  }

  public EncourageReviewDialog() {}

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Each showing is logged as a screen view named after the class.
    this.trackEvent(EncourageReviewDialog.class.getSimpleName());

    // The parent is null because the AlertDialog attaches the view itself.
    View formView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_encourage_review_dialog, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    builder.setView(formView);
    builder.setPositiveButton(R.string.rate_dialog_ok, new EncourageReviewRateListener(this));
    builder.setNeutralButton(R.string.rate_dialog_cancel, new EncourageReviewLaterListener(this));
    builder.setNegativeButton(R.string.rate_dialog_no, new EncourageReviewNeverListener(this));

    return builder.create();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Back press or a touch outside cancels the dialog, and cancelling is followed by onDismiss.
    this.getActivity().finish();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Every button's dismiss ends here too, so the activity finishes whichever choice was made. A
    // rotation dismisses the dialog after it left the activity, which then stays.
    if (this.getActivity() != null) {
      this.getActivity().finish();
    }
  }

  /**
   * Tracks event
   */
  void trackEvent(String eventName) {
    // Only free builds report. The tracker is fetched on each call, and any exception from it is
    // logged as a warning and swallowed, so a tracking failure does not reach the dialog.
    if (CalcNoteApplication.isFreeBuild()) {
      try {
        com.google.android.gms.analytics.Tracker tracker = CalcNoteApplication.getInstance().getTracker();
        tracker.setScreenName(eventName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
      } catch (Exception ex) {
        Log.w(EncourageReviewDialog.class.getSimpleName(), ex);
      }
    }
  }
}
