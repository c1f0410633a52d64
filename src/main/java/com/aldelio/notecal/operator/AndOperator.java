/*
 * Bitwise AND of both operands after each is truncated toward zero to a long, so 6.9 & 3 gives 6 &
 * 3 = 2.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class AndOperator extends Operator {

  public AndOperator() {
    super("&", 2, true, 498);
  }

  @Override
  public double evaluate(double... args) {
    return (long) args[0] & (long) args[1];
  }

}
