/*
 * On the first global layout of viewPagerIndicator, it posts a DelayedIndicatorRunnable to run
 * three seconds later and then unregisters itself, so the delay is posted only once.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class DelayedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalcNoteActivity activity;

    DelayedLayoutListener(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        this.activity.viewPagerIndicator.postDelayed(new DelayedIndicatorRunnable(this), 3000L);

        // removeGlobalOnLayoutListener is the older name of the same call, because
        // removeOnGlobalLayoutListener does not exist below API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.viewPagerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.activity.viewPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
