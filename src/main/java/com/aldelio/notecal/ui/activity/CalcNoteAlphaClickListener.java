/*
 * Passes each click that Butter Knife's debouncing base class lets through to the note activity's
 * onClickTextKeypadAlpha handler, with the clicked view.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalcNoteAlphaClickListener extends DebouncingOnClickListener {
  final CalcNoteActivityBinding owner;
  final CalcNoteActivity activity;

  CalcNoteAlphaClickListener(CalcNoteActivityBinding owner, CalcNoteActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClickTextKeypadAlpha(v);
  }
}
