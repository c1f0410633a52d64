/*
 * Positive-button handler of the title dialog. It sends the typed title to the callback found on
 * attach, or the timestamp default when the field is empty.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.aldelio.notecal.ui.ResultCallback;

class TitleInputOkListener implements DialogInterface.OnClickListener {

  final TitleInputDialog dialog;
  final EditText input;
  final String defaultTitle;

  TitleInputOkListener(TitleInputDialog dialog, EditText input, String defaultTitle) {
    this.dialog      = dialog;
    this.input       = input;
    this.defaultTitle = defaultTitle;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Covers a callback that was never set and one that was cleared or collected; in both cases no
    // result is sent.
    ResultCallback<String> callback = this.dialog.callbackRef != null ? this.dialog.callbackRef.get() : null;
    if (callback != null) {

      // Only a zero-length field counts as empty, so a title of spaces is sent as typed.
      if (TextUtils.isEmpty(this.input.getText())) {
        callback.onComplete(this.defaultTitle, null);
      } else {
        callback.onComplete(this.input.getText().toString(), null);
      }
    }
  }
}
