/*
 * Tints the keypad editor's toolbar icons with one colour, using an SRC_ATOP colour filter.
 * ImageButton children of the toolbar are tinted at once. For every item view inside an
 * ActionMenuView, each non-null compound drawable is tinted later by an EditorMenuItemTintRunnable
 * posted to that item view.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.widget.ImageButton;

class EditorToolbarTintRunnable implements Runnable {
  final KeypadEditorPreferenceActivity activity;
  final int color;

  EditorToolbarTintRunnable(KeypadEditorPreferenceActivity activity, int color) {
    this.activity = activity;
    this.color = color;
  }

  @Override
  public void run() {
    for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
      View v = activity.toolbar.getChildAt(i);
      // SRC_ATOP keeps each icon's alpha shape and replaces its colours; a new filter is built for
      // each toolbar child.
      PorterDuffColorFilter f = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

      if (v instanceof ImageButton) {
        ImageButton b = (ImageButton) v;
        b.getDrawable().setColorFilter(f);
      }

      if (v instanceof ActionMenuView) {
        for (int j = 0; j < ((ActionMenuView)v).getChildCount(); j++) {
          final View innerView = ((ActionMenuView) v).getChildAt(j);
          if (innerView instanceof ActionMenuItemView) {
            int drawablesCount = ((ActionMenuItemView)innerView).getCompoundDrawables().length;
            for (int k = 0; k < drawablesCount; k++) {
              if (((ActionMenuItemView)innerView).getCompoundDrawables()[k] != null) {
                // Posting defers the tint to the item view's message queue instead of applying it
                // during this pass; the index k chooses which compound drawable gets the filter.
                innerView.post(new EditorMenuItemTintRunnable(this, innerView, k, f));
              }
            }
          }
        }
      }
    }
  }
}
