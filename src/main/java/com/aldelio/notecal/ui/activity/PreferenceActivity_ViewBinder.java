/*
 * Binds a PreferenceActivity by building a new PreferenceActivityBinding for each call, passing
 * the finder and source through and returning it as the Unbinder.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to
 * PreferenceActivityBinding.
 */
public final class PreferenceActivity_ViewBinder implements ViewBinder<PreferenceActivity> {
  @Override
  public Unbinder bind(Finder finder, PreferenceActivity target, Object source) {
    return new PreferenceActivityBinding<>(target, finder, source);
  }
}
