/*
 * Stand-in for the licensing library's policy interface: the real licensing library is not used.
 * Only the response codes are kept; the values are this stand-in's own.
 */
package com.google.android.vending.licensing;

public interface Policy {

    int LICENSED = 1;

    int NOT_LICENSED = 2;

    int RETRY = 3;
}
