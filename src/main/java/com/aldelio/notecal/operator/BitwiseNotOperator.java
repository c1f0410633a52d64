/*
 * Complements the bits of a whole-number operand and keeps only a low-bit window whose width comes
 * from NumberUtils.log2 of the operand, rounded up; fractional input throws.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;
import com.aldelio.notecal.util.NumberUtils;

public class BitwiseNotOperator extends Operator {

  public BitwiseNotOperator() {
    super("~", 1, false, 4999);
  }

  @Override
  public double evaluate(double... args) {
    long operand = (long) args[0];
    if (operand != args[0]) {
      throw new IllegalArgumentException("Operand for factorial has to be an integer");
    }

    int bits = (int) Math.ceil(NumberUtils.log2(operand));
    // Shifting left then unsigned right by the same amount clears all but the low bits: with bits
    // = 3, ~5 leaves 010, giving 2.
    return (~operand) << (64 - bits) >>> (64 - bits);
  }

}
