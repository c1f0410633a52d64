/*
 * Formats the decimal wheel's 0 to 99 values as a dot and two digits, so 5 is shown as ".05".
 */
package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.widget.NumberPicker;

class DecimalFormatter implements NumberPicker.Formatter {

  DecimalFormatter(DecimalPreferenceDialog dialog) {
    super();
    this.dialog = dialog;
  }

  final DecimalPreferenceDialog dialog;

  @Override
  public String format(int value) {
    return String.format(".%02d", value);
  }
}
