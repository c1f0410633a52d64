package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

import org.jdeferred.impl.DeferredObject;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final CalcNoteActivity activity;
    final DeferredObject<Boolean, Void, Void> dialog;

    ConfirmPositiveListener(CalcNoteActivity activity, DeferredObject<Boolean, Void, Void> dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Positive button: hands true to dialog.e before closing, the counterpart of
     * ConfirmNegativeListener.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.dialog.resolve(true);
        arg0.dismiss();
    }
}
