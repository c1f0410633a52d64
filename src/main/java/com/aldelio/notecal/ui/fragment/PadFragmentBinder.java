/*
 * Binds a SwipeableKeypadView and 28 PadButtons from a pad layout to PadFragment fields through
 * ButterKnife's Finder, and clears the same 29 fields on unbind. Buttons whose second index is 1
 * to 5 are required; those with 6 or 7 are optional, so one binder serves layouts that have those
 * buttons and layouts that lack them. PadFragment may use the fields only between construction of
 * this binder and unbind.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;

public class PadFragmentBinder<T extends PadFragment> implements Unbinder {
  /**
   * Holds the bound fragment; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * All lookups run in the constructor, so a missing required view fails here, while the layout is
   * being bound, not later when a button is used.
   */
  public PadFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The keypad container is required; findRequiredViewAsType throws if the id is absent or the
    // view is of another type.
    target.swipeableKeypad = finder.findRequiredViewAsType(source, R.id.swipeable_keypad, "field 'swipeableKeypad'", SwipeableKeypadView.class);
    // Indexes 1 to 5 are required in all four groups; each lookup also checks that the view is a
    // PadButton.
    target.button1_1 = finder.findRequiredViewAsType(source, R.id.button_1_1, "field 'button1_1'", PadButton.class);
    target.button1_2 = finder.findRequiredViewAsType(source, R.id.button_1_2, "field 'button1_2'", PadButton.class);
    target.button1_3 = finder.findRequiredViewAsType(source, R.id.button_1_3, "field 'button1_3'", PadButton.class);
    target.button1_4 = finder.findRequiredViewAsType(source, R.id.button_1_4, "field 'button1_4'", PadButton.class);
    target.button1_5 = finder.findRequiredViewAsType(source, R.id.button_1_5, "field 'button1_5'", PadButton.class);
    // Optional lookup: findOptionalViewAsType leaves the field null when the layout has no such
    // id, so PadFragment code must check the 6 and 7 fields for null before use.
    target.button1_6 = finder.findOptionalViewAsType(source, R.id.button_1_6, "field 'button1_6'", PadButton.class);
    target.button1_7 = finder.findOptionalViewAsType(source, R.id.button_1_7, "field 'button1_7'", PadButton.class);
    target.button2_1 = finder.findRequiredViewAsType(source, R.id.button_2_1, "field 'button2_1'", PadButton.class);
    target.button2_2 = finder.findRequiredViewAsType(source, R.id.button_2_2, "field 'button2_2'", PadButton.class);
    target.button2_3 = finder.findRequiredViewAsType(source, R.id.button_2_3, "field 'button2_3'", PadButton.class);
    target.button2_4 = finder.findRequiredViewAsType(source, R.id.button_2_4, "field 'button2_4'", PadButton.class);
    target.button2_5 = finder.findRequiredViewAsType(source, R.id.button_2_5, "field 'button2_5'", PadButton.class);
    // Same required and optional split as the first group: 1 to 5 required, 6 and 7 optional.
    target.button2_6 = finder.findOptionalViewAsType(source, R.id.button_2_6, "field 'button2_6'", PadButton.class);
    target.button2_7 = finder.findOptionalViewAsType(source, R.id.button_2_7, "field 'button2_7'", PadButton.class);
    target.button3_1 = finder.findRequiredViewAsType(source, R.id.button_3_1, "field 'button3_1'", PadButton.class);
    target.button3_2 = finder.findRequiredViewAsType(source, R.id.button_3_2, "field 'button3_2'", PadButton.class);
    target.button3_3 = finder.findRequiredViewAsType(source, R.id.button_3_3, "field 'button3_3'", PadButton.class);
    target.button3_4 = finder.findRequiredViewAsType(source, R.id.button_3_4, "field 'button3_4'", PadButton.class);
    target.button3_5 = finder.findRequiredViewAsType(source, R.id.button_3_5, "field 'button3_5'", PadButton.class);
    target.button3_6 = finder.findOptionalViewAsType(source, R.id.button_3_6, "field 'button3_6'", PadButton.class);
    target.button3_7 = finder.findOptionalViewAsType(source, R.id.button_3_7, "field 'button3_7'", PadButton.class);
    // The fourth group ends the binding, for 28 buttons plus the keypad view.
    target.button4_1 = finder.findRequiredViewAsType(source, R.id.button_4_1, "field 'button4_1'", PadButton.class);
    target.button4_2 = finder.findRequiredViewAsType(source, R.id.button_4_2, "field 'button4_2'", PadButton.class);
    target.button4_3 = finder.findRequiredViewAsType(source, R.id.button_4_3, "field 'button4_3'", PadButton.class);
    target.button4_4 = finder.findRequiredViewAsType(source, R.id.button_4_4, "field 'button4_4'", PadButton.class);
    target.button4_5 = finder.findRequiredViewAsType(source, R.id.button_4_5, "field 'button4_5'", PadButton.class);
    target.button4_6 = finder.findOptionalViewAsType(source, R.id.button_4_6, "field 'button4_6'", PadButton.class);
    target.button4_7 = finder.findOptionalViewAsType(source, R.id.button_4_7, "field 'button4_7'", PadButton.class);
  }

  /**
   * Clears every field set in the constructor so the fragment no longer holds views after its
   * layout is gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; once target is null, further calls throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same 29 fields, in the same order as the constructor bound them.
    target.swipeableKeypad = null;
    target.button1_1 = null;
    target.button1_2 = null;
    target.button1_3 = null;
    target.button1_4 = null;
    target.button1_5 = null;
    target.button1_6 = null;
    target.button1_7 = null;
    target.button2_1 = null;
    target.button2_2 = null;
    target.button2_3 = null;
    target.button2_4 = null;
    target.button2_5 = null;
    target.button2_6 = null;
    target.button2_7 = null;
    target.button3_1 = null;
    target.button3_2 = null;
    target.button3_3 = null;
    target.button3_4 = null;
    target.button3_5 = null;
    target.button3_6 = null;
    target.button3_7 = null;
    target.button4_1 = null;
    target.button4_2 = null;
    target.button4_3 = null;
    target.button4_4 = null;
    target.button4_5 = null;
    target.button4_6 = null;
    target.button4_7 = null;

    // Dropped last, after the fields, so the guard above only trips once clearing has finished.
    this.target = null;
  }
}
