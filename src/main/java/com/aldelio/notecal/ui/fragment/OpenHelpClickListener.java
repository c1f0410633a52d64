/*
 * Opens the help page in whatever app handles a view intent for it. The page address is read from
 * a string resource.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.preference.Preference;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.util.AndroidUtils;

class OpenHelpClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  OpenHelpClickListener(SettingsFragment fragment) { this.fragment = fragment; }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Uri url = Uri.parse(CalcNoteApplication.getStringResource(R.string.common_help_url));
    Intent intent = new Intent(Intent.ACTION_VIEW, url);
    // The check comes first because startActivity throws when no app resolves the intent; without
    // a handler the click does nothing.
    if (AndroidUtils.isIntentResolvable(this.fragment.getActivity(), intent)) {
      this.fragment.startActivity(intent);
    }
    return false;
  }

}
