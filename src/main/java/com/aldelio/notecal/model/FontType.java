/*
 * Pairs each font family name with a Typeface style constant and builds the matching Typeface
 * once, so callers pick a font by constant and reuse its cached Typeface.
 */
package com.aldelio.notecal.model;

import android.graphics.Typeface;

public enum FontType {

    /**
     * A null family asks Typeface.create for the system default family in the given style.
     */
    DEFAULT(null, Typeface.NORMAL),
    DEFAULT_BOLD(null, Typeface.BOLD),
    DEFAULT_ITALIC(null, Typeface.ITALIC),
    SERIF("serif", Typeface.NORMAL),
    SERIF_BOLD("serif", Typeface.BOLD),
    SERIF_ITALIC("serif", Typeface.ITALIC),
    SANS_SERIF("sans-serif", Typeface.NORMAL),
    SANS_SERIF_BOLD("sans-serif", Typeface.BOLD),
    SANS_SERIF_ITALIC("sans-serif", Typeface.ITALIC),
    MONOSPACE("monospace", Typeface.NORMAL),
    MONOSPACE_BOLD("monospace", Typeface.BOLD),
    MONOSPACE_ITALIC("monospace", Typeface.ITALIC),
    ;

    private final String fontFamily;
    private final int fontStyle;
    private final Typeface typeface;

    FontType(String fontFamily, int fontStyle) {
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        // Runs once per constant when the enum is initialized, so every getTypeface call returns
        // the same object.
        this.typeface = Typeface.create(this.fontFamily, this.fontStyle);
    }

    public String getFontFamily() {
        return this.fontFamily;
    }

    public int getFontStyle() {
        return this.fontStyle;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }
}
