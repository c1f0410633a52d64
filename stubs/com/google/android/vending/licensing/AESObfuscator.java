/*
 * Stand-in for the licensing library's AES obfuscator: the real licensing library is not used.
 * It only has to be constructible; the refusing checker never stores anything.
 */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

    /**
     * All three arguments are ignored; the library derives its AES key from them.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
