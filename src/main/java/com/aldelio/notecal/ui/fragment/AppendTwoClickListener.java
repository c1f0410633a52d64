/*
 * Appends the digit 2 to the bound EditText on each click, keeps the caret at the end, and
 * vibrates for 20 ms when the VIBRATE_ON_TOUCH preference is on.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class AppendTwoClickListener implements View.OnClickListener
{
  final PopupNumericPadFragment fragment;
  final EditText editText;
  final Vibrator vibrator;

  AppendTwoClickListener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator)
  {
    this.fragment = fragment;
    this.editText = editText;
    this.vibrator = vibrator;
  }

  @Override
  public void onClick(View v)
  {
    this.editText.setText(this.editText.getText() + "2");
    // setText replaces the whole content, so this puts the caret back after the new digit.
    this.editText.setSelection(this.editText.getText().length());

    if(PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
      this.vibrator.vibrate(20);
    }
  }
}
