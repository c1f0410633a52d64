/*
 * Closes the popup numeric pad, giving a 20 ms buzz first when the vibrate-on-touch preference is
 * on. This listener hands no typed value to the activity.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.view.View;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

class DismissClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final Vibrator vibrator;

    DismissClickListener(PopupNumericPadFragment fragment, Vibrator vibrator)
    {
        this.fragment = fragment;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v)
    {
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }

        this.fragment.dismiss();
    }
}
