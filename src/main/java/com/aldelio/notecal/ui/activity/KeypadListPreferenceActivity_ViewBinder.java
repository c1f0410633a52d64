/*
 * Binds a KeypadListPreferenceActivity by building a new KeypadListPreferenceActivityBinding for
 * each call, passing the finder and source straight through; the caller keeps the returned
 * Unbinder to release the views.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to KeypadListPreferenceActivityBinding.
 */
public final class KeypadListPreferenceActivity_ViewBinder implements ViewBinder<KeypadListPreferenceActivity> {
  @Override
  public Unbinder bind(Finder finder, KeypadListPreferenceActivity target, Object source) {
    return new KeypadListPreferenceActivityBinding<>(target, finder, source);
  }
}
