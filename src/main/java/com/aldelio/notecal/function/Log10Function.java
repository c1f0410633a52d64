/*
 * Returns the base-10 logarithm of the first argument; zero gives negative infinity and negative
 * input gives NaN.
 */
package com.aldelio.notecal.function;

import com.aldelio.notecal.base.function.Function;

public class Log10Function extends Function {

  public Log10Function() {
    super("log");
  }

  @Override
  public double evaluate(double... args) {
    return Math.log10(args[0]);
  }

}
