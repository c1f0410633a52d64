/*
 * Maps CalculationNote objects to rows of one SQLite table. Queries build notes from a cursor
 * sorted by modification time, inserts and updates write the column set from toValues, and deletes
 * go by id. creation_time is written only on insert, so updates keep a note's original creation
 * time, and every read closes its cursor in a finally block.
 */
package com.aldelio.notecal.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.util.CloseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the calculation_note table.
 */
public class NoteDao
{
  private static final String TABLE = "calculation_note";

  /**
   * query reads these columns by position, so this order must match the indexes 0 to 7 used there.
   */
  private static final String[] COLUMNS = {"_id", "type", "title", "formulas", "results", "total", "creation_time", "modification_time"};

  /** database helper */
  private final CalcNoteDatabaseHelper helper;

  public NoteDao(CalcNoteDatabaseHelper helper)
  {
    this.helper = helper;
  }

  /**
   * Get every note, newest first.
   */
  public List<CalculationNote> getAllNotes()
  {
    return query(null, null);
  }

  /**
   * Get the notes of the specified type, newest first.
   */
  public List<CalculationNote> getNotes(CalculationNoteType type)
  {
    // The type is compared by its numeric id, the same value toValues stores.
    return query("type = ?", new String[] {String.valueOf(type.getId())});
  }

  /**
   * Get the note of the specified id, or null when there is none.
   */
  public CalculationNote getNote(Long id)
  {
    List<CalculationNote> notes = query("_id = ?", new String[] {String.valueOf(id)});
    return notes.isEmpty() ? null : notes.get(0);
  }

  /**
   * Get the ids of the drafts, oldest first, so that trimming removes the oldest drafts.
   */
  public List<Long> getDraftIds()
  {
    List<Long> ids = new ArrayList<>();
    Cursor cursor = null;
    try
    {
      // Ties on modification_time are broken by _id, so among drafts saved in the same millisecond
      // the lower id comes first.
      cursor = getDatabase().query(TABLE, new String[] {"_id"}, "type = ?",
          new String[] {String.valueOf(CalculationNoteType.DRAFT.getId())}, null, null, "modification_time ASC, _id ASC");
      while (cursor.moveToNext())
      {
        ids.add(cursor.getLong(0));
      }
    }
    finally
    {
      CloseUtils.closeCursor(cursor);
    }
    return ids;
  }

  /**
   * Insert the note and set its new id on it. Times that the note does not hold yet are set to now.
   */
  public void insertNote(CalculationNote note)
  {
    // One timestamp fills both fields, so a new note gets equal creation and modification times
    // unless it already carried one.
    long now = System.currentTimeMillis();
    if (note.getCreationTime() == null)
    {
      note.setCreationTime(now);
    }
    if (note.getModificationTime() == null)
    {
      note.setModificationTime(now);
    }
    ContentValues values = toValues(note);
    values.put("creation_time", note.getCreationTime());
    // insertOrThrow throws SQLException on failure, leaving the note without an id instead of
    // setting -1.
    note.setId(getDatabase().insertOrThrow(TABLE, null, values));
  }

  /**
   * Update type, title, contents and modification time of the note.
   */
  public void updateNote(CalculationNote note)
  {
    // Set before toValues runs, so the new time is both stored and visible on the passed note.
    note.setModificationTime(System.currentTimeMillis());
    getDatabase().update(TABLE, toValues(note), "_id = ?", new String[] {String.valueOf(note.getId())});
  }

  /**
   * Delete the note of the specified id.
   */
  public void deleteNote(Long id)
  {
    getDatabase().delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
  }

  private SQLiteDatabase getDatabase()
  {
    // SQLiteOpenHelper opens the database once and returns the same instance on later calls.
    return this.helper.getWritableDatabase();
  }

  private static ContentValues toValues(CalculationNote note)
  {
    ContentValues values = new ContentValues();
    values.put("type", note.getType().getId());
    values.put("title", note.getTitle());
    values.put("formulas", note.getFormulas());
    values.put("results", note.getResults());
    values.put("total", note.getTotal());
    values.put("modification_time", note.getModificationTime());
    return values;
  }

  private List<CalculationNote> query(String selection, String[] selectionArgs)
  {
    List<CalculationNote> notes = new ArrayList<>();
    Cursor cursor = null;
    try
    {
      cursor = getDatabase().query(TABLE, COLUMNS, selection, selectionArgs, null, null, "modification_time DESC, _id DESC");
      while (cursor.moveToNext())
      {
        // The numeric type id is turned back into a CalculationNoteType, and the constructor takes
        // formulas, results and total from columns 3 to 5.
        CalculationNote note = new CalculationNote(CalculationNoteType.fromID(cursor.getInt(1)),
            cursor.getString(3), cursor.getString(4), cursor.getString(5));
        note.setId(cursor.getLong(0));
        note.setTitle(cursor.getString(2));
        note.setCreationTime(cursor.getLong(6));
        note.setModificationTime(cursor.getLong(7));
        notes.add(note);
      }
    }
    finally
    {
      CloseUtils.closeCursor(cursor);
    }
    return notes;
  }
}
