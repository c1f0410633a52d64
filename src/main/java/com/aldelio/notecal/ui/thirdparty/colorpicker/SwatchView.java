/*
 * Draws a corner-shaped ring swatch split between the original color and the current color of a
 * shared ColorModel, over a checker pattern so that transparency shows. onSizeChanged builds three
 * paths from the view size and the styled corner radius. setOriginalColor fills one part and model
 * changes refill the other, each followed by a redraw.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.aldelio.notecal.AttrStyleables;

public class SwatchView extends AbstractColorView implements ColorChangeListener {
    private final float cornerRadius;
    private final Paint borderPaint;
    private final Paint checkerPaint;
    private final Paint originalPaint;
    private final Paint newPaint;
    private final Path ringPath;
    private final Path originalPath;
    private final Path newPath;

    public SwatchView(Context context) {
        this(context, null);
    }

    public SwatchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, AttrStyleables.SwatchView, 0, 0);
            cornerRadius = a.getDimension(0, 0);
            a.recycle();
        } else {
            cornerRadius = 0;
        }
        borderPaint = PaintFactory.createPaint(context);
        checkerPaint = PaintFactory.createCheckerPaint(context);
        originalPaint = new Paint();
        newPaint = new Paint();
        ringPath = new Path();
        originalPath = new Path();
        newPath = new Path();
    }

    private static void startArc(Path path, float inset, float offset, float radius,
                                 float sweepAngle)
    {
        path.reset();
        path.moveTo(inset, inset);
        addArcSegment(path, offset, inset, radius - inset, 0, sweepAngle);
    }

    private static void finishArc(Path path, float inset, float offset, float radius, float sweepAngle)
    {
        addArcSegment(path, inset, offset, radius - inset, 90 - sweepAngle, sweepAngle);
        path.lineTo(inset, inset);
        path.close();
    }

    /**
     * The arc lies on a circle of the given radius centred at (x, y).
     */
    private static void addArcSegment(Path path, float x, float y, float radius, float startAngle, float angle) {
        RectF bounds = new RectF(-radius, -radius, radius, radius);
        bounds.offset(x, y);
        path.arcTo(bounds, startAngle, angle);
    }
    /**
     * The circle is centred at (x, x) with radius x + radius, so both centre coordinates equal x.
     */
    private static void addInnerArc(Path path, float x, float radius, float startAngle, float angle) {
        float r1 = x + radius;
        RectF bounds = new RectF(-r1, -r1, r1, r1);
        bounds.offset(x, x);
        path.arcTo(bounds, startAngle, angle);
    }

    void setOriginalColor(int originalColor) {
        originalPaint.setColor(originalColor);
        invalidate();
    }

    void setModel(ColorModel model) {
        // This only registers for updates; the model is not kept, and each new color arrives
        // through onColorChanged.
        model.addListener(this);
    }

    @Override
    public void onColorChanged(ColorModel model) {
        newPaint.setColor(model.getColor());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        float strokeWidth = borderPaint.getStrokeWidth();
        strokeWidth /= 2;
        float radius2 = Math.min(width, height);
        float c = 2 * cornerRadius + radius2;
        float radius1 = c * c - radius2 * radius2;
        radius1 = (float) Math.sqrt(radius1);

        // Worked case, with a 100-pixel shorter side and cornerRadius 10. c is 120, radius1 is
        // about 66.3, offset is about 33.7 and offsetDegrees is about 33.6. That gives bottomAngle
        // about 236.4, sweepAngle about -11.4 and topAngle about 56.4.
        float offset = radius2 - radius1;
        float offsetDegrees = (float) Math.toDegrees(Math.atan2(radius1, radius2));
        float bottomAngle = 270 - offsetDegrees;
        float sweepAngle = offsetDegrees - 45;
        float topAngle = 90 - offsetDegrees;

        startArc(ringPath, strokeWidth, offset, cornerRadius, topAngle);
        // The ring's inner arc spans twice sweepAngle from bottomAngle. Since bottomAngle +
        // sweepAngle is always 225, the new-color path takes the first half and the original path
        // the second, meeting at 225 degrees.
        addInnerArc(ringPath, radius2, cornerRadius, bottomAngle, 2 * sweepAngle);
        finishArc(ringPath, strokeWidth, offset, cornerRadius, topAngle);

        originalPath.reset();
        originalPath.moveTo(strokeWidth, strokeWidth);
        addInnerArc(originalPath, radius2, cornerRadius, 225, sweepAngle);
        finishArc(originalPath, strokeWidth, offset, cornerRadius, topAngle);

        startArc(newPath, strokeWidth, offset, cornerRadius, topAngle);
        addInnerArc(newPath, radius2, cornerRadius, bottomAngle, sweepAngle);
        newPath.lineTo(strokeWidth, strokeWidth);
        newPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: the checker goes first, then both colors over it, and the border last
        // so it stays on top.
        canvas.drawPath(ringPath, checkerPaint);
        canvas.drawPath(originalPath, originalPaint);
        canvas.drawPath(newPath, newPaint);
        canvas.drawPath(ringPath, borderPaint);
    }
}
