/*
 * Computes n! for a whole, non-negative operand by multiplying 1 through n; fractional or negative
 * operands throw.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class FactorialOperator extends Operator {

  public FactorialOperator() {
    super("!", 1, true, 10001);
  }

  @Override
  public double evaluate(double... args) {
    int arg = (int) args[0];
    if (arg != args[0]) {
      throw new IllegalArgumentException("Operand for factorial has to be an integer");
    }
    if (arg < 0) {
      throw new IllegalArgumentException("The operand of the factorial can not be less than zero");
    }

    // The product is accumulated in a double, so it stays finite up to 170! and becomes Infinity
    // from 171!; 0! skips the loop and returns 1.
    double result = 1;
    for (int i = 1; i <= arg; i++) {
      result *= i;
    }
    return result;
  }

}
