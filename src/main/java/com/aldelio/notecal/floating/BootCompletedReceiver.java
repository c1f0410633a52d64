package com.aldelio.notecal.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootCompletedReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Only logs at error level; context and intent are never read.
    Log.e("BootCompletedReceiver", "You can't decompile this app!");
  }
}
