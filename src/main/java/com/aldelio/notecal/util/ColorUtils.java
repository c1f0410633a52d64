/*
 * Darkens or lightens a color by changing only its HSV value channel with the factor 0.8; hue and
 * saturation are kept.
 */
package com.aldelio.notecal.util;

import android.graphics.Color;

public class ColorUtils {

  private static final float FACTOR = 0.8f;

  public static int darkenColor(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Scales brightness down, so a value of 0.5 becomes 0.4; HSVToColor returns an opaque color,
    // so input alpha is dropped.
    hsv[2] *= FACTOR;
    return Color.HSVToColor(hsv);
  }

  public static int lightenColor(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Shrinks the distance to full brightness, so 0.5 becomes 1 - 0.8 * 0.5 = 0.6 and 1.0 stays
    // 1.0.
    hsv[2] = 1f - FACTOR * (1f - hsv[2]);
    return Color.HSVToColor(hsv);
  }

}
