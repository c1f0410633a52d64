/*
 * Runs the main calculator-notepad screen. The user edits formulas in editFormulas, and an
 * ExpressionWatcher fills the results, line-number and total fields from that text. Keypad
 * buttons, drawer entries and dialog callbacks all end in methods that replace the current
 * selection of editFormulas and then place the cursor. Editing state goes to activity-private
 * SharedPreferences in onPause and is read back in onResume, while saving and opening notes run as
 * jdeferred promise chains. The keypad height is worked out once layout is known, and
 * applyKeypadHeight then schedules the tutorial. Free builds add analytics and ads; pro builds add
 * a license check, a floating-widget launch and a save-state broadcast receiver.
 */
package com.aldelio.notecal.ui.activity;

import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.LicenseResultHandler;
import com.aldelio.notecal.PreferenceChangeListener;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.calc.EvaluationResult;
import com.aldelio.notecal.calc.ExpressionPrinter;
import com.aldelio.notecal.calc.LineEvaluator;
import com.aldelio.notecal.floating.NotificationLauncher;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.parser.lexer.CharacterUtils;
import com.aldelio.notecal.ui.EditorCallback;
import com.aldelio.notecal.ui.ExpressionWatcher;
import com.aldelio.notecal.ui.ResultCallback;
import com.aldelio.notecal.ui.TextReplacement;
import com.aldelio.notecal.ui.adapter.CalculationNoteItem;
import com.aldelio.notecal.ui.adapter.DrawerAdapter;
import com.aldelio.notecal.ui.adapter.DrawerItem;
import com.aldelio.notecal.ui.adapter.DrawerMenuItem;
import com.aldelio.notecal.ui.adapter.HomeItem;
import com.aldelio.notecal.ui.adapter.ItemRemovedListener;
import com.aldelio.notecal.ui.adblock.CheckAdBlockerTask;
import com.aldelio.notecal.ui.fragment.EncourageReviewDialog;
import com.aldelio.notecal.ui.fragment.ExportDialog;
import com.aldelio.notecal.ui.fragment.LineReferenceListener;
import com.aldelio.notecal.ui.fragment.PopupNumericPadFragment;
import com.aldelio.notecal.ui.fragment.ResultPadFragment;
import com.aldelio.notecal.ui.fragment.TitleInputDialog;
import com.aldelio.notecal.ui.fragment.ValueCallback;
import com.aldelio.notecal.ui.thirdparty.target.TouchTarget;
import com.aldelio.notecal.ui.view.ButtonActionPopup;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.InputPadListener;
import com.aldelio.notecal.ui.view.KeyboardAwareCircleIndicator;
import com.aldelio.notecal.ui.view.LoopViewPager;
import com.aldelio.notecal.ui.view.UnderlineEditText;
import com.aldelio.notecal.util.AndroidUtils;
import com.aldelio.notecal.util.StringUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.impl.DeferredObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Activity class of main screen
 */
public class CalcNoteActivity extends AppCompatActivity
  implements AdapterView.OnItemClickListener, PreferenceChangeListener, ItemRemovedListener, EditorCallback, ValueCallback, LineReferenceListener, ResultCallback<String>, InputPadListener {
  /**
   * Shared by every instance of the activity. The Handler is built with no explicit Looper, so it
   * binds to the Looper of whichever thread first loads this class.
   */
  static final Handler uiHandler = new Handler();

  /**
   * Used as the log tag, and also sent as the Analytics screen name in free builds.
   */
  private static final String TAG = "CalcNoteActivity";

  /**
   * Loads an ad only in free builds. It is also the target of tutorial step 11.
   */
  @BindView(R.id.ad_view)
  AdView adView;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.list_drawer_menu)
  ListView listDrawerMenu;
  @BindView(R.id.toolbar)
  EllipsizeToolbar toolbar;
  /**
   * The only field the user edits directly. The results, total and line-number fields are handed
   * to the ExpressionWatcher built from it in onCreate.
   */
  @BindView(R.id.edit_formulas)
  CalculatorEditText editFormulas;
  @BindView(R.id.edit_results)
  UnderlineEditText editResults;
  @BindView(R.id.edit_total)
  EditText editTotal;
  @BindView(R.id.edit_line_no)
  EditText editLineNo;
  @BindView(R.id.text_blank_for_line_no)
  TextView textBlankForLineNo;
  @BindView(R.id.text_keypad_numeric)
  TextView textKeyPadNumeric;
  @BindView(R.id.text_keypad_alpha)
  TextView textKeyPadAlpha;
  @BindView(R.id.image_hide_keyboard)
  ImageView imageHideKeyboard;
  @BindView(R.id.linear_total)
  LinearLayout totalLayout;
  /**
   * Holds the keypad pages from KeypadPagerAdapter. Whether it is VISIBLE is the keypad's shown
   * state, stored under "show_keypad" by saveState and read by applyKeypadVisibility.
   */
  @BindView(R.id.view_pager)
  LoopViewPager viewPager;
  /**
   * Its height is subtracted from keypadHeight to size the pager. Auto-height mode also attaches
   * layout and soft-keyboard listeners to it.
   */
  @BindView(R.id.view_pager_indicator)
  KeyboardAwareCircleIndicator viewPagerIndicator;
  @BindView(R.id.scroll_view)
  ScrollView scrollView;
  /**
   * Root container of the layout. The activity itself reads none of its properties.
   */
  @BindView(R.id.root_view)
  LinearLayout rootView;

  /* Navigation Drawer Menu */
  DrawerAdapter drawerMenuAdapter;
  /* Drawer Menu Items */
  List<DrawerItem> menuItems = Arrays.asList(
      new HomeItem(),
      new DrawerMenuItem(R.id.action_add, R.drawable.ic_add_grey600_24dp, R.string.menu_add),
      new DrawerMenuItem(R.id.action_save, R.drawable.ic_folder_plus_grey600_24dp, R.string.menu_save),
      new DrawerMenuItem(R.id.action_export, R.drawable.ic_export_grey600_24dp, R.string.menu_export),
      new DrawerMenuItem(R.id.action_undo, R.drawable.ic_undo_grey600_24dp, R.string.menu_undo),
      new DrawerMenuItem(R.id.action_format_formula, R.drawable.ic_format_align_left_grey600_24dp, R.string.menu_format_formula),
      new DrawerMenuItem(R.id.action_settings, R.drawable.ic_settings_grey600_24dp, R.string.menu_settings),
      new DrawerMenuItem(R.id.action_help, R.drawable.ic_help_circle_grey600_24dp, R.string.menu_online_help)
  );

  /* Navigation Drawer toggle */
  private ActionBarDrawerToggle drawerToggle;

  /* Vibrator */
  private Vibrator vibrator;

  /* SoundPool */
  private SoundPool soundPool;

  /* The sound ID. Loaded in onResume. */
  private int soundId = -1;

  /* Default Formula Watcher */
  ExpressionWatcher formulaWatcher;

  /* Currently edited note */
  CalculationNote currentNote = null;

  /* Google License Check */
  private LicenseChecker licenseChecker;
  /**
   * Set only in pro builds, in onCreate. checkLicense passes it to licenseChecker for every build
   * that is not free.
   */
  private LicenseCheckerCallback licenseCallback;
  private static final byte[] licenseSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  /**
   * Stays -1 until measured. In manual mode updateKeypadHeight sets it to a percentage of the
   * screen height. applyKeypadHeight compares it with 75% of the screen height before using it.
   */
  int keypadHeight = -1;

  /**
   * Created for every instance, but registered for the "saveInstanceState" local broadcast only in
   * pro builds. onDestroy unregisters it from the same application-context manager.
   */
  private BroadcastReceiver saveStateReceiver = new SaveStateReceiver(this);

  @Override
  public void onLineNumberClick(int lineNo) {
    onValueChanged("$" + lineNo, false);
  }

  @Override
  public void onResultClick(int lineNo, double value) {
    // Shows the clicked line's value in a ResultPadFragment, tagged with its line number.
    ResultPadFragment.showResult(getSupportFragmentManager(), value, lineNo);
  }

  /**
   * Applies a batch of line-reference rewrites to the formulas in one pass.
   */
  @Override
  public void onReferencesUpdated(ArrayList<TextReplacement> textReplacements) {
    TextReplacement.replaceAll(this.editFormulas, this.formulaWatcher, textReplacements);
  }

  /**
   * Order matters here. ButterKnife.bind must run before any view field is used, and
   * setSupportActionBar must run before setupDrawer, which calls getSupportActionBar().
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notepad_calculator);
    ButterKnife.bind(this);

    // Free builds report a screen view. Any exception from the tracker is only logged, so an
    // analytics failure does not stop creation.
    if (CalcNoteApplication.isFreeBuild()) {
      // Initialize Google Analytics Tracker
      try {
        Tracker tracker = CalcNoteApplication.getInstance().getTracker();
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
      } catch (Exception e) {
        Log.w(TAG, e);
      }
    } else {
      // Pro builds start the floating notification only when the user enabled the widget and
      // overlay permission is granted.
      if (PreferencesManager.getInstance().getBoolean(PreferenceKey.USE_FLOATING_WIDGET) && AndroidUtils.isOverlayPermitted(this)) {
        NotificationLauncher.launch();
      }
    }

    if (CalcNoteApplication.isFreeBuild()) {
      // check adblocker every 50 launches
      if (PreferencesManager.getInstance().getInt(PreferenceKey.LAUNCHED_COUNT) % 50 == 0) {
        new CheckAdBlockerTask().execute();
      }
    }

    // Must come before setupDrawer, whose getSupportActionBar() calls depend on this toolbar being
    // installed.
    setSupportActionBar(this.toolbar);

    // Setup a navigation drawer
    this.setupDrawer();

    // Show AdMob
    if (CalcNoteApplication.isFreeBuild()) {
      AdRequest adRequest = new AdRequest.Builder().build();
      this.adView.loadAd(adRequest);
    }

    // Only pro builds listen for the local "saveInstanceState" action. The receiver is registered
    // on the application context's LocalBroadcastManager, the same one used to unregister it.
    if (CalcNoteApplication.isProBuild()) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("saveInstanceState");
      LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.saveStateReceiver, filter);
    }

    // First keypad adapter. onValueChanged builds a fresh one whenever a keypad-appearance
    // preference changes.
    KeypadPagerAdapter adapter = new KeypadPagerAdapter(this, this.getSupportFragmentManager());
    this.viewPager.setAdapter(adapter);

    // The watcher is built, restored from the saved Bundle, and only then attached as a text
    // listener. So nothing it restores is fed back through its own listener callbacks.
    this.formulaWatcher = new ExpressionWatcher(this, this.editLineNo, this.editFormulas, this.editResults, this.editTotal);
    // Restore designated state
    this.formulaWatcher.restoreState(savedInstanceState);
    this.editFormulas.addTextChangedListener(this.formulaWatcher);

    // Middle truncation when ELLIPT_FILENAME is on, marquee otherwise. onValueChanged repeats the
    // same mapping when the preference changes.
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.ELLIPT_FILENAME)) {
      this.toolbar.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    } else {
      this.toolbar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    //---------------
    // Determine the keypad height
    //--------------
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO)) {
      // In auto mode the height is not known yet. DelayedLayoutListener and SoftKeyboardListener,
      // which both get this activity, handle it once layout or the soft keyboard reports.
      this.viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new DelayedLayoutListener(this));
      this.viewPagerIndicator.setOnSoftKeyboardShownListener(new SoftKeyboardListener(this));

    } else {
      // Manual mode can compute the height right away from the stored percentage.
      this.updateKeypadHeight();
    }

    // Google License Check
    if (CalcNoteApplication.isProBuild()) {
      // ANDROID_ID, together with licenseSalt and the package name, keys the policy's local
      // cipher.
      String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

      this.licenseCallback = new LicenseResultHandler(this);

      // The key passed to LicenseChecker is produced at run time by StringUtils.decrypt from this
      // constant.
      String licenseKey = StringUtils.decrypt(
              "kVvcRuouNSphviIrScKsV5XlXbuxTYozSoehrvWxxJWXxXatVoMD44goq5Qzm/Xud9dJGHVZspQP6ktAKckwCFkB+W2dy+fyUxbgTnm3cxyNshnBYFCHt7g+Th0/8I0RmcQPaUySYKd3hKLfKA56cnZ8JfbkNNUs4qt5yS6rNV0ndAydx9tpR3fE9r2eyYvTRxamW0wImUwkO6/7+S+Q02c9M1+afShAWWp1CYytNCZydK0OfcrC6BBLN+0jEzkk45YN3I9nbuZXrvVZVSjvsXfzkZJQvXkNfTZp9JgQrOxl6SJajmeaoVvIi/cs2piUmmQb8oQP6cIt6R0hgkJ8PgMxEVZ5ZzDa");
      // Only pro builds create a checker, so licenseChecker stays null in free builds. onDestroy
      // checks for that null.
      this.licenseChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(licenseSalt, this.getPackageName(), deviceId)), licenseKey);

    }
  }

  @Override
  public void onBackPressed() {
    // An open drawer takes the first back press.
    if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
      this.drawerLayout.closeDrawer(Gravity.START);
    } else {
      // handleReviewPrompt returns false only when it has just shown the review dialog. That back
      // press is consumed, and the next one leaves normally.
      if (this.handleReviewPrompt()) {
        super.onBackPressed();
      }
    }
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // A MENU key-down toggles the drawer. The event is still passed to super below, so default
    // handling runs as well.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
      if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
        this.drawerLayout.closeDrawer(Gravity.START);
      } else {
        this.drawerLayout.openDrawer(Gravity.START);
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override protected void onStart() {
    super.onStart();

    // Each onStart starts a new thread running LicenseCheckRunnable. The activity keeps no
    // reference to it.
    Thread checkThread = new Thread(new LicenseCheckRunnable(this));
    checkThread.start();
  }

  @Override protected void onResume() {
    super.onResume();

    // The activity is registered as a preference listener on every resume and is removed only in
    // onDestroy.
    PreferencesManager.getInstance().addListener(this);
    // Runs on every resume, so returning from settings also counts as a launch. showTutorial and
    // the review prompt both read this counter.
    this.incrementLaunchCount();

    // Check vibrate on touch preferences
    if (this.vibrator == null) {
      // The vibrator service is fetched once and then reused by playKeypadFeedback.
      this.vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
    }

    // Check keypad sound option
    KeypadSound keypadSound = (KeypadSound) PreferencesManager.getInstance().getValue(PreferenceKey.KEYPAD_SOUND);
    // A new one-stream pool is built on each resume unless sound is MUTE or the device is silent.
    // In that case soundPool is null and playKeypadFeedback skips sound; onPause releases the
    // pool.
    if (keypadSound != KeypadSound.MUTE && !AndroidUtils.isSilentMode()) {
      this.soundPool = AndroidUtils.createSoundPool(1);
      this.soundId = soundPool.load(this.getApplicationContext(), keypadSound.getSoundResourceID(), 0);
    } else {
      this.soundPool = null;
      this.soundId = -1;
    }

    // Rebinds the indicator to the pager on each resume.
    this.viewPagerIndicator.setViewPager(this.viewPager);

    if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
      this.drawerLayout.closeDrawer(Gravity.START);
    }

    // LinkMovementMethod lets clickable spans in the results, total and line-number fields respond
    // to taps.
    this.editResults.setMovementMethod(LinkMovementMethod.getInstance());
    this.editTotal.setMovementMethod(LinkMovementMethod.getInstance());
    this.editLineNo.setMovementMethod(LinkMovementMethod.getInstance());

    // Restore the editing state
    this.restoreState();

    // Keep screen on
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.NO_SCREEN_TIMEOUT)) {
      // The keep-screen-on flag follows NO_SCREEN_TIMEOUT on each resume, so a change made in
      // settings applies on return.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Both line-number views are forced visible here, whatever state they were in before.
    this.editLineNo.setVisibility(View.VISIBLE);
    this.textBlankForLineNo.setVisibility(View.VISIBLE);

    // Action bar
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.SHOW_ACTION_BAR)) {
      // The action bar is non-null because onCreate installed the toolbar with
      // setSupportActionBar.
      this.getSupportActionBar().show();
    } else {
      this.getSupportActionBar().hide();
    }

    // Drawer Menu
    int sideMenuHeaderColor = PreferencesManager.getInstance().getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR);
    // The status bar takes the drawer header colour, not the action bar colour.
    AndroidUtils.setStatusBarColor(this.getWindow(), sideMenuHeaderColor);

    int actionbarTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);
    int actionbarBackgroundColor = PreferencesManager.getInstance().getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR);

    this.toolbar.setBackgroundColor(actionbarBackgroundColor);

    this.toolbar.setTitleTextColor(actionbarTextColor);
    this.toolbar.setSubtitleTextColor(actionbarTextColor);
    // The toolbar tint with the action bar text colour is posted to run 700 ms later via
    // ToolbarTintRunnable.
    this.toolbar.postDelayed(new ToolbarTintRunnable(this, actionbarTextColor), 700);

    // Apply Keypad theme
    int keypadBackgroundColor = PreferencesManager.getInstance().getInt(PreferenceKey.FRAME_BACKGROUND_COLOR);
    int menuTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.KEYBOARD_MENU_COLOR);
    // One keypad background colour covers the indicator, the total row and the scroll view.
    this.viewPagerIndicator.setBackgroundColor(keypadBackgroundColor);
    this.totalLayout.setBackgroundColor(keypadBackgroundColor);
    this.scrollView.setBackgroundColor(keypadBackgroundColor);

    KeypadMenuSize keypadMenuSize = (KeypadMenuSize) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_MENU_SIZE);
    // KEYBOARD_MENU_SIZE gives both the tab font size and the hide icon. showKeypad and hideKeypad
    // later swap the icon according to the keypad state.
    this.textKeyPadNumeric.setTextSize(keypadMenuSize.getFontSizeSP());
    this.textKeyPadNumeric.setTextColor(menuTextColor);
    this.textKeyPadAlpha.setTextColor(menuTextColor);
    this.textKeyPadAlpha.setTextSize(keypadMenuSize.getFontSizeSP());
    this.imageHideKeyboard.setImageResource(keypadMenuSize.getKeypadHideIcon());
    this.imageHideKeyboard.setColorFilter(menuTextColor);

    // Apply view theme
    int editorBackgroundColor = PreferencesManager.getInstance().getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR);
    // The formulas and results columns share the background and text colours. The line-number
    // column has its own colours below.
    this.editFormulas.setBackgroundColor(editorBackgroundColor);
    this.editResults.setBackgroundColor(editorBackgroundColor);

    int editorTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.EDITOR_TEXT_COLOR);
    this.editFormulas.setTextColor(editorTextColor);
    this.editResults.setTextColor(editorTextColor);

    // LineNo column
    this.editLineNo.setBackgroundColor(PreferencesManager.getInstance().getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR));
    this.editLineNo.setTextColor(PreferencesManager.getInstance().getInt(PreferenceKey.LINE_NO_TEXT_COLOR));

    // Font type
    FontType fontType = (FontType) PreferencesManager.getInstance().getValue(PreferenceKey.EDITOR_FONT_TYPE);
    this.editFormulas.setTypeface(fontType.getTypeface());
    this.editResults.setTypeface(fontType.getTypeface());
    this.editLineNo.setTypeface(fontType.getTypeface());
    this.editTotal.setTypeface(fontType.getTypeface());

    // Font size
    int fontSize = Integer.valueOf(PreferencesManager.getInstance().getString(PreferenceKey.EDITOR_TEXT_SIZE));
    // EDITOR_TEXT_SIZE is stored as a string and parsed with Integer.valueOf just above, so a
    // non-numeric value throws NumberFormatException. A value of "16" gives 16, which
    // setTextSize(float) treats as sp.
    this.editFormulas.setTextSize(fontSize);
    this.editResults.setTextSize(fontSize);
    this.editLineNo.setTextSize(fontSize);
    this.editTotal.setTextSize(fontSize);

    // Align
    this.editLineNo.getViewTreeObserver().addOnGlobalLayoutListener(new ApplyLineNoLayoutListener(this));
    // A new global-layout listener is added to the line-number and results views on each resume to
    // align them.
    this.editResults.getViewTreeObserver().addOnGlobalLayoutListener(new ResultsLayoutListener(this));

    // Pro builds check the license on every resume as well as from the thread started in onStart.
    this.checkLicense();

    // check signature
    if (!AndroidUtils.isSignatureValid(this)) {
      // When AndroidUtils.isSignatureValid reports false, a short toast is shown and the activity
      // finishes.
      Toast.makeText(this, R.string.common_detect_tampering, Toast.LENGTH_SHORT).show();
      this.finish();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The null check covers a save before onCreate has built the watcher.
    if(this.formulaWatcher != null) {
      this.formulaWatcher.saveState(outState);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // The pool made in onResume is released here, and onResume builds a new one before sound plays
    // again.
    if (this.soundPool != null) {
      this.soundPool.release();
    }

    // Save the editing state
    this.saveState();

    // AutoBackup
    BackupManager backup = new BackupManager(this);
    // dataChanged asks the Android backup service to schedule a backup of this app's data.
    if (backup != null) {
      backup.dataChanged();
    }

    // Unlike onCreate, this launches the notification in every build without checking the widget
    // preference.
    NotificationLauncher.launch();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the addListener calls made in onResume.
    PreferencesManager.getInstance().removeListener(this);
    // licenseChecker exists only in pro builds, hence the null check.
    if (this.licenseChecker != null) {
      this.licenseChecker.onDestroy();
    }

    if (this.saveStateReceiver != null) {
      LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.saveStateReceiver);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = this.getMenuInflater();
    menuInflater.inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Every item first goes through onActionMenuItem, and ids it does not handle are ignored
    // there. The drawer toggle then gets the chance to consume the home button.
    this.onActionMenuItem(item.getItemId());
    return this.drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after creation makes the drawer indicator match a drawer state that the framework
    // may have restored.
    this.drawerToggle.syncState();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    this.drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public void onValueChanged(PreferenceKey key, Object value) {
    // These keys change how keypad buttons are built, so the indicator is reset and a fresh
    // adapter rebuilds the keypad fragments.
    if (key == PreferenceKey.KEYBOARD_ARRANGEMENT ||
        key == PreferenceKey.BUTTON_TEXT_COLOR ||
        key == PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR ||
        key == PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR ||
        key == PreferenceKey.BUTTON_BORDER_COLOR ||
        key == PreferenceKey.BUTTON_FONT_SIZE ||
        key == PreferenceKey.KEYPAD_DEFINITIONS
    ) {
      // Recreate keypad fragments
      this.viewPagerIndicator.reset();
      KeypadPagerAdapter adapter = new KeypadPagerAdapter(this, this.getSupportFragmentManager());
      this.viewPager.setAdapter(adapter);

    } else if (key == PreferenceKey.FULL_SCREEN) {
      this.applyFullScreen();

    } else if (key == PreferenceKey.ELLIPT_FILENAME) {
      if ((Boolean) value) {
        this.toolbar.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      } else {
        this.toolbar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      }

    } else if (key == PreferenceKey.KEYBOARD_HEIGHT_AUTO) {
      // Only a switch to Manual recomputes the height here. A switch to Auto changes nothing until
      // the listeners set up in onCreate run on a later creation.
      if (!(Boolean) value) {
        // From 'Auto' to 'Manual'
        this.updateKeypadHeight();
      }
    } else if (key == PreferenceKey.KEYBOARD_HEIGHT_MANUAL) {
      this.updateKeypadHeight();

    } else if (key == PreferenceKey.COMPUTATION_FORMAT ||
        key == PreferenceKey.COMPUTATION_ACCURACY ||
        key == PreferenceKey.COMPUTATION_ROUND_BEHAVIOR ||
        key == PreferenceKey.EDITOR_FONT_TYPE ||
        key == PreferenceKey.EDITOR_TEXT_SIZE ||
        key == PreferenceKey.EDITOR_TEXT_COLOR ||
        key == PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR ||
        key == PreferenceKey.LINE_NO_TEXT_COLOR ||
        key == PreferenceKey.SHOW_LINE_NO) {

      // Re-evaluate values of formulas
      this.formulaWatcher.loadSettings();
    } else if (key == PreferenceKey.EDITOR_SHOW_RULED_LINE ||
        key == PreferenceKey.EDITOR_RULED_LINE_COLOR) {

      // Ruled-line changes refresh both columns' drawing without re-evaluating anything.
      this.editFormulas.updateColors();
      this.editResults.updateRuledLines();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    DrawerItem item = (DrawerItem) parent.getItemAtPosition(position);
    // View type 2 is a drawer command and 3 is a saved note. Any other type, such as the header
    // item, does nothing.
    switch (item.getViewType()) {
      case 2:
        this.onActionMenuItem(((DrawerMenuItem) item).getItemId());
        break;
      case 3:
        // Check if editing note is same
        if (currentNote != null
            && ((CalculationNoteItem) item).getNoteId().equals(currentNote.getId())) {

          // Clicking the note already open only shows a toast naming it, using the draft title
          // when it has no title, and closes the drawer.
          Toast.makeText(
              this,
              CalcNoteApplication.getFormattedString(
                  R.string.toast_file_is_editing,
                  currentNote.getTitle() != null ? currentNote.getTitle() : currentNote.getDraftTitle()
              ),
              Toast.LENGTH_SHORT
          )
              .show();

          this.drawerLayout.closeDrawer(Gravity.START);
          return;
        }

        // Open selected note
        final AndroidDeferredManager taskRunner = new AndroidDeferredManager();
        // These steps run in order. The user first confirms saving, then the current note is
        // saved, then the picked note is loaded and opened. A rejection at any step ends in
        // OpenNoteErrorHandler.
        taskRunner.when(this.confirmSaveChanges(this))
            .then(new SaveNoteChainCallback(this, taskRunner))
            .then(new CalcNoteLoadCallback(this, taskRunner, item))
            .done(new OpenNoteConsumer(this))
            .fail(new OpenNoteErrorHandler(this));
    }
  }

  private Promise<Boolean, Void, Void> confirmSaveChanges(Context context) {
    // Stays -1, meaning no prompt, when the editor is empty or the open note is unchanged.
    int messageId = -1;
    boolean isEditorEmpty = TextUtils.isEmpty(this.editFormulas.getText());
    if (!isEditorEmpty) {
      // Non-empty text with no open note is an unsaved draft. An open note prompts only when
      // isChanged reports that its text differs from the editor.
      if (this.currentNote == null) {
        messageId = R.string.confirm_save_changed_draft_message;
      } else {
        if (this.currentNote.isChanged(this.editFormulas.getText())) {
          messageId = R.string.confirm_save_changed_file_message;
        }
      }
    }

    DeferredObject<Boolean, Void, Void> promise = new DeferredObject<>();
    // Resource ids are positive, so any chosen message passes this test. The dialog's listeners
    // then settle the promise.
    if (messageId > 0) {
      new AlertDialog.Builder(context)
          .setTitle(R.string.confirm_save_changed_title)
          .setMessage(messageId)
          .setPositiveButton(
              R.string.common_save,
              new ConfirmPositiveListener(this, promise)
          )
          .setNegativeButton(
              R.string.common_cancel,
              new ConfirmNegativeListener(this, promise)
          )
          .show();
      return promise.promise();
    } else {
      // Nothing needs saving, so the promise settles at once with false.
      return promise.resolve(false);
    }
  }

  @Override
  public void onItemRemoved(DrawerItem item) {
    // Deleting the note that is open from the drawer clears the editor and resets the title to the
    // app name.
    if (this.currentNote != null && item instanceof CalculationNoteItem) {
      if (((CalculationNoteItem) item).getNoteId().equals(this.currentNote.getId())) {
        this.clearEditor(true);
      }
    }
  }

  @OnClick(R.id.text_keypad_numeric)
  void onClickTextKeypadNumeric(View view) {
    // The numeric tab first shows a hidden keypad, then turns off the editor's software keyboard
    // and hides the IME.
    if (this.viewPager.getVisibility() == View.GONE) {
      this.showKeypad();
    }

    // Show numeric keypad
    this.editFormulas.setSoftwareKeyboardEnabled(false);
    this.hideSoftKeyboard();
  }

  @OnClick(R.id.text_keypad_alpha)
  void onClickTextKeypadAlpha(View view) {
    // The alpha tab shows the keypad if it is hidden, then turns the software keyboard back on and
    // opens the IME.
    if (this.viewPager.getVisibility() == View.GONE) {
      this.showKeypad();
    }

    // Show software keypad
    this.editFormulas.setSoftwareKeyboardEnabled(true);
    this.showSoftKeyboard();
  }

  @OnClick(R.id.image_hide_keyboard)
  void onClickHideKeyboard(View view) {
    // Toggles the keypad. The IME is hidden only on the way to hiding the keypad.
    if (this.viewPager.getVisibility() == View.VISIBLE) {
      this.hideKeypad();
      this.hideSoftKeyboard();
    } else {
      this.showKeypad();
    }
  }

  private void showKeypad() {
    this.viewPager.setVisibility(View.VISIBLE);
    this.viewPagerIndicator.setVisibility(View.VISIBLE);

    KeypadMenuSize keypadMenuSize = (KeypadMenuSize) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_MENU_SIZE);
    // While the keypad is shown, the button shows the hide icon, and hideKeypad switches it to the
    // keypad icon.
    this.imageHideKeyboard.setImageResource(keypadMenuSize.getKeypadHideIcon());
  }

  private void hideKeypad() {
    this.viewPager.setVisibility(View.GONE);
    this.viewPagerIndicator.setVisibility(View.GONE);

    KeypadMenuSize keypadMenuSize = (KeypadMenuSize) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_MENU_SIZE);
    this.imageHideKeyboard.setImageResource(keypadMenuSize.getKeypadIcon());
  }

  @Override
  public void onButtonAction(View view, ButtonAction buttonAction) {
    // Routes each button by its keypad type. Types with no case here are ignored.
    switch (buttonAction.getKeypadButtonType()) {
      case TEXT:
        this.insertButtonText(buttonAction);
        break;
      case COMMAND:
        this.executeCommand(buttonAction);
        break;
      case OPERATOR:
        this.insertOperator(buttonAction);
        break;
      case FUNCTION:
        this.insertFunction(buttonAction);
        break;
    }
  }

  @Override
  public void onSubButtonsRequested(View view, ButtonAction... buttonActions) {
    // A long press or similar request shows the extra actions in a popup anchored to the pressed
    // view.
    ButtonActionPopup.show(this, view, buttonActions);
  }

  @Override
  public void onValueChanged(String value, boolean isFunction) {
    // Every keypad-driven insert plays the vibration and sound feedback first.
    this.playKeypadFeedback();

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();
    // A selection made backwards has start after end, so min and max give the range to replace.
    // With a collapsed cursor this is a plain insert. The cursor then goes after the value, so a
    // replaced range is not left selected.
    editable.replace(
        Math.min(selectionStart, selectionEnd),
        Math.max(selectionStart, selectionEnd),
        value
    );
    this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd) + value.length());

    // With isFunction the cursor moves one more step. At the end of the text setSelection throws,
    // the exception is swallowed and the cursor stays put.
    if (isFunction) {
      try {
        this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() + 1);
      } catch (Exception e) {}
    }
  }

  private void insertButtonText(ButtonAction buttonAction) {
    // Uses the same min and max range as onValueChanged, because a backward selection has start
    // after end.
    this.playKeypadFeedback();

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();
    editable.replace(
        Math.min(selectionStart, selectionEnd),
        Math.max(selectionStart, selectionEnd),
        buttonAction.getValue()
    );

    // With a collapsed cursor the Editable already leaves it after the inserted text. A replaced
    // range needs an explicit position: selection 3..7 replaced by "5" puts the cursor at 4, so a
    // popup's value also goes after the inserted text, not over it.
    if (selectionStart != selectionEnd) {
      try {
        this.editFormulas.setSelection(
            Math.min(selectionStart, selectionEnd) + buttonAction.getValue().length()
        );
      } catch (Exception e) {}
    }

    // The numeric popup opens only when the button asks for one and the user enabled
    // USE_POPUP_KEYPAD.
    if (buttonAction.needsPopup() && PreferencesManager.getInstance().getBoolean(PreferenceKey.USE_POPUP_KEYPAD)) {
      PopupNumericPadFragment.showPopupPad(getSupportFragmentManager(), buttonAction.getPopupPadRequest());
    }
  }

  /**
   * Pads an operator with spaces to fit its neighbours. On text "12" with the cursor at 2, "-"
   * becomes " - ", giving "12 - ".
   */
  private void insertOperator(ButtonAction buttonAction) {
    this.playKeypadFeedback();

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();
    Editable editable = this.editFormulas.getText();

    boolean prependSpace = false;
    boolean appendSpace = false;

    int replaceStart = Math.min(selectionStart, selectionEnd);
    int replaceEnd = Math.max(selectionStart, selectionEnd);
    String operatorString = buttonAction.getValue();

    try {
      // A leading space is added unless the text just before already ends in a space or a newline.
      if (replaceStart - 1 >= 0) {
        if (editable.charAt(replaceStart - 1) != ' ' && editable.charAt(replaceStart - 1) != '\n') {
          prependSpace = true;
        }
      }

      // A trailing space is added unless a space already follows. At the end of the text it is
      // added unless the last char is a newline or the text is empty.
      if (replaceEnd < editable.length()) {
        if (editable.charAt(replaceEnd) != ' ') {
          appendSpace = true;
        }
      } else {
        if (replaceEnd > 0 && editable.charAt(replaceEnd - 1) != '\n') {
          appendSpace = true;
        }
      }

      // A minus whose nearest non-space char to the left is an operator or a newline gets no
      // trailing space. On "1\n " with the cursor at 3, the scan passes the space, hits '\n', and
      // the result is "1\n -".
      if ("-".equals(operatorString)) {
        for (int i = replaceStart - 1; i >= 0; --i) {
          char ch = editable.charAt(i);
          if (ch != ' ') {
            if (CharacterUtils.isOperator(ch) || ch == '\n') {
              appendSpace = false;
            }

            break;
          }
        }
      }
    } catch (Exception e) {}

    // Any exception in the checks above is swallowed, so the flags keep whatever values they had
    // reached.
    String replaceString = (prependSpace ? " " : "")
        + operatorString
        + (appendSpace ? " " : "");

    editable.replace(replaceStart, replaceEnd, replaceString);

    // move cursor position after inserted string
    if (replaceStart != replaceEnd) {
      // A collapsed cursor is already after the insert. A replaced range needs the cursor put at
      // its end: selection 2..5 replaced by " + " puts it at 5.
      try {
        this.editFormulas.setSelection(
            replaceStart + replaceString.length()
        );
      } catch (Exception e) {}
    }

    // Show popup
    if (buttonAction.needsPopup() && PreferencesManager.getInstance().getBoolean(PreferenceKey.USE_POPUP_KEYPAD)) {
      PopupNumericPadFragment.showPopupPad(getSupportFragmentManager(), buttonAction.getPopupPadRequest());
    }
  }

  /**
   * Puts the cursor one char before the end of the inserted text, which the code's own comment
   * calls "between parenthesis".
   */
  private void insertFunction(ButtonAction buttonAction) {
    this.playKeypadFeedback();

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();
    editable.replace(
        Math.min(selectionStart, selectionEnd),
        Math.max(selectionStart, selectionEnd),
        buttonAction.getValue()
    );

    // move cursor position between parenthesis
    if (selectionStart == selectionEnd) {
      // With a collapsed cursor the Editable leaves it after the insert, so stepping back one
      // lands inside. A value of length 5 inserted at 2 leaves the cursor at 6.
      this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() - 1);
    } else {
      try {
        this.editFormulas.setSelection(
            Math.min(selectionStart, selectionEnd) + buttonAction.getValue().length() - 1
        );
      } catch (Exception e) {}
    }

    // Show popup
    if (buttonAction.needsPopup() && PreferencesManager.getInstance().getBoolean(PreferenceKey.USE_POPUP_KEYPAD)) {
      PopupNumericPadFragment.showPopupPad(getSupportFragmentManager(), buttonAction.getPopupPadRequest());
    }
  }

  private void executeCommand(ButtonAction buttonAction) {
    this.playKeypadFeedback();

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    // Each command uses the selection read before any edit. A backward selection is normalised
    // with min and max, except in SELECT_FIRST.
    switch (buttonAction.getCommandType()) {
      case RETURN:
        Editable newLineEditable = this.editFormulas.getText();
        newLineEditable.replace(
            Math.min(selectionStart, selectionEnd),
            Math.max(selectionStart, selectionEnd),
            "\n"
        );
        // Newline replaces the selection, and the cursor goes just after it.
        this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd) + 1);
        break;

      case BACKSPACE:
        // A selected range is deleted alone: selection 3..6 removes 3..6. A bare cursor removes the
        // char before it; at 0 it is clamped to 0, so delete(0, 0) does nothing.
        int backspaceStart = Math.min(selectionStart, selectionEnd) - (selectionStart == selectionEnd ? 1 : 0);
        int backspaceEnd = Math.max(selectionStart, selectionEnd);
        this.editFormulas.getText().delete(backspaceStart >= 0 ? backspaceStart : 0, backspaceEnd);
        break;

      case CLEAR_ALL:
        this.clearEditor(false);
        break;

      case CLEAR_LINE:
        // Clears one line's text and keeps its newline. On "ab\ncd\nef" with the cursor at 4,
        // chars 3..5 are deleted, leaving "ab\n\nef" with the cursor at 3.
        Editable clearLineEditable = this.editFormulas.getText();
        int oldLength = clearLineEditable.length();

        int deleteStart = 0;
        // Scans back from the selection start to the char after the previous newline. With no
        // newline before it, the line starts at 0.
        for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; --i) {
          if (clearLineEditable.charAt(i) == '\n') {
            deleteStart = i + 1;
            break;
          }
        }

        int newLength = clearLineEditable.length();
        int lineEnd = Math.max(selectionStart, selectionEnd);
        // With no newline after the selection end, the line runs to the end of the text.
        int deleteEnd = oldLength;
        // find the end of the line
        for (int i = lineEnd; i < newLength; ++i) {
          if (clearLineEditable.charAt(i) == '\n') {
            deleteEnd = i;
            break;
          }
        }

        clearLineEditable.delete(deleteStart, deleteEnd);
        this.editFormulas.setSelection(deleteStart);
        break;

      case MOVE_NEXT:
        // Steps one char right of the selection end. At the end of the text nothing happens.
        int nextPos = Math.max(selectionStart, selectionEnd) + 1;
        if (nextPos <= this.editFormulas.length()) {
          this.editFormulas.setSelection(nextPos);
        }
        break;

      case MOVE_PREV:
        // Steps one char left of the selection start. At position 0 nothing happens.
        int prevPos = Math.min(selectionStart, selectionEnd) - 1;
        if (prevPos >= 0) {
          this.editFormulas.setSelection(prevPos);
        }
        break;

      case MOVE_FIRST:
        Editable leftEditable = this.editFormulas.getText();
        int leftCursorPosition = 0;
        // Finds the start of the current line the same way CLEAR_LINE does, and collapses the
        // cursor there.
        for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; --i) {
          if (leftEditable.charAt(i) == '\n') {
            leftCursorPosition = i + 1;
            break;
          }
        }

        this.editFormulas.setSelection(leftCursorPosition);
        break;

      case MOVE_LAST:
        Editable rightEditable = this.editFormulas.getText();
        // Stays 0 when no position is found, for example when the cursor is already at the end of
        // the text and the loop never runs. Then the cursor is not moved.
        int rightCursorPosition = 0;
        int rightEditableLength = rightEditable.length();

        // Stops at the next newline, or at the last char, which sets the position to the text
        // length. On "ab\ncd", cursor 0 moves to 2 and cursor 4 moves to 5.
        for (int i = Math.max(selectionStart, selectionEnd); i < rightEditableLength; ++i) {
          if (rightEditable.charAt(i) == '\n') {
            rightCursorPosition = i;
            break;
          }

          // We're at end
          if (i == rightEditable.length() - 1) {
            rightCursorPosition = i + 1;
          }
        }

        if (rightCursorPosition != 0) {
          this.editFormulas.setSelection(rightCursorPosition);
        }

        break;

      case SELECT_FIRST:
        Editable leftSelectEditable = this.editFormulas.getText();
        int leftSelectCursorPosition = 0;
        for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; --i) {
          if (leftSelectEditable.charAt(i) == '\n') {
            leftSelectCursorPosition = i + 1;
            break;
          }
        }

        // The anchor stays at the selection end and the cursor moves to the line start, giving a
        // backward selection. This is why other commands normalise with min and max.
        this.editFormulas.setSelection(Math.max(selectionStart, selectionEnd), leftSelectCursorPosition);
        break;

      case SELECT_LAST:
        Editable rightSelectEditable = this.editFormulas.getText();
        int rightSelectCursorPosition = 0;
        int rightSelectEditableLength = rightSelectEditable.length();

        // Same end-of-line search as MOVE_LAST. The selection is anchored at its start and
        // extended to the line end, or left alone when the search finds nothing.
        for (int i = Math.max(selectionStart, selectionEnd); i < rightSelectEditableLength; ++i) {
          if (rightSelectEditable.charAt(i) == '\n') {
            rightSelectCursorPosition = i;
            break;
          }

          // We're at end
          if (i == rightSelectEditable.length() - 1) {
            rightSelectCursorPosition = i + 1;
          }
        }

        if (rightSelectCursorPosition != 0) {
          this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd), rightSelectCursorPosition);
        }
        break;
    }
  }

  @Override
  public void insertText(String text) {
    // Used by other input sources. It replaces the selection and puts the cursor right after the
    // inserted text.
    this.playKeypadFeedback();
    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();
    editable.replace(
        Math.min(selectionStart, selectionEnd),
        Math.max(selectionStart, selectionEnd),
        text
    );
    this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd) + text.length());
  }

  private void playKeypadFeedback() {
    // Keypad vibration
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
      // A 20 ms pulse. vibrator is set in onResume before any keypad input can arrive.
      this.vibrator.vibrate(20);
    }

    // Keypad sound
    if (this.soundPool != null) {
      // Plays soundId once at full left and right volume, priority 0, no loop, normal rate.
      this.soundPool.play(this.soundId, 1, 1, 0, 0, 1);
    }
  }

  private void setupDrawer() {
    // create ActionBarDrawerToggle
    this.drawerToggle = new NavigationDrawerToggle(
        this,
        this,
        this.drawerLayout,
        R.string.app_name,
        R.string.app_name
    );

    // Set the drawer toggle as the DrawerListener
    this.drawerToggle.setDrawerIndicatorEnabled(true);
    // The toggle also listens to the drawer so the home indicator tracks open and close.
    this.drawerLayout.setDrawerListener(drawerToggle);

    // Shows the home affordance that the drawer toggle draws and responds to.
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  private void showSoftKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    // Both IME helpers act on the focused view and do nothing when no view has focus.
    if (inputMethodManager != null && this.getCurrentFocus() != null) {
      inputMethodManager.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }
  }

  final void hideSoftKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    if (inputMethodManager != null && this.getCurrentFocus() != null) {
      inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }
  }

  final void saveState() {

    SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // Clearing first means keys from an earlier save do not linger. For example, "editing_note" is
    // absent afterwards when no note is open, and restoreState relies on that.
    editor.clear();

    if (this.currentNote != null) {
      String json = this.currentNote.toJson();
      editor.putString("editing_note", json);
    }

    if (this.viewPager != null) {
      // Stored as true only when the pager is VISIBLE. applyKeypadVisibility defaults the flag to
      // true when missing.
      editor.putBoolean("show_keypad", this.viewPager.getVisibility() == View.VISIBLE);
    }

    if (this.scrollView != null) {
      editor.putInt("scroll_position", this.scrollView.getScrollY());
    }

    Editable formulas = this.editFormulas.getText();
    editor.putString("formulas", formulas.toString());
    // Only the selection start is kept, so a selection comes back as a plain cursor.
    editor.putInt("formulas_cursor", this.editFormulas.getSelectionStart());

    // apply writes asynchronously, so onPause is not held up by disk I/O.
    editor.apply();
  }

  private void restoreState() {
    SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);

    // The open note is restored only when one was saved. Otherwise currentNote is left unchanged.
    if (preferences.contains("editing_note")) {
      String json = preferences.getString("editing_note", "");
      CalculationNote calculationNote = CalculationNote.fromJson(json);
      this.setCurrentNote(calculationNote);
    }

    String formulas = preferences.getString("formulas", "");

    // trim four trailing spaces
    try {
      // Exactly four trailing spaces are removed, once: text ending in six spaces keeps two.
      if (formulas.endsWith("    ")) {
        formulas = formulas.substring(0, formulas.length() - 4);
      }
    } catch (Exception e){

    }

    // Setting the text fires the formula watcher, which recomputes the other columns.
    this.editFormulas.setText(formulas);
    try {
      // A stored cursor beyond the restored text, which the trim above can shorten, is set to
      // its end.
      this.editFormulas.setSelection(Math.min(preferences.getInt("formulas_cursor", 0), this.editFormulas.length()));

      // Restore scroll position
      this.scrollView.postDelayed(new ScrollRestoreRunnable(this, preferences), 500);

    } catch (Exception e) {}
  }

  /**
   * Apply keypad visibility
   */
  private void applyKeypadVisibility() {
    // Only hides the keypad and never shows it, so the visible default set in applyKeypadHeight
    // stands unless the saved flag is false.
    try {
      SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
      boolean showKeypad = preferences.getBoolean("show_keypad", true);
      if (!showKeypad) {
        this.hideKeypad();
      }
    } catch (Exception e) {}
  }


  void clearEditor(boolean isResetTitle) {
    // CLEAR_ALL passes false, so the open note and its title stay. Removing the open note from the
    // drawer passes true.
    if (isResetTitle) {
      this.setCurrentNote(null);
    }

    SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // This erases every key saveState wrote, including the keypad flag and scroll position, not
    // just the text.
    editor.clear();
    editor.apply();

    this.editFormulas.setText("");
    this.editResults.setText("");
    this.editTotal.setText("");
    // An empty note still shows line number 1.
    this.editLineNo.setText("1");
  }

  /**
   * Handle an event from Navigation Drawer Menu
   * @param itemId Menu Item ID
   */
  private void onActionMenuItem(int itemId) {
    switch (itemId) {
      case R.id.action_add:
        // With an empty editor this action does nothing. Otherwise it stores the text as a draft
        // or updates the open note, then clears the editor.
        if (!TextUtils.isEmpty(this.editFormulas.getText())) {
          CalculationNote note;

          if (this.currentNote == null) {
            // Save formulas as a new note
            note = new CalculationNote(
                CalculationNote.CalculationNoteType.DRAFT,
                this.editFormulas.getText().toString(),
                this.editResults.getText().toString(),
                this.editTotal.getText().toString()
            );

          } else {
            // Overwrite current editing note
            note = this.currentNote;
            note.setFormulas(this.editFormulas.getText().toString());
            note.setResults(this.editResults.getText().toString());
            note.setTotal(this.editTotal.getText().toString());
          }

          int draftMaxCount = PreferencesManager.getInstance().getInt(PreferenceKey.MAX_DRAFT_COUNT);

          // A MAX_DRAFT_COUNT of 0 or less means drafts are not kept, so a draft is discarded. An
          // open note of any other type is still saved.
          if (note.getType() == CalculationNote.CalculationNoteType.DRAFT && draftMaxCount <= 0) {
            // Don't save as a draft. Clear the editor.
            this.clearEditor(true);

          } else {
            // SaveNoteWithLimitTask saves under the draft limit. On success the editor is cleared;
            // on failure SaveErrorHandler runs.
            new AndroidDeferredManager()
                .when(new SaveNoteWithLimitTask(this, note, draftMaxCount))
                .done(new ClearEditorCallback(this))
                .fail(new SaveErrorHandler(this));
          }
        }

        break;
      case R.id.action_format_formula:
        if (!TextUtils.isEmpty(this.editFormulas.getText())) {
          EvaluationResult evaluationResult = LineEvaluator.evaluateLines(this.editFormulas.getText().toString());
          StringBuilder formattedFormulas = new StringBuilder();

          // Empty lines are kept as empty, and lines with no value are copied unchanged. Only
          // evaluated lines are reprinted by ExpressionPrinter. Each line gets a newline, so the
          // result always ends with one.
          for (int i = 0, size = evaluationResult.lines.size(); i < size; ++i) {
            if (TextUtils.isEmpty(evaluationResult.lines.get(i))) {
              formattedFormulas.append("\n");

            } else {
              if (evaluationResult.lineValues.get(i) == null) {
                formattedFormulas.append(evaluationResult.lines.get(i) + "\n");
              } else {
                formattedFormulas.append(ExpressionPrinter.formatExpression(evaluationResult.lines.get(i)) + "\n");
              }
            }
          }

          // Setting the text passes through the watcher like any other edit.
          this.editFormulas.setText(formattedFormulas.toString());
        }

        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
          this.drawerLayout.closeDrawer(Gravity.START);
        }

        break;
      case R.id.action_settings:
        this.hideSoftKeyboard();
        Intent preferenceIntent = new Intent(this, PreferenceActivity.class);
        this.startActivity(preferenceIntent);
        break;
      case R.id.action_help:
        Uri helpUri = Uri.parse(CalcNoteApplication.getStringResource(R.string.common_help_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
        // The help page opens only when some app can handle the view intent. Otherwise the tap
        // does nothing.
        if (AndroidUtils.isIntentResolvable(this, intent)) {
          this.startActivity(intent);
        }
        break;
      case R.id.action_undo:
        // A failed undo only shows a toast, and the drawer closes either way.
        if (!this.formulaWatcher.undo()) {
          Toast.makeText(this, R.string.toast_failed_to_undo, Toast.LENGTH_SHORT).show();
        }

        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
          this.drawerLayout.closeDrawer(Gravity.START);
        }
        break;
      case R.id.action_save:
        if (!TextUtils.isEmpty(this.editFormulas.getText())) {
          // The current title, or null, is the dialog's starting value. The entered name returns
          // through onComplete.
          String title = this.currentNote == null ? null : this.currentNote.getTitle();
          TitleInputDialog.showTitleInputDialog(this.getSupportFragmentManager(), title);
        } else {
          Toast.makeText(this, R.string.toast_file_is_empty, Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.action_export:
        if (!TextUtils.isEmpty(this.editFormulas.getText())) {
          ExportDialog.showExportDialog(this.getSupportFragmentManager(), this.editFormulas.getText().toString());
        }
        break;
    }
  }

  private void updateKeypadHeight() {
    // Manual height as a share of the screen. A 1920 px high screen at 40 gives (int) (1920 * 0.4)
    // = 768.
    this.keypadHeight = (int) (
        AndroidUtils.getScreenSize(getWindowManager().getDefaultDisplay()).y * (
            PreferencesManager.getInstance().getInt(PreferenceKey.KEYBOARD_HEIGHT_MANUAL) / 100f
        )
    );

    // Zero width means the indicator is not laid out yet, so its height would be wrong.
    // InitialLayoutListener waits for layout first.
    if (this.viewPagerIndicator.getWidth() == 0) {
      this.viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));

    } else {
      this.applyKeypadHeight();
    }
  }

  /**
   * Apply keypad height
   */
  final void applyKeypadHeight() {
    try {
      Point point = AndroidUtils.getScreenSize(getWindowManager().getDefaultDisplay());
      // Anything above three quarters of the screen is rejected: on a 1920 px screen, a height
      // over 1440 falls back to 40%.
      if (this.keypadHeight > (int) (point.y * 0.75)) {
        this.applyFallbackKeypadHeight();
        return;
      }
      // The indicator sits inside the measured area, so the pager gets the rest. A height of 768
      // with a 48 px indicator leaves 720.
      this.viewPager.getLayoutParams().height = this.keypadHeight - this.viewPagerIndicator.getHeight();
      this.viewPager.setVisibility(View.VISIBLE);

      // Disable auto soft keyboard opening
      this.getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
      );

      // Along with SOFT_INPUT_STATE_HIDDEN, this keeps the system keyboard closed while the custom
      // keypad is used.
      this.hideSoftKeyboard();

      // Full screen
      this.applyFullScreen();
      // Runs after the pager is made visible, so a saved hidden state can hide it again.
      this.applyKeypadVisibility();

      // Save keypad height to preferences
      PreferencesManager.getInstance().setInt(
          PreferenceKey.KEYPAD_HEIGHT,
          this.keypadHeight - this.viewPagerIndicator.getHeight()
      );

    } finally {
      // Runs on both paths, including the fallback return, so the tutorial is always scheduled
      // 1000 ms later.
      new Handler(getMainLooper()).postDelayed(new ShowTutorialRunnable(this), 1000);
    }

    // Reached only without the early return. The fallback path skips StartupCheckTask.
    new StartupCheckTask(this).execute();
  }

  private void applyFullScreen() {
    // Also called from onValueChanged when FULL_SCREEN changes.
    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.FULL_SCREEN)) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  final void applyFallbackKeypadHeight() {
    Log.e(TAG, "##### Could not detect height of software keyboard.");
    Point point = AndroidUtils.getScreenSize(getWindowManager().getDefaultDisplay());
    // The fallback is 40% of the screen height, so a 1920 px screen gives 768. That full value,
    // with no indicator subtraction, is what KEYPAD_HEIGHT stores here.
    int fallbackHeight = (int) (point.y * 0.4);
    this.viewPager.getLayoutParams().height = fallbackHeight;
    this.viewPager.setVisibility(View.VISIBLE);

    this.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    );

    this.hideSoftKeyboard();

    if (PreferencesManager.getInstance().getBoolean(PreferenceKey.FULL_SCREEN)) {
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    this.applyKeypadVisibility();

    // Save keypad height to preferences
    PreferencesManager.getInstance().setInt(
        PreferenceKey.KEYPAD_HEIGHT,
        fallbackHeight
    );
  }

  /**
   * Change current editing note
   * @param calculationNote Calculation note entity
   */
  void setCurrentNote(CalculationNote calculationNote) {
    // The watcher's history is cleared before the note changes, so undo cannot cross from one note
    // into another.
    this.formulaWatcher.clearHistory();
    this.currentNote = calculationNote;

    // A note without an id counts as new and shows the app name. A note with an id shows its
    // title, or its draft title when the title is empty.
    if (this.currentNote == null || this.currentNote.getId() == null) {
      this.toolbar.setTitle(R.string.app_name);
    } else {
      if (TextUtils.isEmpty(this.currentNote.getTitle())) {
        this.toolbar.setTitle(this.currentNote.getDraftTitle());
      } else {
        this.toolbar.setTitle(this.currentNote.getTitle());
      }
    }

    (new ActivityCheckTask(this)).execute();
  }

  /**
   * Show Tutorial Tips
   */
  final void showTutorial() {
    // Runs only in free builds when LAUNCHED_COUNT is 1. Since onResume increments the count
    // first, that is the first resume ever recorded.
    if (CalcNoteApplication.isProBuild() || PreferencesManager.getInstance().getInt(PreferenceKey.LAUNCHED_COUNT) != 1) {
      return;
    }

    // Each call uses a new random sequence id, so this sequence never matches an id the library
    // stored from an earlier run.
    final String showcaseId = UUID.randomUUID().toString();
    ShowcaseConfig config = new ShowcaseConfig();
    config.setDelay(1000L);

    MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, showcaseId);
    sequence.setConfig(config);

    final AtomicInteger counter = new AtomicInteger();
    // The counter is shared with TutorialStepListener, which receives each step as it is shown.
    sequence.setOnItemShownListener(new TutorialStepListener(this, counter));

    // Reused for every step, and each getLocationOnScreen call overwrites both entries.
    int[] location = new int[] {0, 0};

    // 1. Editor Formulas
    this.editFormulas.getLocationOnScreen(location);
    // Every target is the view's on-screen position shifted by fixed dp offsets, with a fixed dp
    // size. This replaces the default target built from setTarget.
    TouchTarget target1 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(80),
        location[1] + AndroidUtils.dpToPixels(60),
        AndroidUtils.dpToPixels(100),
        AndroidUtils.dpToPixels(150)
    );
    MaterialShowcaseView formulasTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editFormulas)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_01))
        .setDismissOnTouch(true)
        .build();
    formulasTutorial.setTarget(target1);
    sequence.addSequenceItem(formulasTutorial);

    // 2. Editor Results
    this.editResults.getLocationOnScreen(location);
    TouchTarget target2 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(20),
        location[1] + AndroidUtils.dpToPixels(10),
        AndroidUtils.dpToPixels(80),
        AndroidUtils.dpToPixels(80)
    );
    MaterialShowcaseView resultTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editResults)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_02))
        .setDismissOnTouch(true)
        .build();

    resultTutorial.setTarget(target2);
    sequence.addSequenceItem(resultTutorial);

    // 3. Editor Formulas
    this.editFormulas.getLocationOnScreen(location);
    TouchTarget target3 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(80),
        location[1] + AndroidUtils.dpToPixels(60),
        AndroidUtils.dpToPixels(100),
        AndroidUtils.dpToPixels(150)
    );
    MaterialShowcaseView formulasTutorial2 = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editFormulas)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_03))
        .setDismissOnTouch(true)
        .build();
    formulasTutorial2.setTarget(target3);
    sequence.addSequenceItem(formulasTutorial2);

    // 4. Editor Results
    this.editResults.getLocationOnScreen(location);
    TouchTarget target4 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(20),
        location[1] + AndroidUtils.dpToPixels(40),
        AndroidUtils.dpToPixels(100),
        AndroidUtils.dpToPixels(100)
    );
    MaterialShowcaseView resultsTutorial2 = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editResults)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_04))
        .setDismissOnTouch(true)
        .build();
    resultsTutorial2.setTarget(target4);
    sequence.addSequenceItem(resultsTutorial2);

    // 5. Editor Total
    this.editTotal.getLocationOnScreen(location);
    TouchTarget target5 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(20),
        location[1] + AndroidUtils.dpToPixels(20),
        AndroidUtils.dpToPixels(80),
        AndroidUtils.dpToPixels(80)
    );
    MaterialShowcaseView totalTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editTotal)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_05))
        .setDismissOnTouch(true)
        .build();
    totalTutorial.setTarget(target5);
    sequence.addSequenceItem(totalTutorial);

    // 6. Edit Line No
    this.editLineNo.getLocationOnScreen(location);
    TouchTarget target6 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(20),
        location[1] + AndroidUtils.dpToPixels(30),
        AndroidUtils.dpToPixels(80),
        AndroidUtils.dpToPixels(80)
    );
    MaterialShowcaseView lineNoTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editLineNo)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_06))
        .setDismissOnTouch(true)
        .build();
    lineNoTutorial.setTarget(target6);
    sequence.addSequenceItem(lineNoTutorial);

    // 7. Editor Formulas
    this.editFormulas.getLocationOnScreen(location);
    TouchTarget target7 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(80),
        location[1] + AndroidUtils.dpToPixels(60),
        AndroidUtils.dpToPixels(100),
        AndroidUtils.dpToPixels(150)
    );
    MaterialShowcaseView formulasTutorial3 = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editFormulas)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_07))
        .setDismissOnTouch(true)
        .build();
    formulasTutorial3.setTarget(target7);
    sequence.addSequenceItem(formulasTutorial3);

    // 8. Editor Results
    this.editResults.getLocationOnScreen(location);
    TouchTarget target8 = new TouchTarget(
        location[0] + AndroidUtils.dpToPixels(20),
        location[1] + AndroidUtils.dpToPixels(40),
        AndroidUtils.dpToPixels(100),
        AndroidUtils.dpToPixels(100)
    );
    MaterialShowcaseView resultsTutorial3 = new MaterialShowcaseView.Builder(this)
        .setTarget(this.editResults)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_08))
        .setDismissOnTouch(true)
        .build();
    resultsTutorial3.setTarget(target8);
    sequence.addSequenceItem(resultsTutorial3);

    // 9. Keypads
    this.viewPager.getLocationOnScreen(location);
    // The highlight is placed at the pager's centre, with half its width and height as size.
    TouchTarget target9 = new TouchTarget(
        location[0] + (this.viewPager.getWidth() / 2),
        location[1] + (this.viewPager.getHeight() / 2),
        this.viewPager.getWidth() / 2,
        this.viewPager.getHeight() / 2
    );
    MaterialShowcaseView keypadTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.viewPager)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_09))
        .setDismissOnTouch(true)
        .build();
    keypadTutorial.setTarget(target9);
    sequence.addSequenceItem(keypadTutorial);

    // 10 Keypad tab
    this.textKeyPadNumeric.getLocationOnScreen(location);
    TouchTarget target10 = new TouchTarget(
        location[0],
        location[1],
        AndroidUtils.dpToPixels(100),
        AndroidUtils.dpToPixels(100)
    );
    MaterialShowcaseView keypadTabTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.textKeyPadNumeric)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_10))
        .setDismissOnTouch(true)
        .build();
    keypadTabTutorial.setTarget(target10);
    sequence.addSequenceItem(keypadTabTutorial);

    // 11 AdBanner
    this.adView.getLocationOnScreen(location);
    // Centred on the banner, like the keypad target. The banner has real size only when an ad has
    // loaded.
    TouchTarget target11 = new TouchTarget(
        location[0] + (this.adView.getWidth() / 2),
        location[1] + (this.adView.getHeight() / 2),
        this.adView.getWidth() / 2,
        this.adView.getHeight()/2
    );
    MaterialShowcaseView adBannerTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.adView)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_11))
        .setDismissOnTouch(true)
        .build();
    adBannerTutorial.setTarget(target11);
    sequence.addSequenceItem(adBannerTutorial);

    // 12 Keypad hide button
    TouchTarget target12 = new TouchTarget(
        -10,
        this.editFormulas.getHeight(),
        0,
        0
    );

    // This step uses x -10 and y equal to the formula editor's height, with zero size, as its
    // target instead of the button itself.
    MaterialShowcaseView keypadHideButtonTutorial = new MaterialShowcaseView.Builder(this)
        .setTarget(this.imageHideKeyboard)
        .setContentText(CalcNoteApplication.getStringResource(R.string.tutorial_12))
        .setDismissOnTouch(true)
        .build();
    keypadHideButtonTutorial.setTarget(target12);
    sequence.addSequenceItem(keypadHideButtonTutorial);

    // The steps show in the order they were added, with the 1000 ms delay from the config.
    sequence.start();
  }

  /**
   * Increment total launch count.
   * Requests a review if needed.
   */
  private void incrementLaunchCount() {
    // Stored straight back, so the count persists across process restarts.
    int launchedCount = PreferencesManager.getInstance().getInt(PreferenceKey.LAUNCHED_COUNT);
    ++launchedCount;
    PreferencesManager.getInstance().setInt(
        PreferenceKey.LAUNCHED_COUNT,
        launchedCount
    );

    boolean isAlreadyWritten = PreferencesManager.getInstance().getBoolean(PreferenceKey.IS_WROTE_REVIEW);
    if (!isAlreadyWritten) {
      // The review flag is set at every 50th launch up to 500, and only while IS_WROTE_REVIEW is
      // false. handleReviewPrompt clears it after showing the dialog once.
      switch (launchedCount) {
        case 50:
        case 100:
        case 150:
        case 200:
        case 250:
        case 300:
        case 350:
        case 400:
        case 450:
        case 500:
          PreferencesManager.getInstance().setBoolean(PreferenceKey.ENCOURAGE_REVIEW, true);
          break;
      }
    }
  }

  private boolean handleReviewPrompt() {
    // Pro builds never prompt. Any Throwable while prompting is swallowed and the back press goes
    // ahead.
    if (!CalcNoteApplication.isProBuild()) {
      try {
        if (PreferencesManager.getInstance().getBoolean(PreferenceKey.ENCOURAGE_REVIEW)) {
          PreferencesManager.getInstance().setBoolean(PreferenceKey.ENCOURAGE_REVIEW, false);
          EncourageReviewDialog.showReviewDialog(this.getSupportFragmentManager());
          return false;
        }
      } catch (Throwable t) {
      }
    }

    return true;
  }

  void checkLicense() {
    if (!CalcNoteApplication.isFreeBuild()) {
      // Assumes onCreate built licenseChecker, which happens only when isProBuild is true.
      this.licenseChecker.checkAccess(this.licenseCallback);
    }
  }

  @Override
  public void onComplete(String filename, Throwable error) {
    // Saving with no open note creates a new one, which also resets the watcher's history and the
    // toolbar title.
    if (this.currentNote == null) {
      this.setCurrentNote(new CalculationNote());
    }

    // The note is stored as a saved file under the entered name, whatever type it had before. The
    // draft limit is passed along to SaveCurrentNoteTask.
    this.currentNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
    this.currentNote.setFormulas(this.editFormulas.getText().toString());
    this.currentNote.setResults(this.editResults.getText().toString());
    this.currentNote.setTotal(this.editTotal.getText().toString());
    this.currentNote.setTitle(filename);

    int draftMaxCount = PreferencesManager.getInstance().getInt(PreferenceKey.MAX_DRAFT_COUNT);

    new AndroidDeferredManager()
        .when(new SaveCurrentNoteTask(this, draftMaxCount))
        .done(new RefreshAfterSaveCallback(this))
        .fail(new SaveErrorHandler(this));
  }
}
