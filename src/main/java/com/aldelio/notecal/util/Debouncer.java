/*
 * Its one factory, create, returns a DebounceTimer built with the given delay in milliseconds, so
 * callers only ever see schedule and isPending through this abstract type.
 */
package com.aldelio.notecal.util;

/**
 * A time window after an event during which further events are ignored.
 */
public abstract class Debouncer {

  public static Debouncer create(long delayMillis) {
    return new DebounceTimer(delayMillis);
  }

  public abstract void schedule();

  public abstract boolean isPending();
}
