package com.aldelio.notecal.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * Posts the floating widget's notification again after a reboot, in the pro build only.
 * NotificationLauncher.launch() checks the setting and the overlay permission itself.
 */
public class BootCompletedReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && CalcNoteApplication.isProBuild())
    {
      NotificationLauncher.launch();
    }
  }
}
