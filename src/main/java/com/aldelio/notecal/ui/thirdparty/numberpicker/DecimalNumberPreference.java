/*
 * Declares a dialog preference for a decimal value. The constructor reads the integer limits and
 * the wrap flag from XML once, the getters expose them to whoever shows the dialog, and the
 * default value is taken as a string.
 */
package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.aldelio.notecal.AttrStyleables;

/**
 * A number with two decimals, stored as a string such as "8.00" and edited by
 * DecimalPreferenceDialog. It is not a NumberPreference, whose int dialog and summary the
 * settings screen would pick first.
 */
public class DecimalNumberPreference extends DialogPreference {

  public DecimalNumberPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Attributes are read by position in AttrStyleables.NumberPicker: 0 is min (default 0), 1 is
    // max (default 100), 2 is wrap (default false). The limits apply to the integer part.
    TypedArray t = context.obtainStyledAttributes(attrs, AttrStyleables.NumberPicker);
    this.minValue = t.getInt(0, 0);
    this.maxValue = t.getInt(1, 100);
    this.wrapSelector = t.getBoolean(2, false);
    // recycle returns the TypedArray to the framework's pool; it must not be read after this.
    t.recycle();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // The XML default is read as a string, or null when it is missing.
    return a.getString(index);
  }

  /**
   * Fixed at construction; nothing here changes them.
   */
  private final int minValue;
  private final int maxValue;
  private final boolean wrapSelector;

  /**
   * @return the minValue
   */
  public int getMinValue() {
    return minValue;
  }

  /**
   * @return the maxValue
   */
  public int getMaxValue() {
    return maxValue;
  }

  /**
   * @return the wrapSelector
   */
  public boolean isWrapSelector() {
    return wrapSelector;
  }
}
