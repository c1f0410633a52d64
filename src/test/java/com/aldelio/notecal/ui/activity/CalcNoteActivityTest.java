/*
 * Instrumented Robolectric tests of the main calculator screen. launch() sets up the activity and
 * drains its delayed startup work. Keypad finds and taps keys on whatever page the pager shows.
 * launchWith stores formulas and settings by running one activity to destroy before a fresh launch
 * reads them back. The tests cover colours, typing and editing keys, swiping between looping
 * keypads, column alignment, keyboard tabs, line number references, state saved across restarts,
 * the first-launch tutorial and the licence check.
 */
package com.aldelio.notecal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.Keypad;
import com.aldelio.notecal.LicenseResultHandler;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.ui.fragment.PadFragment;
import com.aldelio.notecal.ui.thirdparty.target.TouchTarget;
import com.aldelio.notecal.ui.view.PadButton;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(AppTestRunner.class)
public class CalcNoteActivityTest {

    private static CalcNoteActivity launch() {
        CalcNoteActivity activity = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        // Five seconds of idle lets delayed startup work finish before the test touches the views.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs work the click posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void launchShowsEditorResultsTotalAndKeypadInThemeColours() {
        // Colours are set before launch so onCreate reads them.
        PreferencesManager.getInstance().setInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR, 0xFF123456);
        PreferencesManager.getInstance().setInt(PreferenceKey.EDITOR_BACKGROUND_COLOR, 0xFFFFFFF0);
        CalcNoteActivity activity = launch();

        for (View view : new View[] {activity.editFormulas, activity.editResults, activity.editLineNo, activity.editTotal, activity.viewPager}) {
            assertTrue(view.isShown());
        }
        // The pager's adapter holds three keypads.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        // An empty editor still shows line number 1.
        assertEquals("1", text(activity.editLineNo).trim());
        assertEquals(0xFF123456, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(0xFFFFFFF0, ((ColorDrawable) activity.editFormulas.getBackground()).getColor());

        // a key shown again draws its sub-action images
        PadButton key = Keypad.key(activity, ButtonAction.COMMAND_BACKSPACE);
        // Removing the key and adding it back at the same index reattaches it to the window. The
        // draw passes as long as drawing its images does not throw; there is no assertion after
        // it.
        ViewGroup row = (ViewGroup) key.getParent();
        int index = row.indexOfChild(key);
        row.removeView(key);
        row.addView(key, index);
        ShadowLooper.idleMainLooper();
        key.draw(new Canvas(Bitmap.createBitmap(key.getWidth(), key.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void keysTypeIntoTheEditorAndResultsFollow() {
        // The popup keypad is turned off before launch so taps go straight to the editor.
        PreferencesManager.getInstance().setBoolean(PreferenceKey.USE_POPUP_KEYPAD, false);
        CalcNoteActivity activity = launch();

        Keypad.tap(activity, ButtonAction.NUMERIC_1, ButtonAction.NUMERIC_2, ButtonAction.OPERATOR_PLUS, ButtonAction.NUMERIC_3);
        // The keypad spaces binary operators, giving "12 + 3"; the result and total are both 15.
        assertEquals("12 + 3", text(activity.editFormulas));
        assertEquals("15", text(activity.editResults).trim());
        assertEquals("15", text(activity.editTotal));

        Keypad.tap(activity, ButtonAction.COMMAND_RETURN, ButtonAction.NUMERIC_2, ButtonAction.OPERATOR_MULTIPLY, ButtonAction.FUNCTION_COS);
        assertEquals("12 + 3\n2 * cos()", text(activity.editFormulas));
        // The cos key inserts "cos()" and leaves the cursor before the closing parenthesis.
        assertEquals(text(activity.editFormulas).length() - 1, activity.editFormulas.getSelectionStart());
        Keypad.tap(activity, ButtonAction.NUMERIC_0);
        assertEquals("17", text(activity.editTotal));

        Keypad.tap(activity, ButtonAction.COMMAND_BACKSPACE);
        // Backspace deletes the 0 in front of the cursor.
        assertEquals("12 + 3\n2 * cos()", text(activity.editFormulas));
        // Indices 1 to 4 of "12 + 3" cover "2 +", so backspace leaves "1 3".
        activity.editFormulas.setSelection(1, 4);
        Keypad.tap(activity, ButtonAction.COMMAND_BACKSPACE);
        assertEquals("1 3\n2 * cos()", text(activity.editFormulas));
        activity.editFormulas.setSelection(1, 2);
        // The selection covers the space, which RETURN replaces with a newline before 4 is typed:
        // "1\n43".
        Keypad.tap(activity, ButtonAction.COMMAND_RETURN, ButtonAction.NUMERIC_4);
        assertEquals("1\n43\n2 * cos()", text(activity.editFormulas));
        activity.editFormulas.setSelection(activity.editFormulas.length());
        // With the cursor on the last line, CLEAR_LINE empties only that line and keeps the
        // newline before it.
        activity.onButtonAction(activity.editFormulas, ButtonAction.COMMAND_CLEAR_LINE);
        assertEquals("1\n43\n", text(activity.editFormulas));
        activity.onButtonAction(activity.editFormulas, ButtonAction.COMMAND_CLEAR_ALL);
        assertEquals("", text(activity.editFormulas));
    }

    @Test
    public void swipingMovesBetweenKeypadsAndLongTapOffersSubActions() {
        CalcNoteActivity activity = launch();
        List<String> shown = new ArrayList<>();
        // Four swipes from the first keypad: after the third page the looping pager wraps back to
        // the first.
        for (int i = 0; i < 4; i++) {
            shown.add(currentKeypad(activity).getId());
            swipeLeft(activity);
        }
        assertEquals("[NUMERIC_PAD, MATH_PAD, HEX_PAD, NUMERIC_PAD]", shown.toString());

        // A long tap on the decimal point shows a popup of sub-actions; its first child inserts
        // "," and closes the popup.
        Keypad.key(activity, ButtonAction.DECIMAL_POINT).performLongClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertEquals(",", text(activity.editFormulas));
        assertFalse(popup.isShowing());
    }

    private static KeypadDefinition currentKeypad(CalcNoteActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The shown page is the PadFragment whose user-visible hint is set; its definition is
            // in its arguments under "keypadDefinition".
            if (fragment instanceof PadFragment && fragment.getUserVisibleHint()) {
                return fragment.getArguments().getParcelable("keypadDefinition");
            }
        }
        throw new AssertionError("no keypad shown");
    }

    private static void swipeLeft(CalcNoteActivity activity) {
        View pager = activity.viewPager;
        int y = pager.getHeight() / 2;
        long t = 0;
        // Down at width − 10, then moves 20 px left each 10 ms while x > 10, then up at 10. For a
        // width of 480 that gives moves at 450, 430, …, 30.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int x = pager.getWidth() - 30; x > 10; x -= 20) {
            t += 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        // the settling scroll ends on a drawn frame
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // computeScroll advances the pager's scroller by hand so the settle animation reaches its
        // end.
        for (int i = 0; i < 3; i++) {
            pager.computeScroll();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static CalcNoteActivity launchWith(String formulas, boolean showLineNo) {
        PreferencesManager.getInstance().setBoolean(PreferenceKey.SHOW_LINE_NO, showLineNo);
        ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup();
        controller.get().editFormulas.setText(formulas);
        // Pausing, stopping and destroying saves the text, so the fresh launch below opens with it
        // and with the setting applied.
        controller.pause().stop().destroy();
        return launch();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lineNumbersAndResultsStayOnTheirFormulasRows() {
        // Ten lines mixing text, a failing line, "0,5" and references. Each row's top must match
        // in all three columns.
        CalcNoteActivity activity = launchWith("Rent and food\n1200\n30 * 12\n$2 + $3\n5 + * 2\n100 / 7\n2 ^ 10\n$4 - $6\n0,5\n$7 * $9", true);
        assertEquals(10, activity.editFormulas.getLineCount());
        for (int line = 0; line < 10; line++) {
            int top = activity.editFormulas.getLayout().getLineTop(line);
            assertEquals("line " + line, top, activity.editLineNo.getLayout().getLineTop(line));
            assertEquals("line " + line, top, activity.editResults.getLayout().getLineTop(line));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withLineNumbersOffTheFirstResultIsOnTheFirstRow() {
        // the first line fits the editor only once the line number column is gone
        CalcNoteActivity activity = launchWith("123456789 * 123456\n30 * 12\n$1 - $2", false);
        assertEquals(View.GONE, activity.editLineNo.getVisibility());
        assertEquals(3, activity.editFormulas.getLineCount());
        // 123456789 · 123456 = 15,241,481,342,784, and 30 · 12 = 360, so $1 − $2 =
        // 15,241,481,342,424. Three rows means nothing wrapped.
        assertEquals("[15,241,481,342,784, 360, 15,241,481,342,424]", Arrays.toString(text(activity.editResults).split("\n")));
    }

    @Test
    public void keypadTabsSwitchBetweenKeypadSystemKeyboardAndNone() {
        CalcNoteActivity activity = launch();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The editor is given focus so the keyboard tabs act on it.
        shadowOf(activity).setCurrentFocus(activity.editFormulas);

        click(activity.imageHideKeyboard);
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        click(activity.textKeyPadAlpha);
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        // The alpha tab shows the system keyboard while the pager stays visible; the numeric tab
        // hides the keyboard again.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        click(activity.textKeyPadNumeric);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
    }

    @Test
    public void tappingALineNumberInsertsItsReference() {
        CalcNoteActivity activity = launch();
        activity.editFormulas.setText("10\n5");
        // Characters 3 to 4 of "10\n5" select "5", which the reference replaces.
        activity.editFormulas.setSelection(3, 4);
        ShadowLooper.idleMainLooper();

        Spanned lineNumbers = (Spanned) activity.editLineNo.getText();
        ClickableSpan[] spans = lineNumbers.getSpans(0, lineNumbers.length(), ClickableSpan.class);
        spans[0].onClick(activity.editLineNo);
        assertEquals("10\n$1", text(activity.editFormulas));
        assertEquals("10", text(activity.editResults).split("\n")[1]);
        // Keys typed after the reference carry on after it with spacing, giving "$1 * 2".
        Keypad.tap(activity, ButtonAction.OPERATOR_MULTIPLY, ButtonAction.NUMERIC_2);
        assertEquals("10\n$1 * 2", text(activity.editFormulas));
    }

    @Test
    public void textCursorAndOpenNoteComeBackAfterPauseAndResume() {
        ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup();
        CalcNoteActivity activity = controller.get();
        activity.editFormulas.setText("1+1\n2+2");
        activity.editFormulas.setSelection(3);
        CalculationNote note = new CalculationNote(CalculationNote.CalculationNoteType.SAVED_FILE, "1+1\n2+2", "", "");
        note.setId(7L);
        note.setTitle("sums");
        activity.setCurrentNote(note);
        // Destroying saves the text, the cursor and the open note, which the next launch restores,
        // with the note's title in the toolbar.
        controller.pause().stop().destroy();

        CalcNoteActivity again = launch();
        assertEquals("1+1\n2+2", text(again.editFormulas));
        assertEquals(3, again.editFormulas.getSelectionStart());
        assertEquals("sums", again.toolbar.getTitle().toString());
        assertEquals(Long.valueOf(7), again.currentNote.getId());
    }

    @Test
    public void firstLaunchTutorialStepsThroughItsItemsAndSampleLines() {
        PreferencesManager.getInstance().setBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO, false);
        CalcNoteActivity activity = launch();

        List<String> formulas = new ArrayList<>();
        MaterialShowcaseView item;
        // Taps each tutorial overlay until none is left, recording the editor text shown at every
        // step.
        while ((item = overlay(activity)) != null) {
            formulas.add(text(activity.editFormulas));
            item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            // Two seconds of idle let the next item's delayed show run.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertEquals(12, formulas.size());
        assertEquals("90 + 10", formulas.get(0));
        assertEquals("This is comment!!\n90 + 10\n20 * 10\n$2 - $3", formulas.get(6));
        // The tutorial leaves the editor empty once it ends.
        assertEquals("", text(activity.editFormulas));
        // each item's spot is centred on its target point
        assertEquals(new Rect(80, 190, 120, 210), new TouchTarget(100, 200, 40, 20).getBounds());
    }

    private static MaterialShowcaseView overlay(CalcNoteActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void licenceServerRefusalEndsTheActivity() throws Exception {
        CalcNoteActivity activity = launch();
        LicenseChecker checker = new LicenseChecker(activity, new ServerManagedPolicy(activity,
                new AESObfuscator(new byte[20], activity.getPackageName(), "device")), "key");
        // The answer arrives asynchronously, and LicenseResultHandler acts on it on the activity.
        checker.checkAccess(new LicenseResultHandler(activity));

        // Polls up to 200 times at 10 ms intervals, about 2 s in all, draining the main looper
        // each time so the handler's work runs.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        // Releases the checker's resources once the test is done with it.
        checker.onDestroy();
    }
}
