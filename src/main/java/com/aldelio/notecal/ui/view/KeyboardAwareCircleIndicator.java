/*
 * Draws a centred row of small round dots, one for each page of a ViewPager, and recolours them
 * whenever the pager selects a page. setViewPager builds the dots and hooks into the pager. reset
 * clears the dots for a new adapter, after which setViewPager must run again. Separately, a
 * one-shot global layout listener compares the root view's height with the window's visible frame
 * to detect the soft keyboard.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.aldelio.notecal.util.AndroidUtils;

/**
 * One dot per keypad page, the current one darker. It also watches the window for the system soft
 * keyboard and reports the keyboard's height once.
 */
public class KeyboardAwareCircleIndicator extends LinearLayout {

    public interface OnSoftKeyboardShownListener {
        void onSoftKeyboardShown(int height);
    }

    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_DOT_COLOR = 0xFF616161;

    public KeyboardAwareCircleIndicator(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
    }

    public KeyboardAwareCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the dots for the pager's pages and follows its page changes. Calling it again
     * replaces the dots and the pager's listener.
     */
    public void setViewPager(ViewPager viewPager) {
        this.removeAllViews();
        // Each dot is 6 dp square with a 4 dp margin on every side, so neighbouring dots sit 8 dp
        // apart.
        int size = AndroidUtils.dpToPixels(6);
        int margin = AndroidUtils.dpToPixels(4);
        // A LoopViewPager returns its real adapter, so this counts real pages.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            this.addView(dot, params);
        }
        // Colours the dots for the page already showing, because no page-change callback fires for
        // it.
        this.select(viewPager.getCurrentItem());

        // LoopViewPager translates positions only for this listener slot.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                KeyboardAwareCircleIndicator.this.select(position);
            }
        });
    }

    /**
     * Removes the dots, before the pager gets a new adapter.
     */
    public void reset() {
        this.removeAllViews();
    }

    /**
     * Reports the height of the first soft keyboard seen after this call: a layout in which the
     * window's visible part ends more than 15% of the root view's height above its bottom.
     */
    public void setOnSoftKeyboardShownListener(final OnSoftKeyboardShownListener listener) {
        // Each call adds another listener; earlier ones stay registered until they fire.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View rootView = KeyboardAwareCircleIndicator.this.getRootView();
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                // Example: a root height of 1920 with a visible bottom of 1100 gives 820, which is
                // above the 288 threshold, so it is reported; a bottom of 1800 gives 120 and is
                // ignored.
                int keyboardHeight = rootView.getHeight() - visibleFrame.bottom;

                if (keyboardHeight > rootView.getHeight() * 0.15f) {
                    // The listener is removed before the callback runs, so the height is reported
                    // once even if the callback changes the layout.
                    KeyboardAwareCircleIndicator.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listener.onSoftKeyboardShown(keyboardHeight);
                }
            }
        });
    }

    /**
     * Each dot gets a new oval drawable; a position outside 0..count-1 leaves every dot in the
     * plain colour.
     */
    private void select(int position) {
        for (int i = 0; i < this.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED_DOT_COLOR : DOT_COLOR);
            this.getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
