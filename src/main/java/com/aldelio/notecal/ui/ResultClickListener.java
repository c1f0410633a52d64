/*
 * Click span on a result. It sends the clicked line's 1-based number and its value to the callback
 * if the callback is still reachable.
 */
package com.aldelio.notecal.ui;

import android.view.View;

import com.aldelio.notecal.ui.view.ClickListenerBase;

class ResultClickListener extends ClickListenerBase
{
  final EditorLine line;
  
  ResultClickListener(EditorLine line)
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
      listener.onResultClick(line.computeLineNumber(), line.result.doubleValue());
    }
  }
}
