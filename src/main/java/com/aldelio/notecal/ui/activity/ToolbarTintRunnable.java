/*
 * Walks the toolbar's direct children once. An ImageButton's drawable is tinted at once. For each
 * action menu item, every non-null compound drawable gets a MenuItemTintRunnable posted to that
 * item with the same filter.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.widget.ImageButton;

/**
 * Tints the main screen's navigation button and every action menu icon with one color.
 */
class ToolbarTintRunnable implements Runnable {
  final CalcNoteActivity activity;
  final int color;

  ToolbarTintRunnable(CalcNoteActivity activity, int color) {
    this.activity = activity;
    this.color = color;
  }

  @Override
  public void run() {
    for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
      View v = activity.toolbar.getChildAt(i);
      // SRC_ATOP keeps each icon's alpha and replaces its colour with the given one.
      PorterDuffColorFilter f = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

      if (v instanceof ImageButton) {
        ImageButton b = (ImageButton) v;
        b.getDrawable().setColorFilter(f);
      }

      if (v instanceof ActionMenuView) {
        for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
          final View innerView = ((ActionMenuView) v).getChildAt(j);
          if (innerView instanceof ActionMenuItemView) {
            // getCompoundDrawables returns four slots, left, top, right and bottom, any of which
            // may be null.
            int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
            for (int k = 0; k < drawablesCount; k++) {
              if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                // Each slot is tinted later on the item's own queue, not here.
                innerView.post(new MenuItemTintRunnable(this, innerView, k, f));
              }
            }
          }
        }
      }
    }
  }
}
