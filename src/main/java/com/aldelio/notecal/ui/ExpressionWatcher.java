/*
 * Keeps the result, line-number and total views of a calculation editor in step with the edited
 * lines, and keeps a bounded history of editor texts for undo. refresh optionally recalculates
 * every line, then writes each line's result and line number into spanned text. It sums the
 * non-null results and draws the formatted sum in the total view, shrinking the text size until it
 * fits on one line. afterTextChanged records each new text at the tail of a ten-entry deque before
 * notifying the superclass, and undo restores from that tail. saveState and restoreState carry the
 * deque through a Bundle under one shared key.
 */
package com.aldelio.notecal.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;

import com.aldelio.notecal.calc.ResultFormatter;
import com.aldelio.notecal.util.AndroidUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

public class ExpressionWatcher extends EditorLineWatcher {
  /**
   * Held weakly; refresh reads it through get() and draws no total once it has been cleared.
   */
  WeakReference<EditText> totalView = null;
  /**
   * Number of characters the total view was measured to hold; refresh uses it to skip the wrap
   * check for short totals.
   */
  int measuredLength = 0;
  boolean measuring = false;

  /**
   * Newest text at the tail, so peekLast is the current editor text; capacity 10 makes offerLast
   * return false when full.
   */
  LinkedBlockingDeque<String> undoHistory = new LinkedBlockingDeque<>(10);

  public ExpressionWatcher (EditorCallback listener, EditText lineNumberView, EditText editView, EditText resultView, EditText totalView) {
    super(listener, lineNumberView, editView, resultView);
    this.totalView = new WeakReference<>(totalView);

    // Runs after totalView is assigned, so the reset of measuredLength makes the first refresh
    // measure the total view.
    loadSettings();
  }

  @Override
  public void loadSettings()
  {
    super.loadSettings();

    // Zero means not measured, so the next refresh measures the total view again.
    measuredLength = 0;
  }

  @Override
  public void refresh(boolean forced) {
    // A forced refresh recomputes every line before summing; otherwise each line's cached result
    // is used.
    if (forced) {
      for (EditorLine line : lines) {
        line.recalculate();

      }
    }

    // Same lazy measurement as for the total view: zero means unmeasured.
    if(wrapCheckLength == 0)
      wrapCheckLength = measureCharsPerLine(resultView.get(), fontType, textSize, 5, '0');

    if(measuredLength == 0)
      measuredLength = measureCharsPerLine(totalView.get(), fontType, textSize, 5, '0');

    // These locals shadow the weak fields; each is null once its view has been collected.
    EditText resultView = this.resultView.get();
    EditText lineNumberView = this.lineNumberView.get();
    EditText totalView = this.totalView.get();

    // Without a result view nothing is written, the total included.
    if (null != resultView) {
      SpannableStringBuilder resultStrings = new SpannableStringBuilder();
      SpannableStringBuilder lineNumberStrings = new SpannableStringBuilder();
      SpannableStringBuilder totalText = new SpannableStringBuilder();

      double sum = 0;

      for (int n = 0, size = lines.size(); n < size; n++) {
        EditorLine line = lines.get(n);
        line.appendResultTo(resultStrings);

        // Lines without a result add nothing: results 3, null and 4.5 give a sum of 7.5.
        if (line.result != null)
          sum += line.result;

        if(this.showLineNo){
          // Line numbers are 1-based, so the first line is numbered 1.
          line.appendLineNumberTo(n+1, lineNumberStrings);
        }
      }

      resultView.setText(resultStrings);

      if(this.showLineNo){
        lineNumberView.setText(lineNumberStrings);
      }

      String formatted = ResultFormatter.formatNumber(sum, format, accuracy, this.roundBehavior);
      TotalClickListener totalClickListener = new TotalClickListener(this, sum);
      // Only a strictly negative sum takes the negative colors; zero uses the normal ones.
      ColorStateList color = new ColorStateList(stateSet, sum < 0 ?negativeTextColors : textColors);

      if (null != totalView) {
        int width = totalView.getWidth();

        // A width of 0 means the view is not laid out yet, so the total is left unchanged until a
        // later refresh.
        if (0 < width) {
          TextAppearanceSpan span = null;

          // Totals no longer than the measured length skip layout entirely: with measuredLength
          // 12, "1,234.56" (8 chars) goes straight to the default size.
          if(measuredLength < formatted.length()) {
            TextPaint p = new TextPaint(totalView.getPaint());
            p.setTypeface(this.fontType.getTypeface());
            p.setTextSize(AndroidUtils.spToPixels(this.textSize));

            // The usable width excludes horizontal padding; below Jelly Bean the view's spacing
            // getters are not available, so defaults of 1, 0 and true are passed.
            StaticLayout layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ?
                new StaticLayout(formatted, p, width - totalView.getPaddingLeft() - totalView.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, totalView.getLineSpacingMultiplier(), totalView.getLineSpacingExtra(), totalView.getIncludeFontPadding()) :
                new StaticLayout(formatted, p, width - totalView.getPaddingLeft() - totalView.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

            if(layout.getLineCount() > 1) {
              // more than one line means the text wraps, so try smaller text sizes
              for (int size = this.textSize - 1; size > 6; size--) {
                float newSize = AndroidUtils.spToPixels(size);
                p.setTextSize(newSize);

                layout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ?
                    new StaticLayout(formatted, p, width - totalView.getPaddingLeft() - totalView.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, totalView.getLineSpacingMultiplier(), totalView.getLineSpacingExtra(), totalView.getIncludeFontPadding()) :
                    new StaticLayout(formatted, p, width - totalView.getPaddingLeft() - totalView.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

                if (layout.getLineCount() == 1) {
                  span = new TextAppearanceSpan(this.fontType.getFontFamily(), this.fontType.getFontStyle(), (int) newSize, color, color);
                  break;
                }
              }
            }
          }

          if(span == null)
            span = new TextAppearanceSpan(this.fontType.getFontFamily(), fontType.getFontStyle(), (int)AndroidUtils.spToPixels(textSize), color, color);

          int start = totalText.length();
          totalText.append(formatted);
          int end = totalText.length();

          // Both spans cover exactly the appended total, so a tap anywhere on it reaches the
          // listener built with this sum.
          totalText.setSpan(totalClickListener, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          totalText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

          totalView.setText(totalText);
        }
      }
    }
  }

  @Override
  protected int getLineNumberThreshold() {
    return 10;
  }

  @Override
  protected int getWrapThreshold() {
    return 5;
  }

  @Override
  public void afterTextChanged(Editable s) {
    String str = s.toString();

    // Text equal to the newest entry is neither recorded nor passed to the superclass.
    if (TextUtils.equals(str, undoHistory.peekLast()) == false) {
      // When all 10 slots are taken, the oldest entry is dropped to make room for the new one.
      if (undoHistory.offerLast(str) == false) {
        undoHistory.removeFirst();
        undoHistory.addLast(str);
      }

      super.afterTextChanged(s);
    }
  }

  public boolean undo() {
    boolean result = false;

    // Undo needs the current text plus at least one earlier text.
    if (1 < undoHistory.size()) {
      EditText editView = this.editView.get();

      if (null != editView) {
        // the last entry is the current text; drop it and restore the one before
        if (1 < undoHistory.size())
          undoHistory.removeLast();

        // Trace for [a,b,c]: c is removed, then b is removed and set. The resulting
        // afterTextChanged appends b again, leaving [a,b].
        editView.setText(undoHistory.removeLast());
      }

      result = true;
    }

    return result;
  }

  public void clearHistory() {
    undoHistory.clear();
  }

  /**
   * Keeps the current history if the bundle or its key is missing; the key matches saveState.
   */
  public void restoreState(Bundle bundle) {
    if (null != bundle) {
      @SuppressWarnings("unchecked")
      LinkedBlockingDeque<String> temp = (LinkedBlockingDeque<String>) bundle.getSerializable("ExpressionWatcher.UndoHistories");

      if (null != temp)
        undoHistory = temp;
    }
  }

  public void saveState(Bundle bundle) {
    if (null != bundle) {
      // The newest entry, the current text, is removed from the live deque itself before it is
      // serialized.
      if (1 < undoHistory.size())
        undoHistory.removeLast();

      bundle.putSerializable("ExpressionWatcher.UndoHistories", undoHistory);
    }
  }
}
