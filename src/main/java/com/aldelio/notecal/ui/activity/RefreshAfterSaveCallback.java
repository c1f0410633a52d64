package com.aldelio.notecal.ui.activity;

import org.a.e;

class RefreshAfterSaveCallback implements e<Void> {
    final CalcNoteActivity activity;

    RefreshAfterSaveCallback(CalcNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the current note to itself so setCurrentNote runs again for it.
     */
    @Override
    public void a(Void arg0) {
        this.activity.setCurrentNote(this.activity.currentNote);
    }
}
