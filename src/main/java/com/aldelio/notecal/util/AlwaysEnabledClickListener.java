/*
 * Wraps a given click listener so that each click that gets through starts the debouncer, and
 * clicks made while it is pending are dropped without any callback.
 */
package com.aldelio.notecal.util;

import android.view.View;

class AlwaysEnabledClickListener extends DebouncedClickListener {

  AlwaysEnabledClickListener(View.OnClickListener wrappedListener, Debouncer timer) {
    super(wrappedListener, timer);
  }

  @Override
  public boolean isThrottleEnabled() {
    return true;
  }

  @Override
  public void onThrottled() {
    // disabled
  }
}
