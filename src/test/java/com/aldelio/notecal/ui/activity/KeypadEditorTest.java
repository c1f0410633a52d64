/*
 * Drives the keypad editor activity through Robolectric: creating a keypad from the list screen,
 * the help tour, the primary-column range bar, touch selection of keys and the seven-column tablet
 * layout. Static helpers pass intents through a parcel in both directions, so the editor and the
 * list each see copies as separate activities would. They also click views and then drain the main
 * looper so posted work finishes before the asserts, and they pick actions in the
 * SelectButtonActionDialog. KeypadListTest reuses openEditor, returnTo, click and pick, so a
 * change to their steps affects both test classes.
 */
package com.aldelio.notecal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.ui.fragment.SelectButtonActionDialog;
import com.aldelio.notecal.ui.view.PadButton;

import co.qapps.calc.notecal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(AppTestRunner.class)
public class KeypadEditorTest {

    /**
     * Takes the intent the list last started for a result and checks its request code (1 for a new
     * keypad, 2 for a copy, 3 for an edit in these tests). It then builds the editor from a
     * parcelled copy of that intent, and the one-second idle lets delayed setup work settle before
     * the caller touches views.
     */
    static KeypadEditorPreferenceActivity openEditor(KeypadListPreferenceActivity list, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        KeypadEditorPreferenceActivity editor = Robolectric.buildActivity(KeypadEditorPreferenceActivity.class, parcelled(started.intent)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return editor;
    }

    /** The intent as another activity receives it: through a parcel, as a copy. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was just written
        // rather than from past its end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is built from the parcel's data, so the parcel can go back to the pool before
        // returning.
        parcel.recycle();
        return copy;
    }

    static void returnTo(KeypadListPreferenceActivity list, KeypadEditorPreferenceActivity editor) {
        // Delivers the editor's result code and a parcelled copy of its result intent to the list;
        // the editor's own intent serves as the request the shadow matches against the list's
        // pending starts.
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
        ShadowLooper.idleMainLooper();
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<PadButton> padButtons(KeypadEditorPreferenceActivity editor) {
        List<PadButton> buttons = new ArrayList<>();
        // Flattens the four rows top to bottom and left to right, so index 0 is the first element
        // of row1Buttons and the last index is the last key of row 4.
        for (PadButton[] row : new PadButton[][] {editor.row1Buttons, editor.row2Buttons, editor.row3Buttons, editor.row4Buttons}) {
            for (PadButton b : row) {
                buttons.add(b);
            }
        }
        return buttons;
    }

    /** Taps the preference button, then in the dialog the group and its child; returns the picked action. */
    static ButtonAction pick(KeypadEditorPreferenceActivity editor, View preferenceButton, int group, int child) {
        click(preferenceButton);
        // The dialog is looked up by tag only after click has drained the looper and committed the
        // fragment transaction.
        SelectButtonActionDialog dialog = (SelectButtonActionDialog) editor.getSupportFragmentManager().findFragmentByTag("SelectButtonActionDialog");
        ExpandableListView list = dialog.getDialog().findViewById(R.id.expandable_list_view);
        // Clicks the group header to expand it; the header's list position equals the group index
        // only while every group above it is collapsed.
        list.performItemClick(list.getChildAt(group), group, group);
        ShadowLooper.idleMainLooper();
        // The flat position of a child under the one expanded group: for group 1 and child 0 it is
        // 1 + 1 + 0 = 2.
        int flat = group + 1 + child;
        // The action is read from the adapter so it can be returned and compared with what the
        // editor stored on the key.
        ButtonAction action = (ButtonAction) list.getExpandableListAdapter().getChild(group, child);
        // getChildAt counts only visible rows, so the first visible position is subtracted from
        // the flat position.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
        ShadowLooper.idleMainLooper();
        return action;
    }

    static void touchRangeBar(KeypadEditorPreferenceActivity editor, int action, float tick, int ticks) {
        View bar = editor.rangeBar;
        // Maps a tick to x, treating 20 dp at each end of the bar as outside the tick range: with
        // width 500, density 1 and tick 4 of 5, x = 20 + 460 * 4 / 5 = 388. Fractional or
        // out-of-range ticks give points between ticks or beyond the ends.
        float pad = 20 * bar.getResources().getDisplayMetrics().density;
        float x = pad + (bar.getWidth() - 2 * pad) * tick / ticks;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    static void tapRangeBarAt(KeypadEditorPreferenceActivity editor, int tick, int ticks) {
        touchRangeBar(editor, MotionEvent.ACTION_DOWN, tick, ticks);
        touchRangeBar(editor, MotionEvent.ACTION_UP, tick, ticks);
    }

    static int primaryColumns(KeypadEditorPreferenceActivity editor) {
        // Counts the row-4 keys whose current background is a GradientDrawable filled with the
        // primary colour setting; each column has one key in row 4, so the count is the number of
        // primary columns shown.
        int primary = PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
        int count = 0;
        for (PadButton b : editor.row4Buttons) {
            count += ((GradientDrawable) b.getBackground().getCurrent()).getColor().getDefaultColor() == primary ? 1 : 0;
        }
        return count;
    }

    @Test
    public void addBuildsANewKeypadThatJoinsTheListAndTheMainScreen() {
        // The main screen is launched first so its pager can be checked for a new page after the
        // save.
        CalcNoteActivity main = KeypadListTest.launchMain();
        KeypadListPreferenceActivity list = KeypadListTest.launchList();
        click(list.fabNewKeypad);
        KeypadEditorPreferenceActivity editor = openEditor(list, 1);
        assertEquals("", editor.editName.getText().toString());

        List<PadButton> buttons = padButtons(editor);
        // Each key starts with no main action; selecting it and picking child i % 10 of group 0
        // must put that action on the key, cycling through the first ten children.
        for (int i = 0; i < buttons.size(); i++) {
            assertNull(buttons.get(i).getButtonMain());
            click(buttons.get(i));
            assertEquals(pick(editor, editor.preferenceButtonMain, 0, i % 10), buttons.get(i).getButtonMain());
        }
        // Sub-actions go to the key that is still selected, which is the last one clicked in the
        // loop.
        ButtonAction sub1 = pick(editor, editor.preferenceButtonSub1, 1, 0);
        ButtonAction sub2 = pick(editor, editor.preferenceButtonSub2, 1, 1);
        PadButton last = buttons.get(buttons.size() - 1);
        assertEquals(sub1, last.getButtonSub1());
        assertEquals(sub2, editor.preferenceButtonSub2.getButtonAction());
        // Tick 4 of 5 sets four primary columns, which is checked on the saved definition.
        tapRangeBarAt(editor, 4, 5);
        editor.editName.setText("Sums");
        click(editor.findViewById(R.id.action_save));

        assertTrue(editor.isFinishing());
        // After the result arrives the list has a fourth row, the stored keypad sits at index 3
        // and is enabled, row index 3 and column index 4 hold the last key's sub-action, and the
        // main pager already shows four pages.
        returnTo(list, editor);
        assertEquals(4, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Sums", KeypadListTest.row(list, 3).titleView.getText().toString());
        ButtonKeypadDefinition saved = (ButtonKeypadDefinition) KeypadManager.load().get(3);
        assertEquals(4, saved.getPrimaryColumnSize());
        assertEquals(sub1, saved.getKeypadButtonDefinitions(3)[4].getSubAction1());
        assertTrue(saved.isEnabled());
        assertEquals(4, KeypadListTest.pages(main));
    }

    @Test
    public void helpTourStepsThroughItsItems() {
        KeypadEditorPreferenceActivity editor = Robolectric.buildActivity(KeypadEditorPreferenceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(editor.findViewById(R.id.action_help));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<String> shown = new ArrayList<>();
        ViewGroup content = editor.findViewById(android.R.id.content);
        // Each showcase is the last child of the content view. The loop reads its first child's
        // text, taps it to move on, and stops once the last child is not a showcase, so an extra
        // or missing step changes the list.
        for (View item = last(content); item instanceof MaterialShowcaseView; item = last(content)) {
            shown.add(((TextView) ((MaterialShowcaseView) item).getChildAt(0)).getText().toString());
            item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            ShadowLooper.idleMainLooper();
        }
        List<String> expected = new ArrayList<>();
        for (int id : new int[] {R.string.help_custom_keypad_edit_name, R.string.help_custom_keypad_edit_selecting_button,
                R.string.help_custom_keypad_edit_selecting_action, R.string.help_custom_keypad_edit_setting_primary_columns,
                R.string.help_custom_keypad_edit_saving}) {
            expected.add(editor.getString(id));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void rangeBarSnapsToTheNearestTickStopsAtTheEndsAndRecoloursTheColumnsWhichARotationKeeps() {
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<KeypadEditorPreferenceActivity> controller = Robolectric.buildActivity(KeypadEditorPreferenceActivity.class).setup();
        KeypadEditorPreferenceActivity editor = controller.get();
        assertEquals(3, primaryColumns(editor));
        touchRangeBar(editor, MotionEvent.ACTION_DOWN, 3, 5);
        // Moving to tick 1.4 snaps to the nearest tick, 1, and updates both the definition and the
        // key colours during the move.
        touchRangeBar(editor, MotionEvent.ACTION_MOVE, 1.4f, 5);
        assertEquals(1, editor.keypadDefinition.getPrimaryColumnSize());
        assertEquals(1, primaryColumns(editor));
        // Tick -1 lies left of the bar's start, and no key is left in the primary colour.
        touchRangeBar(editor, MotionEvent.ACTION_MOVE, -1, 5);
        assertEquals(0, primaryColumns(editor));
        // Releasing at tick 9, past the right end, stops at the last tick, 5.
        touchRangeBar(editor, MotionEvent.ACTION_UP, 9, 5);
        assertEquals(5, editor.keypadDefinition.getPrimaryColumnSize());
        assertEquals(5, primaryColumns(editor));

        // Selects a key and opens the action dialog so the recreate below has a dialog to restore.
        click(editor.button1_1);
        click(editor.preferenceButtonMain);
        editor = controller.recreate().get();
        assertEquals(5, editor.keypadDefinition.getPrimaryColumnSize());
        assertEquals(5, primaryColumns(editor));
        // the action dialog that the rotation brought back picks for no key
        pick(editor, editor.preferenceButtonMain, 0, 0);
        assertNull(editor.keypadDefinition.getKeypadButtonDefinitions(0)[0].getMainAction());
    }

    @Test
    public void aTouchOnAKeySelectsThatKey() {
        KeypadEditorPreferenceActivity editor = Robolectric.buildActivity(KeypadEditorPreferenceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View keypad = editor.layoutKeypad;
        // the middle of the first row's third fifth, where key 1_3 stands
        float x = keypad.getWidth() / 2f;
        // A quarter of the height is one of four rows, so an eighth is the middle of the first
        // row.
        float y = keypad.getHeight() / 8f;
        keypad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down at the same point, a plain tap.
        keypad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertSame(editor.button1_3, editor.selectedButton);
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void onA10InchTabletTheEditorHasSevenColumns() {
        // The sw720dp landscape qualifiers give seven keys per row and four primary columns by
        // default.
        KeypadEditorPreferenceActivity editor = Robolectric.buildActivity(KeypadEditorPreferenceActivity.class).setup().get();
        assertEquals(7, editor.row4Buttons.length);
        assertEquals(4, primaryColumns(editor));
        click(editor.button4_7);
        ButtonAction picked = pick(editor, editor.preferenceButtonMain, 2, 0);
        // button4_7 maps to row index 3 and column index 6 of the definition.
        assertEquals(picked, editor.keypadDefinition.getKeypadButtonDefinitions(3)[6].getMainAction());
        // Tick 7 of 7 is the right end, which makes all seven columns primary.
        tapRangeBarAt(editor, 7, 7);
        assertEquals(7, primaryColumns(editor));
    }

    static View last(ViewGroup group) {
        // On an empty group getChildAt(-1) returns null, which ends the help loop because null is
        // no MaterialShowcaseView.
        return group.getChildAt(group.getChildCount() - 1);
    }
}
