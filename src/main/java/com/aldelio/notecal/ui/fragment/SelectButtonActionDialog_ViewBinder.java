/*
 * Binds a SelectButtonActionDialog by building a new SelectButtonActionDialogBinder for each call
 * and returning it as the Unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to SelectButtonActionDialogBinder.
 */
public final class SelectButtonActionDialog_ViewBinder implements ViewBinder<SelectButtonActionDialog> {
  @Override
  public Unbinder bind(Finder finder, SelectButtonActionDialog target, Object source) {
    return new SelectButtonActionDialogBinder<>(target, finder, source);
  }
}
