/*
 * ButterKnife entry point for KeypadEditorPreferenceActivity. bind() returns a new
 * KeypadEditorPreferenceActivityBinding for the target and source, as the Unbinder the caller
 * keeps to release the bindings.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to KeypadEditorPreferenceActivityBinding.
 */
public final class KeypadEditorPreferenceActivity_ViewBinder implements ViewBinder<KeypadEditorPreferenceActivity> {
  @Override
  public Unbinder bind(Finder finder, KeypadEditorPreferenceActivity target, Object source) {
    return new KeypadEditorPreferenceActivityBinding<>(target, finder, source);
  }
}
