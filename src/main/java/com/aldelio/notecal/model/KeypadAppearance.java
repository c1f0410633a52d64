/*
 * Describes how a keypad button looks: a text resource, an image resource with a DrawablePosition,
 * or both. The constructor chosen fixes which parts are present, and hasText and hasImage report
 * this by checking for null. oneLetter is worked out once from the resolved text.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.CalcNoteApplication;

public class KeypadAppearance
{
    private final Integer buttonText;
    private final boolean oneLetter;
    private final Integer buttonImage;
    private final DrawablePosition drawablePosition;

    public KeypadAppearance(Integer buttonText)
    {
        this.buttonText = buttonText;
        // Resolves the text to test its length: a label 7 gives true, sin gives false.
        this.oneLetter = CalcNoteApplication.getStringResource(buttonText).length() == 1;
        this.buttonImage = null;
        this.drawablePosition = null;
    }

    /**
     * Image-only form: with no text, oneLetter is false and hasText returns false.
     */
    public KeypadAppearance(Integer buttonImage, DrawablePosition drawablePosition)
    {
        this.buttonText = null;
        this.oneLetter = false;
        this.buttonImage = buttonImage;
        this.drawablePosition = drawablePosition;
    }

    public KeypadAppearance(Integer buttonText, Integer buttonImage, DrawablePosition drawablePosition)
    {
        this.buttonText = buttonText;
        this.oneLetter = CalcNoteApplication.getStringResource(buttonText).length() == 1;
        this.buttonImage = buttonImage;
        this.drawablePosition = drawablePosition;
    }

    public Integer getButtonText()
    {
        return this.buttonText;
    }

    public boolean hasText()
    {
        return this.buttonText != null;
    }

    public boolean hasImage()
    {
        return this.buttonImage != null;
    }

    public boolean isOneLetter()
    {
        return oneLetter;
    }

    public Integer getButtonImage()
    {
        return this.buttonImage;
    }

    public DrawablePosition getDrawablePosition()
    {
        return this.drawablePosition;
    }
}
