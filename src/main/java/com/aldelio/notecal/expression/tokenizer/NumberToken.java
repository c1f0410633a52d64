/*
 * Token that pairs a number literal's source text with its parsed double value, tagged
 * TYPE_NUMBER.
 */
package com.aldelio.notecal.expression.tokenizer;

/**
 * A number literal: decimal, 0x hex or 0b binary.
 */
public class NumberToken extends Token {

    private final String text;

    /**
     * The Tokenizer parses this before building the token. Hex and binary literals arrive as the
     * parsed long widened to double, so digits past 2^53 lose precision.
     */
    private final double number;

    public NumberToken(String text, double number) {
        super(TYPE_NUMBER);
        this.text = text;
        this.number = number;
    }

    /**
     * The literal as written, such as "0xFF" or ".5", so that printing keeps it unchanged.
     */
    public String text() {
        return text;
    }

    public double doubleValue() {
        return number;
    }
}
