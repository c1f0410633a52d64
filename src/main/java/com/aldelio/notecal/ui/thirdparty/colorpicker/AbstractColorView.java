/*
 * Sizes a square picker view: only sizes from measure modes other than UNSPECIFIED count, and the
 * smaller of them is used for both sides.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A picker view that is always square: the smaller of the sizes it may take, or 200dp when
 * neither side is limited.
 */
public abstract class AbstractColorView extends View {
    private static final int MIN_SIZE_DP = 200;

    public AbstractColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Integer.MAX_VALUE;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        // With both modes UNSPECIFIED, 200dp at density 2 gives 400 pixels. With a width of 300
        // and a height limit of 500, the size is 300.
        if (size == Integer.MAX_VALUE) {
            size = (int) (MIN_SIZE_DP * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }
}
