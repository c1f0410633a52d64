/*
 * Callback handing back a typed result plus a Throwable for failure.
 */
package com.aldelio.notecal.ui;

public interface ResultCallback<T> {
	public void onComplete(T result, Throwable throwable);
}
