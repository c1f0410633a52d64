/*
 * Shifts a whole-number long operand left by a whole-number count and returns the result as a
 * double; fractional operand or count throws.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class ShiftLeftOperator extends Operator {

  public ShiftLeftOperator() {
    super("<<", 2, true, 498);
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

    // For a long, Java uses only the low six bits of the count, so 1 << 64 gives 1 and 1 << 65
    // gives 2.
    return operand << shift;
  }

}
