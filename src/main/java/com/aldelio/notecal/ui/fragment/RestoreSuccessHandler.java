/*
 * Done callback for a restore promise. It shows a short toast confirming that the files were
 * restored, and its Void argument carries nothing.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.Toast;

import co.qapps.calc.notecal.R;

import org.jdeferred.DoneCallback;

class RestoreSuccessHandler implements DoneCallback<Void> {

  final SettingsFragment fragment;

  RestoreSuccessHandler(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDone(Void aVoid) {
    Toast.makeText(this.fragment.getActivity(),
        R.string.preference_toast_restored_files,
        Toast.LENGTH_SHORT).show();
  }
}
