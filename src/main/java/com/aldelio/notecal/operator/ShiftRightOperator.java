/*
 * Arithmetically shifts a whole-number long operand right by a whole-number count and returns the
 * result as a double; fractional input throws.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class ShiftRightOperator extends Operator {

  public ShiftRightOperator() {
    super(">>", 2, true, 498);
  }

  @Override
  public double evaluate(double... args) {
    long operand = (long) args[0];
    int shift = (int) args[1];
    if (operand != args[0]) {
      throw new IllegalArgumentException("Operand for factorial has to be an integer");
    }
    if (shift != args[1]) {
      throw new IllegalArgumentException("Operand for factorial has to be an integer");
    }

    // The sign is kept, so -8 >> 1 gives -4; only the low six bits of the count are used, so x >>
    // 64 gives x.
    return operand >> shift;
  }

}
