/*
 * Wires ExpressionWatcher to four plain EditTexts, as the activity does, and types into the
 * formulas column. The watcher rewrites the line number, result and total views on each change.
 * Callback records the editor callbacks and applies reference rewrites back through
 * TextReplacement. The test checks that results follow the typing and that $n references are
 * renumbered when lines shift.
 */
package com.aldelio.notecal.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.aldelio.notecal.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The editor columns wired as CalcNoteActivity.onCreate does, with plain EditTexts. */
@RunWith(AppTestRunner.class)
public class ExpressionWatcherTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fields are set up in order, so the views exist before the watcher is built with them. The
     * watcher is only used by Callback once the test calls in, after construction.
     */
    private final EditText editLineNo = laidOut(new EditText(context));
    private final EditText editFormulas = laidOut(new EditText(context));
    private final EditText editResults = laidOut(new EditText(context));
    private final EditText editTotal = laidOut(new EditText(context));
    private final Callback callback = new Callback();
    private final ExpressionWatcher formulaWatcher =
            new ExpressionWatcher(callback, editLineNo, editFormulas, editResults, editTotal);

    private static EditText laidOut(EditText view) {
        // the total is only drawn once its view has a width
        view.layout(0, 0, 600, 1200);
        return view;
    }

    /** Records the calls and applies reference rewrites as CalcNoteActivity.onReferencesUpdated does. */
    private class Callback implements EditorCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLineNumberClick(int line) {
            calls.add("line " + line);
        }

        @Override
        public void onResultClick(int line, double result) {
            calls.add("result " + line);
        }

        @Override
        public void onReferencesUpdated(ArrayList<TextReplacement> replacements) {
            calls.add("references " + replacements.size());
            // Rewrites the $n references in the formulas column, handing over the watcher as the
            // activity does.
            TextReplacement.replaceAll(editFormulas, formulaWatcher, replacements);
        }
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            // One character at a time, at the selection end, or at the end when there is no
            // selection (-1), so the watcher sees each edit as typing.
            Editable editable = editFormulas.getText();
            editable.insert(editFormulas.getSelectionEnd() < 0 ? editable.length() : editFormulas.getSelectionEnd(),
                    String.valueOf(c));
        }
    }

    @Test
    public void typedLinesShowResultsTotalAndFollowRenumbering() {
        // The listener is added here, after the views are built, so only the typing below reaches
        // the watcher.
        editFormulas.addTextChangedListener(formulaWatcher);

        // Results: 10, and 10·2 = 20; total 30; line numbers 1 and 2.
        type("10\n$1*2");
        assertEquals("10\n$1*2", editFormulas.getText().toString());
        assertEquals("10\n20\n", editResults.getText().toString());
        assertEquals("30", editTotal.getText().toString());
        assertEquals("1\n2\n", editLineNo.getText().toString());

        // Enter at the start of line 1 moves both lines down
        editFormulas.getText().insert(0, "\n");
        assertEquals("\n10\n$2*2", editFormulas.getText().toString());
        assertEquals("[references 1]", callback.calls.toString());
        assertEquals("\n10\n20\n", editResults.getText().toString());
        assertEquals("30", editTotal.getText().toString());

        // the app redraws with a forced refresh once the results view is laid out
        formulaWatcher.refresh(true);
        // A forced refresh must give the same text as the incremental updates.
        assertEquals("\n10\n20\n", editResults.getText().toString());
        assertEquals("30", editTotal.getText().toString());
    }
}
