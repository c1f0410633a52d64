/*
 * Offers three size presets for keypad buttons, each fixing text sizes for numbers, function
 * labels, ellipsis and sub-buttons, plus scale factors for main and sub-button images, all read
 * through getters.
 */
package com.aldelio.notecal.model;

public enum KeypadButtonFontSize
{
    /**
     * Arguments: number, function, ellipsis and sub-button sizes, then main and sub image scales;
     * each step up adds 1 to every text size, 0.1 to the main scale and 0.05 to the sub scale,
     * e.g. MEDIUM gives 21, 17, 15, 9, 1.1, 0.45.
     */
    SMALL(20, 16, 14, 8, 1.0f, 0.4f),
    MEDIUM(21, 17, 15, 9, 1.1f, 0.45f),
    LARGE(22, 18, 16, 10, 1.2f, 0.5f),
    ;

    private final int numberFontSizeSP;
    private final int functionFontSizeSP;
    private final int ellipsisFontSizeSP;
    private final int subButtonFontSizeSP;
    private final float mainButtonImageScale;
    private final float subButtonImageScale;

    KeypadButtonFontSize(int numberFontSizeSP, int functionFontSizeSP, int ellipsisFontSizeSP, int subButtonFontSizeSP,
                         float mainButtonImageScale, float subButtonImageScale)
    {
        this.numberFontSizeSP = numberFontSizeSP;
        this.functionFontSizeSP = functionFontSizeSP;
        this.ellipsisFontSizeSP = ellipsisFontSizeSP;
        this.subButtonFontSizeSP = subButtonFontSizeSP;
        this.mainButtonImageScale = mainButtonImageScale;
        this.subButtonImageScale = subButtonImageScale;
    }

    public int getNumberFontSizeSP()
    {
        return this.numberFontSizeSP;
    }

    public int getFunctionFontSizeSP()
    {
        return this.functionFontSizeSP;
    }

    public int getEllipsisFontSizeSP()
    {
        return this.ellipsisFontSizeSP;
    }

    public int getSubButtonFontSizeSP()
    {
        return this.subButtonFontSizeSP;
    }

    public float getMainButtonImageScale() {
        return this.mainButtonImageScale;
    }

    public float getSubButtonImageScale() {
        return this.subButtonImageScale;
    }
}
