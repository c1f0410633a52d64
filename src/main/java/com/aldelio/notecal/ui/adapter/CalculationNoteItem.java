/*
 * Drawer row for a saved note, holding its database id and note type. View type 3 makes
 * DrawerAdapter draw it with a delete button.
 */
package com.aldelio.notecal.ui.adapter;

import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

public class CalculationNoteItem extends DrawerItem {
  private Long noteId;
  private CalculationNoteType noteType;

  public CalculationNoteItem(Long noteId, String text, CalculationNoteType noteType) {
    super(text);
    this.noteId = noteId;
    this.noteType = noteType;
  }

  @Override
  public int getViewType() {
    return 3;
  }

  public Long getNoteId() {
    return noteId;
  }

  public CalculationNoteType getNoteType() {
    return noteType;
  }
}
