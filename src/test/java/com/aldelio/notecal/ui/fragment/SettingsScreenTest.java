package com.aldelio.notecal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.Keypad;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class SettingsScreenTest {

    private final PreferencesManager preferences = PreferencesManager.getInstance();

    /**
     * setup() brings the activity to resumed. Idling lets the fragment transaction commit, so
     * fragment() can find the SettingsFragment.
     */
    static PreferenceActivity open() {
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static SettingsFragment fragment(PreferenceActivity activity) {
        // Looked up by its tag; if the fragment has not been added this returns null, and callers
        // then throw.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.fragmentTag);
    }

    static void click(PreferenceActivity activity, String key) {
        // performClick runs the preference's own click handling as a tap would. Any dialog it
        // opens becomes ShadowDialog's latest dialog.
        fragment(activity).findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first walk that appends matches to found in layout order and returns that same list so
     * the recursion builds one result. Callers depend on this order, for example the tax rate's
     * first and second pickers.
     */
    static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    static <T extends View> List<T> dialogViews(Class<T> type) {
        // Starting from the decor view covers the dialog's title, content and buttons alike.
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, new ArrayList<T>());
    }

    /** Picks the list entry shown as the given text in a list preference's dialog. */
    static void choose(PreferenceActivity activity, String key, String entry) {
        click(activity, key);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Compares each item's text with the wanted entry and clicks every match. getChildAt(i) is
        // the i-th visible child, which equals position i only while the list is scrolled to its
        // top.
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void preferencesShowTheirValuesAndTheMainScreenFollowsTheirChanges() {
        ActivityController<CalcNoteActivity> main = Robolectric.buildActivity(CalcNoteActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TextView formulas = main.get().findViewById(R.id.edit_formulas), results = main.get().findViewById(R.id.edit_results);
        formulas.setText("1234.5*2");
        ShadowLooper.idleMainLooper();
        // The default format groups thousands with a comma: 1234.5*2 = 2469, shown as "2,469".
        assertEquals("2,469", results.getText().toString().trim());

        PreferenceActivity settings = open();
        SettingsFragment fragment = fragment(settings);
        assertEquals("1,234,567.89", fragment.findPreference("computation_format").getSummary());
        assertEquals("Medium", fragment.findPreference("editor_text_size").getSummary());
        assertEquals("10", fragment.findPreference("max_draft_count").getSummary());

        // This format uses dots for grouping, so the same result later reads "2.469".
        choose(settings, "computation_format", "1.234.567,89");
        assertEquals("1.234.567,89", fragment.findPreference("computation_format").getSummary());

        choose(settings, "editor_text_size", "Extra large");
        assertEquals("Extra large", fragment.findPreference("editor_text_size").getSummary());
        click(settings, "full_screen");
        assertTrue(((CheckBoxPreference) fragment.findPreference("full_screen")).isChecked());
        // The full-screen flag reaches the main activity's window at once, without waiting for the
        // pause and resume below.
        assertTrue((main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        preferences.setInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR, 0xFF00FF00);
        ShadowLooper.idleMainLooper();

        // A pause and resume makes the main screen reread the format, the text size and the key
        // colour.
        main.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2.469", results.getText().toString().trim());
        // "Extra large" stores the size "26", which the editor applies as its text size.
        assertEquals(26f, formulas.getTextSize(), 0.01f);
        // The key's background is a state drawable; its current layer is a GradientDrawable whose
        // fill must be the stored colour.
        GradientDrawable key = (GradientDrawable) Keypad.key(main.get(), ButtonAction.NUMERIC_1).getBackground().getCurrent();
        assertEquals(0xFF00FF00, key.getColor().getDefaultColor());
    }

    /** The row of a preference, scrolled into view as a user would. */
    static View row(PreferenceActivity activity, String key) {
        SettingsFragment fragment = fragment(activity);
        // RecyclerView keeps view holders only for visible rows, so the row is scrolled in first.
        // Otherwise findViewHolderForAdapterPosition would return null.
        fragment.scrollToPreference(key);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The preference adapter implements PreferencePositionCallback, which maps a key to its
        // adapter position.
        int position = ((PreferenceGroup.PreferencePositionCallback) fragment.getListView().getAdapter()).getPreferenceAdapterPosition(key);
        return fragment.getListView().findViewHolderForAdapterPosition(position).itemView;
    }

    public static void canHandle(Activity activity, Intent intent) {
        // A ResolveInfo for a made-up package makes the shadow package manager resolve the intent.
        // As the show_help case shows, the screen starts nothing for intents that do not resolve.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void colourNumberAndTaxRatePickersStoreTheChosenValue() {
        PreferenceActivity settings = open();
        click(settings, "primary_button_background_color");
        // The first EditText in the colour dialog takes six hex digits, which are stored with a
        // full 0xFF alpha.
        dialogViews(EditText.class).get(0).setText("336699");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xFF336699, preferences.getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
        // The row's colorPreview swatch must show the stored colour as well.
        View thumbnail = row(settings, "primary_button_background_color").findViewById(R.id.colorPreview);
        assertEquals(0xFF336699, ((ColorDrawable) thumbnail.getBackground()).getColor());

        click(settings, "max_draft_count");
        // Sets the picker directly; the value is stored only when the positive button is pressed.
        dialogViews(NumberPicker.class).get(0).setValue(25);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(25, preferences.getInt(PreferenceKey.MAX_DRAFT_COUNT));
        assertEquals("25", fragment(settings).findPreference("max_draft_count").getSummary());

        click(settings, "tax_rate");
        List<NumberPicker> pickers = dialogViews(NumberPicker.class);
        // The first picker holds the whole part and the second the fraction, so 5 and 25 are
        // stored as "5.25" and shown as "5.25%".
        pickers.get(0).setValue(5);
        pickers.get(1).setValue(25);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("5.25", preferences.getString(PreferenceKey.TAX_RATE));
        assertEquals("5.25%", fragment(settings).findPreference("tax_rate").getSummary());
    }

    @Test
    public void manualKeypadHeightIsEditableOnlyWhileAutoHeightIsOff() {
        PreferenceActivity settings = open();
        Preference manual = fragment(settings).findPreference("keyboard_height_manual");
        // Auto height is on by default, so the manual height, 40%, starts disabled.
        assertEquals("40%", manual.getSummary());
        assertEquals(false, manual.isEnabled());
        // Clicking the checkbox turns auto height off, which must enable the manual entry at once.
        click(settings, "keyboard_height_auto");
        assertEquals(false, preferences.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO));
        assertTrue(manual.isEnabled());
    }

    @Test
    public void themeIsAppliedDefaultsAreRestoredAndThemeIsMailed() {
        PreferenceActivity settings = open();
        click(settings, "apply_theme");
        ListView themes = dialogViews(ListView.class).get(0);
        int teal = Theme.TEAL.ordinal();
        // Clicks the list child at the theme's ordinal, so the dialog must list themes in Theme's
        // declaration order.
        themes.performItemClick(themes.getChildAt(teal), teal, teal);
        ShadowLooper.idleMainLooper();
        assertEquals("Theme applied.", ShadowToast.getTextOfLatestToast());
        assertEquals(Theme.TEAL, preferences.getValue(PreferenceKey.CURRENT_THEME));
        // Applying a theme copies its colours into the separate colour keys, not just into
        // CURRENT_THEME.
        assertEquals(Theme.TEAL.getActionbarBackgroundColor(), preferences.getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR));
        assertEquals(Theme.TEAL.getEditorBackgroundColor(), preferences.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR));

        preferences.setInt(PreferenceKey.BUTTON_TEXT_COLOR, 0xFF010203);
        preferences.setString(PreferenceKey.KEYBOARD_MENU_SIZE, "LARGE");
        preferences.setInt(PreferenceKey.EDITOR_TEXT_COLOR, 0xFF010203);
        preferences.setString(PreferenceKey.EDITOR_TEXT_SIZE, "26");
        // Appearance defaults reset the button text colour to the current theme's value and the
        // menu size to its key default. The editor colour is left alone; it belongs to the editor
        // reset.
        click(settings, "appearance_restore_defaults");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Theme.TEAL.getButtonTextColor(), preferences.getInt(PreferenceKey.BUTTON_TEXT_COLOR));
        assertEquals(PreferenceKey.KEYBOARD_MENU_SIZE.getDefaultValue(), preferences.getValue(PreferenceKey.KEYBOARD_MENU_SIZE));
        assertEquals(0xFF010203, preferences.getInt(PreferenceKey.EDITOR_TEXT_COLOR));
        click(settings, "editor_restore_defaults");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Theme.TEAL.getEditorTextColor(), preferences.getInt(PreferenceKey.EDITOR_TEXT_COLOR));
        // The editor reset restores size "18", which the list shows as "Medium".
        assertEquals("18", preferences.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        assertEquals("Medium", fragment(settings).findPreference("editor_text_size").getSummary());

        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));
        // With the mail intent registered as handled, confirming the dialog starts it with the
        // same recipient URI and the preferences JSON as its text.
        canHandle(settings, mail);
        click(settings, "send_theme");
        press(AlertDialog.BUTTON_POSITIVE);
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:developer@mail.example", sent.getDataString());
        assertEquals(preferences.toJson(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licenceHelpShareReviewAndUpgradeOpenWhatTheyOfferAndPlusOneIsBound() throws Exception {
        PreferenceActivity settings = open();
        click(settings, "open_source_licenses");
        WebView page = dialogViews(WebView.class).get(0);
        // The licence dialog's WebView loads the bundled asset. The asset is read directly to
        // check that it holds the licence text.
        assertEquals("file:///android_asset/ApacheLicenseVersion2.html", shadowOf(page).getLastLoadedUrl());
        String html = new java.util.Scanner(settings.getAssets().open("ApacheLicenseVersion2.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("Apache License"));

        Intent help = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/help"));
        click(settings, "show_help");
        // Without a handler for the help URI, the first click starts nothing. Once canHandle
        // registers one, the same click starts it.
        assertNull(shadowOf(settings).getNextStartedActivity());
        canHandle(settings, help);
        click(settings, "show_help");
        assertEquals(help.getData(), shadowOf(settings).getNextStartedActivity().getData());

        click(settings, "share_app");
        Intent share = shadowOf(settings).getNextStartedActivity();
        // share_app starts the send intent itself, with no chooser around it, and offers a fixed
        // text.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I use Calc Note"));

        Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settings.getPackageName()));
        Intent upgrade = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.notecal.pro"));
        canHandle(settings, review);
        canHandle(settings, upgrade);
        click(settings, "write_review");
        assertEquals(review.getData(), shadowOf(settings).getNextStartedActivity().getData());
        // Writing a review also records IS_WROTE_REVIEW, besides opening the store page.
        assertTrue(preferences.getBoolean(PreferenceKey.IS_WROTE_REVIEW));
        click(settings, "upgrade_pro");
        assertEquals(upgrade.getData(), shadowOf(settings).getNextStartedActivity().getData());

        // The row bound for this key must contain the plus_one_button view.
        assertNotNull(row(settings, "google_plus").findViewById(R.id.plus_one_button));
    }

    @Test
    public void everyListEntryIsStoredAsAValueTheMainScreenReads() {
        PreferenceActivity settings = open();
        List<ListPreference> lists = new ArrayList<>();
        collect(fragment(settings).getPreferenceScreen(), lists);
        // Every ListPreference on the screen, in nested groups too, is checked; the count of 11
        // catches one being added or lost.
        assertEquals(11, lists.size());
        for (ListPreference list : lists) {
            for (int i = 0; i < list.getEntryValues().length; i++) {
                String value = list.getEntryValues()[i].toString();
                // Each entry value is set, then read back through the PreferenceKey of the same
                // key. Enum values are compared by name, so a stored "LARGE" must read back as an
                // enum named LARGE, and the summary must show the matching entry text.
                list.setValue(value);
                ShadowLooper.idleMainLooper();
                Object read = preferences.getValue(PreferenceKey.fromKey(list.getKey()));
                assertEquals(value, read instanceof Enum ? ((Enum<?>) read).name() : read);
                assertEquals(list.getEntries()[i], list.getSummary());
            }
        }
    }

    /**
     * Recurses into every PreferenceGroup, such as categories, collecting list preferences in
     * screen order.
     */
    private static void collect(PreferenceGroup group, List<ListPreference> lists) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof ListPreference) lists.add((ListPreference) preference);
            if (preference instanceof PreferenceGroup) collect((PreferenceGroup) preference, lists);
        }
    }
}
