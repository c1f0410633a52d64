/*
 * Entry point ButterKnife uses for CalcNoteActivity. bind() builds a CalcNoteActivityBinding,
 * whose constructor does all the view lookups, and returns it as the Unbinder the caller keeps.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind under the target's name plus "_ViewBinder"; hands on to CalcNoteActivityBinding.
 */
public final class CalcNoteActivity_ViewBinder implements ViewBinder<CalcNoteActivity> {
  @Override
  public Unbinder bind(Finder finder, CalcNoteActivity target, Object source) {
    return new CalcNoteActivityBinding<>(target, finder, source);
  }
}
