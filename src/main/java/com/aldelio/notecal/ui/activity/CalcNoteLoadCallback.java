package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.adapter.DrawerItem;

class CalcNoteLoadCallback implements org.a.f<Void, CalculationNote, Throwable, Void> {
  final CalcNoteActivity activity;
  final org.a.a.a_2 taskRunner;
  final DrawerItem noteUpdater;

  CalcNoteLoadCallback(CalcNoteActivity activity, org.a.a.a_2 taskRunner, DrawerItem drawerItem) {
    this.activity = activity;
    this.taskRunner = taskRunner;
    this.noteUpdater = drawerItem;
  }

  @Override
  public org.a.k<CalculationNote, Throwable, Void> a(Void aVoid) {
    return taskRunner.a(new LoadNoteTask(this));
  }
}
