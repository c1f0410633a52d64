/*
 * Binds views for the button-action dialog. The constructor finds the required expandable list
 * view and stores it on the target, and unbind clears it.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

public class SelectButtonActionDialogBinder<T extends SelectButtonActionDialog> implements Unbinder {
  protected T target;

  public SelectButtonActionDialogBinder(final T target, Finder finder, final Object source) {
    this.target = target;

    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null by the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target.expandableListView = null;
    this.target = null;
  }
}
