/*
 * Done callback for a save that passes the activity's currentNote back into setCurrentNote once
 * the save promise resolves.
 */
package com.aldelio.notecal.ui.activity;

import org.jdeferred.DoneCallback;

class RefreshAfterSaveCallback implements DoneCallback<Void> {
    final CalcNoteActivity activity;

    RefreshAfterSaveCallback(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(Void result) {
        this.activity.setCurrentNote(this.activity.currentNote);
    }
}
