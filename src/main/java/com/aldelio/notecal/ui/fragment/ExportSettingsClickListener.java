/*
 * Shares the current preferences as plain text through the system chooser. PreferencesManager
 * serializes them to JSON, and the subject carries today's date in yyyyMMdd form. SettingsFragment
 * feeds this same JSON back to PreferencesManager.fromJson when settings are imported.
 */
package com.aldelio.notecal.ui.fragment;

import android.support.v4.app.ShareCompat.IntentBuilder;
import android.support.v7.preference.Preference;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.PreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Define the behavior when selecting "Export settings" in the preference screen
 */
class ExportSettingsClickListener implements Preference.OnPreferenceClickListener
{
  final SettingsFragment fragment;

  ExportSettingsClickListener(SettingsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    String serializedPreferences = PreferencesManager.getInstance().toJson();

    IntentBuilder
      .from(fragment.getActivity())
      .setChooserTitle(R.string.preference_dialog_title_export_settings)
      .setType("text/plain")
      .setSubject("CalcNoteSettings-" + new SimpleDateFormat("yyyyMMdd").format(new Date()))
      .setText(serializedPreferences)
      .startChooser();

    // The click is always reported as handled.
    return true;
  }
}
