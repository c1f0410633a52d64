/*
 * Lets the user pick a plain-text file to import settings from, using ACTION_GET_CONTENT. The
 * picked content comes back to SettingsFragment.onActivityResult, which reads it and passes it to
 * PreferencesManager.fromJson.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.util.AndroidUtils;

/**
 * Define the behavior when selecting "Import settings" in the preference screen
 */
class ImportSettingsClickListener implements Preference.OnPreferenceClickListener
{
  final SettingsFragment fragment;

  ImportSettingsClickListener(SettingsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("text/plain");
    if (AndroidUtils.isIntentResolvable(fragment.getActivity(), intent) == true)
    {
      // Request code 1 is the one onActivityResult maps to settings import.
      fragment.startActivityForResult(intent, 1);
    }
    else
    {
      // No installed app can serve the pick request, so only a toast is shown.
      Toast.makeText(fragment.getActivity(), R.string.common_cannot_handle_intent, Toast.LENGTH_SHORT).show();
    }
    return true;
  }
}
