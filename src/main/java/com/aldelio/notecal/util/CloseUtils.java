/*
 * Null-tolerant close helpers that swallow every exception, so cleanup code that calls them does
 * not throw.
 */
package com.aldelio.notecal.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.os.Build;

public class CloseUtils {

  public static void closeSQLiteClosable(SQLiteClosable sqLiteClosable) {
    if (sqLiteClosable != null) {
      try {
        // releaseReference drops one reference, and the object closes only when its count reaches
        // zero, so each acquired reference needs its own call.
        sqLiteClosable.releaseReference();
      } catch (Exception ignore) {
      }
    }
  }

  public static void closeCursor(Cursor cursor) {
    try {
      if (cursor != null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          cursor.deactivate();
        } else {
          cursor.close();
        }
      }
    } catch (Exception ignore) {
    }
  }
}
