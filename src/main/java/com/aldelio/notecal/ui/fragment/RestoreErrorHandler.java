/*
 * Fail callback for a restore promise. It shows a short toast saying the files could not be
 * restored, and does nothing with the throwable itself.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.Toast;

import co.qapps.calc.notecal.R;

import org.jdeferred.FailCallback;

class RestoreErrorHandler implements FailCallback<Throwable> {

  final SettingsFragment fragment;

  RestoreErrorHandler(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFail(Throwable e) {
    Toast.makeText(this.fragment.getActivity(),
        R.string.preference_toast_failed_to_restore_files, Toast.LENGTH_SHORT)
        .show();
  }
}
