package com.aldelio.notecal.floating;

import android.util.Log;

public class NotificationLauncher
{
  /**
   * Neither method posts nor cancels any notification; both only log.
   */
  public static void launch()
  {
    Log.e("NotificationLauncher", "You can't decompile this app!");
  }

  public static void dismiss()
  {
    Log.e("NotificationLauncher", "You can't decompile this app!");
  }
}
