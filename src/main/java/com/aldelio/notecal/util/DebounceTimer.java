/*
 * Debouncer backed by a main-looper Handler: schedule queues an empty message after the delay, and
 * isPending reports whether such a message is still queued.
 */
package com.aldelio.notecal.util;

import android.os.Handler;
import android.os.Looper;

class DebounceTimer extends Debouncer {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final long delayMillis;

  DebounceTimer(long delay) {
    this.delayMillis = delay;
  }

  @Override
  public void schedule() {
    // Each call queues another message, so the timer stays pending until the last scheduled
    // message is delivered.
    handler.sendEmptyMessageDelayed(0, delayMillis);
  }

  @Override
  public boolean isPending() {
    return handler.hasMessages(0);
  }
}
