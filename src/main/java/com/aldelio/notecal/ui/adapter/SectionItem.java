/*
 * Drawer section heading whose text comes from a string resource. DrawerAdapter appends the count
 * of listed notes whose type equals this noteType.
 */
package com.aldelio.notecal.ui.adapter;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

public class SectionItem extends DrawerItem {
  private CalculationNoteType noteType;

  public SectionItem(int stringRes, CalculationNoteType noteType) {
    super(CalcNoteApplication.getStringResource(stringRes));
    this.noteType = noteType;
  }

  @Override
  public int getViewType() {
    return 1;
  }

  public CalculationNoteType getNoteType() {
    return noteType;
  }
}
