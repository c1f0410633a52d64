/*
 * Holds the colour as a three-element HSV array plus an int alpha. Setters write parts of that
 * state and then call every registered listener except the sender. Getters rebuild ARGB from the
 * state on demand.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour being picked, kept as hue, saturation, value and alpha so that hue and saturation
 * survive a round trip through dark or grey colours. Every setter notifies all listeners except
 * the one that made the change.
 */
public class ColorModel {
    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final List<ColorChangeListener> listeners = new ArrayList<>();
    private final float[] hsv = new float[3];
    /**
     * As read by Color.alpha, 0 to 255.
     */
    private int alpha;

    public ColorModel(int color) {
        // No listener exists yet, so this only sets the state.
        setColor(color, null);
    }

    public void addListener(ColorChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the whole colour; a null sender notifies every listener.
     */
    public void setColor(int color, ColorChangeListener sender) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        notifyListeners(sender);
    }

    public void setAlpha(int alpha, ColorChangeListener sender) {
        this.alpha = alpha;
        notifyListeners(sender);
    }

    public void setHueSaturation(float hue, float saturation, ColorChangeListener sender) {
        hsv[0] = hue;
        // The HSV value stays as it was, so a dark colour keeps its darkness.
        hsv[1] = saturation;
        notifyListeners(sender);
    }

    public int getColor() {
        // Alpha 128 with hue 0, saturation 1 and value 1 gives 0x80FF0000.
        return Color.HSVToColor(alpha, hsv);
    }

    public int getAlpha() {
        return alpha;
    }

    public float getHue() {
        return hsv[0];
    }

    public float getSaturation() {
        return hsv[1];
    }

    /**
     * HSV value, 0 (black) to 1.
     */
    public float getBrightness() {
        return hsv[2];
    }

    /**
     * Luma, 0 to 1, of the current hue and saturation at the given HSV value.
     */
    public float getLuminance(float value) {
        int color = Color.HSVToColor(new float[] { hsv[0], hsv[1], value });
        // The weights are the Rec. 601 luma ones: pure red at value 1 gives 0.299.
        return (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255;
    }

    private void notifyListeners(ColorChangeListener sender) {
        for (ColorChangeListener listener : listeners) {
            if (listener != sender) {
                listener.onColorChanged(this);
            }
        }
    }
}
