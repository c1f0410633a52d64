/*
 * Robolectric tests that drive CalcNoteActivity's navigation drawer the way a user would. Each
 * test launches the activity, opens the drawer with the menu key, and taps or deletes rows by
 * their visible text. It then checks the editor, the toolbar title and the notes stored through
 * NoteDao. Every helper follows a UI action with an idle of the main looper, and await polls
 * because saving and loading finish off the UI thread. Notes are inserted straight into the shared
 * database before launch, so the activity lists them when it first builds its drawer.
 */
package com.aldelio.notecal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.ui.fragment.TitleInputDialog;

import co.qapps.calc.notecal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The drawer's notes: list, new note, save, open and delete. */
@RunWith(AppTestRunner.class)
public class NotesDrawerTest {

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper for up to
     * five seconds of virtual time then runs the posts queued at startup before any test touches
     * the views.
     */
    static CalcNoteActivity launch() {
        CalcNoteActivity activity = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    /** Waits for the background tasks (jdeferred, AsyncTask) to hand their result to the UI thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times with a 10 ms sleep each, about three seconds in all. Each pass
        // idles the main looper so results that background threads posted get delivered. The
        // assert after the loop turns a timeout into a test failure instead of letting the test go
        // on.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the drawer with the menu key and returns the rows it draws, as "text" per row. */
    static List<String> openDrawer(CalcNoteActivity activity) throws InterruptedException {
        // If the drawer is already open, the menu key would close it, so it is first shut without
        // animation.
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        }
        // Clearing the field makes the await below wait for the adapter built by this opening, not
        // one left over from an earlier one.
        activity.drawerMenuAdapter = null;
        pressMenuKey(activity);
        await(() -> activity.drawerMenuAdapter != null);
        ListAdapter adapter = activity.listDrawerMenu.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh, with no recycled view, and its text_row_text label is
            // read. Every row type the adapter returns must contain that view, otherwise this
            // throws.
            rows.add(((TextView) adapter.getView(i, null, activity.listDrawerMenu).findViewById(R.id.text_row_text)).getText().toString());
        }
        return rows;
    }

    /** The menu key toggles the drawer, which then slides (no frames are drawn here). */
    private static void pressMenuKey(CalcNoteActivity activity) {
        // A single ACTION_DOWN event is sent; the drawer assertions in the tests show that this
        // alone toggles it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // computeScroll advances the drawer's slide. Twenty steps, each followed by 50 ms of
        // idling, give it about a second of virtual time to settle fully open or closed.
        for (int i = 0; i < 20; i++) {
            activity.drawerLayout.computeScroll();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the drawer row showing the given text (opening the drawer first). */
    static void tapRow(CalcNoteActivity activity, String text) throws InterruptedException {
        // indexOf gives -1 when no row shows exactly this text, and getView then fails, so callers
        // must pass the row text verbatim.
        int position = openDrawer(activity).indexOf(text);
        View row = activity.listDrawerMenu.getAdapter().getView(position, null, activity.listDrawerMenu);
        // Passing the position as both position and id calls the list's item click listener as a
        // real tap would.
        activity.listDrawerMenu.performItemClick(row, position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * setText replaces the whole editor content, and the cursor goes to the end as after typing.
     * Idling lets the text listeners recompute the results.
     */
    static void type(CalcNoteActivity activity, String text) {
        activity.editFormulas.setText(text);
        activity.editFormulas.setSelection(text.length());
        ShadowLooper.idleMainLooper();
    }

    private static List<CalculationNote> notes() {
        // Uses a new NoteDao over the same helper singleton the activity uses, so it sees whatever
        // the activity has written.
        return new NoteDao(CalcNoteDatabaseHelper.getInstance()).getAllNotes();
    }

    /** The stored notes as "TYPE formulas", oldest first. */
    private static String summary() {
        List<String> notes = new ArrayList<>();
        for (CalculationNote note : notes()) {
            // Adding each note at index 0 reverses the DAO's order, which is how the list comes
            // out oldest first. For example, [food, rent] becomes [rent, food].
            notes.add(0, note.getType() + " " + note.getFormulas());
        }
        return notes.toString();
    }

    /**
     * The two empty strings fill the constructor's remaining fields. The note is returned so a
     * test can compare its id with the stored row later.
     */
    private static CalculationNote savedFile(String title, String formulas) {
        CalculationNote note = new CalculationNote(CalculationNoteType.SAVED_FILE, formulas, "", "");
        note.setTitle(title);
        new NoteDao(CalcNoteDatabaseHelper.getInstance()).insertNote(note);
        return note;
    }

    @Test
    public void drawerListsMenuDraftsAndFiles() throws Exception {
        // Both notes exist before launch, so the first drawer must already show them.
        CalculationNote draft = new CalculationNote(CalculationNoteType.DRAFT, "1+1", "", "");
        new NoteDao(CalcNoteDatabaseHelper.getInstance()).insertNote(draft);
        savedFile("rent", "500");
        CalcNoteActivity activity = launch();

        List<String> rows = openDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The fixed menu entries come first. Then come a "Drafts (n)" header with each draft's
        // generated title, and a "Files (n)" header with each file's title.
        assertEquals("[Calc Note, New, Save, Export, Undo, Format formulas, Settings, Online help, Drafts (1), "
                + draft.getDraftTitle() + ", Files (1), rent]", rows.toString());
        // A second menu key press closes the drawer, and the adapter is emptied rather than left
        // with stale rows.
        pressMenuKey(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(0, activity.drawerMenuAdapter.getCount());
    }

    @Test
    public void newNoteKeepsTheTextAsDraftAndClearsTheEditor() throws Exception {
        // With the draft limit at 2, three presses of New store "1", "2" and "3" as drafts. The
        // oldest is dropped, leaving [DRAFT 2, DRAFT 3].
        PreferencesManager.getInstance().setInt(PreferenceKey.MAX_DRAFT_COUNT, 2);
        CalcNoteActivity activity = launch();
        for (String text : new String[] {"1", "2", "3"}) {
            type(activity, text);
            tapRow(activity, "New");
            // The editor is cleared only after the draft has been stored in the background, so
            // each round waits for that.
            await(() -> activity.editFormulas.length() == 0);
        }
        assertEquals("[DRAFT 2, DRAFT 3]", summary());
        assertEquals("Calc Note", activity.toolbar.getTitle().toString());
        assertNull(activity.currentNote);
    }

    @Test
    public void saveAsksForATitleAndStoresTheFile() throws Exception {
        CalcNoteActivity activity = launch();
        // Saving an empty editor only shows a toast; no title dialog is opened.
        tapRow(activity, "Save");
        assertEquals(activity.getString(R.string.toast_file_is_empty), ShadowToast.getTextOfLatestToast());

        type(activity, "12*3");
        tapRow(activity, "Save");
        AlertDialog dialog = (AlertDialog) titleDialog(activity).getDialog();
        ((EditText) dialog.findViewById(R.id.edit_title)).setText("dozens");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toolbar switches to the new title once the background save has finished, which is
        // what the wait keys on.
        await(() -> "dozens".equals(String.valueOf(activity.toolbar.getTitle())));

        // The note just saved comes first, matching the DAO's newest-first order.
        CalculationNote saved = notes().get(0);
        assertEquals(CalculationNoteType.SAVED_FILE, saved.getType());
        assertEquals("12*3", saved.getFormulas());
        assertTrue(openDrawer(activity).contains("dozens"));
    }

    private static DialogFragment titleDialog(CalcNoteActivity activity) {
        // Scans every fragment instead of looking one up by tag. The AssertionError makes a
        // missing dialog fail the test with a clear reason.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TitleInputDialog) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no title dialog");
    }

    @Test
    public void openingAFileAsksToSaveTheChangedEditorFirst() throws Exception {
        savedFile("rent", "500\n$1*12");
        CalcNoteActivity activity = launch();
        type(activity, "7+8");

        // The editor holds unsaved "7+8" and no note is open, so opening the file first asks
        // whether to save that text as a draft.
        tapRow(activity, "rent");
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm_save_changed_draft_message),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Accepting stores "7+8" as a draft and then loads the file into the editor.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "rent".equals(String.valueOf(activity.toolbar.getTitle())));

        assertEquals("500\n$1*12", activity.editFormulas.getText().toString());
        // The second line refers to the first line's result: 500 + 500*12 = 500 + 6000 = 6,500,
        // shown with a grouping comma.
        assertEquals("6,500", activity.editTotal.getText().toString());
        // The file comes first because it is older than the draft created by the confirm.
        assertEquals("[SAVED_FILE 500\n$1*12, DRAFT 7+8]", summary());

        // Tapping the file that is already open shows a toast and opens no confirm dialog.
        tapRow(activity, "rent");
        assertEquals("rent is already open.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheOpenNoteFromTheDrawerClearsTheEditor() throws Exception {
        savedFile("rent", "500");
        savedFile("food", "20");
        // ids past the few that Java keeps one Long object for
        CalcNoteDatabaseHelper.getInstance().getWritableDatabase().execSQL("update calculation_note set _id = _id + 1000");
        CalcNoteActivity activity = launch();
        tapRow(activity, "rent");
        await(() -> "rent".equals(String.valueOf(activity.toolbar.getTitle())));

        // Deleting a different file must leave the open file's text in the editor.
        deleteRow(activity, "food");
        assertEquals("500", activity.editFormulas.getText().toString());
        // With ids above 1000, the open note is recognised only when ids are compared by value,
        // because two equal Long values above the cached range are separate objects.
        deleteRow(activity, "rent");
        assertTrue(notes().isEmpty());
        assertEquals("", activity.editFormulas.getText().toString());
        assertEquals("Calc Note", activity.toolbar.getTitle().toString());
    }

    @Test
    public void savingTheOpenFileUpdatesItUnderTheTitleGiven() throws Exception {
        CalculationNote rent = savedFile("rent", "500");
        CalcNoteActivity activity = launch();
        tapRow(activity, "rent");
        await(() -> "rent".equals(String.valueOf(activity.toolbar.getTitle())));
        type(activity, "500\n20");

        tapRow(activity, "Save");
        // Saving a note that is already open opens the title dialog prefilled with its current
        // title.
        AlertDialog dialog = (AlertDialog) titleDialog(activity).getDialog();
        EditText title = dialog.findViewById(R.id.edit_title);
        assertEquals("rent", title.getText().toString());
        // An empty title makes the save fall back to the field's hint, so the hint becomes the new
        // title that the toolbar must show.
        title.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String stamp = title.getHint().toString();
        await(() -> stamp.equals(String.valueOf(activity.toolbar.getTitle())));
        assertEquals("[SAVED_FILE 500\n20]", summary());
        // The same id shows that the existing row was updated, not that a second row was inserted.
        assertEquals(rent.getId(), notes().get(0).getId());
    }

    @Test
    public void changedFileIsUpdatedInPlaceBeforeAnotherOpensOrANewNoteStarts() throws Exception {
        savedFile("rent", "500");
        savedFile("food", "20");
        CalcNoteActivity activity = launch();
        tapRow(activity, "rent");
        await(() -> "rent".equals(String.valueOf(activity.toolbar.getTitle())));
        type(activity, "600");

        // A changed saved file gives a different confirm message than a changed draft does.
        tapRow(activity, "food");
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm_save_changed_file_message),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Accepting updates "rent" to 600 in place, and then "food" opens.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "food".equals(String.valueOf(activity.toolbar.getTitle())));

        type(activity, "30");
        // Because "food" is an open file, New updates it to 30 in place instead of keeping the
        // text as a draft. That is why the summary holds two files and no draft.
        tapRow(activity, "New");
        await(() -> activity.editFormulas.length() == 0);
        assertEquals("[SAVED_FILE 600, SAVED_FILE 30]", summary());
        assertNull(activity.currentNote);
    }

    /**
     * Uses the same position lookup as tapRow, but clicks the row's delete image instead of the
     * row itself.
     */
    private static void deleteRow(CalcNoteActivity activity, String text) throws InterruptedException {
        int position = openDrawer(activity).indexOf(text);
        activity.listDrawerMenu.getAdapter().getView(position, null, activity.listDrawerMenu)
                .findViewById(R.id.image_row_delete).performClick();
        ShadowLooper.idleMainLooper();
    }
}
