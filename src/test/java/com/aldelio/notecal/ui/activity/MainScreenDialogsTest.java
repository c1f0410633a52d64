/*
 * Exercises dialogs and popups reached from the main calculator screen through Robolectric, with
 * text entered by NotesDrawerTest helpers and keypad taps made by Keypad. Each check follows one
 * path: a menu row or span tap commits a DialogFragment, and the dialog helper drains the looper
 * and finds it by tag. A button click is followed by another drain, and the outcome is read from
 * the formula and total views, the clipboard, toasts, started intents or preferences. Preference
 * values such as the tax rate are set before launch.
 */
package com.aldelio.notecal.ui.activity;

import static com.aldelio.notecal.ui.activity.NotesDrawerTest.launch;
import static com.aldelio.notecal.ui.activity.NotesDrawerTest.tapRow;
import static com.aldelio.notecal.ui.activity.NotesDrawerTest.type;
import static com.aldelio.notecal.ui.fragment.SettingsScreenTest.canHandle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.Keypad;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;

import co.qapps.calc.notecal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The export, edit and help menu items, the result pad, the popup numeric pad and the review prompt. */
@RunWith(AppTestRunner.class)
public class MainScreenDialogsTest {

    private static AlertDialog dialog(CalcNoteActivity activity, String tag) {
        // Drains the looper first, so a DialogFragment shown by the previous click has been
        // committed and can be found by tag.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String clipboard(CalcNoteActivity activity) {
        // Reads the text of the first item of the primary clip, the last thing copied.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void exportOptionsShapeTheCopiedAndSharedText() throws Exception {
        CalcNoteActivity activity = launch();
        type(activity, "2+3\n\nrent\n10/4");

        tapRow(activity, "Export");
        AlertDialog export = dialog(activity, "ExportDialog");
        ((CheckBox) export.findViewById(R.id.check_is_output_answer)).setChecked(true);
        ((CheckBox) export.findViewById(R.id.check_is_output_total)).setChecked(true);
        // With answer and total checked, the negative button copies: formula lines get " = " and
        // their result, text and blank lines pass through, and a Total line adds 5 and 2.5 to give
        // 7.5.
        click(export.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("2+3 = 5\n\nrent\n10/4 = 2.5\nTotal = 7.5", clipboard(activity));
        assertEquals("Calculation note copied to clipboard", ShadowToast.getTextOfLatestToast());

        tapRow(activity, "Export");
        export = dialog(activity, "ExportDialog");
        ((CheckBox) export.findViewById(R.id.check_is_formatting)).setChecked(true);
        // With only formatting checked in this dialog, the positive button shares. The chooser
        // wraps the send intent in EXTRA_INTENT, whose text has spaced operators, a trailing
        // newline, and no answers or total.
        click(export.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("2 + 3\n\nrent\n10 / 4\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void undoFormatSettingsAndHelpMenuItems() throws Exception {
        CalcNoteActivity activity = launch();
        type(activity, "7");
        type(activity, "7*6");
        // Undo after the second entry brings back the first entry's text.
        tapRow(activity, "Undo");
        assertEquals("7", activity.editFormulas.getText().toString());

        type(activity, "7*6\nnote\n1+1");
        tapRow(activity, "Format formulas");
        // Formatting spaces the operators on formula lines, leaves the text line alone and adds a
        // final newline.
        assertEquals("7 * 6\nnote\n1 + 1\n", activity.editFormulas.getText().toString());

        tapRow(activity, "Settings");
        assertEquals(PreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapRow(activity, "Online help");
        // With nothing able to open the help URL, the tap starts nothing; once canHandle has been
        // called for the same intent, the tap starts it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent help = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.common_help_url)));
        canHandle(activity, help);
        tapRow(activity, "Online help");
        assertEquals(help.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void resultPadShowsAResultInEveryFormAndCopiesOrReferencesIt() throws Exception {
        PreferencesManager.getInstance().setString(PreferenceKey.TAX_RATE, "10");
        CalcNoteActivity activity = launch();
        type(activity, "200+55\n1");
        activity.editFormulas.setSelection(7, 8);

        tapSpan(activity.editResults, 0);
        AlertDialog pad = dialog(activity, "PopupResultPadFragment");
        assertEquals("Line 1", text(pad, R.id.text_line_no));
        assertEquals("255", text(pad, R.id.text_result));
        assertEquals("ff", text(pad, R.id.text_result_hex));
        assertEquals("1111 1111", text(pad, R.id.text_result_binary));
        // At a rate of 10, 255 * 1.1 = 280.5 shows as 281 with tax 25.5 as 26, and 255 / 1.1 =
        // 231.8 shows as 232 with tax 23.2 as 23.
        assertEquals("281 (26)", text(pad, R.id.text_result_tax_included));
        assertEquals("232 (23)", text(pad, R.id.text_result_tax_excluded));
        click(pad.findViewById(R.id.text_result_hex));
        assertEquals("ff", clipboard(activity));
        assertEquals("ff copied to clipboard", ShadowToast.getTextOfLatestToast());
        // Tapping the line number closes the pad and puts the reference $1 in place of the
        // selected text.
        click(pad.findViewById(R.id.text_line_no));
        assertFalse(pad.isShowing());
        assertEquals("200+55\n$1", activity.editFormulas.getText().toString());
        Keypad.tap(activity, ButtonAction.OPERATOR_PLUS, ButtonAction.NUMERIC_5);
        assertEquals("200+55\n$1 + 5", activity.editFormulas.getText().toString());

        tapSpan(activity.editTotal, 0);
        pad = dialog(activity, "PopupResultPadFragment");
        assertEquals("Total", text(pad, R.id.text_line_no));
        assertEquals("515", text(pad, R.id.text_result));
    }

    @Test
    public void resultPadLeavesOutTaxForANegativeResult() {
        PreferencesManager.getInstance().setString(PreferenceKey.TAX_RATE, "10");
        CalcNoteActivity activity = launch();
        type(activity, "0-5.5");
        tapSpan(activity.editResults, 0);
        AlertDialog pad = dialog(activity, "PopupResultPadFragment");
        // The hex value is -5 written as eight two's-complement bytes, so the .5 is dropped toward
        // zero, and both tax rows are hidden for the negative result.
        assertEquals("ff ff ff ff ff ff ff fb", text(pad, R.id.text_result_hex));
        assertEquals(View.GONE, pad.findViewById(R.id.tr_tax_included).getVisibility());
        assertEquals(View.GONE, pad.findViewById(R.id.tr_tax_excluded).getVisibility());
    }

    private static void tapSpan(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // Calls the span's onClick directly instead of touching its text; index chooses among the
        // spans getSpans returns.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
        ShadowLooper.idleMainLooper();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void popupPadCollectsEachParameterAndShowsFunctionHelp() throws Exception {
        CalcNoteActivity activity = launch();
        // Long-clicking the round key opens a popup window of its sub-actions, and the first of
        // them inserts rhup().
        Keypad.key(activity, ButtonAction.FUNCTION_ROUND).performLongClick();
        PopupWindow subActions = shadowOf(activity.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) subActions.getContentView()).getChildAt(0));
        assertEquals("rhup()", activity.editFormulas.getText().toString());

        AlertDialog pad = dialog(activity, "PopupNumericPadFragment");
        assertEquals("rhup(x, places)", text(pad, R.id.text_target_name));
        // 2, point, 3, 4 and 5 fill the first parameter, OK moves on to the second, and 1 fills
        // it, so the field shows only 1.
        for (int id : new int[] {R.id.button_numeric_2, R.id.button_numeric_decimal_point, R.id.button_numeric_3,
                R.id.button_numeric_4, R.id.button_numeric_5, R.id.button_ok, R.id.button_numeric_1}) {
            click(pad.findViewById(id));
        }
        assertEquals("1", ((EditText) pad.findViewById(R.id.edit_numeric)).getText().toString());

        click(pad.findViewById(R.id.button_help));
        // The help text is the first child of the Close button's parent.
        TextView close = findText(pad.getWindow().getDecorView(), "Close");
        String help = ((TextView) ((ViewGroup) close.getParent()).getChildAt(0)).getText().toString();
        assertTrue(help, help.startsWith("rhup(x, places)") && help.contains("Examples"));
        click(close);
        assertNull(findText(pad.getWindow().getDecorView(), "Close"));

        // The last OK writes both values into the call and closes the pad; the cursor ends after
        // the formula, and rhup(2.345,1) totals 2.3.
        click(pad.findViewById(R.id.button_ok));
        assertFalse(pad.isShowing());
        assertEquals("rhup(2.345,1)", activity.editFormulas.getText().toString());
        assertEquals(activity.editFormulas.length(), activity.editFormulas.getSelectionStart());
        assertEquals("2.3", activity.editTotal.getText().toString());
    }

    @Test
    public void popupPadAfterAnOperatorTakesOneValueAndHasNoHelp() {
        CalcNoteActivity activity = launch();
        Keypad.tap(activity, ButtonAction.NUMERIC_2, ButtonAction.NUMERIC_5);
        // Selects the 5, which the operator and its value then replace.
        activity.editFormulas.setSelection(1, 2);
        Keypad.tap(activity, ButtonAction.OPERATOR_POWER);
        AlertDialog pad = dialog(activity, "PopupNumericPadFragment");
        assertEquals("^", text(pad, R.id.text_target_name));
        // An operator has no help, so the help button is INVISIBLE, hidden but still taking up its
        // space.
        assertEquals(View.INVISIBLE, pad.findViewById(R.id.button_help).getVisibility());
        for (int id : new int[] {R.id.button_numeric_3, R.id.button_numeric_4, R.id.button_numeric_5}) {
            click(pad.findViewById(id));
        }
        EditText value = pad.findViewById(R.id.edit_numeric);
        // With "45" of "345" selected, backspace deletes the selection and leaves 3.
        value.setSelection(1, 3);
        click(pad.findViewById(R.id.button_command_backspace));
        assertEquals("3", value.getText().toString());
        click(pad.findViewById(R.id.button_ok));
        assertEquals("2^3", activity.editFormulas.getText().toString());
        assertEquals("8", activity.editTotal.getText().toString());
    }

    private static TextView findText(View view, String text) {
        // Searches depth first and returns the first view whose text matches exactly, or null,
        // which lets the test tell whether the help view is still present.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reviewPromptComesOnceOnBackAndItsAnswersAreKept() throws Exception {
        PreferencesManager preferences = PreferencesManager.getInstance();
        preferences.setInt(PreferenceKey.LAUNCHED_COUNT, 49);
        // Each pass answers with one button: neutral leaves IS_WROTE_REVIEW false, while positive
        // and negative set it to true.
        int[] answers = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        boolean[] wroteReview = {false, true, true};
        for (int i = 0; i < answers.length; i++) {
            CalcNoteActivity activity = launch();
            // Makes the store link resolvable, so the positive answer can start it.
            canHandle(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            assertTrue(preferences.getBoolean(PreferenceKey.ENCOURAGE_REVIEW));
            // Back with ENCOURAGE_REVIEW set shows the prompt instead of finishing, and any answer
            // then finishes the activity.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            AlertDialog review = dialog(activity, "EncourageReviewDialog");
            click(review.getButton(answers[i]));
            assertTrue(activity.isFinishing());
            assertEquals(wroteReview[i], preferences.getBoolean(PreferenceKey.IS_WROTE_REVIEW));
            if (answers[i] == DialogInterface.BUTTON_POSITIVE) {
                assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                        shadowOf(activity).getNextStartedActivity().getData());
            }
            // Sets the flag again, so the next launch prompts once more.
            preferences.setBoolean(PreferenceKey.ENCOURAGE_REVIEW, true);
        }

        // If the prompt is up during a recreate, it comes back on the new activity, and neither
        // the old activity nor the new one is finishing.
        ActivityController<CalcNoteActivity> rotated = Robolectric.buildActivity(CalcNoteActivity.class).setup();
        rotated.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        CalcNoteActivity before = rotated.get();
        rotated.recreate();
        ShadowLooper.idleMainLooper();
        assertFalse(before.isFinishing());
        assertTrue(dialog(rotated.get(), "EncourageReviewDialog").isShowing());
        assertFalse(rotated.get().isFinishing());

        // With the flag cleared, back finishes at once and no prompt fragment exists.
        preferences.setBoolean(PreferenceKey.ENCOURAGE_REVIEW, false);
        CalcNoteActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EncourageReviewDialog"));
    }
}
