/*
 * Assigns the list screen's views to the activity's package-visible fields when constructed, and
 * clears them again in unbind(). It attaches no listeners, so unbinding only drops references.
 */
package com.aldelio.notecal.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

import com.google.android.gms.ads.AdView;

/**
 * A view binding for {@link KeypadListPreferenceActivity}.
 */
public class KeypadListPreferenceActivityBinding<T extends KeypadListPreferenceActivity> implements Unbinder {

  /**
   * Held only so that unbind() can clear the fields.
   */
  protected T target;

  /**
   * Toolbar, list and button are required and fail when missing. The ad view is optional and stays
   * null if the layout lacks it.
   */
  public KeypadListPreferenceActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewKeypad = finder.findRequiredViewAsType(source, R.id.fab_new_keypad, "field 'fabNewKeypad'", FloatingActionButton.class);
    target.adView = finder.findOptionalViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the check and the clearing use one reference while the field itself is
    // nulled last.
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these fields are null, so the activity must not touch them.
    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewKeypad = null;
    target.adView = null;

    // Dropping the reference also stops this binding from keeping the activity reachable if the
    // binding outlives it.
    this.target = null;
  }
}
