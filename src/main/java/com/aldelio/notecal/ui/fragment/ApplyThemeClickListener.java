package com.aldelio.notecal.ui.fragment;

import android.support.v7.preference.Preference;

/**
 * Define the behavior when selecting a theme in the preference screen
 */
class ApplyThemeClickListener implements Preference.OnPreferenceClickListener
{
  final SettingsFragment fragment;

  ApplyThemeClickListener(SettingsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    // Opens the theme picker. The click is reported as handled.
    SelectThemeDialog.showThemeDialog(fragment.getFragmentManager());
    return true;
  }
}
