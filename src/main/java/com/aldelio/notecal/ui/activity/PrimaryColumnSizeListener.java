/*
 * Responds to the editor's range bar. The selected end index becomes the keypad definition's
 * primary column size. Then each of the four button rows is rebound from the definition, so the
 * preview reflects the new size straight away.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBarChangeListener;

class PrimaryColumnSizeListener implements RangeBarChangeListener {
  final KeypadEditorPreferenceActivity activity;

  PrimaryColumnSizeListener(KeypadEditorPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRangeChanged(RangeBar rangeBar, int startIndex, int endIndex, String startValue, String endValue) {
    // Only endIndex is used; the start index and both string values are ignored, so the size is
    // the index of the bar's end thumb.
    activity.keypadDefinition.setPrimaryColumnSize(endIndex);

    // Rebuild every keypad row with the new column size
    activity.bindButtons(activity.row1Buttons, activity.keypadDefinition.getKeypadButtonDefinitions(0));
    activity.bindButtons(activity.row2Buttons, activity.keypadDefinition.getKeypadButtonDefinitions(1));
    activity.bindButtons(activity.row3Buttons, activity.keypadDefinition.getKeypadButtonDefinitions(2));
    activity.bindButtons(activity.row4Buttons, activity.keypadDefinition.getKeypadButtonDefinitions(3));
  }
}
