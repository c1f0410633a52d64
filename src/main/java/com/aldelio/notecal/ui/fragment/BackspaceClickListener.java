/*
 * Deletes text from the pad's EditText in place, then gives a 20 ms buzz when the vibrate-on-touch
 * preference is on. A collapsed cursor removes the one character before it, and a selection
 * removes just the selected range, whichever end the user dragged from.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class BackspaceClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final EditText editText;
    final Vibrator vibrator;

    BackspaceClickListener(PopupNumericPadFragment fragment, EditText editText, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.editText = editText;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        // With a bare cursor at 5, this deletes 4..5, one character; with a selection 2..6 it
        // deletes 2..6, the selection alone.
        int selectionStart = this.editText.getSelectionStart();
        int selectionEnd = this.editText.getSelectionEnd();
        int min = Math.min(selectionStart, selectionEnd) - (selectionStart == selectionEnd ? 1 : 0);
        int max = Math.max(selectionStart, selectionEnd);
        // A cursor at 0 gives min -1. Clamping turns this into delete(0, 0), so nothing is
        // removed, but the buzz still follows.
        if(min < 0)
        {
            min = 0;
        }

        this.editText.getText().delete(min, max);
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }
    }
}
