/*
 * Returns the natural logarithm of the first argument through Math.log; zero gives negative
 * infinity and negative input gives NaN.
 */
package com.aldelio.notecal.function;

import com.aldelio.notecal.base.function.Function;

public class NaturalLogFunction extends Function {

  public NaturalLogFunction() {
    super("loge");
  }

  @Override
  public double evaluate(double... args) {
    return Math.log(args[0]);
  }

}
