/*
 * Turns doubles into display text. Zero gives "0" and infinities are returned as printed. If the
 * integer part is longer than 15 characters, the value is printed in scientific notation;
 * otherwise a DecimalFormat cached per format, digit count and rounding mode is used. Any failure
 * yields an empty string. Hex and binary strings are padded and grouped by the helpers below.
 */
package com.aldelio.notecal.calc;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.util.Triple;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public class ResultFormatter {

	/**
	 * DecinalFormat is not thread safe. Instances are created with getter methods and kept in thread local storages.
	 */
	private static final ThreadLocal<DecimalFormat> plainFormat = new ThreadLocal<>();
	private static final ThreadLocal<DecimalFormat> scientificFormat = new ThreadLocal<>();

	/**
	 * DecimalFormat cache keyed by result format, fraction digits and rounding mode
	 */
	private static Map<Triple<ResultFormat, Integer, RoundingMode>, DecimalFormat> formatCache = new HashMap<>();


	private static DecimalFormat getPlainFormat() {
		DecimalFormat format = plainFormat.get();

		if (format == null) {
			DecimalFormatSymbols symbol = new DecimalFormatSymbols();
			symbol.setDecimalSeparator('.');
			// Ten fixed fraction digits guarantee a '.', so the text splits into integer and
			// fraction parts: 1234.5 gives "1234.5000000000".
			format = new DecimalFormat("###.0000000000");
			format.setDecimalFormatSymbols(symbol);
			plainFormat.set(format);
		}

		return format;
	}

	private static DecimalFormat getScientificFormat() {
		DecimalFormat format = scientificFormat.get();

		if (format == null) {
			DecimalFormatSymbols symbol = new DecimalFormatSymbols();
			symbol.setDecimalSeparator('.');
			format = new DecimalFormat("0.###E0");
			format.setDecimalFormatSymbols(symbol);
			scientificFormat.set(format);
		}

		return format;
	}

	public static String formatNumber(double val, ResultFormat format, int fractionDigit, RoundingMode roundingMode) {
		String result = "";

		try {
			if (val == 0) {
				result = "0";
			} else {
				String strVal = getPlainFormat().format(val);

				// Either infinity prints as the infinity sign, signed when negative, and is returned
				// unchanged.
				if (strVal.endsWith("\u221e")) {
					return strVal;
				} else {
					String[] integralAndFractional = strVal.split("\\.");
					// A minus sign is counted here, so -1e15 counts 17 characters.
					final int intDigitCount = integralAndFractional[0].length();
					String fractionalPart = integralAndFractional[1].replaceAll("0+$", "");

					// sifnificant digit count
					int sigDigitCount = 0;
					for (int i = 0; i < fractionalPart.length(); i++) {
						char c = fractionalPart.charAt(i);
						if (c != '0') {
							sigDigitCount = i+1;
							break;
						}
					}

					// 1e16 has 17 integer digits and prints as "1E16".
					if (intDigitCount > 15) {
						return getScientificFormat().format(val);
					} else {
						return getDecimalFormat(format, fractionDigit, roundingMode).format(val);
					}
				}
			}
		} catch (Throwable e) {
		}

		return result;
	}

	/** Hex digits in pairs without the trailing space: "fff" gives "0f ff". */
	public static String formatHex(String hex) {
		return groupByTwo(hex).trim();
	}

	/** Binary digits in fours without the trailing space: "101" gives "0101". */
	public static String formatBinary(String binary) {
		return groupByFour(binary).trim();
	}

	public static DecimalFormat getDecimalFormat(ResultFormat resultFormat, int fractionDigits, RoundingMode roundingMode) {
		Triple<ResultFormat, Integer, RoundingMode> key = new Triple<>(resultFormat, fractionDigits, roundingMode);
		DecimalFormat instance = formatCache.get(key);
		if (instance == null) {
			// Example: two fraction digits give the integer pattern followed by ".##"; zero or
			// fewer digits add no fraction part.
			StringBuilder format = new StringBuilder(resultFormat.getIntegerFormat());
			if (fractionDigits > 0) {
				format.append(".");
				for (int i = 0; i< fractionDigits; i++) {
					format.append("#");
				}
			}

			DecimalFormatSymbols symbol = new DecimalFormatSymbols();
			symbol.setDecimalSeparator(resultFormat.getDecimalSeparator());
			symbol.setGroupingSeparator(resultFormat.getGroupingSeparator());
			instance = new DecimalFormat(format.toString(), symbol);
			// Also capped here, since a pattern without a fraction part still allows digits
			// otherwise.
			instance.setMaximumFractionDigits(fractionDigits);
			instance.setRoundingMode(roundingMode.getMode());
			// The cache grows with each distinct combination of the three settings.
			formatCache.put(key, instance);
		}
		return instance;
	}

	public static String groupByTwo(String output) {
		StringBuilder dest = new StringBuilder();
		// from is the length of the leading partial group, which is padded with zeros at the
		// front.
		int from = output.length() % 2;

		for (int i = 0 ; i < output.length() ; i++) {
			dest.append(output.charAt(i));

			// Trace of "abcde": from is 1, so "a" becomes "0a ", then a space follows every two
			// characters, giving "0a bc de ".
			if (from == i + 1) {
				for (int j = 0; j < 2 - from; j++) {
					dest.insert(0, "0");
				}
				dest.append(" ");
			} else if ((i + 1 - from) % 2 == 0) {
				dest.append(" ");
			}
		}

		return dest.toString();
	}


	public static String groupByFour(String output) {
		StringBuilder dest = new StringBuilder();
		// Same scheme with groups of four: "12345" gives "0001 2345 ", with a trailing space that
		// formatBinary trims.
		int from = output.length() % 4;

		for (int i = 0 ; i < output.length() ; i++) {
			dest.append(output.charAt(i));

			if (from == i + 1) {
				for (int j = 0; j < 4 - from; j++) {
					dest.insert(0, "0");
				}
				dest.append(" ");
			} else if ((i + 1 - from) % 4 == 0) {
				dest.append(" ");
			}
		}

		return dest.toString();
	}
}
