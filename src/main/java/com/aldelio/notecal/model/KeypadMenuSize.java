/*
 * Three keypad menu sizes, each pairing a text size in sp with drawable resource IDs for the
 * keypad icon and the keypad-hide icon.
 */
package com.aldelio.notecal.model;

import co.qapps.calc.notecal.R;

public enum KeypadMenuSize {
  /**
   * Font size rises by 2 sp per step, from 18 to 22, alongside the matching icon resources.
   */
  SMALL(18, R.drawable.ic_keyboard_black_24dp, R.drawable.ic_keyboard_hide_black_24dp),
  MEDIUM(20, R.drawable.ic_keyboard_black_30dp, R.drawable.ic_keyboard_hide_black_30dp),
  LARGE(22, R.drawable.ic_keyboard_black_36dp, R.drawable.ic_keyboard_hide_black_36dp);

  private final int fontSizeSP;
  private final int keypadIcon;
  private final int keypadHideIcon;

  KeypadMenuSize(
      int fontSizeSP,
      int keypadIcon,
      int keypadHideIcon
  ) {
    this.fontSizeSP = fontSizeSP;
    this.keypadIcon = keypadIcon;
    this.keypadHideIcon = keypadHideIcon;
  }

  public int getFontSizeSP() {
    return fontSizeSP;
  }

  public int getKeypadIcon() {
    return keypadIcon;
  }

  public int getKeypadHideIcon() {
    return keypadHideIcon;
  }
}
