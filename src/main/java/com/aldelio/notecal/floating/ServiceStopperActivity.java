package com.aldelio.notecal.floating;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class ServiceStopperActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Activity requires this super call, otherwise the framework throws.
    super.onCreate(savedInstanceState);

    Log.e("ServiceStopperActivity", "You can't decompile this app!");
  }
}
