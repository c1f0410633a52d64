package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.adapter.CalculationNoteItem;

import org.a.a.j;

class LoadNoteTask extends j<Void, Void, CalculationNote> {
    final CalcNoteLoadCallback owner;

    LoadNoteTask(CalcNoteLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Loads the note by owner.noteUpdater's id. That field must hold a CalculationNoteItem, or the
     * cast throws ClassCastException.
     */
    @Override
    protected CalculationNote a(Void... arg0) {
        return new NoteDao(CalcNoteDatabaseHelper.getInstance()).getNote(((CalculationNoteItem) this.owner.noteUpdater).getNoteId());
    }
}
