/*
 * Logs a share event, then starts a plain-text send intent that carries a message read from
 * resources.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.support.v7.preference.Preference;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

class ShareAppClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;
  
  ShareAppClickListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    this.fragment.sendTrackingEvent("PreferenceFragment.ShareApp");

    // An implicit ACTION_SEND of type text/plain lets any app that accepts text receive the
    // message.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, CalcNoteApplication.getStringResource(R.string.preference_message_share_app));
    this.fragment.startActivity(intent);

    // false reports the click as not handled.
    return false;
  }
}
