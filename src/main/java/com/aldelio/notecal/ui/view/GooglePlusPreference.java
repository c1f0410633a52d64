/*
 * Settings row that embeds a +1 button in its widget area. Each time the row is bound, the button
 * is found in the bound view and initialized with a fixed store listing URL and a callback that
 * refers to this preference. refreshPlusOne can repeat this initialization later.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

import co.qapps.calc.notecal.R;

import com.google.android.gms.plus.PlusOneButton;

public class GooglePlusPreference extends Preference {

    private PlusOneButton plusOneButton;

    public GooglePlusPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWidgetLayoutResource(R.layout.preference_google_plus);
    }

    @Override
    public void onBindViewHolder (PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.plusOneButton = (PlusOneButton)holder.findViewById(R.id.plus_one_button);
        this.refreshPlusOne();
    }

    public void refreshPlusOne() {
        // Does nothing until the row has been bound at least once.
        if(this.plusOneButton != null) {
            this.plusOneButton
                    .initialize("https://market.android.com/details?id=com.example.notecal", new PlusOneCallback(this));
        }
    }
}
