/*
 * Background save driven by the Boolean that SaveNoteChainCallback passes in. When it is true and
 * the formulas field has text, it builds a new draft from the formulas, results and total fields
 * if no note is open, or copies those fields into the open note if isChanged reports a change. The
 * chosen note is then inserted, with drafts trimmed to the MAX_DRAFT_COUNT preference, or updated
 * in place; in every other case nothing is written.
 */
package com.aldelio.notecal.ui.activity;

import android.text.TextUtils;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import org.jdeferred.android.DeferredAsyncTask;

import java.util.List;

class SaveNoteTask extends DeferredAsyncTask<Void, Void, Void> {
    final SaveNoteChainCallback parent;
    final Boolean shouldSave;

    SaveNoteTask(SaveNoteChainCallback parent, Boolean shouldSave) {
        this.parent = parent;
        this.shouldSave = shouldSave;
    }

    @Override
    protected Void doInBackgroundSafe(Void... params) {
        CalculationNote saveNote = null;

        // Unboxing a null shouldSave throws here, which fails the promise.
        if (this.shouldSave) {
            // Empty formulas skip saving even when the results or total fields hold text.
            if (!TextUtils.isEmpty(this.parent.activity.editFormulas.getText())) {
                if (this.parent.activity.currentNote == null) {
                    saveNote = new CalculationNote(CalculationNoteType.DRAFT,
                            this.parent.activity.editFormulas.getText().toString(),
                            this.parent.activity.editResults.getText().toString(),
                            this.parent.activity.editTotal.getText().toString());
                } else if ((!(this.parent.activity.currentNote == null)) && this.parent.activity.currentNote.isChanged(this.parent.activity.editFormulas.getText())) {
                    // The open note is changed in place, so the activity's currentNote carries the
                    // new text as well.
                    saveNote = this.parent.activity.currentNote;
                    saveNote.setFormulas(this.parent.activity.editFormulas.getText().toString());
                    saveNote.setResults(this.parent.activity.editResults.getText().toString());
                    saveNote.setTotal(this.parent.activity.editTotal.getText().toString());
                }
            }

            // An open note that was never stored still has no id, so it takes the insert branch
            // like a new draft.
            if (saveNote != null) {
                // insert or update
                if (saveNote.getId() == null) {
                    // Read before the insert; the loop below trims the stored drafts to this
                    // count.
                    final int maxDraft = PreferencesManager.getInstance().getInt(PreferenceKey.MAX_DRAFT_COUNT);
                    new NoteDao(CalcNoteDatabaseHelper.getInstance()).insertNote(saveNote);
                    if (saveNote.getType() == CalculationNoteType.DRAFT) {
                        final List<Long> noteIds = new NoteDao(CalcNoteDatabaseHelper.getInstance()).getDraftIds();
                        // Deletes the first size - maxDraft ids from getDraftIds: 12 ids with
                        // maxDraft 10 removes 2. Nothing is deleted when size <= maxDraft.
                        for (int i = 0; i < noteIds.size() - maxDraft; i++) {
                            new NoteDao(CalcNoteDatabaseHelper.getInstance()).deleteNote(noteIds.get(i));
                        }
                    }
                } else {
                    new NoteDao(CalcNoteDatabaseHelper.getInstance()).updateNote(saveNote);
                }
            }
        }

        return null;
    }
}
