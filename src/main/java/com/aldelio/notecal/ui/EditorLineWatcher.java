/*
 * Keeps lines, one EditorLine per newline-separated segment, in step with an EditText as its
 * TextWatcher. beforeTextChanged records the old newline count and the lines the edit touches, and
 * onTextChanged reads those values, so it must follow that call. onTextChanged adds or removes
 * EditorLine objects, resets texts and start offsets, and recalculates lines that hold references.
 * When the number of lines changes, "$N" references in later lines are renumbered, and the
 * resulting TextReplacements go to the callback. afterTextChanged then calls the subclass's
 * refresh. Display settings come from preferences through loadSettings and are shared with every
 * EditorLine, as is one Matcher.
 */
package com.aldelio.notecal.ui;

import android.os.Build;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.widget.EditText;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.util.AndroidUtils;
import com.aldelio.notecal.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EditorLineWatcher implements TextWatcher
{
  // last computation options
  ResultFormat format;
  
  int accuracy;
  
  RoundingMode roundBehavior;
  
  FontType fontType;
  
  int textSize;
  
  int textColor;
  
  int negativeTextColor;

  int lineNoTextColor;
  
  boolean showLineNo;
  
  /**
   * Group 1 is a dollar sign followed by digits, the form of a reference to another line's result.
   */
  protected final static Pattern VARIABLE_PATTERN = Pattern.compile("(\\$\\d+)");
  
  /**
   * One matcher reused by createMatcher; each call resets it, so a caller must be done with one
   * returned matcher before calling createMatcher again.
   */
  Matcher matcher = null;
  
  /**
   * These references are weak, so the watcher does not keep the callback or views alive; each use
   * in this code checks get() for null.
   */
  WeakReference<EditorCallback> listener = null;
  
  WeakReference<EditText> lineNumberView = null;
  
  WeakReference<EditText> editView = null;
  
  WeakReference<EditText> resultView = null;
  
  int[] textColors = null;
  
  int[] negativeTextColors = null;
  
  /**
   * Four state specs match the four-entry colour arrays built by loadSettings, each filled with a
   * single colour, so a span looks the same in every state.
   */
  final int[][] stateSet = new int[][] { 
      new int[] { android.R.attr.state_enabled},
      new int[] {-android.R.attr.state_enabled},
      new int[] {-android.R.attr.state_checked},
      new int[] { android.R.attr.state_pressed} };
  
  int[] lineNoTextColors = null;
  
  int wrapCheckLength = 0;
  
  /**
   * Sorted by start and non-overlapping; findLineIndex and EditorLine.computeLineNumber
   * binary-search it.
   */
  ArrayList<EditorLine> lines = new ArrayList<EditorLine>();
  
  /**
   * These three values pass from beforeTextChanged to the onTextChanged that follows it.
   */
  int oldLineCount = 0;
  
  int startLine = 0;
  
  int endLine = 0;

  /**
   * Creates the shared matcher on first use and afterwards only resets it to the new text.
   */
  Matcher createMatcher(String text)
  {
    if(matcher == null)
    {
      matcher = VARIABLE_PATTERN.matcher(text);
    }
    else
    {
      matcher.reset(text);
    }
    
    return matcher;
  }

  public EditorLineWatcher(
      EditorCallback listener,
      EditText lineNumberView,
      EditText editView,
      EditText resultView)
  {
    super();
    
    this.listener = new WeakReference<EditorCallback>(listener);
    this.lineNumberView = new WeakReference<EditText>(lineNumberView);
    this.editView = new WeakReference<EditText>(editView);
    this.resultView = new WeakReference<EditText>(resultView);
    
    loadSettings();
  }

  /**
   * Reads the computation and display settings. The text size is stored as a string, so a
   * non-numeric value makes Integer.valueOf throw. Results already formatted by lines are not
   * cleared here.
   */
  public void loadSettings()
  {
    format = (ResultFormat) PreferencesManager.getInstance().getValue(PreferenceKey.COMPUTATION_FORMAT);
    accuracy = PreferencesManager.getInstance().getInt(PreferenceKey.COMPUTATION_ACCURACY);
    roundBehavior = (RoundingMode) PreferencesManager.getInstance().getValue(PreferenceKey.COMPUTATION_ROUND_BEHAVIOR);
    
    fontType = (FontType) PreferencesManager.getInstance().getValue(PreferenceKey.EDITOR_FONT_TYPE);
    textSize = Integer.valueOf(PreferencesManager.getInstance().getString(PreferenceKey.EDITOR_TEXT_SIZE));

    textColor = PreferencesManager.getInstance().getInt(PreferenceKey.EDITOR_TEXT_COLOR);
    negativeTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR);
    textColors = new int[] { textColor, textColor, textColor, textColor };
    negativeTextColors = new int[] { negativeTextColor, negativeTextColor, negativeTextColor, negativeTextColor };
    
    lineNoTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.LINE_NO_TEXT_COLOR);
    lineNoTextColors = new int[] { lineNoTextColor, lineNoTextColor, lineNoTextColor, lineNoTextColor };
    
    showLineNo = PreferencesManager.getInstance().getBoolean(PreferenceKey.SHOW_LINE_NO);
    
    wrapCheckLength = 0;
  }
  
  int getCurrentLineNumber()
  {
    try
    {
      EditText edit = editView.get();
      if(edit != null)
      {
        int offset = edit.getSelectionStart();
        if(offset >= 0)
        {
          Layout layout = edit.getLayout();
          int layoutLine = layout.getLineForOffset(offset);
          
          int offsetLine = layoutLine + 1;
          
          // subtract the extra visual rows of wrapped lines
          int maxLine = lines.size();
          // layoutLine shrinks along with offsetLine, so only lines up to the cursor's logical
          // line are counted.
          for(int i = 0; i <= layoutLine && i < maxLine; i++)
          {
            int lineCount = lines.get(i).lineCount - 1;
            offsetLine -= lineCount;
            layoutLine -= lineCount;
          }
          
          return offsetLine;
        }
      }
    }
    catch(Exception e)
    {
    }
    
    // With no selection, no view or any exception, the cursor is taken to be on the last line.
    return lines.size();
  }
  
  /**
   * Grows a run of maxChar from startChars characters until it wraps in the full view width, then
   * returns two less than the length that wrapped. For example, a wrap at 25 characters returns
   * 23. It returns 0 when the view is not laid out, when nothing wraps below 100 characters, or
   * when startChars is 100 or more.
   */
  protected int measureCharsPerLine(EditText view, FontType fontType, int fontSize, int startChars, char maxChar)
  {
    if(view == null || view.getWidth() == 0)
      return 0;
    
    StringBuilder testText = new StringBuilder(StringUtils.repeat(maxChar, startChars));
    
    TextPaint paint = new TextPaint(view.getPaint());
    paint.setTypeface(fontType.getTypeface());
    paint.setTextSize(AndroidUtils.spToPixels(fontSize));
    
    // if it is very long text(more than 100 chars per line), the function returns 0.
    for(int i = startChars; i < 100; i++)
    {
      StaticLayout testLayout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          ? new StaticLayout(
              testText, paint, view.getWidth(),
              Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
              view.getIncludeFontPadding())
          : new StaticLayout(
              testText, paint, view.getWidth(),
              Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
      
      if(testLayout.getLineCount() > 1)
      {
        return i - 2;
      }
      
      testText.append(maxChar);
    }
    
    return 0;
  }
  
  /**
   * Binary search for the line whose inclusive range holds position; it returns -1 when none does,
   * for example when lines is empty.
   */
  protected int findLineIndex(final int position)
  {
    int lowerIndex = 0;
    int upperIndex = lines.size() - 1;
    int currentIndex;
    EditorLine currentEl;

    while (lowerIndex <= upperIndex)
    {
      currentIndex = (lowerIndex + upperIndex) / 2;
      currentEl = lines.get(currentIndex);

      if(currentEl.containsOffset(position))
      {
        return currentIndex;
      }
      else if(currentEl.start < position)
      {
        lowerIndex = currentIndex + 1;
      }
      else
      {
        upperIndex = currentIndex - 1;
      }
    }

    return -1;
  }
  
  @Override
  public void beforeTextChanged(
      CharSequence s, int start, int count, int after)
  {
    oldLineCount = StringUtils.countOccurrences(s, "\n");
    
    // start + count is the end of the text about to be replaced, so endLine is the line where the
    // replaced range ends.
    startLine = findLineIndex(start);
    endLine = findLineIndex(start + count);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int changed)
  {
    String originalText = s.toString();

    int newLineCount = StringUtils.countOccurrences(s, "\n");
    
    // A miss happens on the first edit, when lines is empty; one line is added to receive the
    // text.
    if(startLine < 0)
    {
      lines.add(new EditorLine(this));
      startLine = 0;
      endLine = 0;
    }

    // The limit keeps trailing empty segments, so "a\n" gives ["a", ""] and the segment count
    // matches lines.size().
    String[] newLines = originalText.split("\n", Integer.MAX_VALUE);
    int drawStart = 0;
    
    int lineCountDiff = newLineCount - oldLineCount;

    int i = 0;
    // New lines go in right after endLine; their text and starts are set by the loop below.
    if(lineCountDiff > 0)
    {
      for(i = 0; i < lineCountDiff; i++)
      {
        lines.add(endLine + 1, new EditorLine(this));
      }
    }
    else if(lineCountDiff < 0)
    {
      // After this branch lineCountDiff is non-negative; the signed value is recomputed at 787.
      lineCountDiff = Math.abs(lineCountDiff);
      for(int line = 0; line < lineCountDiff; line++)
      {
        if(endLine < lines.size())
        {
          lines.remove(endLine);
        }
        else
        {
          lines.remove(lines.size() - 1);
        }
      }
    }

    // Walks from startLine to the end and rebuilds start offsets in drawStart. startLine keeps its
    // start and gets new text, lines up to endLine + lineCountDiff get both, and later lines only
    // move.
    for(i = startLine, drawStart = 0; i < lines.size(); i++)
    {
      EditorLine element = lines.get(i);
      
      if(i == startLine)
      {
        element.setText(newLines[i]);
        drawStart = element.start;
      }
      else
      {
        if(i <= (endLine + lineCountDiff))
        {
          element.setTextAt(newLines[i], drawStart);
        }
        else
        {
          element.start = drawStart;
        }
      }

      // Lines with references are evaluated again, since lines they refer to may have changed
      // above.
      if(element.hasVariables)
      {
        element.recalculate();
      }

      // Each segment adds its length plus one for its newline; the last segment has no newline.
      drawStart += newLines[i].length();
      if(i != newLines.length - 1)
        drawStart++;
    }
    
    lineCountDiff = newLineCount - oldLineCount;
    
    if(lineCountDiff != 0)
    {
      Map<EditorLine, Integer> newStarts = new HashMap<EditorLine, Integer>();
      int shiftStart = 0;
      // Chooses the first line whose references shift. An edit ending at the start of a non-empty
      // endLine that inserted text moves the boundary up one line. One ending at its end, or
      // inside it, moves it down one line.
      int startMatchLineNumber = endLine;
      
      if(startMatchLineNumber < lines.size())
      {
        EditorLine startMatchLine = lines.get(startMatchLineNumber);
        if(startMatchLine.start == (start + before))
        {
          if(changed > 0 && startMatchLine.getTextLength() > 0)
          {
            startMatchLineNumber--;
          }
        }
        else if((startMatchLine.start + startMatchLine.getTextLength()) == (start + before))
        {
          if(changed > 0 && startMatchLine.getTextLength() > 0)
          {
            startMatchLineNumber++;
          }
        }
        else
        {
          if(changed > 0)
          {
            startMatchLineNumber++;
          }
        }
      }
      
      ArrayList<TextReplacement> replacements = new ArrayList<TextReplacement>();
      
      // The loop starts past the edited region; a negative start index from a large deletion is
      // skipped.
      for(i = startLine + lineCountDiff + 1; i < lines.size(); i++)
      {
        if(i < 0)
          continue;
        
        EditorLine line = lines.get(i);
        
        // Each line records the total length change of the rewritten lines before it, since its
        // own rewrite does not move its start.
        newStarts.put(line, shiftStart);
        if(line.hasVariables)
        {
          Pair<Integer, ArrayList<TextReplacement>> result = line.shiftVariables(startMatchLineNumber + 1, lineCountDiff);
          shiftStart += result.first;
          replacements.addAll(result.second);
          line.recalculate();
        }
      }

      // Starts are moved only after all rewrites, so the offsets in the replacements stay in
      // pre-rewrite coordinates.
      for(Map.Entry<EditorLine, Integer> entry : newStarts.entrySet())
      {
        EditorLine lineElement = entry.getKey();
        lineElement.start = lineElement.start + entry.getValue();
      }

      // Replacements are in ascending offset order, which a running-delta applier such as
      // TextReplacement.replaceAll needs.
      if(replacements.size() > 0)
      {
        EditorCallback listener = this.listener.get();
        if(listener != null)
        {
          listener.onReferencesUpdated(replacements);
        }
      }
    }
  }
  
  abstract public void refresh(boolean force);
  
  abstract protected int getLineNumberThreshold();
  
  abstract protected int getWrapThreshold();
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Runs after every edit, with force false, once lines already matches the new text.
    refresh(false);
  }
}
