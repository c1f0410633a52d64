package com.aldelio.notecal.floating;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the notification's "stop" action. It has no UI (Theme.NoDisplay), so it must finish
 * before onResume.
 */
public class ServiceStopperActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Activity requires this super call, otherwise the framework throws.
    super.onCreate(savedInstanceState);

    FloatingService.stop();
    finish();
  }
}
