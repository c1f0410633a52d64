/*
 * Butter Knife binding that looks up the optional ad view into target.adView, leaving it null when
 * the layout has no R.id.ad_view, and clears that field on unbind.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

import com.google.android.gms.ads.AdView;

/**
 * A view binding for {@link PreferenceActivity}.
 */
public class PreferenceActivityBinding<T extends PreferenceActivity> implements Unbinder {

  protected T target;

  public PreferenceActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.adView = finder.findOptionalViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;

    this.target = null;
  }
}
