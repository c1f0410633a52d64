package com.aldelio.notecal.ui.activity;

class UpdateRunnable implements Runnable {
    final CalcNoteActivity activity;

    UpdateRunnable(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the tutorial when posted, and holds nothing beyond the activity.
        this.activity.showTutorial();
    }
}
