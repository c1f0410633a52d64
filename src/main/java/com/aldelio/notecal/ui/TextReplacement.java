package com.aldelio.notecal.ui;

/**
 * One reference rewrite: the editor offset and length of the old $n, plus its new text.
 */
public class TextReplacement
{
  public int start; 
  
  public int length;
  
  public String replacement;
}
