/*
 * Reacts to the floating-widget switch in settings. Turning it on does one of two things: if the
 * app lacks overlay permission, it sends the user to the system permission screen; otherwise it
 * clears the saved widget location, stores the setting and launches the notification. Turning it
 * off dismisses the notification and stops the service.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.preference.Preference;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.floating.NotificationLauncher;
import com.aldelio.notecal.util.AndroidUtils;

class FloatingWidgetPreferenceListener implements Preference.OnPreferenceChangeListener {

  final SettingsFragment fragment;

  FloatingWidgetPreferenceListener(SettingsFragment fragment) {
    this.fragment = fragment; 
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // newValue must be a Boolean; the unboxing cast throws on anything else.
    if ((boolean) newValue) {
      if (!AndroidUtils.isOverlayPermitted(this.fragment.getActivity())) {
        final int OVERLAY_REQUEST_CODE = 3;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + fragment.getActivity().getPackageName()));
        // The permission result returns to the fragment with request code 3. Because true is still
        // returned below, the switch turns on while permission is pending.
        this.fragment.startActivityForResult(intent, OVERLAY_REQUEST_CODE);
      } else {
        PreferencesManager.getInstance().removeValue(PreferenceKey.FLOATING_WIDGET_LOCATION);
        // The box is stored only after this returns; launch() reads the stored setting.
        PreferencesManager.getInstance().setBoolean(PreferenceKey.USE_FLOATING_WIDGET, true);
        NotificationLauncher.launch();
      }
    } else {
      NotificationLauncher.dismiss();
      FloatingService.stop();
    }
    // Returning true lets the preference store the new value in every branch.
    return true;
  }
}
