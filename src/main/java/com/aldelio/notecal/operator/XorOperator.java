/*
 * Bitwise exclusive OR of both operands after each is truncated toward zero to a long, so 5 XOR 3
 * gives 6.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;

public class XorOperator extends Operator {

  public XorOperator() {
    super("XOR", 2, true, 498);
  }

  @Override
  public double evaluate(double... args) {
    return (long) args[0] ^ (long) args[1];
  }

}
