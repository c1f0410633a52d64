/*
 * Opens KeypadListPreferenceActivity when the customize-keypad preference is tapped, starting it
 * from the owning SettingsFragment.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.support.v7.preference.Preference;

import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

/**
 * Define the behavior when selecting the customize keypad in the preference screen
 */
class CustomizeKeypadClickListener implements Preference.OnPreferenceClickListener
{
  final SettingsFragment fragment;

  CustomizeKeypadClickListener(SettingsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    Intent intent = new Intent(fragment.getContext(), KeypadListPreferenceActivity.class);
    fragment.startActivity(intent);

    // Returning false reports the click as not consumed to the preference framework, while the
    // other listeners in this package return true.
    return false;
  }
}
