package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

import org.jdeferred.impl.DeferredObject;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final CalcNoteActivity activity;
    final DeferredObject<Boolean, Void, Void> dialog;

    ConfirmNegativeListener(CalcNoteActivity activity, DeferredObject<Boolean, Void, Void> dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Negative button: hands false to dialog.e before closing, the counterpart of
     * ConfirmPositiveListener.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.dialog.resolve(false);
        arg0.dismiss();
    }
}
