/*
 * Passes the first argument, as an exact BigDecimal of the double, and the second argument, as an
 * int scale, to NumberUtils.roundDown, then converts the result back to double.
 */
package com.aldelio.notecal.function;

import com.aldelio.notecal.base.function.Function;
import com.aldelio.notecal.util.NumberUtils;

import java.math.BigDecimal;

public class RoundDownFunction extends Function {

  public RoundDownFunction() {
    super("rdown", 2);
  }

  @Override
  public double evaluate(double... args) {
    double num = args[0];
    int scale = (int) args[1];
    // The cast and comparison reject fractional or out-of-range scales: 2.5 casts to 2, which
    // differs, so it throws.
    if (scale != args[1]) {
      throw new IllegalArgumentException("Scale must be an integer");
    }

    return NumberUtils.roundDown(new BigDecimal(num), scale).doubleValue();
  }

}
