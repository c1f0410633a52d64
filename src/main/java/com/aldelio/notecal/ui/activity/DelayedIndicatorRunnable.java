/*
 * Posted by DelayedLayoutListener with a 3000 ms delay; if keypadHeight is still negative by then,
 * it sets it to 0 and calls applyFallbackKeypadHeight, so a repeat run does nothing.
 */
package com.aldelio.notecal.ui.activity;

class DelayedIndicatorRunnable implements Runnable {
    final DelayedLayoutListener layoutListener;

    DelayedIndicatorRunnable(DelayedLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        if (this.layoutListener.activity.keypadHeight < 0) {
            this.layoutListener.activity.keypadHeight = 0;
            this.layoutListener.activity.applyFallbackKeypadHeight();
        }
    }
}
