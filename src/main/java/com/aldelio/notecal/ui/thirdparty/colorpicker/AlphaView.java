/*
 * Slider that shows and edits the alpha channel of a shared ColorModel. Dragging writes alpha back
 * to the model, passing itself as the source. Model changes move the slider, rebuild its bitmap
 * and redraw. Until setModel is called, it works on a private model holding 0.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

public class AlphaView extends AbstractSliderView implements ColorChangeListener
{
    private ColorModel model = new ColorModel(0);

    public AlphaView(Context context) {
        this(context, null);
    }

    public AlphaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setModel(ColorModel model) {
        this.model = model;
        model.addListener(this);
    }

    @Override
    public void onColorChanged(ColorModel model) {
        setPos(model.getAlpha() / 255f);
        refresh();
        invalidate();
    }

    @Override
    protected void onPositionChanged(float pos) {
        // Position maps linearly to 0..255 and truncates, so pos 0.5 gives alpha 127;
        // onColorChanged reverses this with alpha / 255.
        model.setAlpha((int) (255 * pos), this);
    }

    @Override
    protected int getIndicatorColor(float position) {
        // At position 0 the threshold is 1 and the indicator is black. At position 1 it equals the
        // brightness, so brightness 0.2 gives white.
        float posThreshold = 1 + position * (model.getBrightness() - 1);
        return posThreshold > 0.5f ? Color.BLACK : Color.WHITE;
    }

    @Override
    protected Bitmap createBitmap(int width, int height) {
        boolean horiz = width > height;
        int len = Math.max(width, height);
        int color = model.getColor();
        int[] colors = new int[len];
        for (int ii = 0; ii < colors.length; ++ii) {
            float pos = (float) ii / len;
            float param = horiz ? pos : 1 - pos;
            // Only the top byte varies along the strip, and the model's RGB is kept. On a
            // 256-pixel horizontal strip, pixel 128 gets alpha 127. A vertical strip runs from
            // opaque at the top to clear at the bottom.
            colors[ii] = ((int) (255 * param) << 24) | (0xFFFFFF & color);
        }
        return Bitmap.createBitmap(colors, horiz ? len : 1, horiz ? 1 : len, Bitmap.Config.ARGB_8888);
    }
}
