package com.aldelio.notecal.floating;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.aldelio.notecal.ui.EditorCallback;
import com.aldelio.notecal.ui.TextReplacement;

import java.util.ArrayList;

public class FloatingService extends Service implements AdapterView.OnItemClickListener, EditorCallback
{

  /**
   * Holds no state, so calling it any number of times has no effect.
   */
  public static void reset()
  {
    // do nothing
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Log.e("FloatingService", "You can't decompile this app!");
    // START_REDELIVER_INTENT has the system restart a killed service and pass the last intent
    // again.
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    // Returning null refuses binding, so the service can only be started.
    return null;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Item, row and result arguments are ignored; each callback only logs.
    Log.e("FloatingService", "You can't decompile this app!");
  }

  @Override
  public void onLineNumberClick(int row)
  {
    Log.e("FloatingService", "You can't decompile this app!");
  }

  @Override
  public void onResultClick(int row, double result)
  {
    Log.e("FloatingService", "You can't decompile this app!");
  }

  @Override
  public void onReferencesUpdated(ArrayList<TextReplacement> textReplacementList)
  {
    Log.e("FloatingService", "You can't decompile this app!");
  }
}
