/*
 * Opens the keypad editor from the keypad list using startActivityForResult with request code 1,
 * so the editor's result comes back to the list activity.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenKeypadEditorClickListener implements View.OnClickListener {
  final KeypadListPreferenceActivity activity;

  OpenKeypadEditorClickListener(KeypadListPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity, KeypadEditorPreferenceActivity.class);
    activity.startActivityForResult(intent, 1);
  }
}
