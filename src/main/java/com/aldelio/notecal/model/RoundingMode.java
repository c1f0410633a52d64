/*
 * Maps each of the three rounding choices to the java.math.RoundingMode of the same name, which
 * getMode() hands back.
 */
package com.aldelio.notecal.model;

/**
 * Rounding of results and of tax, stored by constant name.
 */
public enum RoundingMode {
  /**
   * At zero decimals HALF_UP turns 2.5 into 3, UP turns 2.1 into 3, and DOWN turns 2.9 into 2.
   */
  HALF_UP(java.math.RoundingMode.HALF_UP),
  UP(java.math.RoundingMode.UP),
  DOWN(java.math.RoundingMode.DOWN);

  private final java.math.RoundingMode mode;

  RoundingMode(java.math.RoundingMode mode) {
    this.mode = mode;
  }

  public java.math.RoundingMode getMode() {
    return mode;
  }
}
