/*
 * Shows a preference editor made of two side-by-side number pickers, one for the whole part and
 * one for two decimal digits, and stores the pair as a string such as "3.07". When the dialog is
 * built, the stored string is read, split at the dot and used to set both wheels. When the dialog
 * closes with a positive result, the two wheel values are joined again and written under the same
 * preference key. Range and wrapping come from the attached preference, which is cast to
 * DecimalNumberPreference.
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

import com.aldelio.notecal.PreferencesManager;

public class DecimalPreferenceDialog extends PreferenceDialogFragmentCompat {
  /**
   * Create a new instance of DecimalPreferenceDialog and
   * store the key of the related Preference
   *
   * @param key The key of the related Preference
   * @return A new instance of DecimalPreferenceDialog
   */
  public static DecimalPreferenceDialog newInstance(String key) {
    // The preference key goes into the fragment arguments under ARG_KEY, where the base dialog
    // fragment looks up the preference it edits.
    final DecimalPreferenceDialog fragment = new DecimalPreferenceDialog();
    final Bundle b = new Bundle(1);
    b.putString(ARG_KEY, key);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);

    this.integerPicker = new NumberPicker(this.getContext());
    this.integerPicker.setMinValue(this.getDecimalPreference().getMinValue());
    this.integerPicker.setMaxValue(this.getDecimalPreference().getMaxValue());

    this.decimalPicker = new NumberPicker(this.getContext());
    this.decimalPicker.setMinValue(0);
    this.decimalPicker.setMaxValue(99);
    this.decimalPicker.setFormatter(new DecimalFormatter(this));

    // With nothing stored, the default is the minimum followed by ".0", so a minimum of 2 starts
    // the wheels at 2 and .00.
    String value = this.loadValue(this.getDecimalPreference().getMinValue() + ".0");

    this.integerPicker.setValue(Integer.parseInt(value.split("\\.")[0]));
    this.integerPicker.setWrapSelectorWheel(this.getDecimalPreference().isWrapSelector());
    this.integerPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // The fraction digits are parsed as an integer, so "3.07" puts this wheel at 7, which the
    // formatter shows as ".07".
    this.decimalPicker.setValue(Integer.parseInt(value.split("\\.")[1]));
    this.decimalPicker.setWrapSelectorWheel(this.getDecimalPreference().isWrapSelector());
    this.decimalPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    LinearLayout layout = new LinearLayout(this.getContext());
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    layout.setGravity(Gravity.CENTER);
    layout.addView(this.integerPicker);
    layout.addView(this.decimalPicker);

    builder.setView(layout);
  }

  /**
   * Save value
   */
  private void saveValue(String value) {
    SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
    editor.putString(this.getDecimalPreference().getKey(), value);
    editor.apply();
  }

  /**
   * Load value
   */
  private String loadValue(String defaultValue) {
    return PreferencesManager.getPreferences().getString(this.getDecimalPreference().getKey(), defaultValue);
  }

  @Override
  public void onDialogClosed(boolean positiveResult) {
    if (positiveResult) {
      // Padding the fraction to two digits keeps the saved string in the form that loadValue
      // splits, so wheels at 3 and 7 are saved as "3.07".
      this.saveValue(this.integerPicker.getValue() + "." + String.format("%02d", this.decimalPicker.getValue()));
    }
  }

  /**
   * Both pickers are created in onPrepareDialogBuilder and read in onDialogClosed, so the builder
   * step has to run first.
   */
  private NumberPicker integerPicker;
  private NumberPicker decimalPicker;

  private DecimalNumberPreference getDecimalPreference() {
    return (DecimalNumberPreference) this.getPreference();
  }
}
