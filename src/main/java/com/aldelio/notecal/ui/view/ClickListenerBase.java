/*
 * Base for clickable spans in result text; subclasses supply onClick, and drawing keeps the paint
 * exactly as earlier spans set it.
 */
package com.aldelio.notecal.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that leaves the text's look alone: no link colour and no underline, so a
 * result keeps the colour of its TextAppearanceSpan.
 */
public abstract class ClickListenerBase extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
