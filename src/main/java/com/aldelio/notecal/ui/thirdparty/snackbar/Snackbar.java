/*
 * Builds a dark message bar at the bottom of a window from an anchor view, and lets
 * SnackbarManager decide when it appears and when it goes. show() only passes the duration and
 * this object to the manager. The manager then calls onShown, which attaches the bar to the
 * window's content frame, and later onDismissed, which detaches it. Each callback reports back to
 * the manager after it changes the view hierarchy, so the manager's next step always finds the bar
 * already added or already removed. All the bar's views are built before show(), and parent and
 * view stay the same for the object's whole life.
 */
package com.aldelio.notecal.ui.thirdparty.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelio.notecal.util.AndroidUtils;

/**
 * A message bar at the bottom of the anchor's window, shown one at a time through SnackbarManager.
 * make(View, CharSequence, int) makes it (duration -2 indefinite, -1 short, 0 long, or milliseconds),
 * setAction(CharSequence, View.OnClickListener) adds an action that also dismisses it, show() shows it.
 */
public final class Snackbar implements SnackbarCallback {

    /**
     * The window's content frame, found through the anchor's root view; the bar is added to it and
     * removed from it.
     */
    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;

    private Snackbar(View anchor, CharSequence text, int duration) {
        this.parent = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        this.duration = duration;
        int padding = AndroidUtils.dpToPixels(16);

        this.view = new LinearLayout(anchor.getContext());
        this.view.setBackgroundColor(0xFF323232);
        this.view.setGravity(Gravity.CENTER_VERTICAL);

        TextView message = new TextView(anchor.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(padding, padding, padding, padding);
        // A width of 0 with weight 1 gives the message all the width the action leaves, so the
        // action keeps its natural width at the right.
        this.view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static Snackbar make(View anchor, CharSequence text, int duration) {
        return new Snackbar(anchor, text, duration);
    }

    public Snackbar setAction(CharSequence actionText, final View.OnClickListener listener) {
        int padding = AndroidUtils.dpToPixels(16);
        TextView action = new TextView(this.view.getContext());
        action.setText(actionText);
        action.setTextColor(0xFFFFC107);
        action.setPadding(padding, padding, padding, padding);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // Dismissal is requested only after the user's listener returns, so that listener
                // still runs while the bar is attached.
                SnackbarManager.getInstance().dismiss(Snackbar.this, 1);
            }
        });
        this.view.addView(action);
        return this;
    }

    public void show() {
        SnackbarManager.getInstance().show(this.duration, this);
    }

    @Override
    public void onShown() {
        this.parent.addView(this.view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        SnackbarManager.getInstance().onShown(this);
    }

    @Override
    public void onDismissed(int event) {
        this.parent.removeView(this.view);
        SnackbarManager.getInstance().onDismissed(this);
    }
}
