/*
 * Collects one value per press from a popup pad that needs several entries, then hands them to the
 * hosting activity. Each press stores the EditText's text in the shared list. Until the list holds
 * requiredCount items, the field is cleared and the title is rebuilt for the next entry. Once it
 * does, the values go to the activity as one comma-joined string and the pad closes.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.PopupPadRequest;

import java.util.List;

class PadEntryClickListener implements View.OnClickListener
{
    final PopupNumericPadFragment fragment;
    final List values;
    final EditText editText;
    final int requiredCount;
    final PopupPadRequest request;
    final Vibrator vibrator;
    final TextView titleView;

    PadEntryClickListener(
            PopupNumericPadFragment fragment,
            List                    values,
            EditText                editText,
            int                     requiredCount,
            PopupPadRequest         request,
            Vibrator                vibrator,
            TextView                titleView)
    {
        this.fragment = fragment;
        this.values = values;
        this.editText = editText;
        this.requiredCount = requiredCount;
        this.request = request;
        this.vibrator = vibrator;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v)
    {
        // Empty text is stored too, so a press on a blank field still counts as an entry.
        this.values.add(this.editText.getText().toString());
        // With requiredCount 2 and entries "3" then "4", the second press sends "3,4" with the
        // request's function flag. The final press skips the buzz, and it reaches the activity
        // only if the activity implements ValueCallback.
        if (this.values.size() == this.requiredCount)
        {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity instanceof ValueCallback)
            {
                ((ValueCallback) activity).onValueChanged(
                    TextUtils.join(",", values),
                    this.request.isFunction()
                );
            }
            this.fragment.dismiss();
            return;
        }

        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.vibrator.vibrate(20);
        }

        this.editText.setText("");
        // size() + 1 is the one-based number of the entry about to be typed: after one stored
        // value, the title is built for entry 2.
        this.titleView.setText(PopupNumericPadFragment.buildTitle(this.fragment.getActivity(), this.request, this.values.size() + 1));
    }
}
