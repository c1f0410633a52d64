/*
 * Stores a note passed in at construction rather than the activity's currentNote. With no id it is
 * inserted and, for drafts, ids at the front of getDraftIds are deleted until noteLimit remain;
 * with an id it is updated.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import org.jdeferred.android.DeferredAsyncTask;

import java.util.List;

class SaveNoteWithLimitTask extends DeferredAsyncTask<Void, Void, Void> {
    final CalcNoteActivity activity;
    final CalculationNote note;
    final int noteLimit;

    SaveNoteWithLimitTask(CalcNoteActivity activity, CalculationNote note, int noteLimit) {
        this.activity = activity;
        this.note = note;
        this.noteLimit = noteLimit;
    }

    @Override
    protected Void doInBackgroundSafe(Void... params) {
        // note must be non-null; otherwise this throws in the background and the promise fails.
        if (this.note.getId() == null) {
            // insert
            new NoteDao(CalcNoteDatabaseHelper.getInstance()).insertNote(this.note);
            if (this.note.getType() == CalculationNoteType.DRAFT) {
                final List<Long> noteIds = new NoteDao(CalcNoteDatabaseHelper.getInstance()).getDraftIds();
                // Example: 4 draft ids and noteLimit 3 delete only index 0; the ids are read after
                // the insert, so the new draft is counted.
                for (int i = 0; i < noteIds.size() - this.noteLimit; i++) {
                    new NoteDao(CalcNoteDatabaseHelper.getInstance()).deleteNote(noteIds.get(i));
                }
            }
        } else {
            // update
            new NoteDao(CalcNoteDatabaseHelper.getInstance()).updateNote(this.note);
        }

        return null;
    }
}
