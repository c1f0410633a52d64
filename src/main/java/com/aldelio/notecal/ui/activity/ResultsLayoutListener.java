/*
 * Waits for a global layout in which the results view has a nonzero width, then acts once.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

/**
 * Redraws results and total with the current settings once the results column has its width.
 */
class ResultsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final CalcNoteActivity activity;

  ResultsLayoutListener(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Before the first layout the width is 0. Removing the listener first makes this run only
    // once, and settings are loaded before refresh uses them.
    if (this.activity.editResults.getWidth() > 0) {
      this.activity.editResults.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      this.activity.formulaWatcher.loadSettings();
      this.activity.formulaWatcher.refresh(true);
    }
  }
}
