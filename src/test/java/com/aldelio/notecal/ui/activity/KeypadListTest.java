/*
 * Tests the keypad list screen against stored keypads and a live main screen: enabling and
 * disabling by checkbox, reordering by drag, and copy, edit and delete through each row's popup
 * menu. Keypads are set up through KeypadManager.save and checked through KeypadManager.load.
 * CalcNoteActivity stays open throughout, so its page count and visible pad show whether list
 * changes reach it without a relaunch. Editor steps reuse KeypadEditorTest helpers, and those
 * helpers in turn call launchMain, launchList, row and pages here.
 */
package com.aldelio.notecal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.ui.fragment.PadFragment;

import co.qapps.calc.notecal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class KeypadListTest {

    static CalcNoteActivity launchMain() {
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        // Five seconds of idling lets the main screen's delayed startup work finish before tests
        // count its pages.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    static KeypadListPreferenceActivity launchList() {
        KeypadListPreferenceActivity list = Robolectric.buildActivity(KeypadListPreferenceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    static KeypadViewHolder row(KeypadListPreferenceActivity list, int position) {
        // findViewHolderForAdapterPosition gives null for a position whose row is not laid out, so
        // callers use positions on screen.
        return (KeypadViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static int pages(CalcNoteActivity main) {
        return main.viewPager.getAdapter().getCount();
    }

    /** Saves the built-in keypads plus one custom keypad named "Mine". */
    static void saveWithCustomKeypad() {
        List<KeypadDefinition> keypads = KeypadManager.load();
        // A copy of PHONE_HEX_PAD gets the id "mine" so asserts can tell it apart by id; it is
        // appended after the three keypads already stored.
        keypads.add(((ButtonKeypadDefinition) ButtonKeypadDefinition.PHONE_HEX_PAD.copy()).setId("mine").setName("Mine"));
        KeypadManager.save(keypads);
    }

    @Test
    public void listShowsKeypadsAndUncheckingDisablesThemButNotTheLast() {
        // Saved before either screen launches, so both start with four keypads.
        saveWithCustomKeypad();
        CalcNoteActivity main = launchMain();
        assertEquals(4, pages(main));
        KeypadListPreferenceActivity list = launchList();

        assertEquals(4, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Mine", row(list, 3).titleView.getText().toString());
        assertEquals(list.getString(R.string.keypad_name_math), row(list, 1).titleView.getText().toString());

        // Unchecking the first three rows in turn disables each one, and the pager drops from four
        // pages to three, two and then one.
        for (int i = 0; i < 3; i++) {
            row(list, i).checkBox.performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(row(list, i).checkBox.isChecked());
            assertEquals(3 - i, pages(main));
        }
        // With only row 3 enabled, unchecking it is refused: the box stays checked, a toast asks
        // for a selection, and the stored keypad stays enabled.
        row(list, 3).checkBox.performClick();
        assertTrue(row(list, 3).checkBox.isChecked());
        assertEquals(list.getString(R.string.toast_need_to_select), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pages(main));
        assertTrue(KeypadManager.load().get(3).isEnabled());
    }

    /** Long-presses a row and drags it by the given number of rows and a half (steps of 1/4 row, not into the list's edges). */
    static void drag(KeypadListPreferenceActivity list, int position, int rows) {
        RecyclerView view = list.recyclerView;
        View row = row(list, position).itemView;
        // The drag starts at the row's centre; each step is a quarter row, and it is negative when
        // rows is negative, which moves the row up.
        float x = row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f, step = Math.signum(rows) * row.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling a second after the down lets the long press fire and start the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The 4 * |rows| + 2 moves end (|rows| + 0.5) rows away: for rows 2 that is 10 quarter
        // steps, 2.5 rows down. Event times of 1000 + i * 20 keep each move later than the one
        // before.
        for (int i = 1; i <= 4 * Math.abs(rows) + 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 1000 + i * 20, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The release comes at the last move's position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, x, y + (4 * Math.abs(rows) + 2) * step, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void draggingARowReordersTheKeypadsAndTheMainPager() {
        CalcNoteActivity main = launchMain();
        KeypadListPreferenceActivity list = launchList();
        // Moving the first row, NUMERIC_PAD, down two places puts it last, and MATH_PAD becomes
        // the pad the main pager shows.
        drag(list, 0, 2);
        assertEquals("[MATH_PAD, HEX_PAD, NUMERIC_PAD]", ids(KeypadManager.load()));
        assertEquals("MATH_PAD", shownKeypad(main));
        // Row 2, now NUMERIC_PAD, moves up one place, between MATH_PAD and HEX_PAD.
        drag(list, 2, -1);
        assertEquals("[MATH_PAD, NUMERIC_PAD, HEX_PAD]", ids(KeypadManager.load()));
        assertEquals(list.getString(R.string.keypad_name_numeric), row(list, 1).titleView.getText().toString());
    }

    static void menu(KeypadListPreferenceActivity list, int position, int item) {
        // Opens the row's overflow popup, then calls its item listener directly with the item of
        // the given id instead of touching the menu.
        row(list, position).itemView.findViewById(R.id.item_row_image_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    static void save(KeypadEditorPreferenceActivity editor) {
        KeypadEditorTest.click(editor.findViewById(R.id.action_save));
    }

    @Test
    public void copyEditAndDeleteDoWhatTheirMenuItemsSay() {
        saveWithCustomKeypad();
        CalcNoteActivity main = launchMain();
        KeypadListPreferenceActivity list = launchList();

        row(list, 1).itemView.findViewById(R.id.item_row_image_button).performClick();
        // The built-in Math row's popup has a single item; copy is then chosen from it.
        assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        menu(list, 1, R.id.action_copy);
        // Copy starts the editor with request code 2 and with the source keypad's keys filled in.
        KeypadEditorPreferenceActivity editor = KeypadEditorTest.openEditor(list, 2);
        assertEquals(ButtonAction.FUNCTION_SIN, editor.button1_1.getButtonMain());
        // Saving without a name is refused with a toast, and the editor stays open for a second
        // save.
        save(editor);
        assertEquals(list.getString(R.string.toast_need_to_input_keypad_name), ShadowToast.getTextOfLatestToast());
        editor.editName.setText("Math 2");
        save(editor);
        KeypadEditorTest.returnTo(list, editor);
        // The copy is appended as the fifth keypad, enabled, with a new 36-character id, and the
        // pager gains a page.
        List<KeypadDefinition> saved = KeypadManager.load();
        assertEquals(5, saved.size());
        assertEquals("Math 2", saved.get(4).getName());
        assertEquals(36, saved.get(4).getId().length()); // a fresh UUID
        assertTrue(saved.get(4).isEnabled());
        assertEquals(5, pages(main));

        menu(list, 3, R.id.action_edit);
        // Edit starts the editor with request code 3 and the keypad's current name.
        editor = KeypadEditorTest.openEditor(list, 3);
        assertEquals("Mine", editor.editName.getText().toString());
        KeypadEditorTest.click(editor.button2_2);
        KeypadEditorTest.click(editor.preferenceButtonMain);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(editor.button2_2.getButtonMain());
        save(editor);
        // Saving while a key lacks a main action is refused with a toast until an action is
        // picked.
        assertEquals(list.getString(R.string.toast_need_to_set_main_action), ShadowToast.getTextOfLatestToast());
        ButtonAction picked = KeypadEditorTest.pick(editor, editor.preferenceButtonMain, 0, 3);
        editor.editName.setText("Yours");
        save(editor);
        KeypadEditorTest.returnTo(list, editor);
        assertEquals("Yours", row(list, 3).titleView.getText().toString());
        saved = KeypadManager.load();
        // Editing keeps the id "mine" and writes the pick to row index 1, column index 1, the
        // position of button2_2.
        assertEquals("mine", saved.get(3).getId());
        assertEquals(picked, ((ButtonKeypadDefinition) saved.get(3)).getKeypadButtonDefinitions(1)[1].getMainAction());

        // Deleting removes "mine" from storage, moves "Math 2" up to row 3 and drops a pager page.
        menu(list, 3, R.id.action_delete);
        assertEquals("[NUMERIC_PAD, MATH_PAD, HEX_PAD, " + saved.get(4).getId() + "]", ids(KeypadManager.load()));
        assertEquals("Math 2", row(list, 3).titleView.getText().toString());
        assertEquals(4, pages(main));
    }

    static String ids(List<KeypadDefinition> keypads) {
        List<String> ids = new ArrayList<>();
        for (KeypadDefinition keypad : keypads) {
            ids.add(keypad.getId());
        }
        // List.toString joins the ids as "[a, b]", the form the asserts compare against.
        return ids.toString();
    }

    static String shownKeypad(CalcNoteActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The PadFragment whose user-visible hint is set is taken as the page shown, and its
            // keypadDefinition argument gives the id; the method returns null when no such
            // fragment exists.
            if (fragment instanceof PadFragment && fragment.getUserVisibleHint()) {
                return ((KeypadDefinition) fragment.getArguments().getParcelable("keypadDefinition")).getId();
            }
        }
        return null;
    }
}
