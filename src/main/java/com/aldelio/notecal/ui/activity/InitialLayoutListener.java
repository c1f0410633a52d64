/*
 * One-shot layout listener: after the first global layout of viewPagerIndicator it calls
 * applyKeypadHeight, then unregisters itself so later layouts don't apply it again.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalcNoteActivity activity;

    InitialLayoutListener(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Runs inside the layout callback, so views have been measured by this point.
        activity.applyKeypadHeight();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.viewPagerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.activity.viewPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
