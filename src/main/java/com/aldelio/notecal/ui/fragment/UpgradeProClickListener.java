/*
 * Logs an upgrade event, then opens the store page of the paid edition through a market: URI.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.preference.Preference;

import com.aldelio.notecal.util.AndroidUtils;

class UpgradeProClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;
  
  UpgradeProClickListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    this.fragment.sendTrackingEvent("PreferenceFragment.UpgradePro");

    Uri uri = Uri.parse("market://details?id=com.example.notecal.pro");
    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

    // When no app handles market: links, the click only logs the event.
    if (AndroidUtils.isIntentResolvable(this.fragment.getActivity(), intent)) {
      this.fragment.startActivity(intent);
    }

    return false;
  }

}
