/*
 * Backs up the database file through the file backup helper, using a context whose files directory
 * resolves to the database's directory.
 */
package com.aldelio.notecal.backup;

import android.app.backup.FileBackupHelper;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class SQLiteBackupHelper extends FileBackupHelper {

	public SQLiteBackupHelper(final Context context, final String dbName) {
		super(new ContextWrapper(context) {
			@Override
			public File getFilesDir() {
				return super.getDatabasePath(dbName).getParentFile();
			}
		}, dbName);
	}

}
