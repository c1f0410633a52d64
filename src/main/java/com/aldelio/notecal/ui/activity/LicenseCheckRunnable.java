/*
 * Calls the activity's checkLicense on whichever thread runs it, keeping a reference to the
 * activity until then.
 */
package com.aldelio.notecal.ui.activity;

/**
 * Runs the activity's license check off the UI thread.
 */
class LicenseCheckRunnable implements Runnable {
  final CalcNoteActivity activity;

  LicenseCheckRunnable(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.checkLicense();
  }
}
