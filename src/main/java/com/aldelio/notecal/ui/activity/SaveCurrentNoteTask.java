/*
 * Stores the activity's currentNote off the main thread: a note with no id is inserted, and one
 * with an id is updated. After inserting a draft, it deletes ids from the front of getDraftIds
 * until only noteLimit drafts remain.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import org.jdeferred.android.DeferredAsyncTask;

import java.util.List;

class SaveCurrentNoteTask extends DeferredAsyncTask<Void, Void, Void> {
    final CalcNoteActivity activity;
    final int noteLimit;

    SaveCurrentNoteTask(CalcNoteActivity activity, int noteLimit) {
        this.activity = activity;
        this.noteLimit = noteLimit;
    }

    @Override
    protected Void doInBackgroundSafe(Void... params) {
        // currentNote must be non-null; otherwise this throws in the background and the promise
        // fails.
        if (this.activity.currentNote.getId() == null) {
            // insert
            new NoteDao(CalcNoteDatabaseHelper.getInstance()).insertNote(this.activity.currentNote);
            if (this.activity.currentNote.getType() == CalculationNoteType.DRAFT) {
                final List<Long> noteIds = new NoteDao(CalcNoteDatabaseHelper.getInstance()).getDraftIds();
                // Example: 7 draft ids and noteLimit 5 delete indexes 0 and 1, while a difference
                // of zero or less deletes nothing.
                for (int i = 0; i < noteIds.size() - this.noteLimit; i++) {
                    new NoteDao(CalcNoteDatabaseHelper.getInstance()).deleteNote(noteIds.get(i));
                }
            }
        } else {
            // update
            new NoteDao(CalcNoteDatabaseHelper.getInstance()).updateNote(this.activity.currentNote);
        }

        return null;
    }
}
