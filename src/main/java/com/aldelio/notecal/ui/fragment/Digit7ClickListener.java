/*
 * Each tap appends "7" to the pad dialog's shared numeric input field, then buzzes briefly when
 * the vibrate-on-touch preference is set.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class Digit7ClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final EditText numericInput;
    final Vibrator vibrator;

    Digit7ClickListener(PopupNumericPadFragment fragment, EditText numericInput, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.numericInput = numericInput;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        numericInput.setText(numericInput.getText() + "7");
        // Puts the caret after the new digit so later keys keep adding at the end.
        numericInput.setSelection(numericInput.getText().length());

        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            // The buzz lasts 20 milliseconds.
            vibrator.vibrate(20);
        }
    }
}
