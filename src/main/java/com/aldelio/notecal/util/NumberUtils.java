/*
 * Provides integer counting (ordered and unordered selections), a base-2 logarithm and BigDecimal
 * rounding. The public roundUp, roundHalfUp and roundDown turn the BigDecimal into a double and
 * round it with a private double routine. That routine scales the absolute value by 10^pLength,
 * rounds it, divides back and reapplies the sign from sign(). The double result is wrapped in a
 * new BigDecimal and set back to the input's own scale by scaleDecimal with half-up rounding. So
 * the result keeps the input's number of digits, not fractionDigits.
 */
package com.aldelio.notecal.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * This is utility class for number operation
 */
public class NumberUtils {
	private static final NumberFormat numberFormat = NumberFormat.getInstance();

  /**
   * Multiplies the r factors n, n-1, ..., n-r+1; permutation(5, 2) = 5 * 4 = 20. Negative r or r
   * above n throws, with the message built as "nPr". The product is an int, so results past
   * Integer.MAX_VALUE wrap.
   */
  public static int permutation(int n, int r) {
      if (r < 0) {
          throw new IllegalArgumentException(n + "P" + r);
      }
      if (r > n) {
          throw new IllegalArgumentException(n + "P" + r);
      }
      if (r == 0) {
          return 1;
      }
      int rtn = 1;
      for (int i = 0; i < r; i++) {
          rtn *= (n - i);
      }
      return rtn;
  }

  /**
   * Returns n choose r, r in 0..n, one factor at a time in long, so 20C10 does not overflow on the
   * way. Example: combination(5, 2) takes 1 * 5 / 1 = 5, then 5 * 4 / 2 = 10. The r == 1 and n == r
   * shortcuts skip the loop.
   */
  public static int combination(int n, int r) {
      if (r < 0) {
          throw new IllegalArgumentException(n + "P" + r);
      }
      if (r > n) {
          throw new IllegalArgumentException(n + "P" + r);
      }
      if (r == 0) {
          return 1;
      }
      if (r == 1) {
          return n;
      }
      if (n == r) {
          return 1;
      }
      long rtn = 1;
      for (int i = 0; i < r; i++) {
          // After step i, rtn equals (n choose i+1), so the division is exact. Example for n = 6,
          // r = 3: 6 / 1 = 6, then 6 * 5 / 2 = 15, then 15 * 4 / 3 = 20.
          rtn = rtn * (n - i) / (i + 1);
      }
      return (int) rtn;
  }

  /**
   * Uses the change of base ln v / ln 2, so log2(8) is 3 up to double precision; zero gives
   * -Infinity and negative v gives NaN.
   */
  public static double log2(double v) {
      return Math.log(v) / Math.log(2);
  }

  public static BigDecimal scaleDecimal(BigDecimal value, int fractionDigits) {
		return scaleDecimal(value, Integer.valueOf(fractionDigits), BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Returns null when value or fractionDigits is null; otherwise it returns setScale with the
   * given BigDecimal rounding constant.
   */
  public static BigDecimal scaleDecimal(BigDecimal value, Integer fractionDigits, int roundingMode) {
		BigDecimal result = null;
		if (value != null && fractionDigits != null)
		{
			result = value.setScale(fractionDigits, roundingMode);
		}

		return result;
  }

  /**
   * Rounds away from zero; NaN and infinite input give NaN. A negative pLength rounds left of the
   * point: 123 at -1 scales to 12.3, goes up to 13, then back to 130.
   */
  private static double roundUpTo(double pNumber, int pLength) {
    if ( Double.isNaN(pNumber) || Double.isInfinite(pNumber) ) {
        return Double.NaN;
    }
    double result = 0;
    if (pLength != 0) {
        double tmpNumber = Math.pow( 10, pLength );
        double number = Math.abs( pNumber * tmpNumber );

        short sign = sign(pNumber);
        // An integral scaled value is kept as is; otherwise round(x + 0.5) is the ceiling of x.
        // For 1.231 at 2 digits: 123.1 becomes 124, giving 1.24.
        double fraction = ((long)number == number ? number / tmpNumber : Math.round( number + 0.5 ) / tmpNumber);
        result = fraction * sign;
    }
    else {
        double number = Math.abs( pNumber );
        long tmpNumber = (long) number;
        // With zero digits this is the ceiling of the absolute value: 2.1 gives 3 and -2.1 gives
        // -3.
        number = (number != tmpNumber ? (tmpNumber + 1) : number);

        result = number * sign(pNumber);
    }
    return result;
  }

  private static double roundHalfUpTo(double pNumber, int pLength) {
    if ( Double.isNaN(pNumber) || Double.isInfinite(pNumber) ) {
        return Double.NaN;
    }
    double result = 0;
    if (pLength != 0) {
        double tmpNumber = Math.pow( 10.0, pLength );
        double number = Math.abs( pNumber * tmpNumber );
        double fraction;
        short sign = sign(pNumber);
        if ((long)number == number) {
            fraction = number / tmpNumber;
        } else {
            // Math.round on the absolute value sends halves away from zero: 1.25 at 1 digit is
            // 12.5, which becomes 13, giving 1.3; -1.25 gives -1.3.
            fraction = Math.round(number) / tmpNumber;
        }
        result = fraction * sign;
    }
    else {
        //case of zero that define volume of fraction part
        double number = Math.abs( pNumber );
        number = Math.round( number );
        result = number * sign(pNumber);
    }
    return result;
  }

  private static double roundDownTo(double pNumber, int pLength) {
    if ( Double.isNaN(pNumber) || Double.isInfinite(pNumber) ) {
        return Double.NaN;
    }
    double result = 0;
    if (pLength != 0) {
        double tmpNumber = Math.pow( 10.0, pLength );
        double number = Math.abs( pNumber * tmpNumber );
        // round(x - 0.5) is the floor of x for non-negative x, so this truncates toward zero:
        // 1.239 at 2 digits is 123.9, which becomes 123, giving 1.23.
        number = Math.round( number - 0.5 );

        short sign = sign(pNumber);
        double fraction = number / tmpNumber;
        result = sign * fraction;
    }
    else
    {
        // The long cast drops the fraction toward zero, so -2.7 gives -2.
        result = (long) pNumber;
    }

    return result;
  }

  /**
   * Gives -1, 0 or 1 as a multiplier. NaN fails all three tests and stays 0.
   */
  private static short sign(double pDouble) {
      short sign = 0;
      //initial value set to zero for other case (if param has been NOT A NUMBER
      if (pDouble == 0) {
          sign = 0;
      }
      else if (pDouble<0) {
          sign = -1;
      }
      else if (pDouble>0) {
          sign = 1;
      }
      return sign;
  }

  public static BigDecimal roundUp(BigDecimal value, int fractionDigits) {
    if (value == null) {
        return null;
    }
    int scale = value.scale();
    // The BigDecimal made from a double holds its full binary expansion, and scaleDecimal trims it
    // to the input's scale. Example: "1.231" with 2 digits gives 1.24, which prints as 1.240.
    return scaleDecimal(new BigDecimal(roundUpTo(value.doubleValue(), fractionDigits)), scale);
  }

  public static BigDecimal roundHalfUp(BigDecimal value, int fractionDigits) {
      if (value == null) {
          return null;
      }
      int scale = value.scale();
      return scaleDecimal(new BigDecimal(roundHalfUpTo(value.doubleValue(), fractionDigits)), scale);
  }

  public static BigDecimal roundDown(BigDecimal value, int fractionDigits) {
      if (value == null) {
          return null;
      }

      int scale = value.scale();
      BigDecimal result = new BigDecimal(roundDownTo(value.doubleValue(), fractionDigits));
      return scaleDecimal(result, scale);
  }
}
