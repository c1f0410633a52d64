/*
 * Posts and removes the ongoing notification that controls the floating calculator. launch()
 * returns early unless the floating widget setting is on and overlay permission is granted,
 * registers the channel on Android O and later, then posts the notification; dismiss() cancels it
 * through the same fixed ID.
 */
package com.aldelio.notecal.floating;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;

import co.qapps.calc.notecal.R;

/**
 * The ongoing notification that opens the floating calculator. Its tap starts FloatingService and
 * its "stop" action ends it through ServiceStopperActivity.
 */
public class NotificationLauncher
{
  /**
   * Because the ID is fixed, calling launch() again replaces the posted notification instead of
   * adding a second one, and dismiss() can find it.
   */
  private static final int NOTIFICATION_ID = 1;
  private static final String CHANNEL_ID = "floating_widget";

  /**
   * Posts the notification only while the floating widget setting is on and overlay permission is
   * granted; otherwise does nothing.
   */
  public static void launch()
  {
    Context context = CalcNoteApplication.getInstance();
    if (!PreferencesManager.getInstance().getBoolean(PreferenceKey.USE_FLOATING_WIDGET) || !AndroidUtils.isOverlayPermitted(context))
    {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      // Registering a channel ID that already exists does not create a duplicate, so this is
      // repeated on every launch; low importance posts without sound.
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.floating_notification_channel), NotificationManager.IMPORTANCE_LOW);
      ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    PendingIntent showIntent = PendingIntent.getService(context, 0, new Intent(context, FloatingService.class), 0);
    // Stopping goes through an activity that calls FloatingService.stop() and finishes at once.
    PendingIntent stopIntent = PendingIntent.getActivity(context, 0, new Intent(context, ServiceStopperActivity.class), 0);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_keyboard_black_24dp)
        .setContentTitle(context.getString(R.string.floating_notification_title))
        .setContentText(context.getString(R.string.floating_notification_text))
        .setOngoing(true)
        .setContentIntent(showIntent)
        .addAction(0, context.getString(R.string.floating_notification_stop), stopIntent);
    NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
  }

  /**
   * Only removes the notification; a running FloatingService keeps its overlay until it is stopped
   * separately.
   */
  public static void dismiss()
  {
    NotificationManagerCompat.from(CalcNoteApplication.getInstance()).cancel(NOTIFICATION_ID);
  }
}
