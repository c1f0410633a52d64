/*
 * Checks off the main thread whether ad network hosts are blocked, and reports a positive result
 * only once. doInBackground runs checkAdBlocker, which skips the probe once the DETECT_AD_BLOCKER
 * preference is set. onPostExecute passes the result to reportAdBlocker on the main thread, which
 * sets that preference and sends one analytics screen view.
 */
package com.aldelio.notecal.ui.adblock;

import android.os.AsyncTask;
import android.util.Log;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CheckAdBlockerTask extends AsyncTask<Void, Void, Boolean>
{
  @Override
  protected Boolean doInBackground(Void... voids)
  {
    return this.checkAdBlocker(voids);
  }

  @Override
  protected void onPostExecute(Boolean isAdBlocker)
  {
    this.reportAdBlocker(isAdBlocker);
  }

  protected Boolean checkAdBlocker(Void... voids)
  {
    // An ad blocker that was already detected is not checked again
    if(PreferencesManager.getInstance().getBoolean(PreferenceKey.DETECT_AD_BLOCKER)) {
      return false;
    } else {
      return AndroidUtils.isAdmobHostsBlocked();
    }
  }

  protected void reportAdBlocker(Boolean isAdBlocker)
  {
    if(isAdBlocker) {
      try {
        // The flag is stored before tracking, so even if the tracker call below throws, later runs
        // still skip both the probe and the report.
        PreferencesManager.getInstance().setBoolean(PreferenceKey.DETECT_AD_BLOCKER, true);

        Tracker tracker = CalcNoteApplication.getInstance().getTracker();
        tracker.setScreenName("DetectAdBlocker");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
      } catch(Exception e) {
        Log.w("CheckAdBlockerTask", e);
      }
    }
  }
}
