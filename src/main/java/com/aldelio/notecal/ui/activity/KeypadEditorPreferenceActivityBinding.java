/*
 * Binds the keypad editor activity's views to its fields and wires up click handling in Butter
 * Knife style. The constructor finds each view in source through the Finder, and unbind clears
 * every field again. The toolbar, name views, layouts, range bar, three preference buttons, and
 * buttons in columns 1 to 5 of rows 1 to 4 are required, so a layout missing one of them fails
 * during construction. Columns 6 and 7 are optional and stay null when absent. The three
 * preference buttons share one activity handler, and their raw views are kept here so that unbind
 * can detach their listeners.
 */
package com.aldelio.notecal.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.PreferencePadButton;

public class KeypadEditorPreferenceActivityBinding<T extends KeypadEditorPreferenceActivity> implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Raw view of the main preference button, kept only so that unbind can remove its click
   * listener; the sub1 and sub2 fields work the same way.
   */
  private View preferenceButtonMainView;

  private View preferenceButtonSub1View;

  private View preferenceButtonSub2View;

  /**
   * The description strings passed to each Finder call appear only in the error raised when a view
   * is missing or has the wrong type.
   */
  public KeypadEditorPreferenceActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.editName = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.layoutPreferenceButton = finder.findRequiredViewAsType(source, R.id.layout_preference_button, "field 'layoutPreferenceButton'", LinearLayout.class);
    target.layoutKeypad = finder.findRequiredViewAsType(source, R.id.layout_keypad, "field 'layoutKeypad'", LinearLayout.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the uncast
    // view so a listener can be attached to it and detached in unbind.
    View view = finder.findRequiredView(source, R.id.preference_button_main, "field 'preferenceButtonMain' and method 'onPreferenceButtonClick'");
    target.preferenceButtonMain = finder.castView(view, R.id.preference_button_main, "field 'preferenceButtonMain'", PreferencePadButton.class);
    preferenceButtonMainView = view;
    // Each preference button gets its own listener, but all three call onPreferenceButtonClick
    // with the clicked view, so the activity tells the buttons apart by that view.
    view.setOnClickListener(new PreferenceButtonMainClickListener(this, target));
    view = finder.findRequiredView(source, R.id.preference_button_sub1, "field 'preferenceButtonSub1' and method 'onPreferenceButtonClick'");
    target.preferenceButtonSub1 = finder.castView(view, R.id.preference_button_sub1, "field 'preferenceButtonSub1'", PreferencePadButton.class);
    preferenceButtonSub1View = view;
    view.setOnClickListener(new PreferenceButtonSub1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.preference_button_sub2, "field 'preferenceButtonSub2' and method 'onPreferenceButtonClick'");
    target.preferenceButtonSub2 = finder.castView(view, R.id.preference_button_sub2, "field 'preferenceButtonSub2'", PreferencePadButton.class);
    preferenceButtonSub2View = view;
    view.setOnClickListener(new PreferenceButtonSub2ClickListener(this, target));
    target.rangeBar = finder.findRequiredViewAsType(source, R.id.range_bar, "field 'rangeBar'", RangeBar.class);
    target.button1_1 = finder.findRequiredViewAsType(source, R.id.button_1_1, "field 'button1_1'", PadButton.class);
    target.button1_2 = finder.findRequiredViewAsType(source, R.id.button_1_2, "field 'button1_2'", PadButton.class);
    target.button1_3 = finder.findRequiredViewAsType(source, R.id.button_1_3, "field 'button1_3'", PadButton.class);
    target.button1_4 = finder.findRequiredViewAsType(source, R.id.button_1_4, "field 'button1_4'", PadButton.class);
    target.button1_5 = finder.findRequiredViewAsType(source, R.id.button_1_5, "field 'button1_5'", PadButton.class);
    // Columns 6 and 7 are optional in every row, so button1_6 through button4_7 may be null and
    // code that uses them must allow for that.
    target.button1_6 = finder.findOptionalViewAsType(source, R.id.button_1_6, "field 'button1_6'", PadButton.class);
    target.button1_7 = finder.findOptionalViewAsType(source, R.id.button_1_7, "field 'button1_7'", PadButton.class);
    target.button2_1 = finder.findRequiredViewAsType(source, R.id.button_2_1, "field 'button2_1'", PadButton.class);
    target.button2_2 = finder.findRequiredViewAsType(source, R.id.button_2_2, "field 'button2_2'", PadButton.class);
    target.button2_3 = finder.findRequiredViewAsType(source, R.id.button_2_3, "field 'button2_3'", PadButton.class);
    target.button2_4 = finder.findRequiredViewAsType(source, R.id.button_2_4, "field 'button2_4'", PadButton.class);
    target.button2_5 = finder.findRequiredViewAsType(source, R.id.button_2_5, "field 'button2_5'", PadButton.class);
    target.button2_6 = finder.findOptionalViewAsType(source, R.id.button_2_6, "field 'button2_6'", PadButton.class);
    target.button2_7 = finder.findOptionalViewAsType(source, R.id.button_2_7, "field 'button2_7'", PadButton.class);
    target.button3_1 = finder.findRequiredViewAsType(source, R.id.button_3_1, "field 'button3_1'", PadButton.class);
    target.button3_2 = finder.findRequiredViewAsType(source, R.id.button_3_2, "field 'button3_2'", PadButton.class);
    target.button3_3 = finder.findRequiredViewAsType(source, R.id.button_3_3, "field 'button3_3'", PadButton.class);
    target.button3_4 = finder.findRequiredViewAsType(source, R.id.button_3_4, "field 'button3_4'", PadButton.class);
    target.button3_5 = finder.findRequiredViewAsType(source, R.id.button_3_5, "field 'button3_5'", PadButton.class);
    target.button3_6 = finder.findOptionalViewAsType(source, R.id.button_3_6, "field 'button3_6'", PadButton.class);
    target.button3_7 = finder.findOptionalViewAsType(source, R.id.button_3_7, "field 'button3_7'", PadButton.class);
    target.button4_1 = finder.findRequiredViewAsType(source, R.id.button_4_1, "field 'button4_1'", PadButton.class);
    target.button4_2 = finder.findRequiredViewAsType(source, R.id.button_4_2, "field 'button4_2'", PadButton.class);
    target.button4_3 = finder.findRequiredViewAsType(source, R.id.button_4_3, "field 'button4_3'", PadButton.class);
    target.button4_4 = finder.findRequiredViewAsType(source, R.id.button_4_4, "field 'button4_4'", PadButton.class);
    target.button4_5 = finder.findRequiredViewAsType(source, R.id.button_4_5, "field 'button4_5'", PadButton.class);
    target.button4_6 = finder.findOptionalViewAsType(source, R.id.button_4_6, "field 'button4_6'", PadButton.class);
    target.button4_7 = finder.findOptionalViewAsType(source, R.id.button_4_7, "field 'button4_7'", PadButton.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws here rather than working on cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.textName = null;
    target.editName = null;
    target.layoutPreferenceButton = null;
    target.layoutKeypad = null;
    target.preferenceButtonMain = null;
    target.preferenceButtonSub1 = null;
    target.preferenceButtonSub2 = null;
    target.rangeBar = null;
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

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    preferenceButtonMainView.setOnClickListener(null);
    preferenceButtonMainView = null;
    preferenceButtonSub1View.setOnClickListener(null);
    preferenceButtonSub1View = null;
    preferenceButtonSub2View.setOnClickListener(null);
    preferenceButtonSub2View = null;

    // Nulling target marks this binding as spent for the guard at the top of unbind.
    this.target = null;
  }
}
