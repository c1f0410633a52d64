package com.aldelio.notecal.ui.activity;

import android.widget.Toast;

import co.qapps.calc.notecal.R;

import org.jdeferred.FailCallback;

class SaveErrorToastHandler implements FailCallback<Throwable> {
    final CalcNoteActivity activity;

    SaveErrorToastHandler(CalcNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a short failure toast for any save error. The Throwable is dropped.
     */
    @Override
    public void onFail(Throwable error) {
        Toast.makeText(this.activity, R.string.toast_failed_to_save_note, Toast.LENGTH_SHORT).show();
    }
}
