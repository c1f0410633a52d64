/*
 * Holds the styleable attribute index arrays of four custom views as constants, so view code can
 * read their attributes through one class; it keeps no state and cannot be instantiated.
 */
package com.aldelio.notecal;

import co.qapps.calc.notecal.R;

/**
 * The custom view attributes, read by index: PadButton (main, sub 1 and sub 2 action names),
 * NumberPicker (min, max, wrap), ColorPicker (label, no-colour summary, default colour, show
 * value, show hex) and SwatchView (corner radius).
 */
public final class AttrStyleables
{
  public static final int[] PadButton = R.styleable.PadButton;
  public static final int[] NumberPicker = R.styleable.NumberPicker;
  public static final int[] ColorPicker = R.styleable.ColorPicker;
  public static final int[] SwatchView = R.styleable.SwatchView;

  private AttrStyleables()
  {
  }
}
