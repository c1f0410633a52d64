package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.adapter.CalculationNoteItem;

import org.jdeferred.android.DeferredAsyncTask;

class LoadNoteTask extends DeferredAsyncTask<Void, Void, CalculationNote> {
    final CalcNoteLoadCallback owner;

    LoadNoteTask(CalcNoteLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Loads the note by owner.noteItem's id. That field must hold a CalculationNoteItem, or the
     * cast throws ClassCastException.
     */
    @Override
    protected CalculationNote doInBackgroundSafe(Void... params) {
        return new NoteDao(CalcNoteDatabaseHelper.getInstance()).getNote(((CalculationNoteItem) this.owner.noteItem).getNoteId());
    }
}
