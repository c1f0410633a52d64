package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

import org.a.b.d;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final CalcNoteActivity activity;
    final d dialog;

    ConfirmPositiveListener(CalcNoteActivity activity, d dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Positive button: hands true to dialog.e before closing, the counterpart of
     * ConfirmNegativeListener.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.dialog.e(true);
        arg0.dismiss();
    }
}
