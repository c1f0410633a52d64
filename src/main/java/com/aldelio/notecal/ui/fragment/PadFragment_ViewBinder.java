/*
 * Binds a PadFragment by building a new PadFragmentBinder for each call and returning it as the
 * Unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to PadFragmentBinder.
 */
public final class PadFragment_ViewBinder implements ViewBinder<PadFragment> {
  @Override
  public Unbinder bind(Finder finder, PadFragment target, Object source) {
    return new PadFragmentBinder<>(target, finder, source);
  }
}
