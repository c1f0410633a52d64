/*
 * Binds the export dialog's three check boxes to ExportDialog fields through ButterKnife's Finder,
 * and clears them again on unbind. The listeners read these fields at click time, so they are
 * valid only between binding and unbind.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

public class ExportDialogBinder<T extends ExportDialog> implements Unbinder {
  protected T target;

  public ExportDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: findRequiredViewAsType throws if the layout lacks the id or the view is
    // not a CheckBox.
    target.checkIsFormatting = finder.findRequiredViewAsType(source, R.id.check_is_formatting, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputAnswer = finder.findRequiredViewAsType(source, R.id.check_is_output_answer, "field 'checkIsOutputAnswer'", CheckBox.class);
    target.checkIsOutputTotal = finder.findRequiredViewAsType(source, R.id.check_is_output_total, "field 'checkIsOutputTotal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkIsFormatting = null;
    target.checkIsOutputAnswer = null;
    target.checkIsOutputTotal = null;

    this.target = null;
  }
}
