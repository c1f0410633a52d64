/*
 * Background task that inserts each element of a JSON array into the note database as a note, one
 * insert per element.
 */
package com.aldelio.notecal.ui.fragment;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.google.gson.JsonArray;

import org.jdeferred.android.DeferredAsyncTask;

class RestoreNotesTask extends DeferredAsyncTask<Void, Void, Void> {

  final SettingsFragment fragment;
  final JsonArray notes;

  RestoreNotesTask(SettingsFragment fragment, JsonArray notes) {
    this.fragment = fragment;
    this.notes = notes;
  }

  @Override
  protected Void doInBackgroundSafe(Void... params) {
    NoteDao dao = new NoteDao(CalcNoteDatabaseHelper.getInstance());
    // An exception on any element ends the loop; notes inserted before it are not removed here.
    for (int i = 0; i < this.notes.size(); i++) {
      CalculationNote note = CalculationNote.fromJson(this.notes.get(i));
      // The backup's id is dropped before the insert, so the stored id does not reach the
      // database.
      note.setId(null);
      dao.insertNote(note);
    }

    return null;
  }
}
