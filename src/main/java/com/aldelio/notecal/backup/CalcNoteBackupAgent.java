package com.aldelio.notecal.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;

import java.io.IOException;

/**
 * Registers two helpers so one backup set holds both the default shared preferences and the app
 * database.
 */
public class CalcNoteBackupAgent extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    private static final String DB_BACKUP_KEY = "dbs";

    /**
     * Restored entities are routed to helpers by these keys, so changing a key leaves data saved
     * under the old one unmatched.
     */
    private static final String PREFS_BACKUP_KEY = "prefs";

    // An object on which to synchronize all backup operations (no need to allow concurrent backups)
    private static final Object LOCK = new Object();

    @Override
    public void onCreate() {
        // Matches the default preferences file name: the package name plus "_preferences".
        final String prefsName = getApplicationContext().getPackageName() + "_preferences";
        BackupHelper helper = new SharedPreferencesBackupHelper(this, prefsName);
        addHelper(PREFS_BACKUP_KEY, helper);

        helper = new SQLiteBackupHelper(this, CalcNoteDatabaseHelper.DATABASE_NAME);
        addHelper(DB_BACKUP_KEY, helper);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // Hold the lock while the FileBackupHelper performs backup
        synchronized (LOCK) {
            super.onBackup(oldState, data, newState);
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        // Hold the lock while the FileBackupHelper restores the file
        synchronized (LOCK) {
            super.onRestore(data, appVersionCode, newState);
        }
    }
}
