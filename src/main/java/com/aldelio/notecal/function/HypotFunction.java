/*
 * Returns the hypotenuse sqrt(x² + y²) of the first two arguments through Math.hypot, which avoids
 * overflow in the intermediate squares.
 */
package com.aldelio.notecal.function;

import com.aldelio.notecal.base.function.Function;

public class HypotFunction extends Function {

  public HypotFunction() {
    super("hypot", 2);
  }

  @Override
  public double evaluate(double... args) {
    return Math.hypot(args[0], args[1]);
  }

}
