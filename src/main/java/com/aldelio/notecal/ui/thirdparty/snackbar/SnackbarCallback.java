/*
 * Hooks the manager calls to make a queued snackbar appear, or go away with an event code.
 */
package com.aldelio.notecal.ui.thirdparty.snackbar;

interface SnackbarCallback {
    void onShown();
    void onDismissed(int event);
}
