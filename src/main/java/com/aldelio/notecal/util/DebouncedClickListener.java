/*
 * Click listener that forwards to an optional delegate and then, if the subclass enables
 * throttling, starts a Debouncer. While the debouncer is pending, clicks go to onThrottled
 * instead. Public constructors chain down to the package-private one; the no-argument form passes
 * 1000 to Debouncer.create.
 */
package com.aldelio.notecal.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

  private Debouncer throttle;
  private View.OnClickListener delegate;

  public DebouncedClickListener() {
    this(1000);
  }

  public DebouncedClickListener(long timeToDebounce) {
    this(Debouncer.create(timeToDebounce));
  }

  public DebouncedClickListener(Debouncer timer) {
    this(null, timer);
  }

  /**
   * The delegate may be null, in which case only the throttling runs; the timer must not be null
   * because onClick calls it on every click.
   */
  DebouncedClickListener(View.OnClickListener delegate, Debouncer timer) {
    this.throttle = timer;
    this.delegate = delegate;
  }

  @Override
  public final void onClick(View v) {
    if (throttle.isPending()) {
      onThrottled();
    } else {
      if (delegate != null) {
        delegate.onClick(v);
      }
      // The window starts only after the delegate returns, so a slow delegate does not shorten it.
      if (isThrottleEnabled()) {
        throttle.schedule();
      }
    }
  }

  public abstract boolean isThrottleEnabled();

  public void onThrottled() { }
}
