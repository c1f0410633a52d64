/*
 * Pairs a snackbar callback, held weakly, with its duration code. matches compares callbacks by
 * identity and is false for a null argument or a collected callback.
 */
package com.aldelio.notecal.ui.thirdparty.snackbar;

import java.lang.ref.WeakReference;

class SnackbarRecord {
    final WeakReference<SnackbarCallback> callback;
    int duration;

    SnackbarRecord(int duration, SnackbarCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }

    boolean matches(SnackbarCallback callback) {
        return callback != null && this.callback.get() == callback;
    }
}
