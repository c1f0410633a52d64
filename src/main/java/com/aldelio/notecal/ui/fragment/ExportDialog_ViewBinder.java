/*
 * Binds an ExportDialog by building a new ExportDialogBinder for each call and returning it as the
 * Unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to ExportDialogBinder.
 */
public final class ExportDialog_ViewBinder implements ViewBinder<ExportDialog> {
  @Override
  public Unbinder bind(Finder finder, ExportDialog target, Object source) {
    return new ExportDialogBinder<>(target, finder, source);
  }
}
