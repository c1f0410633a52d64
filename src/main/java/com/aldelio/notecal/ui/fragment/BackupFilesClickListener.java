/*
 * Builds a backup of every saved-file note and hands it to the system share chooser. It loads
 * notes of type SAVED_FILE through NoteDao and joins each note's toJson text into one JSON array
 * string. It then sends that string as plain text, with today's date in yyyyMMdd form in the
 * subject. SettingsFragment parses this array form back when restoring files.
 */
package com.aldelio.notecal.ui.fragment;

import android.support.v4.app.ShareCompat.IntentBuilder;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.database.CalcNoteDatabaseHelper;
import com.aldelio.notecal.database.dao.NoteDao;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Define the behavior when selecting "Backup files" in the preference screen
 */
class BackupFilesClickListener implements Preference.OnPreferenceClickListener
{
  final SettingsFragment fragment;

  BackupFilesClickListener(SettingsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    NoteDao noteDao = new NoteDao(CalcNoteDatabaseHelper.getInstance());
    final List<CalculationNote> notes = noteDao.getNotes(CalculationNoteType.SAVED_FILE);

    // With nothing to back up, a toast reports it and the chooser is never opened.
    if (notes.size() == 0) {
      Toast.makeText(this.fragment.getActivity(), R.string.toast_backup_file_not_found, Toast.LENGTH_SHORT).show();
      return true;
    }

    StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (int i = 0; i < notes.size(); i++) {
      // Commas go only between elements, so one note gives [a] and two give [a,b].
      if (i > 0) sb.append(",");
      sb.append(notes.get(i).toJson());
    }
    sb.append("]");

    IntentBuilder
      .from(this.fragment.getActivity())
      .setChooserTitle(R.string.preference_dialog_title_backup_files)
      .setType("text/plain")
      .setSubject("CalcNoteBackup-" + new SimpleDateFormat("yyyyMMdd").format(new Date()))
      .setText(sb.toString())
      .startChooser();

    return true;
  }
}
