/*
 * Confirms before sending the current settings as a theme. The send button hands off to
 * SendThemeMailListener, and cancel just closes the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;

import co.qapps.calc.notecal.R;

class SendThemeClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  SendThemeClickListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    new AlertDialog.Builder(this.fragment.getActivity())
    .setTitle(R.string.preference_title_send_theme)
    .setMessage(R.string.preference_message_send_theme)
    .setIcon(R.drawable.ic_send_grey600_36dp)
    .setPositiveButton(R.string.common_send, new SendThemeMailListener(this))
    .setNegativeButton(R.string.common_cancel, null)
    .show();

    // false reports the click as not handled.
    return false;
  }
}
