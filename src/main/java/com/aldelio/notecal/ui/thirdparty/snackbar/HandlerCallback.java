/*
 * Routes main-looper handler messages back into the snackbar manager. A message with what 0
 * carries the record whose display time ran out, and it is reported as handled; any other message
 * is left unhandled.
 */
package com.aldelio.notecal.ui.thirdparty.snackbar;

import android.os.Handler;
import android.os.Message;

class HandlerCallback implements Handler.Callback {

    final SnackbarManager manager;

    HandlerCallback(SnackbarManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                SnackbarManager.onTimeout(manager, (SnackbarRecord) message.obj);
                return true;
        }
        return false;
    }
}
