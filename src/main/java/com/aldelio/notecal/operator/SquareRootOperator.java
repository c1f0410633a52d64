/*
 * Returns Math.sqrt of the single operand; negative input yields NaN rather than an exception.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class SquareRootOperator extends Operator {

  public SquareRootOperator() {
    super("√", 1, false, 4998);
  }

  @Override
  public double evaluate(double... args) {
    return Math.sqrt(args[0]);
  }

}
