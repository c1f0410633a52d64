/*
 * Stand-in for the licensing library's result callback: the real licensing library is not used.
 * The checker calls it on a thread of its own, never on the thread that asked.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
