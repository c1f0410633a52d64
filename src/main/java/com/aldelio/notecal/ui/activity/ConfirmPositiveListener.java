/*
 * Positive button of a confirmation dialog: settles a shared jdeferred DeferredObject with true
 * and closes the dialog, so whoever waits on that promise learns the answer.
 */
package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

import org.jdeferred.impl.DeferredObject;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final CalcNoteActivity activity;
    final DeferredObject<Boolean, Void, Void> deferred;

    ConfirmPositiveListener(CalcNoteActivity activity, DeferredObject<Boolean, Void, Void> deferred) {
        this.activity = activity;
        this.deferred = deferred;
    }

    /**
     * Positive button: resolves the deferred with true before closing, the counterpart of
     * ConfirmNegativeListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // jdeferred throws IllegalStateException when a DeferredObject is resolved twice, so only
        // one confirm listener should fire per deferred.
        this.deferred.resolve(true);
        dialog.dismiss();
    }
}
