/*
 * Hears keyboard heights from the indicator and stores the first one in the activity's
 * keypadHeight, then applies it.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.ui.view.KeyboardAwareCircleIndicator;

/**
 * Takes the measured height of the system keyboard as the keypad height, once, unless the
 * fallback height was applied first.
 */
class SoftKeyboardListener implements KeyboardAwareCircleIndicator.OnSoftKeyboardShownListener {
  final CalcNoteActivity activity;

  SoftKeyboardListener(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSoftKeyboardShown(int height) {
    // A negative keypadHeight means no height is set yet; once a value is stored, later keyboard
    // heights are ignored.
    if (this.activity.keypadHeight < 0) {
      this.activity.keypadHeight = height;
      this.activity.applyKeypadHeight();
    }
  }
}
