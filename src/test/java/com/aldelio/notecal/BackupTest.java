/*
 * Checks that the manifest names the app's backup agent, and that the file the agent's "dbs"
 * helper backs up is the same SQLite file the app writes.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.content.Context;

import com.aldelio.notecal.backup.CalcNoteBackupAgent;
import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class BackupTest {

    @Test
    public void agentInManifestBacksUpTheDatabaseFileTheAppWrites() {
        CalcNoteApplication app = CalcNoteApplication.getInstance();
        // The backupAgentName from the merged manifest must be the agent's fully qualified class
        // name.
        assertEquals(CalcNoteBackupAgent.class.getName(), app.getApplicationInfo().backupAgentName);

        // Inserting a note makes the helper open the database, so the file exists on disk for the
        // check further down.
        new NoteDao(CalcNoteDatabaseHelper.getInstance()).insertNote(new CalculationNote(CalculationNoteType.SAVED_FILE, "1+2", "3", "3"));
        File written = new File(CalcNoteDatabaseHelper.getInstance().getReadableDatabase().getPath());

        // the file that the agent's "dbs" helper hands to the backup
        BackupAgentHelper agent = Robolectric.buildBackupAgent(CalcNoteBackupAgent.class).create().get();
        // Reads private framework fields by reflection: the agent's dispatcher keeps its helpers
        // in a map keyed by the name they were added under. This breaks if the platform renames
        // those fields.
        Map<String, ?> helpers = ReflectionHelpers.getField(ReflectionHelpers.getField(agent, "mDispatcher"), "mHelpers");
        FileBackupHelper helper = (FileBackupHelper) helpers.get("dbs");
        Context context = ReflectionHelpers.getField(helper, "mContext");
        String[] files = ReflectionHelpers.getField(helper, "mFiles");
        // FileBackupHelper names its files relative to its context's files directory; only the
        // first name is checked, and it must resolve to exactly the database path.
        File backedUp = new File(context.getFilesDir(), files[0]);

        assertTrue(written.exists());
        assertEquals(written.getAbsolutePath(), backedUp.getAbsolutePath());
    }
}
