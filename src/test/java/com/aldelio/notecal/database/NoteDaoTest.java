/*
 * Runs the note DAO through insert, list, update and delete against the app's singleton database.
 */
package com.aldelio.notecal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class NoteDaoTest {

    /**
     * Each test gets a fresh sandbox, so the table starts empty and the counts below are exact.
     */
    private final NoteDao dao = new NoteDao(CalcNoteDatabaseHelper.getInstance());

    /**
     * Only the type, formulas and modification time are set; results and total stay empty.
     * insertNote must assign an id to the passed note.
     */
    private CalculationNote insert(CalculationNoteType type, String formulas, long time) {
        CalculationNote note = new CalculationNote(type, formulas, "", "");
        note.setModificationTime(time);
        dao.insertNote(note);
        assertNotNull(note.getId());
        return note;
    }

    @Test
    public void draftsAndFilesAreSavedListedUpdatedAndDeleted() {
        // Times rise with insertion order, so the older draft has both the smaller id and the
        // earlier time.
        CalculationNote older = insert(CalculationNoteType.DRAFT, "1", 1000);
        CalculationNote file = insert(CalculationNoteType.SAVED_FILE, "2", 2000);
        CalculationNote newer = insert(CalculationNoteType.DRAFT, "3", 3000);

        assertEquals(3, dao.getAllNotes().size());
        assertEquals(1, dao.getNotes(CalculationNoteType.SAVED_FILE).size());
        // draft ids only, oldest first: the save tasks delete from the front
        assertEquals(Arrays.asList(older.getId(), newer.getId()), dao.getDraftIds());

        // a draft saved as a file
        newer.setType(CalculationNoteType.SAVED_FILE);
        newer.setTitle("budget");
        // After the type changes to SAVED_FILE, the note drops out of getDraftIds and only the
        // older draft is left.
        dao.updateNote(newer);
        CalculationNote loaded = dao.getNote(newer.getId());
        assertEquals(CalculationNoteType.SAVED_FILE, loaded.getType());
        assertEquals("budget", loaded.getTitle());
        assertEquals("3", loaded.getFormulas());
        assertEquals(Arrays.asList(older.getId()), dao.getDraftIds());

        dao.deleteNote(file.getId());
        // getNote returns null for an id that no longer exists, and getAllNotes shrinks from 3 to
        // 2.
        assertNull(dao.getNote(file.getId()));
        assertEquals(2, dao.getAllNotes().size());
    }
}
