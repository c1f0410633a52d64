/*
 * Handles the 3 key of the popup numeric pad: appends the digit to the bound EditText, moves the
 * caret to the end and vibrates briefly when the vibrate-on-touch preference is set.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class Digit3Listener implements View.OnClickListener {
    final PopupNumericPadFragment fragment;
    final EditText editText;
    final Vibrator vibrator;

    Digit3Listener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator) {
        this.fragment = fragment;
        this.editText = editText;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v) {
        // Always appends at the end, whatever the caret position or any selection; for example
        // "12" becomes "123".
        this.editText.setText(this.editText.getText() + "3");
        // Puts the caret after the new last character so it sits at the end of the rebuilt text.
        this.editText.setSelection(this.editText.getText().length());
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
            // A 20 ms pulse; the preference is read on every tap rather than cached here.
            this.vibrator.vibrate(20L);
        }
    }
}
