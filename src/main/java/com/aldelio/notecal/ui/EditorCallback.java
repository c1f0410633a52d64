/*
 * Receives line-number clicks, result clicks with their value, and batches of renumbered-reference
 * rewrites.
 */
package com.aldelio.notecal.ui;

import java.util.ArrayList;

public interface EditorCallback
{
  void onLineNumberClick(int line);
  
  void onResultClick(int line, double result);
  
  void onReferencesUpdated(ArrayList<TextReplacement> replacements);
}
