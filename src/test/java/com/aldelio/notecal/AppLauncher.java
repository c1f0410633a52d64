/*
 * Runs the main screen under Robolectric from the command line and types each character of the
 * input property into it. actionOf maps each character to a ButtonAction. type then taps that
 * action's key, sends the action straight to the activity, or inserts the raw character. The main
 * looper is drained between steps so posted work finishes before the four text views are printed
 * and the whole window is drawn to a PNG.
 */
package com.aldelio.notecal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;

import co.qapps.calc.notecal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the main screen the way Android does, types the text given in -Dinput on its keypad,
 * prints what the screen shows and writes a screenshot to target/screen.png:
 * mvn -q test -Dtest=AppLauncher -Dinput='12*3'
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume; the five-second idle then
        // runs delayed startup work before any key is typed.
        CalcNoteActivity activity = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        String input = System.getProperty("input", "");
        for (char c : input.toCharArray()) {
            // A newline is sent as COMMAND_RETURN; any other character becomes the action whose
            // value equals it, or null, which type() inserts as text.
            type(activity, c == '\n' ? ButtonAction.COMMAND_RETURN : actionOf(String.valueOf(c)), String.valueOf(c));
            // Idling after every character lets work posted by one key finish before the next key
            // lands, as with real typing.
            ShadowLooper.idleMainLooper();
        }
        // The extra second drains delayed tasks queued by the last keys before the views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        System.out.println("title:    " + ((EllipsizeToolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("formulas: " + text(activity, R.id.edit_formulas));
        System.out.println("results:  " + text(activity, R.id.edit_results));
        System.out.println("total:    " + text(activity, R.id.edit_total));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream does not create a
        // missing target directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Linear scan over all actions, where the first one whose value equals the text wins; null
     * means no action matches.
     */
    private static ButtonAction actionOf(String value) {
        for (ButtonAction action : ButtonAction.values()) {
            if (value.equals(action.getValue())) {
                return action;
            }
        }
        return null;
    }

    /** Taps the key of the action, or sends the action as a key would when no keypad has it. */
    private static void type(CalcNoteActivity activity, ButtonAction action, String text) {
        // Keypad.key may swipe the pager through every page while it searches, so the shown keypad
        // can change here.
        PadButton button = action == null ? null : Keypad.key(activity, action);
        if (button != null) {
            button.performClick();
        } else if (action != null) {
            // The formulas editor is passed as the target view, as a key press on the keypad would
            // pass it.
            activity.onButtonAction(activity.findViewById(R.id.edit_formulas), action);
        } else {
            activity.insertText(text);
        }
    }

    private static String text(CalcNoteActivity activity, int id) {
        // Newlines become " | " so each view prints on one console line; for example "1\n2" prints
        // as "1 | 2".
        return ((EditText) activity.findViewById(id)).getText().toString().replace("\n", " | ");
    }
}
