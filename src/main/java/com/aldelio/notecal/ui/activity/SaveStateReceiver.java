/*
 * Calls the activity's saveState for every broadcast it receives, whatever the intent holds,
 * keeping the activity referenced as long as the receiver lives.
 */
package com.aldelio.notecal.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Saves the editor state of the main screen when another part of the app, the floating widget,
 * asks for it with the local broadcast "saveInstanceState".
 */
class SaveStateReceiver extends BroadcastReceiver {
  final CalcNoteActivity activity;

  SaveStateReceiver(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The context and intent are not read.
    this.activity.saveState();
  }
}
