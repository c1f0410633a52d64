/*
 * Models one newline-separated line of the editor: where it starts in the full text, its own text,
 * how many visual rows it wraps to, and the number it evaluates to. setText and setTextAt both
 * call recalculate. That method clears cached state, measures wrapping, rewrites backward "$N"
 * references into variables bound to earlier lines' results, and evaluates the expression.
 * appendResultTo and appendLineNumberTo then render the result and the line number into builders
 * for the side views, using spans from updateResultSpans and updateLineNumberSpans. The watcher
 * keeps its lines ordered by start, and compareTo and computeLineNumber depend on that order.
 */
package com.aldelio.notecal.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;

import com.aldelio.notecal.calc.ExpressionEvaluator;
import com.aldelio.notecal.calc.ResultFormatter;
import com.aldelio.notecal.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Ordering uses the start offset only, so two different line objects with the same start compare
 * equal.
 */
public class EditorLine implements Comparable<EditorLine>
{
  /**
   * 1-based number last computed by computeLineNumber or rendered by appendLineNumberTo;
   * appendLineNumberTo compares against it to decide whether the line-number spans must be
   * rebuilt.
   */
  protected int displayedLineNumber;
  
  /**
   * Offset of this line's first character in the whole editor text; the newline that ends the
   * previous line is not counted in this line.
   */
  protected int start;
  
  protected String text;
  
  /**
   * Visual rows the text takes in the edit view, at least 1; the append methods pad the side views
   * with this many rows so their rows stay aligned.
   */
  protected int lineCount;
  
  /**
   * Null when the text is empty or when substitution or evaluation threw.
   */
  protected Double result;
  
  /**
   * Cache for getResultText; it stays valid until reset clears it, even if the format settings
   * change.
   */
  protected String resultText;
  
  final EditorLineWatcher editor;
  
  /**
   * Applied over the result text: a click listener and a size/colour span. The list is empty when
   * there is no result to show.
   */
  protected final ArrayList<CharacterStyle> resultSpans;
  
  protected final ArrayList<CharacterStyle> lineNumberSpans;
  
  /**
   * True when the text holds any "$digits" token, including ones substituteVariables leaves
   * unresolved.
   */
  protected boolean hasVariables;
  
  @Override
  public int compareTo(EditorLine another)
  {
    return compareOffsetTo(another);
  }
  
  /**
   * start stays 0 and text stays null until setText or setTextAt is called.
   */
  protected EditorLine(EditorLineWatcher editor)
  {
    this.editor = editor;
    this.hasVariables = false;
    this.resultSpans = new ArrayList<CharacterStyle>();
    this.lineNumberSpans = new ArrayList<CharacterStyle>();
    this.lineCount = 1;
  }

  /**
   * The end is inclusive, so the newline position belongs to this line: a line at start 10 with
   * text "abc" contains offsets 10 to 13, and the next line starts at 14.
   */
  protected boolean containsOffset(int value)
  {
    return this.start <= value && value <= (this.start + getTextLength());
  }

  /**
   * Keeps the current start; it is used when only the content of a line changed.
   */
  protected void setText(String text)
  {
    this.text = text;
    this.hasVariables = editor.createMatcher(this.text).find();
    this.recalculate();
  }

  protected void setTextAt(String text, int start)
  {
    this.start = start;
    this.text = text;
    this.hasVariables = editor.createMatcher(this.text).find();
    this.recalculate();
  }
  
  /**
   * Returns 1 without measuring when the edit view is missing or not laid out yet, the text is
   * empty, or the text is no longer than the subclass's wrap threshold. Otherwise it lays the text
   * out with the editor's font and size across the view's content width.
   */
  protected int measureLineCount()
  {
    EditText view = editor.editView.get();
    if(view == null || view.getWidth() == 0 || TextUtils.isEmpty(this.text))
      return 1;
    
    if(this.text.length() <= editor.getWrapThreshold())
      return 1;
    
    // A copy of the view's paint is used, so changing the typeface and size here leaves the view's
    // own paint as it was.
    TextPaint paint = new TextPaint(view.getPaint());
    paint.setTypeface(editor.fontType.getTypeface());
    paint.setTextSize(AndroidUtils.spToPixels(editor.textSize));
    
    int contentWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    // View line-spacing getters exist only from Jelly Bean on, so older releases use fixed default
    // spacing.
    StaticLayout layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new StaticLayout(
          this.text, paint, contentWidth,
          Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
          view.getIncludeFontPadding())
        : new StaticLayout(
          this.text, paint, contentWidth,
          Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    return layout.getLineCount();
  }

  protected void recalculate()
  {
    // reset also clears lineNumberSpans, which makes the next appendLineNumberTo rebuild them.
    reset();
    if(!TextUtils.isEmpty(this.text))
    {
      // lineCount is set before evaluation, so a line whose expression fails still reserves its
      // wrapped rows.
      this.lineCount = measureLineCount();
      
      HashMap<String, Double> variables = new HashMap<String, Double>();
      
      try
      {
        String processedInput = substituteVariables(this.text, variables);
        
        this.result = ExpressionEvaluator.createBuilder(processedInput, variables.keySet())
            .build()
            .setVariables(ExpressionEvaluator.addConstants(variables))
            .evaluate();
      }
      catch(Exception e)
      {
        // On any failure the line keeps result null and empty result spans, and it shows no
        // result.
        return;
      }
      
      updateResultSpans();
    }
  }
  
  /**
   * Builds the click span and one size/colour span for the result. The text size is shrunk until
   * the result fits on one row of the result view.
   */
  protected void updateResultSpans()
  {
    EditText view = editor.resultView.get();
    // Returns before clearing, so the spans stay as reset left them until the view has a width.
    if(view == null || view.getWidth() == 0)
      return;
    
    this.resultSpans.clear();
    if(this.result == null)
      return;
    
    String textToDisplay = getResultText();
    if(!TextUtils.isEmpty(textToDisplay))
    { 
      ResultClickListener listener = new ResultClickListener(this);
      this.resultSpans.add(listener);
      
      // Every state maps to the same colour; the negative colour is chosen when the result is
      // below zero.
      ColorStateList colorState = new ColorStateList(editor.stateSet, 
          (this.result < 0.0)? editor.negativeTextColors : editor.textColors);
      
      TextAppearanceSpan autoSizeSpan = null;
      int contentWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
      // loadSettings sets wrapCheckLength to 0, so with that value every non-empty result is
      // measured.
      if(textToDisplay.length() > editor.wrapCheckLength)
      {
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTypeface(editor.fontType.getTypeface());
        paint.setTextSize(AndroidUtils.spToPixels(editor.textSize));
        
        StaticLayout layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new StaticLayout(
              textToDisplay, paint, contentWidth,
              Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
              view.getIncludeFontPadding())
            : new StaticLayout(
              textToDisplay, paint, contentWidth,
              Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        
        if(layout.getLineCount() > 1)
        { 
          // Reduce text size
          for(int i = editor.textSize - 1; i > 6; i--)
          {
            // With textSize 16 this tries 15, 14, down to 7 sp and keeps the first size that fits
            // on one row; if none fits, the check at 208 falls back to the full size.
            float newSize = AndroidUtils.spToPixels(i);
            paint.setTextSize(newSize);
            layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new StaticLayout(
                  textToDisplay, paint, contentWidth,
                  Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
                  view.getIncludeFontPadding())
                : new StaticLayout(
                  textToDisplay, paint, contentWidth,
                  Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            
            if(layout.getLineCount() == 1)
            {
              // Found the max size
              autoSizeSpan = new TextAppearanceSpan(editor.fontType.getFontFamily(), editor.fontType.getFontStyle(),
                  (int) newSize, colorState, colorState);
              break;
            }
          }
        }
      }
    
      // Covers results that already fit, results that are not measured, and results that fit at no
      // tried size.
      if(autoSizeSpan == null)
      {
        autoSizeSpan = new TextAppearanceSpan(editor.fontType.getFontFamily(), editor.fontType.getFontStyle(),
            (int) AndroidUtils.spToPixels(editor.textSize), colorState, colorState);
      }
      this.resultSpans.add(autoSizeSpan);
    }
  }
  
  /**
   * Same shrink-to-fit scheme as updateResultSpans, applied to the line number in the line-number
   * view with the line-number colour.
   */
  protected void updateLineNumberSpans(int lineNum)
  {
    EditText view = editor.lineNumberView.get();
    if(view == null || view.getWidth() == 0)
      return;
    
    this.lineNumberSpans.clear();
    String textToDisplay = String.valueOf(lineNum);
    int contentWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    
    LineNumberClickListener listener = new LineNumberClickListener(this);
    this.lineNumberSpans.add(listener);
    
    ColorStateList colorState = new ColorStateList(editor.stateSet, editor.lineNoTextColors);
    
    TextAppearanceSpan autoSizeSpan = null;
    // Only numbers at or above the subclass's threshold are measured; smaller ones always use the
    // full text size.
    if(lineNum >= editor.getLineNumberThreshold())
    { 
      TextPaint paint = new TextPaint(view.getPaint());
      paint.setTypeface(editor.fontType.getTypeface());
      paint.setTextSize(AndroidUtils.spToPixels(editor.textSize));

      StaticLayout layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new StaticLayout(
            textToDisplay, paint, contentWidth,
            Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
            view.getIncludeFontPadding())
          : new StaticLayout(
            textToDisplay, paint, contentWidth,
            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
      
      if(layout.getLineCount() > 1)
      { 
        // Reduce text size
        for(int i = editor.textSize - 1; i > 6; i--)
        {
          float newSize = AndroidUtils.spToPixels(i);
          paint.setTextSize(newSize);
          layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new StaticLayout(
                textToDisplay, paint, contentWidth,
                Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
                view.getIncludeFontPadding())
            : new StaticLayout(
                textToDisplay, paint, contentWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
          
          if(layout.getLineCount() == 1)
          {
            // Found the max size
            autoSizeSpan = new TextAppearanceSpan(editor.fontType.getFontFamily(), editor.fontType.getFontStyle(),
                (int) newSize, colorState, colorState);
            break;
          }
        }
      }
    }
    
    if(autoSizeSpan == null)
    {
      autoSizeSpan = new TextAppearanceSpan(editor.fontType.getFontFamily(), editor.fontType.getFontStyle(),
          (int) AndroidUtils.spToPixels(editor.textSize), colorState, colorState);
    }
    this.lineNumberSpans.add(autoSizeSpan);
  }
  
  protected String substituteVariables(String text, HashMap<String, Double> variables)
  {
    StringBuffer resultString = new StringBuffer(text.length());
    Matcher matcher = editor.createMatcher(text);
    int curLineNum = -1;
    
    while(matcher.find())
    {
      // The line number is found by a binary search, so it is computed once, on the first match
      // only.
      if(curLineNum < 0)
        curLineNum = computeLineNumber();
      
      String keyToRemove = matcher.group(1);
      
      try
      {
        String numberPartString = keyToRemove.replace("$", "");
        int number = Integer.parseInt(numberPartString); 
        
        if(number < curLineNum)
        {
          // "$0" passes the check but lines.get(-1) throws, and the catch leaves the token as
          // written.
          variables.put("_" + number, editor.lines.get(number - 1).result);
          matcher.appendReplacement(resultString, "");
          resultString.append("_" + number);
        }
      }
      catch(Exception e)
      {
        // do nothing.
      }
    }
    
    matcher.appendTail(resultString);
    
    return resultString.toString();
  }
  
  /**
   * Renumbers each "$N" with N >= startMatchLine by adding lineCountDiff, which may be negative.
   * It returns the total change in text length and one TextReplacement per rewrite. For a line at
   * start 40 holding "$9*2", with startMatchLine 5 and diff +2, the text becomes "$11*2". The
   * replacement then has start 40, length 2 and text "$11", and the size change is +1.
   */
  protected Pair<Integer, ArrayList<TextReplacement>> shiftVariables(int startMatchLine, int lineCountDiff)
  {
    ArrayList<TextReplacement> replacements = new ArrayList<TextReplacement>();
    
    int shiftSize = 0;
    StringBuffer resultString = new StringBuffer(this.getTextLength() + 8);
    Matcher matcher = editor.createMatcher(this.text);
    
    while(matcher.find())
    {
      String keyToRemove = matcher.group(1);
      
      try
      {
        String numberPartString = keyToRemove.replace("$", "");
        int number = Integer.parseInt(numberPartString); 
        
        if(number >= startMatchLine)
        {
          TextReplacement replacement = new TextReplacement();
          replacements.add(replacement);
          
          // The offset is absolute and measured in the text before any rewrite, so a batch must be
          // applied in order with a running delta, as TextReplacement.replaceAll does.
          replacement.start = this.start + matcher.start();
          replacement.length = matcher.end() - matcher.start();
          
          String newReference = "$" + (number + lineCountDiff);
          shiftSize += (newReference.length() - keyToRemove.length());
          
          matcher.appendReplacement(resultString, "");
          resultString.append(newReference);
          
          replacement.replacement = newReference;
        }
      }
      catch(Exception e)
      {
        // do nothing.
      }
    }
    
    matcher.appendTail(resultString);
    
    // Only text changes here; start, hasVariables and result are left for the caller, which
    // recalculates.
    this.text = resultString.toString();
    
    return new Pair<Integer, ArrayList<TextReplacement>>(shiftSize, replacements);
  }
  
  /**
   * Writes this line's rows into the result column. The padding newlines come first, so the result
   * sits on the last visual row of a wrapped line. The trailing newline ends the block even when
   * the text is null.
   */
  protected void appendResultTo(SpannableStringBuilder ssb)
  {
    if(this.text != null)
    {
      for(int i = 1; i < lineCount; i++)
      {
        ssb.append("\n");
      }
      
      String textToDisplay = getResultText();
      if(textToDisplay != null)
      {
        int requiredStart = ssb.length();
        ssb.append(textToDisplay);
        int requiredEnd = ssb.length();
  
        for(CharacterStyle span : resultSpans)
        {
          ssb.setSpan(span, requiredStart, requiredEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    
    ssb.append("\n");
  }
  
  /**
   * Writes this line's rows into the line-number column. The number sits on the first visual row,
   * followed by padding for the extra wrapped rows and a closing newline.
   */
  protected void appendLineNumberTo(int lineNumber, SpannableStringBuilder ssb)
  {
    int requiredStart = ssb.length();
    ssb.append(String.valueOf(lineNumber));
    int requiredEnd = ssb.length();

    // Recreate line number spans only if line number has changed or the spans were cleared
    if(this.displayedLineNumber != lineNumber || lineNumberSpans.isEmpty())
    {
      updateLineNumberSpans(lineNumber);
      this.displayedLineNumber = lineNumber;
    }
    
    for(CharacterStyle span : lineNumberSpans)
    {
      ssb.setSpan(span, requiredStart, requiredEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    for(int i = 1; i < lineCount; i++)
    {
      ssb.append("\n");
    }
    
    ssb.append("\n");
  }
  
  /**
   * Returns "" when there is no result. Otherwise it formats once with the editor's format,
   * accuracy and rounding and reuses that string until reset.
   */
  protected String getResultText()
  {
    String textToDisplay = "";
    
    if (this.result == null) 
    {
      textToDisplay = "";
    }
    else if(this.resultText != null)
    {
      textToDisplay = this.resultText;
    }
    else
    {
      textToDisplay = 
          ResultFormatter.formatNumber(this.result, editor.format, editor.accuracy, editor.roundBehavior);
      this.resultText = textToDisplay;
    }
    
    return textToDisplay;
  }

  /**
   * Clears everything derived from the text, so a later failure in recalculate cannot leave a
   * stale result or spans.
   */
  protected void reset()
  {
    this.result = null;
    this.lineCount = 1;
    this.resultText = null;
    this.resultSpans.clear();
    this.lineNumberSpans.clear();
  }

  /**
   * Binary-searches lines by start, which needs the list sorted by start. If no line compares
   * equal, it falls back to indexOf. The index becomes 1-based, and an index of -1 becomes 0.
   */
  protected int computeLineNumber()
  {
    int position = Collections.binarySearch(editor.lines, this);
    if(position < 0)
    {
      position = editor.lines.indexOf(this);
    }
    
    position++;
    this.displayedLineNumber = position;
    
    return this.displayedLineNumber;
  }
  
  protected int getTextLength()
  {
    return (this.text == null) ? 0 : this.text.length();
  }
  
  /**
   * Subtraction is enough here because offsets are non-negative and bounded by the text length.
   */
  public int compareOffsetTo(EditorLine line)
  {
    return (this.start - line.start);
  }
}
