/*
 * Appends "-" to the end of the pad's EditText regardless of the cursor, then gives a 20 ms buzz
 * when the vibrate-on-touch preference is on.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class MinusClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final EditText editText;
    final Vibrator vibrator;

    MinusClickListener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.editText = editText;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        // The sign is always added at the end, not at the start, so "8" becomes "8-"; the cursor
        // is then set to 2.
        this.editText.setText(this.editText.getText() + "-");
        this.editText.setSelection(this.editText.getText().length());
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }
    }
}
