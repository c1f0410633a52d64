/*
 * Launches the +1 intent for a GooglePlusPreference through whichever fragment currently listens
 * to that preference's tree.
 */
package com.aldelio.notecal.ui.view;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.aldelio.notecal.util.AndroidUtils;
import com.google.android.gms.plus.PlusOneButton;

/**
 * Starts the +1 button's intent from the settings fragment with request code 0, so that the
 * fragment's onActivityResult refreshes the button afterwards.
 */
class PlusOneCallback implements PlusOneButton.OnPlusOneClickListener {

  /**
   * Supplies both the fragment that launches the intent and the context for the resolvability
   * check.
   */
  final GooglePlusPreference preference;

  PlusOneCallback(GooglePlusPreference preference) {
    this.preference = preference;
  }

  @Override
  public void onPlusOneClick(Intent intent) {
    // While the preference is on screen its hosting fragment is the preference manager's
    // tree-click listener. Starting from the fragment, not the activity, routes the result back
    // to the fragment.
    Fragment fragment = (Fragment) this.preference.getPreferenceManager().getOnPreferenceTreeClickListener();
    // Without an app to open the link, the click does nothing.
    if (AndroidUtils.isIntentResolvable(this.preference.getContext(), intent)) {
      fragment.startActivityForResult(intent, 0);
    }
  }
}
