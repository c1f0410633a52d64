/*
 * Deletes a note row: removes the note by id through NoteDao, then drops the row from the adapter,
 * then tells the adapter's listener if one is set. The item must be a CalculationNoteItem or the
 * cast fails.
 */
package com.aldelio.notecal.ui.adapter;

import android.view.View;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;

class DeleteClickListener implements View.OnClickListener {
  final DrawerAdapter adapter;
  final DrawerItem item;

  DeleteClickListener(DrawerAdapter adapter, DrawerItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // delete database entry
    NoteDao noteDao = new NoteDao(CalcNoteDatabaseHelper.getInstance());
    noteDao.deleteNote(((CalculationNoteItem) item).getNoteId());

    this.adapter.remove(item);

    if (this.adapter.listener != null) {
      this.adapter.listener.onItemRemoved(item);
    }
  }
}
