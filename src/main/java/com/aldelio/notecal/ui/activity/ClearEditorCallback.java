/*
 * Completion callback for a deferred promise. When the promise resolves, with no result value, it
 * clears the activity's editor.
 */
package com.aldelio.notecal.ui.activity;

import org.jdeferred.DoneCallback;

class ClearEditorCallback implements DoneCallback<Void> {
    final CalcNoteActivity activity;

    ClearEditorCallback(CalcNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the editor, passing true, whenever this callback runs.
     */
    @Override
    public void onDone(Void result) {
        this.activity.clearEditor(true);
    }
}
