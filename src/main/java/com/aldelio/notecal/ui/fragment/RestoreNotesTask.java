package com.aldelio.notecal.ui.fragment;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;

/**
 * Inserts every backed-up note through a new NoteDao.
 */
class RestoreNotesTask extends org.a.a.j<Void, Void, Void> {

  final SettingsFragment fragment;
  final com.google.a.r notes;

  RestoreNotesTask(SettingsFragment fragment, com.google.a.r notes) {
    this.fragment = fragment;
    this.notes = notes;
  }

  @Override
  protected Void a(Void... params) {
    NoteDao dao = new NoteDao(CalcNoteDatabaseHelper.getInstance());
    for (int i = 0; i < this.notes.a(); i++) {
      CalculationNote note = CalculationNote.fromJson(this.notes.a(i).l());
      // The backup's id is cleared before insert so that stored ids are not reused.
      note.setId(null);
      dao.insert(note);
    }

    return null;
  }
}
