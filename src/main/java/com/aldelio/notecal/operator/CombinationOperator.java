/*
 * Checks that both operands are whole numbers that survive the cast to int, then returns
 * NumberUtils.combination(n, k); its fourth constructor value, 5001, matches
 * PermutationOperator's.
 */
package com.aldelio.notecal.operator;

import com.aldelio.notecal.base.operator.Operator;
import com.aldelio.notecal.util.NumberUtils;

public class CombinationOperator extends Operator {

  public CombinationOperator() {
    super("C", 2, true, 5001);
  }

  @Override
  public double evaluate(double... args) {
    int n = (int) args[0];
    int k = (int) args[1];
    // Values outside int range cast to Integer.MAX_VALUE or MIN_VALUE, so this comparison rejects
    // them as well, e.g. 3e9.
    if (n != args[0]) {
      throw new IllegalArgumentException("Operand for factorial has to be an integer");
    }
    if (k != args[1]) {
      throw new IllegalArgumentException("Operand for factorial has to be an integer");
    }

    return NumberUtils.combination(n, k);
  }

}
