/*
 * Shows a single number picker for an integer preference and saves the chosen number when the
 * dialog is confirmed. Building the dialog takes the range and wrapping from the attached
 * NumberPreference and sets the wheel to the current stored value. Closing with a positive result
 * writes the wheel's value back under the preference's key. The picker field is set in
 * onPrepareDialogBuilder and read in onDialogClosed, so the builder step has to run first.
 */
package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

public class NumberPreferenceDialog extends PreferenceDialogFragmentCompat {

  /**
   * Create a new instance of NumberPreferenceDialog and
   * store the key of the related Preference
   *
   * @param key The key of the related Preference
   * @return A new instance of NumberPreferenceDialog
   */
  public static NumberPreferenceDialog newInstance(String key) {
    final NumberPreferenceDialog fragment = new NumberPreferenceDialog();
    final Bundle b = new Bundle(1);
    // The key goes into the arguments under ARG_KEY, from which the base dialog fragment looks up
    // the preference it edits.
    b.putString(ARG_KEY, key);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);

    this.picker = new NumberPicker(this.getContext());
    this.picker.setMinValue(this.getNumberPreference().getMinValue());
    this.picker.setMaxValue(this.getNumberPreference().getMaxValue());

    // The start value is read through PreferencesManager, using the PreferenceKey that matches
    // this preference's key, while saveValue writes through the SharedPreferences editor.
    int value = PreferencesManager.getInstance().getInt(
        PreferenceKey.fromKey(this.getNumberPreference().getKey()));

    this.picker.setValue(value);
    this.picker.setWrapSelectorWheel(this.getNumberPreference().isWrapSelector());
    this.picker.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    LinearLayout layout = new LinearLayout(this.getContext());
    layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    layout.setGravity(Gravity.CENTER);
    layout.addView(this.picker);

    builder.setView(layout);
  }

  /**
   * Save value
   */
  private void saveValue(int value) {
    SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
    editor.putInt(this.getNumberPreference().getKey(), value);
    editor.apply();
  }

  @Override
  public void onDialogClosed(boolean positiveResult) {
    // A cancelled or dismissed dialog leaves the stored value unchanged.
    if (positiveResult) {
      this.saveValue(this.picker.getValue());
    }
  }

  private NumberPicker picker;

  private NumberPreference getNumberPreference() {
    return (NumberPreference) this.getPreference();
  }
}
