/*
 * Binds a SelectThemeDialog by building a new SelectThemeDialogBinder for each call and returning
 * it as the Unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to SelectThemeDialogBinder.
 */
public final class SelectThemeDialog_ViewBinder implements ViewBinder<SelectThemeDialog> {
  @Override
  public Unbinder bind(Finder finder, SelectThemeDialog target, Object source) {
    return new SelectThemeDialogBinder<>(target, finder, source);
  }
}
