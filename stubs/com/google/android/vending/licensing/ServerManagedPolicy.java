/*
 * Stand-in for the licensing library's server-managed policy: the real licensing library is not
 * used. It only has to be constructible; the refusing checker decides without a policy.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
