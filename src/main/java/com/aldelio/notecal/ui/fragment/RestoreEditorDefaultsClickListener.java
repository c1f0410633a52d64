/*
 * Asks for confirmation before resetting the editor settings. Yes hands off to
 * RestoreEditorDefaultsConfirmListener, and no only closes the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;

import co.qapps.calc.notecal.R;

class RestoreEditorDefaultsClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  RestoreEditorDefaultsClickListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    new AlertDialog.Builder(this.fragment.getActivity())
    .setTitle(R.string.restore_defaults_editor_title)
    .setMessage(R.string.restore_defaults_editor_message)
    .setIcon(R.drawable.ic_alert_grey600_36dp)
    .setPositiveButton(android.R.string.yes, new RestoreEditorDefaultsConfirmListener(this))
    .setNegativeButton(android.R.string.no, null)
    .show();

    // false reports the click as not handled.
    return false;
  }
}
