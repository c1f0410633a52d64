/*
 * Binds the theme dialog's required list view to its listView field, and clears that field again
 * on unbind.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

public class SelectThemeDialogBinder<T extends SelectThemeDialog> implements Unbinder {
  protected T target;

  public SelectThemeDialogBinder(final T target, Finder finder, final Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because target is set to null by the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target.listView = null;
    this.target = null;
  }
}
