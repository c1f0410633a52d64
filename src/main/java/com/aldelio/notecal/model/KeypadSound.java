/*
 * Keypad click sounds, each holding a raw sound resource ID; MUTE holds 0 instead of a resource.
 */
package com.aldelio.notecal.model;

import co.qapps.calc.notecal.R;

public enum KeypadSound {
  MUTE(0),
  SOUND1(R.raw.keypad_sound1),
  SOUND2(R.raw.keypad_sound2),
  SOUND3(R.raw.keypad_sound3),
  SOUND4(R.raw.keypad_sound4);

  private final int soundResourceID;

  KeypadSound(int soundResourceID) {
    this.soundResourceID = soundResourceID;
  }

  public int getSoundResourceID() {
    return soundResourceID;
  }
}
