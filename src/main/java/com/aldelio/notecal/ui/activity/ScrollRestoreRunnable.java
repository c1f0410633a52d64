/*
 * Sets the activity's scroll view to the offset stored under "scroll_position", or to 0 when no
 * value is stored.
 */
package com.aldelio.notecal.ui.activity;

import android.content.SharedPreferences;

class ScrollRestoreRunnable implements Runnable {
    final CalcNoteActivity activity;
    final SharedPreferences preferences;

    ScrollRestoreRunnable(CalcNoteActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        this.activity.scrollView.setScrollY(this.preferences.getInt("scroll_position", 0));
    }
}
