/*
 * Opens the settings screen. onCreate inflates the layout, starts PreferenceStartupTask and adds
 * the settings fragment once. In the free build it also reports a screen view and loads a banner.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import butterknife.ButterKnife;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.ui.fragment.SettingsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Settings screen: hosts the SettingsFragment, with a banner in the free build.
 */
public class PreferenceActivity extends AppCompatActivity {

  AdView adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preference);
    ButterKnife.bind(this);

    // Runs on every creation, including after a rotation.
    new PreferenceStartupTask(this).execute();

    // After a recreation the FragmentManager restores the fragment under its tag, so adding it
    // again would stack a second copy.
    if (getSupportFragmentManager().findFragmentByTag(SettingsFragment.fragmentTag) == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.preference_container, new SettingsFragment(), SettingsFragment.fragmentTag)
          .commit();
    }

    if (CalcNoteApplication.isFreeBuild()) {
      // A failure in tracking is only logged, so the screen still opens.
      try {
        Tracker tracker = CalcNoteApplication.getInstance().getTracker();
        tracker.setScreenName("PreferenceActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
      } catch (Exception e) {
        Log.w("PreferenceActivity", e);
      }
      // The banner loads only when adView has been set.
      if (this.adView != null) {
        this.adView.loadAd(new AdRequest.Builder().build());
      }
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes this screen rather than navigating to a parent.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
