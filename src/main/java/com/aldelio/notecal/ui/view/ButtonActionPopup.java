/*
 * Builds a new PopupWindow with one text row for each given sub-action, styled from the stored
 * keypad colour preferences, and anchors it to the pressed button. A click on a row sends the
 * anchor button and that row's action to the InputPadListener, then closes the popup, so the
 * listener runs while the popup is still open. Nothing is kept between calls: every call reads the
 * preferences again and builds new views.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.KeypadAppearance;
import com.aldelio.notecal.util.AndroidUtils;

/**
 * Popup below (or, without room, above) a keypad button listing its sub-actions in the keypad
 * colours. Tapping one fires it on the listener as if its button had been tapped.
 */
public final class ButtonActionPopup {

    public static void show(final InputPadListener listener, final View anchor, ButtonAction... actions) {
        Context context = anchor.getContext();
        int textColor = PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_TEXT_COLOR);
        int padding = AndroidUtils.dpToPixels(12);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The popup is focusable, so it takes touches and key events until it is dismissed; its
        // content is the vertical list filled in below.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        GradientDrawable background = new GradientDrawable();
        background.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
        background.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));
        // A background is also what lets a touch outside dismiss the popup before API 23.
        popup.setBackgroundDrawable(background);

        for (final ButtonAction action : actions) {
            KeypadAppearance appearance = action.getPopupKeypadAppearance();
            TextView item = new TextView(context);
            // Each row is at least as wide as the anchor button.
            item.setMinWidth(anchor.getWidth());
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(textColor);
            item.setTextSize(20);
            // Text and image are both shown when both exist, as in the action list.
            if (appearance.hasText()) {
                item.setText(appearance.getButtonText());
            }
            if (appearance.hasImage()) {
                // mutate() gives this row its own drawable state, so the tint does not change the
                // same image where it is shown elsewhere.
                Drawable image = ContextCompat.getDrawable(context, appearance.getButtonImage()).mutate();
                image.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                item.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The anchor is passed as the view, not the row, so the listener treats the
                    // choice as a tap on the keypad button itself.
                    listener.onButtonAction(anchor, action);
                    popup.dismiss();
                }
            });
            content.addView(item);
        }

        // The popup is shown only after every row has been added, and it is sized from its wrapped
        // content.
        popup.showAsDropDown(anchor);
    }
}
