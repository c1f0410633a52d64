/*
 * Builds the Paint and Path objects the picker views draw with, scaling each dp size by the
 * display density of the given context. Every call returns a new object.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * Paints and shapes shared by the picker views; sizes are in dp.
 */
public final class PaintFactory {
    private static final float STROKE_WIDTH_DP = 1.5f;
    private static final float CHECKER_SIZE_DP = 6;
    private static final float CURSOR_RADIUS_DP = 7;

    private PaintFactory() {
    }

    /**
     * A thin grey outline, used for borders and the cursor.
     */
    public static Paint createPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // 1.5dp at density 2 gives a 3 pixel line.
        paint.setStrokeWidth(STROKE_WIDTH_DP * density(context));
        paint.setColor(0xFF808080);
        return paint;
    }

    /**
     * A grey and white checkerboard fill, so that transparency can be seen.
     */
    public static Paint createCheckerPaint(Context context) {
        // A 2 by 2 pixel pattern that the shader tiles in both directions.
        Bitmap checker = Bitmap.createBitmap(new int[] { 0xFFFFFFFF, 0xFFCCCCCC, 0xFFCCCCCC, 0xFFFFFFFF },
                2, 2, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(checker, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        // Scaling by 6dp makes each pixel of the pattern a 6dp cell, so one full period is 12dp.
        matrix.setScale(CHECKER_SIZE_DP * density(context), CHECKER_SIZE_DP * density(context));
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        return paint;
    }

    /**
     * A small circle centred on 0,0.
     */
    public static Path createCursorPath(Context context) {
        Path path = new Path();
        // At density 3 the radius is 21 pixels.
        path.addCircle(0, 0, CURSOR_RADIUS_DP * density(context), Path.Direction.CW);
        return path;
    }

    private static float density(Context context) {
        // Pixels per dp, for example 2 on an xhdpi screen.
        return context.getResources().getDisplayMetrics().density;
    }
}
