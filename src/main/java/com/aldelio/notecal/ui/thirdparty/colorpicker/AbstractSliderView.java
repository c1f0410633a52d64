/*
 * Draws a slider and turns touches into a position. onSizeChanged records the bounds and asks the
 * subclass for a bitmap of that size. onTouchEvent maps the finger to a clamped position and
 * reports it. onDraw layers the checkerboard, the bitmap, the border and an indicator line at the
 * position. The orientation is decided from the current size on every use.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with a position from 0 to 1: left to right when wider than high, otherwise bottom to
 * top. The subclass supplies the bar's picture and the indicator colour, and hears of every
 * position the user drags to.
 */
public abstract class AbstractSliderView extends View {
    private final Paint borderPaint;
    private final Paint checkerPaint;
    private final Paint indicatorPaint;
    private final Rect bounds = new Rect();
    /**
     * Null until the view has a size; onDraw then skips it.
     */
    private Bitmap bitmap;
    /**
     * Kept in 0 to 1 by the touch handling; setPos does not clamp.
     */
    private float pos;

    public AbstractSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        borderPaint = PaintFactory.createPaint(context);
        checkerPaint = PaintFactory.createCheckerPaint(context);
        indicatorPaint = PaintFactory.createPaint(context);
        // The indicator line is twice as thick as the border.
        indicatorPaint.setStrokeWidth(2 * borderPaint.getStrokeWidth());
    }

    protected abstract void onPositionChanged(float pos);

    protected abstract int getIndicatorColor(float pos);

    protected abstract Bitmap createBitmap(int width, int height);

    /**
     * Moves the indicator without calling onPositionChanged.
     */
    protected void setPos(float pos) {
        this.pos = pos;
    }

    /**
     * Rebuilds the bar's picture; until the view has a size there is nothing to build.
     */
    protected void refresh() {
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = createBitmap(getWidth(), getHeight());
        }
    }

    private boolean isHorizontal() {
        // A square view counts as vertical.
        return getWidth() > getHeight();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        bounds.set(0, 0, width, height);
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // In a horizontal bar 400 wide, x = 100 gives 0.25; in a vertical bar 200 high, y = 50
            // gives 0.75. Touches outside the view clamp to 0 or 1.
            float p = isHorizontal() ? motionEvent.getX() / getWidth() : 1 - motionEvent.getY() / getHeight();
            pos = Math.max(0, Math.min(1, p));
            onPositionChanged(pos);
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
            return true;
        default:
            return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bounds, checkerPaint);
        // The bitmap is stretched over the whole bounds.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
        canvas.drawRect(bounds, borderPaint);
        // The subclass chooses the line's colour from the current position.
        indicatorPaint.setColor(getIndicatorColor(pos));
        if (isHorizontal()) {
            float x = pos * getWidth();
            canvas.drawLine(x, 0, x, getHeight(), indicatorPaint);
        } else {
            float y = (1 - pos) * getHeight();
            canvas.drawLine(0, y, getWidth(), y, indicatorPaint);
        }
    }
}
