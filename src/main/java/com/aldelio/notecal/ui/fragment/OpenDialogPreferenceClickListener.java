/*
 * Opens the license detail dialog when its preference is clicked, using the settings fragment's
 * fragment manager.
 */
package com.aldelio.notecal.ui.fragment;

import android.support.v7.preference.Preference;

class OpenDialogPreferenceClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  OpenDialogPreferenceClickListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    LicenseDetailDialog.showLicenseDialog(this.fragment.getFragmentManager());
    // false reports the click as not handled, so the preference's default handling still runs.
    return false;
  }

}
