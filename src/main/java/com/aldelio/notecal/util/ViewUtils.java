/*
 * Holds one static helper that raises a view above its siblings, with extra layout and redraw work
 * on older platform versions.
 */
package com.aldelio.notecal.util;

import android.os.Build;
import android.view.View;

/**
 * Utility class for view operations
 */
public final class ViewUtils {

  /**
   * Brings the view to the front of its parent's z order. Before KitKat the parent must be laid
   * out and redrawn for the new order to show.
   */
  public static void bringToFront(View view) {
    view.bringToFront();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      // The view must already be attached, and its parent must be a View such as a ViewGroup, for
      // this cast and the two calls below to work.
      View parent = (View) view.getParent();
      parent.requestLayout();
      parent.invalidate();
    }
  }
}
