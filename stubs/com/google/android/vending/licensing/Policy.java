/*
 * Stand-in for the licensing library's policy interface: the real licensing library is not used.
 * Only the refusal code is kept; its value is this stand-in's own.
 */
package com.google.android.vending.licensing;

/**
 * The library's Policy also declares allowAccess and processServerResponse, absent here.
 */
public interface Policy {

    int NOT_LICENSED = 2;
}
