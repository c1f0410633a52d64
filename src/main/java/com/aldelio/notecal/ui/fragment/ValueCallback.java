/*
 * Callback reporting a new value and whether it is a function.
 */
package com.aldelio.notecal.ui.fragment;

public interface ValueCallback {
    void onValueChanged(String value, boolean isFunction);
}
