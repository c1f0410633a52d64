/*
 * Holds the screen it was created for. On a refusal or an error from the licence checker, it posts
 * one task to that screen's UI thread, which shows a long toast and finishes the screen.
 */
package com.aldelio.notecal;

import android.app.Activity;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Answers the licence check of the main screen. A licensed copy goes on as it is. A refusal or an
 * application error ends the screen with a short message, on the UI thread whatever thread the
 * checker answers on. The answer may arrive more than once per start (onStart and onResume both
 * ask), so only the first one that finds the screen still running acts.
 */
public class LicenseResultHandler implements LicenseCheckerCallback {

  private final Activity activity;

  public LicenseResultHandler(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void allow(int reason) {
  }

  @Override
  public void dontAllow(int reason) {
    this.endUnlicensed();
  }

  /**
   * Errors are treated like a refusal, so a failed check also ends the screen.
   */
  @Override
  public void applicationError(int errorCode) {
    this.endUnlicensed();
  }

  private void endUnlicensed() {
    this.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A second refusal arriving after finish() finds the screen finishing and returns, so the
        // toast is shown only once.
        if (activity.isFinishing() || activity.isDestroyed()) {
          return;
        }
        Toast.makeText(activity, R.string.toast_license_check_failed, Toast.LENGTH_LONG).show();
        activity.finish();
      }
    });
  }
}
