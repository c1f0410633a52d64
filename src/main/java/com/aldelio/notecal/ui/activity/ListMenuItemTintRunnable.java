/*
 * Sets a colour filter on one compound drawable of an action menu item view.
 * ListToolbarTintRunnable posts one of these for each drawable that was non-null at the time.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;

class ListMenuItemTintRunnable implements Runnable {
  final ListToolbarTintRunnable parent;
  final View view;
  final int index;
  final PorterDuffColorFilter filter;

  ListMenuItemTintRunnable(ListToolbarTintRunnable parent, View view, int index, PorterDuffColorFilter f) {
    this.parent = parent;
    this.view = view;
    this.index = index;
    this.filter = f;
  }

  @Override
  public void run() {
    ((ActionMenuItemView) view).getCompoundDrawables()[index].setColorFilter(filter);
  }
}
