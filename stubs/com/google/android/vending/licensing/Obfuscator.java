/*
 * Stand-in for the licensing library's obfuscator interface: the real licensing library is not
 * used, and no caller invokes any obfuscator method.
 */
package com.google.android.vending.licensing;

public interface Obfuscator {
}
