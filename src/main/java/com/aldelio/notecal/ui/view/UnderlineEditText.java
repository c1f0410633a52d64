/*
 * Results column built on CalculatorEditText; it changes only input settings in init and offers a
 * way to restyle its ruled lines.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Read-only results column with the same ruled lines as the formula editor. It takes no typing and
 * no focus from touches, so the soft keyboard never opens for it; clickable spans still receive
 * taps once a LinkMovementMethod is set.
 */
public class UnderlineEditText extends CalculatorEditText {

    public UnderlineEditText(Context context) {
        super(context);
    }

    public UnderlineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // The base setup runs first, so the two settings below are applied after it.
        super.init();
        // Without a key listener the input type is TYPE_NULL: no typing and no soft keyboard.
        this.setKeyListener(null);
        // A tap neither focuses this column nor takes the cursor from the formula editor.
        this.setFocusableInTouchMode(false);
    }

    /**
     * Reads the ruled-line preferences again and redraws.
     */
    public void updateRuledLines() {
        this.updateColors();
        // Needed because the new colours appear only on the next draw.
        this.invalidate();
    }
}
