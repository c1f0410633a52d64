/*
 * Builds the drawer's item list in the background. It starts from a copy of the activity's fixed
 * menuItems, then appends a drafts section and a saved-files section; each gets its SectionItem
 * header only when at least one note of that type exists. Notes come from a single getAllNotes
 * call and are scanned twice, so each section keeps that call's order, and notes of any other type
 * are left out.
 */
package com.aldelio.notecal.ui.activity;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.ui.adapter.CalculationNoteItem;
import com.aldelio.notecal.ui.adapter.DrawerItem;
import com.aldelio.notecal.ui.adapter.SectionItem;

import org.jdeferred.android.DeferredAsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadDrawerMenuTask extends DeferredAsyncTask<Void, Void, List<DrawerItem>> {
    final NavigationDrawerToggle drawerToggle;

    LoadDrawerMenuTask(NavigationDrawerToggle drawerToggle) {
        this.drawerToggle = drawerToggle;
    }

    @Override
    protected List<DrawerItem> doInBackgroundSafe(Void... params) {
        final List<CalculationNote> allNotes = new NoteDao(CalcNoteDatabaseHelper.getInstance()).getAllNotes();
        // Copying keeps the activity's base list unchanged while sections are appended.
        final List<DrawerItem> listItems = new ArrayList<>(this.drawerToggle.activity.menuItems);

        boolean draftSectionInserted = false;

        // add drafts
        for (final CalculationNote item : allNotes) {
            if (item.getType() == CalculationNoteType.DRAFT) {
                if (!draftSectionInserted) {
                    listItems.add(new SectionItem(R.string.drawer_item_section_drafts, CalculationNoteType.DRAFT));
                    draftSectionInserted = true;
                }
                // Drafts are listed by getDraftTitle, while saved files use getTitle.
                listItems.add(new CalculationNoteItem(item.getId(), item.getDraftTitle(), item.getType()));
            }
        }

        boolean savedSectionInserted = false;
        // add saved
        for (final CalculationNote item : allNotes) {
            if (item.getType() == CalculationNoteType.SAVED_FILE) {
                if (!savedSectionInserted) {
                    listItems.add(new SectionItem(R.string.drawer_item_section_files, CalculationNoteType.SAVED_FILE));
                    savedSectionInserted = true;
                }
                listItems.add(new CalculationNoteItem(item.getId(), item.getTitle(), item.getType()));
            }
        }

        return listItems;
    }
}
