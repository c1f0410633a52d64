/*
 * Wraps the activity's showTutorial call in a Runnable so it can be posted or delayed, keeping the
 * activity referenced until it runs.
 */
package com.aldelio.notecal.ui.activity;

class ShowTutorialRunnable implements Runnable {
    final CalcNoteActivity activity;

    ShowTutorialRunnable(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the tutorial when posted, and holds nothing beyond the activity.
        this.activity.showTutorial();
    }
}
