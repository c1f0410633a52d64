/*
 * Background startup check for the preference screen that maps its outcome to 1 or 0 and ends the
 * process on 0. Free builds always pass; other builds pass only when
 * AndroidUtils.isInstalledFromTrustedInstaller accepts the application context.
 */
package com.aldelio.notecal.ui.activity;

import android.os.AsyncTask;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.util.AndroidUtils;

class PreferenceStartupTask extends AsyncTask<Boolean, Void, Integer> {
    final PreferenceActivity activity;

    PreferenceStartupTask(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Boolean... params) {
        return checkStartup(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    protected Integer checkStartup(Boolean... params) {
        if (CalcNoteApplication.isFreeBuild()) {
            return 1;
        }

        if (AndroidUtils.isInstalledFromTrustedInstaller(this.activity.getApplicationContext())) {
            return 1;
        } else {
            return 0;
        }
    }

    protected void handleResult(Integer result) {
        // Any value below 1 counts as failure; System.exit stops the whole process, not just this
        // activity as the finish in StartupCheckTask does.
        if (result < 1) {
            System.exit(-1);
        }
    }
}
