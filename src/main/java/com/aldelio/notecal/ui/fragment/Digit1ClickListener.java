/*
 * Adds "1" at the end of the pad's EditText, ignoring where the cursor or selection is, and gives
 * a 20 ms buzz when the vibrate-on-touch preference is on.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class Digit1ClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final EditText editText;
    final Vibrator vibrator;

    Digit1ClickListener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.editText = editText;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        // setText replaces the text and resets the cursor, so the following line puts it after the
        // new last character: "40" becomes "401" with the cursor at 3.
        this.editText.setText(this.editText.getText() + "1");
        this.editText.setSelection(this.editText.getText().length());
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }
    }
}
