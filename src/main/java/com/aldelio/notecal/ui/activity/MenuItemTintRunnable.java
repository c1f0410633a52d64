/*
 * ToolbarTintRunnable posts one of these to a menu item view for each non-null compound drawable
 * slot. When run, it reads that slot again and sets the shared filter on it, so the view must be
 * an ActionMenuItemView and the slot must still be filled.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;

/**
 * Applies the filter to one compound drawable of a main screen menu item. The drawable is mutated
 * first: its state is shared with the drawer's rows, which must keep their own color.
 */
class MenuItemTintRunnable implements Runnable {
  final ToolbarTintRunnable parent;
  final View view;
  final int index;
  final PorterDuffColorFilter filter;

  MenuItemTintRunnable(ToolbarTintRunnable parent, View view, int index, PorterDuffColorFilter f) {
    this.parent = parent;
    this.view = view;
    this.index = index;
    this.filter = f;
  }

  @Override
  public void run() {
    ((ActionMenuItemView) view).getCompoundDrawables()[index].mutate().setColorFilter(filter);
  }
}
