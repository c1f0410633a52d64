/*
 * Runs a check off the main thread and finishes the activity when it fails: doInBackground
 * delegates to checkPermissionState, and its Boolean reaches onPostExecute on the main thread,
 * which hands it to finishIfDenied.
 */
package com.aldelio.notecal.ui.activity;

import android.os.AsyncTask;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.util.AndroidUtils;

class ActivityCheckTask extends AsyncTask<Void, Void, Boolean> {
    final CalcNoteActivity activity;

    ActivityCheckTask(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkPermissionState(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishIfDenied(result);
    }

    /**
     * Free builds pass without any check; other builds take the result of
     * AndroidUtils.isSignatureValid for the activity.
     */
    protected Boolean checkPermissionState(Void... params) {
        if (CalcNoteApplication.isFreeBuild()) {
            return true;
        }

        return AndroidUtils.isSignatureValid(this.activity);
    }

    protected void finishIfDenied(Boolean result) {
        if (!result) {
            this.activity.finish();
        }
    }
}
