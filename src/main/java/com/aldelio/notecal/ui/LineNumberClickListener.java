/*
 * Click span on a line number. It reports the clicked line only when that line is above the
 * cursor's line, matching substituteVariables, which resolves references to earlier lines only.
 */
package com.aldelio.notecal.ui;

import android.view.View;

import com.aldelio.notecal.ui.view.ClickListenerBase;

class LineNumberClickListener extends ClickListenerBase
{
  final EditorLine line;
  
  LineNumberClickListener(EditorLine line)
  {
    super();
    this.line = line;
  }

  @Override
  public void onClick(View widget)
  {
    EditorCallback listener = line.editor.listener.get();
    if(listener != null)
    {
      int currentLineNo = line.editor.getCurrentLineNumber();
      int lineNoToCopy = line.computeLineNumber();
      if(lineNoToCopy < currentLineNo)
      {
        listener.onLineNumberClick(lineNoToCopy);
      }
    }
  }
}
