/*
 * Appends "9" to the end of the pad's EditText regardless of cursor or selection, then gives a 20
 * ms buzz when the vibrate-on-touch preference is on.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class Digit9ClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final EditText editText;
    final Vibrator vibrator;

    Digit9ClickListener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.editText = editText;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        // Because setText resets the cursor, the next line restores it to the end: "7" becomes
        // "79" with the cursor at 2.
        this.editText.setText(this.editText.getText() + "9");
        this.editText.setSelection(this.editText.getText().length());
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }
    }
}
