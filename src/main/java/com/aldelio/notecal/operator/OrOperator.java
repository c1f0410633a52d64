/*
 * Bitwise OR of both operands after each is truncated toward zero to a long, so 5 | 2.9 gives 5 |
 * 2 = 7.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class OrOperator extends Operator {

  public OrOperator() {
    super("|", 2, true, 498);
  }

  @Override
  public double evaluate(double... args) {
    return (long) args[0] | (long) args[1];
  }

}
