/*
 * Negative button of a confirmation dialog: settles a shared jdeferred DeferredObject with false
 * and closes the dialog, so whoever waits on that promise learns the answer.
 */
package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

import org.jdeferred.impl.DeferredObject;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final CalcNoteActivity activity;
    final DeferredObject<Boolean, Void, Void> deferred;

    ConfirmNegativeListener(CalcNoteActivity activity, DeferredObject<Boolean, Void, Void> deferred) {
        this.activity = activity;
        this.deferred = deferred;
    }

    /**
     * Negative button: resolves the deferred with false before closing, the counterpart of
     * ConfirmPositiveListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // jdeferred throws IllegalStateException when a DeferredObject is resolved twice, so only
        // one confirm listener should fire per deferred.
        this.deferred.resolve(false);
        dialog.dismiss();
    }
}
