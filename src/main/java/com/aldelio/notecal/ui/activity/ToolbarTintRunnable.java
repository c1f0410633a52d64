package com.aldelio.notecal.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.widget.ImageButton;

/**
 * Tints the main screen's navigation button and action menu icons with one color.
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
    final PorterDuffColorFilter f = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
      View v = activity.toolbar.getChildAt(i);
      if (v instanceof ImageButton) {
        ((ImageButton) v).getDrawable().setColorFilter(f);
      }
      if (v instanceof ActionMenuView) {
        for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
          final View innerView = ((ActionMenuView) v).getChildAt(j);
          if (innerView instanceof ActionMenuItemView) {
            for (final Drawable drawable : ((ActionMenuItemView) innerView).getCompoundDrawables()) {
              if (drawable != null) {
                innerView.post(new Runnable() {
                  @Override
                  public void run() {
                    drawable.setColorFilter(f);
                  }
                });
              }
            }
          }
        }
      }
    }
  }
}
