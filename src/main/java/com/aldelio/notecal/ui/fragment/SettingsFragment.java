/*
 * Hosts the app's settings screen: it inflates the preference XML, wires actionable preferences to
 * listener classes in this package, and keeps summaries and enabled states in step with the values
 * held by PreferencesManager. The file-picking listeners use request codes 1 (settings import) and
 * 2 (note restore), and onActivityResult dispatches on those codes along with 0 and 3. Summary
 * refreshing follows the visible lifetime: onResume registers for shared-preference changes and
 * refreshes a fixed key list, and onPause unregisters. Color, integer and decimal preferences get
 * their dialogs from this fragment rather than from the base class.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.floating.NotificationLauncher;
import com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPickerDialogFragment;
import com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPreference;
import com.aldelio.notecal.ui.thirdparty.numberpicker.DecimalNumberPreference;
import com.aldelio.notecal.ui.thirdparty.numberpicker.DecimalPreferenceDialog;
import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference;
import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreferenceDialog;
import com.aldelio.notecal.ui.view.GooglePlusPreference;
import com.aldelio.notecal.util.AndroidUtils;
import com.aldelio.notecal.util.IoUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.jdeferred.android.AndroidDeferredManager;

import java.io.InputStream;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Log tag used when refreshing a preference's display fails.
   */
  private static final String simpleName = SettingsFragment.class.getSimpleName();
  /**
   * Public tag formed from the fully qualified class name plus ".TAG", for locating this fragment
   * in a fragment manager.
   */
  public static final String fragmentTag = SettingsFragment.class.getName() + ".TAG";

  /**
   * Looked up once in onCreatePreferences and left null when the screen has no such preference;
   * onActivityResult checks for null before calling refreshPlusOne.
   */
  private GooglePlusPreference googlePlusPreference;

  /**
   * Keys whose display is rebuilt on every onResume, resolved from string resources when the class
   * is initialized. A key not listed here is refreshed only when its value changes while the
   * screen is showing.
   */
  private static final String[] preferenceKeys = {
    CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_sub_button_caption),
    CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_input_method),
    CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_arrangement),
    CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_manual),
    CalcNoteApplication.getStringResource(R.string.preference_key_editor_text_size),
    CalcNoteApplication.getStringResource(R.string.preference_key_editor_font_type),
    CalcNoteApplication.getStringResource(R.string.preference_key_computation_format),
    CalcNoteApplication.getStringResource(R.string.preference_key_computation_accuracy),
    CalcNoteApplication.getStringResource(R.string.preference_key_computation_round_behavior),
    CalcNoteApplication.getStringResource(R.string.preference_key_tax_rate),
    CalcNoteApplication.getStringResource(R.string.preference_key_tax_accuracy),
    CalcNoteApplication.getStringResource(R.string.preference_key_tax_round_behavior),
    CalcNoteApplication.getStringResource(R.string.preference_key_vibrate_on_touch),
    CalcNoteApplication.getStringResource(R.string.preference_key_no_screen_timeout),
    CalcNoteApplication.getStringResource(R.string.preference_key_show_action_bar),
    CalcNoteApplication.getStringResource(R.string.preference_key_full_screen),
    CalcNoteApplication.getStringResource(R.string.preference_key_ellipt_filename),
    CalcNoteApplication.getStringResource(R.string.preference_key_actionbar_text_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_actionbar_background_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_side_menu_header_background_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_side_menu_header_text_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_button_text_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_button_font_size),
    CalcNoteApplication.getStringResource(R.string.preference_key_primary_button_background_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_secondary_button_background_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_button_border_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_swipe_effect_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_frame_background_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_menu_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_menu_size),
    CalcNoteApplication.getStringResource(R.string.preference_key_editor_show_ruled_line),
    CalcNoteApplication.getStringResource(R.string.preference_key_editor_ruled_line_color),
    CalcNoteApplication.getStringResource(R.string.preference_key_max_draft_count),
    CalcNoteApplication.getStringResource(R.string.preference_key_keypad_sound)
  };

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_material_light));

    // Runs on every view creation, which comes before onResume registers the change listener.
    if (!AndroidUtils.isOverlayPermitted(this.getActivity()))
    {
      // クイックメモが許可されていない場合はクイックメモを表示しない
      NotificationLauncher.dismiss();
      // Persisting false keeps the stored setting consistent with the missing overlay permission.
      PreferencesManager.getInstance().setBoolean(PreferenceKey.USE_FLOATING_WIDGET, false);
    }
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Each block below null-checks its own key. Where one preference's state depends on another
    // (keyboard height, floating-widget alpha), the dependent preference is assumed present
    // whenever the controlling one is.
    setPreferencesFromResource(R.xml.preference, rootKey);

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_customize_keypad)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_customize_keypad)).setOnPreferenceClickListener(new CustomizeKeypadClickListener(this));
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_build_version)) != null)
    {
      // The summary reads "Version: " followed by the version name, a space and the flavor string.
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_build_version)).setSummary("Version: " + CalcNoteApplication.getVersionName() + " " + CalcNoteApplication.getStringResource(R.string.flavor_version));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_open_source_licenses)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_open_source_licenses)).setOnPreferenceClickListener(new OpenDialogPreferenceClickListener(this));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_show_help)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_show_help)).setOnPreferenceClickListener(new OpenHelpClickListener(this));
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_share_app)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_share_app)).setOnPreferenceClickListener(new ShareAppClickListener(this));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_write_review)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_write_review)).setOnPreferenceClickListener(new WriteReviewClickListener(this));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_upgrade_pro)) != null)
    {
      // Pro builds hide the upgrade entry entirely; other builds attach the upgrade listener.
      if (CalcNoteApplication.isProBuild())
      {
        this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_upgrade_pro)).setVisible(false);
      }
      else
      {
        this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_upgrade_pro)).setOnPreferenceClickListener(new UpgradeProClickListener(this));
      }
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_send_theme)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_send_theme)).setOnPreferenceClickListener(new SendThemeClickListener(this));
    }

    this.googlePlusPreference = (GooglePlusPreference) this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_google_plus));

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_auto)) != null)
    {
      // Manual height is editable only while automatic height is off; refreshPreferenceSummary
      // applies the same rule when KEYBOARD_HEIGHT_AUTO changes.
      if (((CheckBoxPreference) findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_auto))).isChecked())
      {
        this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_manual)).setEnabled(false);
      }
      else
      {
        this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_manual)).setEnabled(true);
      }
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_use_floating_widget)) != null)
    {
      // Free builds disable both the toggle and its alpha setting regardless of stored values. In
      // other builds, the alpha setting is enabled only while the toggle is checked.
      if (CalcNoteApplication.isFreeBuild())
      {
        // クイックメモが Pro 版のみ使用可能にする
        this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_use_floating_widget)).setEnabled(false);
        this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_floating_widget_alpha_channel)).setEnabled(false);
      }
      else
      {
        if (((CheckBoxPreference) findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_use_floating_widget))).isChecked())
        {
          this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_floating_widget_alpha_channel)).setEnabled(true);
        }
        else
        {
          this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_floating_widget_alpha_channel)).setEnabled(false);
        }
      }
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_editor_restore_defaults)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_editor_restore_defaults)).setOnPreferenceClickListener(new RestoreEditorDefaultsClickListener(this));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_appearance_restore_defaults)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_appearance_restore_defaults)).setOnPreferenceClickListener(new RestoreAppearanceDefaultsClickListener(this));
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_apply_theme)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_apply_theme)).setOnPreferenceClickListener(new ApplyThemeClickListener(this));
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_import_settings)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_import_settings)).setOnPreferenceClickListener(new ImportSettingsClickListener(this));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_export_settings)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_export_settings)).setOnPreferenceClickListener(new ExportSettingsClickListener(this));
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_restore_files)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_restore_files)).setOnPreferenceClickListener(new RestoreFilesClickListener(this));
    }
    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_backup_files)) != null)
    {
      this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_backup_files)).setOnPreferenceClickListener(new BackupFilesClickListener(this));
    }

    if (this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_use_floating_widget)) != null)
    {
      CheckBoxPreference preference = ((CheckBoxPreference) findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_use_floating_widget)));
      // An existing change listener is kept rather than replaced, so running this setup again
      // leaves the current handler in place.
      if (preference.getOnPreferenceChangeListener() == null)
      {
        preference.setOnPreferenceChangeListener(new FloatingWidgetPreferenceListener(this));
      }
    }
  }

  /**
   * Color, integer and decimal preferences open this package's own dialog fragments, each built
   * from the preference key and targeted back at this fragment. Every other dialog preference
   * falls through to the base class.
   */
  @Override
  public void onDisplayPreferenceDialog(Preference preference) {
    DialogFragment f = null;
    if (preference instanceof ColorPreference) {
      f = ColorPickerDialogFragment.newInstance(preference.getKey());
      f.setTargetFragment(this, 0);
      // The dialog tag is the preference class name, so all dialogs of one kind share a tag.
      f.show(getFragmentManager(), ColorPreference.class.getName());
    } else if (preference instanceof NumberPreference) {
      f = NumberPreferenceDialog.newInstance(preference.getKey());
      f.setTargetFragment(this, 1);
      f.show(getFragmentManager(), NumberPreference.class.getName());
    } else if (preference instanceof DecimalNumberPreference) {
      f = DecimalPreferenceDialog.newInstance(preference.getKey());
      f.setTargetFragment(this, 2);
      f.show(getFragmentManager(), DecimalNumberPreference.class.getName());
    } else {
      super.onDisplayPreferenceDialog(preference);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering here and unregistering in onPause limits change callbacks to the time the screen
    // is in the foreground.
    this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    // A full refresh catches values that changed while the listener was unregistered.
    for (String key : preferenceKeys)
    {
      this.refreshPreferenceSummary(key);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  /**
   * Called for any changed key, including ones outside preferenceKeys; refreshPreferenceSummary
   * returns at once when the key has no preference on this screen.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    this.refreshPreferenceSummary(key);
  }

  /**
   * Dispatch is by request code: 0 refreshes the +1 preference, 1 imports settings, 2 restores
   * notes, and 3 rechecks the overlay permission whatever the result code.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (this.googlePlusPreference != null && requestCode == 0 && resultCode == Activity.RESULT_OK) {
      this.googlePlusPreference.refreshPlusOne();
    } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      InputStream inputStream = null;
      try {
        ContentResolver contentResolver = getActivity().getContentResolver();

        // A null data intent throws here and ends in the failure toast below.
        inputStream = contentResolver.openInputStream(data.getData());
        String contents = IoUtils.readToString(inputStream);
        // The whole file is read into memory and handed to fromJson. Any exception from reading or
        // parsing shows the import-failed toast instead of the success one.
        PreferencesManager.getInstance().fromJson(contents);

        Toast.makeText(getActivity(), R.string.preference_toast_imported_settings, Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
        Toast.makeText(getActivity(), R.string.preference_toast_failed_to_import_settings, Toast.LENGTH_SHORT).show();
      } finally {
        // Runs on both paths, so the stream is released even when parsing fails; it is still null
        // if opening the stream failed.
        IoUtils.closeQuietly(inputStream);
      }
    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      InputStream inputStream = null;
      try {
        ContentResolver contentResolver = getActivity().getContentResolver();
        inputStream = contentResolver.openInputStream(data.getData());
        String contents = IoUtils.readToString(inputStream);
        JsonParser parser = new JsonParser();
        // The cast requires the top-level JSON to be an array, the shape BackupFilesClickListener
        // produces. An object or other value throws and leads to the restore-failed toast.
        JsonArray jsonNotes = (JsonArray) parser.parse(contents);

        // Restoring runs as a deferred task with separate success and failure handlers, so only
        // errors raised before it starts reach the catch below. The task receives the already
        // parsed array, so closing the stream afterwards does not affect it.
        new AndroidDeferredManager().when(new RestoreNotesTask(this, jsonNotes))
          .done(new RestoreSuccessHandler(this))
          .fail(new RestoreErrorHandler(this));
      } catch (Exception e) {
        Toast.makeText(getActivity(), R.string.preference_toast_failed_to_restore_files, Toast.LENGTH_SHORT).show();
      } finally {
        IoUtils.closeQuietly(inputStream);
      }
    } else if (requestCode == 3) {
      // This branch ignores the result code and checks the overlay permission directly.
      if (AndroidUtils.isOverlayPermitted(this.getActivity()))
      {
        // permission given
        PreferencesManager.getInstance().removeValue(PreferenceKey.FLOATING_WIDGET_LOCATION);
        // The stored widget location is cleared before launching, so launch finds no saved
        // position.
        NotificationLauncher.launch();
      }
      else
      {

        // permission denied
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_use_floating_widget));
        // Unchecking the toggle reflects the denied permission; the cast assumes the preference
        // exists on this screen.
        checkBoxPreference.setChecked(false);
      }
    }
  }

  /**
   * Sends a screen-view hit named by label, in free builds only. Tracker failures are logged as
   * warnings and never reach the caller.
   */
  final void sendTrackingEvent(String label)
  {
    if (CalcNoteApplication.isFreeBuild()) {
      try {
        Tracker t = CalcNoteApplication.getInstance().getTracker();

        t.setScreenName(label);
        t.send(new HitBuilders.ScreenViewBuilder().build());
      } catch (Exception e) {
        Log.w("PreferenceFragment", e);
      }
    }
  }

  /**
   * Updates one preference's display from PreferencesManager according to its type. List
   * preferences show the entry label for the stored value, checkboxes are re-synced and may enable
   * or disable a dependent preference, number preferences show their value, and other types get
   * their title toggled. Any exception is logged and swallowed, so one bad value cannot stop the
   * loop in onResume.
   */
  private void refreshPreferenceSummary(String key) {
    try {
      Preference preference = this.findPreference(key);
      if (preference == null) return;

      if (preference instanceof ListPreference) {
        PreferenceKey k = PreferenceKey.fromKey(key);
        String value = PreferencesManager.getInstance().getString(k);
        ListPreference listPreference = (ListPreference) preference;
        // The summary is the entry label at the stored value's index; a value stored at index 2 of
        // the values shows entries[2]. A value with no match gives index -1, and the resulting
        // exception is logged below.
        preference.setSummary(listPreference.getEntries()[listPreference.findIndexOfValue(value)]);
      } else if (preference instanceof CheckBoxPreference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        PreferenceKey k = PreferenceKey.fromKey(key);
        // The checked state comes from PreferencesManager, not from the SharedPreferences passed
        // to the change callback.
        checkBoxPreference.setChecked(PreferencesManager.getInstance().getBoolean(k));

        // Repeats the rule from onCreatePreferences: manual height is editable only when automatic
        // height is off.
        if (k == PreferenceKey.KEYBOARD_HEIGHT_AUTO) {
          if (checkBoxPreference.isChecked()) {
            // 自動設定の場合はキーボードの高さの設定を disabled にする
            Preference heightPreference = this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_manual));
            if (heightPreference != null) heightPreference.setEnabled(false);
          } else {
            Preference heightPreference = this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_keyboard_height_manual));
            if (heightPreference != null) heightPreference.setEnabled(true);
          }
        } else if (k == PreferenceKey.USE_FLOATING_WIDGET) {
          // クイックメモの利用設定
          if (checkBoxPreference.isChecked()) {
            // 利用する場合はクイックメモの不透明度設定を有効にする
            Preference floatingWidgetAlphaChannelPreference = this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_floating_widget_alpha_channel));
            if (floatingWidgetAlphaChannelPreference != null) floatingWidgetAlphaChannelPreference.setEnabled(true);
          } else {
            // 利用しない場合はクイックメモの不透明度設定を無効にする
            Preference floatingWidgetAlphaChannelPreference = this.findPreference(CalcNoteApplication.getStringResource(R.string.preference_key_floating_widget_alpha_channel));
            if (floatingWidgetAlphaChannelPreference != null) floatingWidgetAlphaChannelPreference.setEnabled(false);
          }
        }
      } else if (preference instanceof NumberPreference) {
        PreferenceKey k = PreferenceKey.fromKey(key);
        if (k == PreferenceKey.KEYBOARD_HEIGHT_MANUAL) {
          // Manual keyboard height is shown as a percentage, so a stored 40 displays as "40%";
          // other integer preferences show the bare number.
          preference.setSummary(String.valueOf(PreferencesManager.getInstance().getInt(k)) + "%");
        } else {
          preference.setSummary(String.valueOf(PreferencesManager.getInstance().getInt(k)));
        }
      } else if (preference instanceof DecimalNumberPreference) {
        PreferenceKey k = PreferenceKey.fromKey(key);
        if (k == PreferenceKey.TAX_RATE) {
          // Tax rate is read as a string so its decimal form is kept, so a stored "8.5" displays
          // as "8.5%".
          preference.setSummary(PreferencesManager.getInstance().getString(k) + "%");
        } else {
          preference.setSummary(String.valueOf(PreferencesManager.getInstance().getInt(k)));
        }
      } else {
        // Toggle a trailing space on the title
        preference.setTitle(preference.getTitle() != null ? (preference.getTitle().toString().endsWith(" ") ? preference.getTitle().toString().trim() : preference.getTitle() + " ") : " ");
      }
    } catch (Exception e) {
      // Only the exception message is logged, and the preference keeps whatever summary it had
      // before.
      Log.e(simpleName, "error PreferenceFragment#refreshPreferenceView -- " + e.getMessage());
    }
  }
}
