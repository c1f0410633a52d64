/*
 * Background startup check for the main activity that finishes it when the check fails. Free
 * builds pass at once; other builds pass only if AndroidUtils.isInstalledFromTrustedInstaller
 * accepts the application context, and onPostExecute hands the result to finishIfInvalid on the
 * main thread.
 */
package com.aldelio.notecal.ui.activity;

import android.os.AsyncTask;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.util.AndroidUtils;

class StartupCheckTask extends AsyncTask<Void, Void, Boolean> {
    final CalcNoteActivity activity;

    StartupCheckTask(CalcNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkStartupState(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishIfInvalid(result);
    }

    protected Boolean checkStartupState(Void... params) {
        if (CalcNoteApplication.isFreeBuild()) {
            return true;
        }

        return AndroidUtils.isInstalledFromTrustedInstaller(this.activity.getApplicationContext());
    }

    protected void finishIfInvalid(Boolean result) {
        if (!result) {
            this.activity.finish();
        }
    }
}
