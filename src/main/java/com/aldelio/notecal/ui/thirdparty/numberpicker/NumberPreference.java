/*
 * Declares a dialog-backed preference that reads its picker's minimum, maximum and wrap flag from
 * XML attributes once, at construction, and exposes them read-only.
 */
package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.aldelio.notecal.AttrStyleables;

public class NumberPreference extends DialogPreference {

  public NumberPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray t = context.obtainStyledAttributes(attrs, AttrStyleables.NumberPicker);
    // Attributes are read by position in AttrStyleables.NumberPicker, and missing ones give a
    // range of 0 to 100 with no wrapping.
    this.minValue = t.getInt(0, 0);
    this.maxValue = t.getInt(1, 100);
    this.wrapSelector = t.getBoolean(2, false);
    t.recycle();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // The XML default value is read as an integer, and is 0 when it is missing.
    return a.getInteger(index, 0);
  }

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
