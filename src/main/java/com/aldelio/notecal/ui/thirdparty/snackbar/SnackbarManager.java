/*
 * Keeps at most one snackbar current and one waiting, each identified by its callback, and guards
 * both slots with one lock. A call to show queues a record as next and asks the current snackbar
 * to dismiss with event 4. When that snackbar reports back through onDismissed, the next record is
 * promoted and its callback is told to show. After onShown is reported, a delayed main-looper
 * message times the record out, which dispatches a dismiss with event 2. Records hold their
 * callbacks weakly, so a record whose callback was collected is dropped instead of shown or
 * dismissed.
 */
package com.aldelio.notecal.ui.thirdparty.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SnackbarManager {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static SnackbarManager instance;

    private final Object lock;
    private final Handler handler;

    private SnackbarRecord current;
    private SnackbarRecord next;

    static void onTimeout(SnackbarManager manager, SnackbarRecord record) {
        manager.handleTimeout(record);
    }

    private SnackbarManager() {
        lock = new Object();
        // Timeout messages run on the main looper and reach handleTimeout through HandlerCallback.
        handler = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
    }

    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public void show(int duration, SnackbarCallback callback) {
        synchronized (lock) {
            // Showing the snackbar that is already current only updates its duration and restarts
            // its timer; it is not queued again.
            if (isCurrent(callback)) {
                current.duration = duration;
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            } else if (isNext(callback)) {
                next.duration = duration;
            } else {
                // A new callback replaces any waiting record, so only the latest pending snackbar
                // survives.
                next = new SnackbarRecord(duration, callback);
            }

            // dispatchDismiss returns false when the current callback was collected. In that case
            // the stale current record is dropped, and next is shown at once instead of waiting
            // for onDismissed.
            if (current != null && dispatchDismiss(current, 4)) {
                // The current snackbar is being dismissed; the next one is shown from onDismissed.
            } else {
                // Nothing is being dismissed, so show the next snackbar right away
                current = null;
                showNext();
            }
        }
    }

    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                dispatchDismiss(current, event);
            } else if (isNext(callback)) {
                dispatchDismiss(next, event);
            }
        }
    }

    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            // Only the current snackbar's dismissal moves the queue forward; a callback that is
            // not current changes nothing here.
            if (isCurrent(callback)) {
                // Set current to null as we've been dismissed
                current = null;

                // If we have a next snackbar, display it
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    public void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            // The timeout starts only once the snackbar reports it is visible, not when show is
            // called.
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public void pause(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Removing the messages tagged with this record cancels its pending timeout.
                // resume later schedules the full duration again, not the time that was left.
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void resume(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public boolean isCurrentOrNext(SnackbarCallback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    /**
     * Callers hold the lock. If the promoted record's callback was collected, current ends up null
     * and nothing is shown.
     */
    private void showNext() {
        if (next != null) {
            current = next;
            next = null;

            final SnackbarCallback callback = current.callback.get();
            if (callback != null) {
                callback.onShown();
            } else {
                // The callback doesn't exist any more, clear out the snackbar
                current = null;
            }
        }
    }

    /**
     * Returns false when the weakly held callback is gone, so callers can treat the record as
     * already dismissed.
     */
    private boolean dispatchDismiss(SnackbarRecord record, int event) {
        final SnackbarCallback callback = record.callback.get();
        if (callback != null) {
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    private boolean isCurrent(SnackbarCallback callback) {
        return current != null && current.matches(callback);
    }

    private boolean isNext(SnackbarCallback callback) {
        return next != null && next.matches(callback);
    }

    /**
     * Duration codes: -2 never times out, -1 waits 1500 ms, a positive value is taken as
     * milliseconds, and 0 or any other negative value falls back to 2750 ms. For example, duration
     * 4000 posts the timeout 4000 ms later.
     */
    private void scheduleTimeout(SnackbarRecord r) {
        if (r.duration == -2) {
            // If we're set to indefinite, we don't want to set a timeout
            return;
        }

        int durationMs = 2750;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            durationMs = 1500;
        }
        // Clears any earlier timeout for this record so that only one is pending.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, 0, r), durationMs);
    }

    private void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // A record that has already been replaced or removed is ignored, so a stale timeout
            // cannot dismiss a newer snackbar.
            if (current == record || next == record) {
                dispatchDismiss(record, 2);
            }
        }
    }
}
