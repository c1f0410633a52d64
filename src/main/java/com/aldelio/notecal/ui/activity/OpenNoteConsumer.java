/*
 * Called when loading a note from the drawer succeeds; it makes the note current, fills the editor
 * and closes the drawer.
 */
package com.aldelio.notecal.ui.activity;

import android.view.Gravity;

import com.aldelio.notecal.model.CalculationNote;

import org.jdeferred.DoneCallback;

/**
 * Shows a note loaded from the drawer in the editor.
 */
class OpenNoteConsumer implements DoneCallback<CalculationNote> {
  final CalcNoteActivity activity;

  OpenNoteConsumer(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDone(CalculationNote note) {
    // A null result leaves the editor as it was, but the drawer still closes.
    if (note != null) {
      this.activity.setCurrentNote(note);
      this.activity.editFormulas.setText(note.getFormulas());
      // Puts the cursor after the last character of the loaded text.
      this.activity.editFormulas.setSelection(this.activity.editFormulas.length());
    }
    this.activity.drawerLayout.closeDrawer(Gravity.START);
  }
}
