/*
 * Callback through which the result dialog inserts a line reference.
 */
package com.aldelio.notecal.ui.fragment;

public interface LineReferenceListener {
    void insertText(String text);
}
