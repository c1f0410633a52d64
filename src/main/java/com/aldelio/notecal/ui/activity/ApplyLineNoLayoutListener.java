/*
 * Waits for the first global layout after registration, because only then does the line number
 * column have a real width. With the setting on, that width is copied to the spacer in the total
 * row. With it off, both views are removed from layout and a ResultsLayoutListener is registered
 * on the results for the next pass.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

/**
 * After a layout pass, gives the blank cell of the total row the width of the line number column
 * so that the total lines up with the results, and hides both when line numbers are off. Runs
 * once per registration.
 */
class ApplyLineNoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final CalcNoteActivity activity;

  ApplyLineNoLayoutListener(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Removed first so that the layout requests below, which start another pass, do not call this
    // listener again.
    this.activity.editLineNo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.SHOW_LINE_NO)) {
      this.activity.textBlankForLineNo.getLayoutParams().width = this.activity.editLineNo.getWidth();
      this.activity.textBlankForLineNo.requestLayout();
    } else {
      this.activity.editLineNo.setVisibility(View.GONE);
      this.activity.textBlankForLineNo.setVisibility(View.GONE);
      // The results were measured beside the column; measure them again once it is gone.
      this.activity.editResults.getViewTreeObserver().addOnGlobalLayoutListener(new ResultsLayoutListener(this.activity));
    }
  }
}
