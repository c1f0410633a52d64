package com.aldelio.notecal.ui.activity;

import org.a.e;

class ShowSavedCallback implements e<Void> {
    final CalcNoteActivity activity;

    ShowSavedCallback(CalcNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the editor, passing true, whenever this callback runs.
     */
    @Override
    public void a(Void arg0) {
        this.activity.clearEditor(true);
    }
}
