/*
 * Declares an empty, final class that holds no state or behavior.
 */
package com.aldelio.notecal;

public final class PlaceholderHolder
{
}
