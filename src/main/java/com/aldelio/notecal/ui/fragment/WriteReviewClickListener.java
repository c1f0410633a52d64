/*
 * Settings entry that logs a review event, marks the review as written and opens this app's store
 * page. These are the same steps the rate button of the review prompt takes.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.preference.Preference;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;

class WriteReviewClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;
  
  WriteReviewClickListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    this.fragment.sendTrackingEvent("PreferenceFragment.WriteReview");

    // Set before the resolvability check, so the flag is stored even when the store page cannot
    // open.
    PreferencesManager.getInstance().setBoolean(PreferenceKey.IS_WROTE_REVIEW, true);

    // The package name is read at run time, so the link matches the installed app's id.
    Uri uri = Uri.parse("market://details?id=" + this.fragment.getActivity().getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

    if (AndroidUtils.isIntentResolvable(this.fragment.getActivity(), intent)) {
      this.fragment.startActivity(intent);
    }

    return false;
  }

}
