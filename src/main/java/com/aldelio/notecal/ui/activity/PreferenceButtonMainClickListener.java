/*
 * Passes each click that Butter Knife's debouncing base class lets through to the editor's shared
 * onPreferenceButtonClick handler, with the main preference button's view.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PreferenceButtonMainClickListener extends DebouncingOnClickListener {
  final KeypadEditorPreferenceActivityBinding owner;
  final KeypadEditorPreferenceActivity activity;

  PreferenceButtonMainClickListener(KeypadEditorPreferenceActivityBinding owner, KeypadEditorPreferenceActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onPreferenceButtonClick(v);
  }
}
