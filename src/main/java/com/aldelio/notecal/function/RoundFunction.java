/*
 * Rounds the first argument to a whole number with Math.round, where halves go toward positive
 * infinity, so -2.5 gives -2.
 */
package com.aldelio.notecal.function;

import com.aldelio.notecal.base.function.Function;

public class RoundFunction extends Function {

  public RoundFunction() {
    super("round");
  }

  @Override
  public double evaluate(double... args) {
    return Math.round(args[0]);
  }

}
