/*
 * Called when loading or saving a note fails: the error is logged with its stack trace and a short
 * toast tells the user, while the editor and drawer stay as they are.
 */
package com.aldelio.notecal.ui.activity;

import android.util.Log;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import org.jdeferred.FailCallback;

/**
 * Tells that a note could not be saved or opened from the drawer.
 */
class OpenNoteErrorHandler implements FailCallback<Throwable> {
  final CalcNoteActivity activity;

  OpenNoteErrorHandler(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(Throwable result) {
    Log.w("CalcNoteActivity", result);
    Toast.makeText(this.activity, R.string.toast_failed_to_open_note, Toast.LENGTH_SHORT).show();
  }
}
