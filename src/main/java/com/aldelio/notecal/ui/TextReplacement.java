package com.aldelio.notecal.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

/**
 * One reference rewrite: the editor offset and length of the old $n, plus its new text.
 */
public class TextReplacement
{
  public int start; 
  
  public int length;
  
  public String replacement;

  /**
   * Applies a batch of rewrites to the editor in one pass, with its watcher detached so that the
   * rewrites do not come back as edits. The finally block re-attaches the watcher even if a
   * replace throws.
   */
  public static void replaceAll(EditText editor, TextWatcher watcher, List<TextReplacement> textReplacements)
  {
    // Clear TextWatcher to avoid recursive event call
    editor.removeTextChangedListener(watcher);
    try {
      Editable editable = editor.getText();
      int delta = 0;
      for (TextReplacement textReplacement : textReplacements) {
        // Offsets in later entries refer to the text before any replacement. delta shifts each one
        // by the net growth of all earlier replacements, so entries must come in ascending start
        // order and must not overlap. Example: replacing 2 chars at 5 with "$12" makes delta +1,
        // so an entry at 20 is applied at 21.
        editable.replace(textReplacement.start + delta, (textReplacement.start + delta) + textReplacement.length, textReplacement.replacement);
        delta += textReplacement.replacement.length() - textReplacement.length;
      }

    } finally {
      // Restore TextWatcher
      editor.addTextChangedListener(watcher);
    }
  }
}
