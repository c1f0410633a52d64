/*
 * Chains a note load onto an earlier jdeferred step. When that step resolves, pipeDone starts a
 * LoadNoteTask on the AndroidDeferredManager and returns that task's promise. Callbacks added
 * later in the chain then receive the loaded CalculationNote, or the Throwable if the task fails.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.adapter.DrawerItem;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

class CalcNoteLoadCallback implements DonePipe<Void, CalculationNote, Throwable, Void> {
  final CalcNoteActivity activity;
  final AndroidDeferredManager taskRunner;
  final DrawerItem noteItem;

  CalcNoteLoadCallback(CalcNoteActivity activity, AndroidDeferredManager taskRunner, DrawerItem drawerItem) {
    this.activity = activity;
    this.taskRunner = taskRunner;
    this.noteItem = drawerItem;
  }

  @Override
  public Promise<CalculationNote, Throwable, Void> pipeDone(Void result) {
    return taskRunner.when(new LoadNoteTask(this));
  }
}
