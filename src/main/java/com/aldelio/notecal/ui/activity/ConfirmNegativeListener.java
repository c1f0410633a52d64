package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

import org.a.b.d;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final CalcNoteActivity activity;
    final d dialog;

    ConfirmNegativeListener(CalcNoteActivity activity, d dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Negative button: hands false to dialog.e before closing, the counterpart of
     * ConfirmPositiveListener.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.dialog.e(false);
        arg0.dismiss();
    }
}
