/*
 * Number formatting styles, each an integer pattern string paired with the grouping and decimal
 * separator characters it uses.
 */
package com.aldelio.notecal.model;

public enum ResultFormat {
  /**
   * The "##0" pattern holds no grouping mark; this entry and the next swap which of comma and dot
   * is the decimal separator.
   */
  NO_SEPARATE_DOT(
      "##0",
      ',', '.'),
  NO_SEPARATE_COMMA(
      "##0",
      '.', ','),
  COMMA_DOT(
      "#,##0",
      ',', '.'),
  DOT_COMMA(
      "#,##0",
      '.', ','),
  SINGLE_QUOTE_DOT(
      "#,##0",
      '\'', '.'),
  INDIAN(
      "##,##,##0",
      ',', '.');

  private final String integerFormat;
  private final char groupingSeparator;
  private final char decimalSeparator;

  ResultFormat(
      String integerFormat,
      char groupingSeparator,
      char decimalSeparator
  ) {
    this.integerFormat = integerFormat;
    this.groupingSeparator = groupingSeparator;
    this.decimalSeparator = decimalSeparator;
  }

  public String getIntegerFormat() {
    return integerFormat;
  }

  public char getGroupingSeparator() {
    return groupingSeparator;
  }

  public char getDecimalSeparator() {
    return decimalSeparator;
  }
}
