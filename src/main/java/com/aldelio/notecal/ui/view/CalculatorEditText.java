/*
 * Text editor that can draw horizontal rules under its text lines, like ruled paper. Whether the
 * rules appear, and their colour, come from preferences; these are read during init and again
 * whenever updateColors is called. The rules are drawn after the normal text drawing.
 */
package com.aldelio.notecal.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

public class CalculatorEditText extends KeyboardlessEditText {

    private Paint   rulePaint;
    private Rect    clipRect;

    private boolean showRuledLines;

    public CalculatorEditText(Context context) {
        super(context);
    }

    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculatorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public CalculatorEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        super.init();
        // init runs from the superclass constructor, before this class's own constructor body, so
        // the paint and rect are created here and exist before updateColors uses them.
        this.clipRect = new Rect();
        this.rulePaint = new Paint();
        this.rulePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.updateColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(this.showRuledLines) {
            // Draws enough rules to fill the view's height, or one per text line if there are
            // more. For example, a height of 600 with a line height of 50 gives 12 rules, but 15
            // text lines give 15.
            int lines = this.getHeight() / this.getLineHeight();

            if (this.getLineCount() > lines) lines = this.getLineCount();

            // Starts from the first line's baseline and pulls the left edge out by the padding, so
            // the rules also cover the left padding. Each rule is drawn one pixel below its
            // baseline, and the next one a line height lower.
            int baseline = this.getLineBounds(0, clipRect);
            this.clipRect.left -= this.getPaddingLeft();
            for (int i = 0; i < lines; i++) {
                canvas.drawLine(this.clipRect.left, baseline + 1, this.clipRect.right, baseline + 1, this.rulePaint);
                baseline += this.getLineHeight();
            }
        }
    }

    public void updateColors() {
        this.showRuledLines = PreferencesManager.getInstance().getBoolean(PreferenceKey.EDITOR_SHOW_RULED_LINE);
        int ruleColor = PreferencesManager.getInstance().getInt(PreferenceKey.EDITOR_RULED_LINE_COLOR);
        this.rulePaint.setColor(ruleColor);
    }
}
