/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.aldelio.notecal.util;

class EmptyHolder {
}
