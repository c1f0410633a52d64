package com.aldelio.notecal.ui.activity;

import org.jdeferred.DoneCallback;

class ShowSavedCallback implements DoneCallback<Void> {
    final CalcNoteActivity activity;

    ShowSavedCallback(CalcNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the editor, passing true, whenever this callback runs.
     */
    @Override
    public void onDone(Void arg0) {
        this.activity.clearEditor(true);
    }
}
