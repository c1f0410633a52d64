/*
 * Dialog preference that stores a color as an int under its key and shows it as a thumbnail in the
 * preference row. Display options come from five styled attributes. getCurrentColor falls back to
 * the configured default, which may be null. For a null color, updateDisplay hides the thumbnail
 * and shows the no-color summary. The thumbnail exists only after the row is bound, so earlier
 * updateDisplay calls change only the summary.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import co.qapps.calc.notecal.R;
import com.aldelio.notecal.AttrStyleables;

public class ColorPreference extends DialogPreference {
    private View thumbnailView;
    private final String label;
    private final String noColorSummary;
    private final Integer defaultColor;
    private final boolean showValue;
    private final boolean showHex;

    public ColorPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            // Attributes are read by index in this order: label, no-color summary, default color,
            // show value, show hex. Without a default-color attribute the default stays null, not
            // gray.
            TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, AttrStyleables.ColorPicker, 0, 0);
            label = a.getString(0);
            noColorSummary = a.getString(1);
            defaultColor = a.hasValue(2) ? a.getColor(2, Color.GRAY) : null;
            showValue = a.getBoolean(3, true);
            showHex = a.getBoolean(4, true);
            a.recycle();
        }
        else {
            label = null;
            noColorSummary = null;
            defaultColor = null;
            showValue = true;
            showHex = true;
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        thumbnailView = createThumbnail(view.itemView);
        updateDisplay(getCurrentColor());
        super.onBindViewHolder(view);
    }

    public Integer getDefaultColor() {
        return defaultColor;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public boolean isShowHex() {
        return showHex;
    }

    public String getLabel() {
        return label;
    }

    public Integer getCurrentColor() {
        // The key's presence alone picks the source: a stored color always wins, and an absent key
        // yields defaultColor, possibly null.
        return getSharedPreferences().contains(getKey()) ? Integer.valueOf(getPersistedInt(Color.GRAY)) : defaultColor;
    }

    public void updateDisplay(Integer color) {
        if (thumbnailView != null) {
            thumbnailView.setVisibility(color == null ? View.GONE : View.VISIBLE);
            thumbnailView.findViewById(R.id.colorPreview)
                    .setBackgroundColor(color == null ? 0 : color);
        }
        if (noColorSummary != null) {
            // A present color sets the summary to null rather than restoring other text. With no
            // noColorSummary configured, the summary is left untouched.
            setSummary(color == null ? noColorSummary : null);
        }
    }

    public void clearColor() {
        // commit writes synchronously, so a following getCurrentColor already sees the default.
        // The thumbnail keeps its old color until updateDisplay runs.
        getSharedPreferences().edit().remove(getKey()).commit();
    }

    // Replaces the preference's widget frame content with a color thumbnail
    private View createThumbnail(View view) {
        LinearLayout thumbnailFrame = (LinearLayout) view.findViewById(android.R.id.widget_frame);
        thumbnailFrame.setVisibility(View.VISIBLE);
        // Clearing first stops a rebound row from stacking a second thumbnail. A disabled
        // preference gets the disabled layout instead.
        thumbnailFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(isEnabled() ? R.layout.color_preference_thumbnail
                : R.layout.color_preference_thumbnail_disabled, thumbnailFrame);
        return thumbnailFrame.findViewById(R.id.thumbnail);
    }
}
