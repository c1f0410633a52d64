/*
 * Appends "0" to the end of the pad's EditText whatever the cursor or selection, then gives a 20
 * ms buzz when the vibrate-on-touch preference is on.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class Digit0ClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final EditText editText;
    final Vibrator vibrator;

    Digit0ClickListener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.editText = editText;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        // Rebuilding the whole text resets the cursor, so the next line moves it to the end: "12"
        // with the cursor at 0 becomes "120" with the cursor at 3.
        this.editText.setText(this.editText.getText() + "0");
        this.editText.setSelection(this.editText.getText().length());
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }
    }
}
