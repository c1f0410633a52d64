/*
 * Stand-in for the licensing library's checker: no licence server is reachable, so this stand-in
 * always refuses. Each checkAccess answers dontAllow(Policy.NOT_LICENSED) on the checker's own
 * background thread, never on the calling thread, and never allows.
 */
package com.google.android.vending.licensing;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LicenseChecker {

    private ExecutorService worker;

    /**
     * Context, policy and key are all ignored, while the library's checker decodes the key here
     * and throws IllegalArgumentException when it is not valid.
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        worker = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "LicenseChecker");
            thread.setDaemon(true);
            return thread;
        });
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        if (worker == null) {
            return;
        }
        worker.execute(() -> callback.dontAllow(Policy.NOT_LICENSED));
    }

    public synchronized void onDestroy() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
    }
}
