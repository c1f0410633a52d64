/*
 * Quarter-circle hue and saturation picker bound to a shared ColorModel. A precomputed bitmap,
 * stretched over the view, puts full saturation on an arc around the bottom-right corner and white
 * at that corner. Touches are clamped into the arc, turned into hue and saturation, and written to
 * the model; model changes move the cursor back. The cursor math uses the width stored by
 * onSizeChanged as its radius.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HueSatView extends AbstractColorView implements ColorChangeListener {
    private final Rect bounds = new Rect();
    private final PointF cursor = new PointF();

    private ColorModel model = new ColorModel(0);

    private final Paint borderPaint;
    private final Paint cursorPaint;

    private final Path cursorPath;
    private final Path clipPath;

    private int width, height;
    private Bitmap hueSatBitmap;

    public HueSatView(Context context) {
        this(context, null);
    }

    public HueSatView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        borderPaint = PaintFactory.createPaint(context);
        cursorPaint = PaintFactory.createPaint(context);
        cursorPaint.setColor(Color.BLACK);
        cursorPath = PaintFactory.createCursorPath(context);
        clipPath = new Path();
        hueSatBitmap = createHueSatBitmap(1);
    }

    private static void buildClipPath(Path clipPath, int width, int height, float inset)
    {
        int right = (int) (width - inset);
        int bottom = (int) (height - inset);

        clipPath.reset();
        clipPath.moveTo(right, inset);
        clipPath.lineTo(right, bottom);
        clipPath.lineTo(inset, bottom);
        // The straight edges and the arc form one shape. It is stroked as the border and later
        // clips the cursor, and the inset keeps half the stroke inside the view.
        clipPath.addArc(new RectF(inset, inset, right * 2, bottom * 2), 180, 270);
        clipPath.close();
    }

    private static Bitmap createHueSatBitmap(int radius) {
        int[] hueSatColors = new int[radius * radius];
        float[] hsv = new float[] { 0, 0, 1 };
        for (int ii = 0; ii < radius; ++ii) {
            for (int jj = 0; jj < radius; ++jj) {
                // Saturation is the squared distance from the corner, normalized by radius - 1.
                // With radius 101, pixel (50, 100) sits 0.5 away and gets 0.25, while pixel (0,
                // 100) gets 1.
                float sat = computeSaturation(jj, ii, radius);
                // Alpha fades to zero just outside the quarter circle
                int alpha = (int) (Math.max(0, Math.min(1, (1 - sat) * radius)) * 0xFF);
                hsv[0] = computeHue(jj, ii, radius);
                hsv[1] = sat;
                hueSatColors[ii * radius + jj] = Color.HSVToColor(alpha, hsv);
            }
        }
        return Bitmap.createBitmap(hueSatColors, radius, radius, Bitmap.Config.ARGB_8888);
    }

    private static float computeHue(float x, float y, float radius) {
        double r = radius - 1;
        // The angle from the corner, 0 to 90 degrees, is stretched over hue 0..360: hue is 0 along
        // the bottom edge and 360 along the right edge.
        return (float) (Math.atan2((r - y) / r,
                (r - x) / r) * 360 / (0.5 * Math.PI));
    }

    private static float computeSaturation(float x, float y, float radius) {
        double r = radius - 1;
        double dx = (r - x) / r;
        double dy = (r - y) / r;
        return (float) (dy * dy + dx * dx);
    }

    private static void setPointFromHueSat(PointF point, float hue, float sat, float radius) {
        radius -= 1;
        // The square root undoes the squared distance, so sat 0.25 with radius 101 lands 50 pixels
        // from the corner.
        double basis = radius * Math.sqrt(sat);
        double theta = (hue / 360) * (0.5 * Math.PI);
        point.set(radius - (float) (basis * Math.cos(theta)), radius - (float) (basis * Math.sin(theta)));
    }

    public void setModel(ColorModel model) {
        this.model = model;
        model.addListener(this);
    }

    @Override
    public void onColorChanged(ColorModel model) {
        // The width is passed rather than the bitmap radius, so the cursor lives in view pixels
        // with the corner at (width - 1, width - 1).
        setPointFromHueSat(cursor, model.getHue(), model.getSaturation(), width);
        updateCursorColor();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.width = width;
        this.height = height;
        bounds.set(0, 0, width, height);
        float inset = borderPaint.getStrokeWidth() / 2;
        buildClipPath(clipPath, width, height, inset);
        // The bitmap is half the shorter side and is stretched over the bounds on draw.
        // onColorChanged then places the cursor for the new width.
        hueSatBitmap = createHueSatBitmap(Math.min(width, height) / 2);
        onColorChanged(model);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean ret = true;
        switch (motionEvent.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A press outside the arc returns false and leaves the cursor and model unchanged, so
            // the view does not take the gesture.
            ret = clampCursor(cursor, motionEvent.getX(), motionEvent.getY(), true);
            if (ret) {
                pushColorToModel();
            }
            break;

        case MotionEvent.ACTION_MOVE:
            clampCursor(cursor, motionEvent.getX(), motionEvent.getY(), false);
            pushColorToModel();
            // Moves are always clamped onto the arc and stop the parent from intercepting, so a
            // drag that leaves the arc still steers the color.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;

        default:
            ret = super.onTouchEvent(motionEvent);
        }
        return ret;
    }

    private void pushColorToModel() {
        model.setHueSaturation(computeHue(cursor.x, cursor.y, width),
                computeSaturation(cursor.x, cursor.y, width), this);
        updateCursorColor();
        invalidate();
    }

    private boolean clampCursor(PointF point, float x, float y, boolean checkBounds) {
        x = Math.min(x, width);
        y = Math.min(y, height);
        float distance = (float) Math.sqrt((width - x) * (width - x) + (height - y) * (height - y));
        // Distance is measured from the (width, height) corner, with the width as radius. A move
        // outside is pulled back along the line to the corner: with width and height 100, a touch
        // at (0, 0) lies 141.4 away and lands near (29.3, 29.3).
        boolean outOfBounds = distance > width;
        if (!outOfBounds || !checkBounds) {
            if (outOfBounds) {
                x = width - width * (width - x) / distance;
                y = width - width * (height - y) / distance;
            }
            point.set(x, y);
        }
        return !outOfBounds;
    }

    private void updateCursorColor() {
        // Black on light colors and white on dark ones keeps the cursor visible.
        cursorPaint.setColor(model.getLuminance(1) > 0.5
                ? Color.BLACK : Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(hueSatBitmap, null, bounds, null);
        canvas.drawPath(clipPath, borderPaint);
        // The clip is applied only on API 18 and later, and restore undoes both the clip and the
        // translation.
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.clipPath(clipPath);
        }
        canvas.translate(cursor.x, cursor.y);
        canvas.drawPath(cursorPath, cursorPaint);
        canvas.restore();
    }
}
