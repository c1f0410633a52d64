/*
 * Screen listing keypad definitions. onCreate binds the views and wires the RecyclerView with an
 * adapter, a divider and a drag-to-reorder helper; in the free build it also sends a screen view
 * and loads an ad. onResume reapplies the toolbar colors from preferences every time the screen
 * returns. The editor screen opens for new, copied and edited keypads, and onActivityResult puts
 * the returned definition into the adapter's list and saves the whole list.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.MenuItem;

import butterknife.ButterKnife;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.util.AndroidUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.UUID;

/**
 * Lists the keypads. Rows can be enabled, reordered, copied, edited and deleted; the button adds a
 * new custom keypad. Every change is saved through KeypadManager.
 */
public class KeypadListPreferenceActivity extends AppCompatActivity {
  /**
   * 22 characters, within the 23-character tag limit of older Android releases.
   */
  private static final String TAG = "KeypadListPrefActivity";

  /**
   * These four fields are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  Toolbar toolbar;

  RecyclerView recyclerView;

  FloatingActionButton fabNewKeypad;

  AdView adView;

  KeypadListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_keypad_list);
    // Must follow setContentView, because the bindings look the views up in the inflated layout.
    ButterKnife.bind(this);

    if (CalcNoteApplication.isFreeBuild()) {
      // A failure here is logged and ignored, so the screen still opens.
      try {
        com.google.android.gms.analytics.Tracker tracker = CalcNoteApplication.getInstance().getTracker();
        tracker.setScreenName("KeypadListPreferenceActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
      } catch (Exception e) {
        Log.w(TAG, e);
      }
    }

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The adapter holds the definitions. onActivityResult saves adapter.definitions after each
    // change.
    adapter = new KeypadListAdapter(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    // Rows are dragged up and down to reorder; swiping is off.
    new ItemTouchHelper(new KeypadReorderCallback(this, ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0)).attachToRecyclerView(recyclerView);

    fabNewKeypad.setOnClickListener(new OpenKeypadEditorClickListener(this));

    // adView can be null because the binding treats it as optional, so an ad loads only when the
    // layout has one.
    if (CalcNoteApplication.isFreeBuild() && adView != null) {
      adView.loadAd(new AdRequest.Builder().build());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The colors are read on every resume, so changes made on another screen show when the user
    // returns here.
    AndroidUtils.setStatusBarColor(getWindow(), PreferencesManager.getInstance().getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR));

    int actionbarTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);
    int actionbarBackgroundColor = PreferencesManager.getInstance().getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR);

    toolbar.setBackgroundColor(actionbarBackgroundColor);
    toolbar.setTitleTextColor(actionbarTextColor);
    toolbar.setSubtitleTextColor(actionbarTextColor);
    // ListToolbarTintRunnable receives the text color and runs on the toolbar's thread 700 ms
    // later.
    toolbar.postDelayed(new ListToolbarTintRunnable(this, actionbarTextColor), 700);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow only finishes this activity, which returns to the screen beneath it.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Request codes: 1 new keypad (OpenKeypadEditorClickListener), 2 copy and 3 edit
   * (KeypadViewHolder). New and copied keypads come back without an id, so they get one here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled edits leave the list and storage untouched, and data is used only when the result
    // is RESULT_OK.
    if (resultCode == Activity.RESULT_OK) {
      ButtonKeypadDefinition definition = data.getParcelableExtra(KeypadEditorPreferenceActivity.keypadDefinitionExtra);
      switch (requestCode) {
        case 1:
        case 2:
          // A random UUID becomes the id, so a copy never shares its source's id. The new entry
          // starts enabled.
          definition.setId(UUID.randomUUID().toString());
          definition.setEnabled(true);
          adapter.addKeypad(definition);
          break;
        case 3:
          // The edited definition keeps its existing id, so none is assigned here.
          adapter.updateKeypad(definition);
          break;
        default:
          break;
      }
      // Saves the whole list after any OK result, including one with an unknown request code.
      KeypadManager.save(adapter.definitions);
    }
  }
}
