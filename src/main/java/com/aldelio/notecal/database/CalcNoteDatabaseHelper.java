package com.aldelio.notecal.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldelio.notecal.CalcNoteApplication;

/**
 *  Database Management
 *
 */
public class CalcNoteDatabaseHelper extends SQLiteOpenHelper
{

  /** database file name, also backed up by CalcNoteBackupAgent */
  public static final String DATABASE_NAME = "com.aldelio.notecal.db";

  /** CalcNoteDatabaseHelper instance */
  private static final CalcNoteDatabaseHelper instance = new CalcNoteDatabaseHelper();

  /**
   * Get the instance.
   *
   * @return the instance
   */
  public static CalcNoteDatabaseHelper getInstance()
  {
    return instance;
  }

  /**
   * Private constructor.
   */
  private CalcNoteDatabaseHelper()
  {
    // Schema version 1. onCreate runs only when this database file does not exist yet, so a schema
    // change needs a higher version and matching work in onUpgrade. The instance is built at class
    // load, so the application object must already exist.
    super(CalcNoteApplication.getInstance(), DATABASE_NAME, null, 1);
  }

  /* (non Javadoc)
   * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
   */
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    StringBuilder sqlBuilder = new StringBuilder();

    sqlBuilder.append("create table calculation_note (    ");

    // CursorAdapter requires a column named _id; AUTOINCREMENT keeps ids of deleted rows from
    // being reused.
    sqlBuilder.append("_id                INTEGER PRIMARY KEY AUTOINCREMENT,    ");
    sqlBuilder.append("type               INT NOT NULL,    ");

    sqlBuilder.append("title              TEXT,    ");
    sqlBuilder.append("formulas           TEXT,    ");
    sqlBuilder.append("results            TEXT,    ");
    sqlBuilder.append("total              TEXT,    ");

    sqlBuilder.append("creation_time      INT NOT NULL,    ");
    sqlBuilder.append("modification_time  INT NOT NULL");
    sqlBuilder.append(");");
    db.execSQL(sqlBuilder.toString());
  }

  /**
   * Upgrade the database. There is only one schema version, so nothing is done.
   *
   * @param db database instance
   * @param oldVersion old version
   * @param newVersion new version
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
