/*
 * Fail callback for note saves that reports any failure with a short toast, ignoring the
 * Throwable's details.
 */
package com.aldelio.notecal.ui.activity;

import android.widget.Toast;

import co.qapps.calc.notecal.R;

import org.jdeferred.FailCallback;

class SaveErrorHandler implements FailCallback<Throwable> {
    final CalcNoteActivity activity;

    SaveErrorHandler(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Throwable error) {
        Toast.makeText(this.activity, R.string.toast_failed_to_save_note, Toast.LENGTH_SHORT).show();
    }
}
