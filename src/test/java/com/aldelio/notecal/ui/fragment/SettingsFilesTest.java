/*
 * Tests the settings screen's file actions. Backup and settings export hand JSON text to a share
 * chooser; restore and import read it back from a file the user picks. shared clicks a preference
 * and unwraps the send intent from the chooser. pick answers the content request with a temporary
 * file's URI and polls until a toast reports the outcome. Notes go straight into the database
 * through NoteDao, and the settings activity and its clicks come from SettingsScreenTest's
 * helpers.
 */
package com.aldelio.notecal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.ui.activity.PreferenceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SettingsFilesTest {

    /**
     * TemporaryFolder gives each test its own files and removes them afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both are shared singletons, so values written here are the ones the settings screen reads
     * and writes.
     */
    private final PreferencesManager preferences = PreferencesManager.getInstance();
    private final NoteDao dao = new NoteDao(CalcNoteDatabaseHelper.getInstance());

    /** The text shared through the chooser that clicking the row opens. */
    private static String shared(PreferenceActivity settings, String key) {
        SettingsScreenTest.click(settings, key);
        // The started activity is a chooser; the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Clicks the row, picks a file holding the text (none: a file that is gone) and waits for the toast. */
    private String pick(PreferenceActivity settings, String key, String contents) throws Exception {
        // Registers a handler for text/plain content requests before the click, so the row has an
        // app to start for a result.
        SettingsScreenTest.canHandle(settings, new Intent(Intent.ACTION_GET_CONTENT).setType("text/plain"));
        SettingsScreenTest.click(settings, key);
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File file = folder.newFile();
        // With null contents, the new file is deleted, so the returned URI points at a missing
        // file and the read must fail.
        if (contents == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), contents.getBytes(StandardCharsets.UTF_8));
        }
        // Clearing earlier toasts makes the loop below wait for the toast produced by this result
        // only.
        ShadowToast.reset();
        // Answers the request with RESULT_OK and the file's URI, as a picker app would.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Polls up to 300 times at 10 ms intervals. The method returns null if no toast appeared
        // in that time.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private CalculationNote saveFile(String title, String formulas) {
        CalculationNote note = new CalculationNote(CalculationNoteType.SAVED_FILE, formulas, "", "");
        note.setTitle(title);
        dao.insertNote(note);
        return note;
    }

    @Test
    public void backedUpNotesAndExportedSettingsComeBackFromTheirFiles() throws Exception {
        CalculationNote sums = saveFile("sums", "1+2");
        saveFile("tax", "100*8%");
        PreferenceActivity settings = SettingsScreenTest.open();

        String backup = shared(settings, "backup_files");
        // The backup is a JSON array of note objects that carries both the formulas and the
        // titles.
        assertTrue(backup.startsWith("[{") && backup.contains("\"formulas\":\"1+2\"") && backup.contains("\"title\":\"tax\""));
        dao.deleteNote(sums.getId());
        // Restoring adds every backed-up note without removing those present. "sums" comes back
        // once, while "tax", which was never deleted, now appears twice.
        assertEquals("Files restored.", pick(settings, "restore_files", backup));
        List<String> formulas = new ArrayList<>();
        for (CalculationNote note : dao.getNotes(CalculationNoteType.SAVED_FILE)) formulas.add(note.getTitle() + "=" + note.getFormulas());
        // Sorting makes the assertion independent of the DAO's return order.
        Collections.sort(formulas);
        assertEquals("[sums=1+2, tax=100*8%, tax=100*8%]", formulas.toString());

        preferences.setString(PreferenceKey.EDITOR_TEXT_SIZE, "26");
        List<KeypadDefinition> keypads = KeypadManager.load();
        // Adding a copy of the first keypad brings the count to four. The export must carry all of
        // them, and the import must bring all four back.
        keypads.add(keypads.get(0).copy());
        KeypadManager.save(keypads);
        String exported = shared(settings, "export_settings");
        assertTrue(exported.contains("\"editorTextSize\":\"26\""));
        // Changing the size after the export proves that the import writes 26 back. The "Extra
        // large" summary shows the open screen was refreshed.
        preferences.setString(PreferenceKey.EDITOR_TEXT_SIZE, "14");
        assertEquals("Settings imported.", pick(settings, "import_settings", exported));
        assertEquals("26", preferences.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        assertEquals(4, KeypadManager.load().size());
        assertEquals("Extra large", SettingsScreenTest.fragment(settings).findPreference("editor_text_size").getSummary());
    }

    @Test
    public void aFileWithoutNotesOrSettingsGivesTheFailureMessage() throws Exception {
        PreferenceActivity settings = SettingsScreenTest.open();
        // A settings export holds no notes, so restore fails. A missing file makes import fail.
        // Neither failure may add notes.
        String settingsFile = preferences.toJson();
        assertEquals("Could not restore the files.", pick(settings, "restore_files", settingsFile));
        assertEquals("Could not import the settings.", pick(settings, "import_settings", null));
        assertEquals(0, dao.getAllNotes().size());
    }
}
