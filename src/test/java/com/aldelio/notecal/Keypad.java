/*
 * Test helper that looks for keypad keys the way a user would. key() walks the pager page by page
 * and searches the views of each shown page with find(). tap() clicks the found keys one after
 * another, draining the main looper after each click.
 */
package com.aldelio.notecal;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.ui.view.LoopViewPager;
import com.aldelio.notecal.ui.view.PadButton;

import co.qapps.calc.notecal.R;

import org.robolectric.shadows.ShadowLooper;

/**
 * Finds keys on the main screen's keypads as a user would: on the shown page, swiping to the next
 * keypad until one has the key.
 */
public final class Keypad {

    /** The shown key whose main action is the given one, or null when no keypad has it. */
    public static PadButton key(Activity activity, ButtonAction action) {
        LoopViewPager pager = activity.findViewById(R.id.view_pager);
        // At most one try per page. Pages advance modulo count, so with 3 pages starting on page 1
        // the order is 1, 2, 0, and after a full miss the pager is back on the page it started
        // from.
        int count = pager.getAdapter().getCount();
        for (int page = 0; page < count; page++) {
            PadButton button = find(pager, action);
            if (button != null) {
                return button;
            }
            // smoothScroll is false so the page changes at once, and the idle lets the new page's
            // fragment attach its views before the next search.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count, false);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    public static void tap(Activity activity, ButtonAction... actions) {
        for (ButtonAction action : actions) {
            // Every action passed must be on some keypad, since key() returns null otherwise.
            key(activity, action).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static PadButton find(View view, ButtonAction action) {
        // Depth-first search. Only a key with a visible rectangle on screen counts, so keys on
        // off-screen pages the pager keeps alive are skipped. The main action is compared by
        // identity, so sub-actions never match.
        if (view instanceof PadButton && ((PadButton) view).getButtonMain() == action && view.getGlobalVisibleRect(new Rect())) {
            return (PadButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PadButton found = find(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
