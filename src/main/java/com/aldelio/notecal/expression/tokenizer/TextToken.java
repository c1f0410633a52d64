/*
 * Token holding a bracket's text, tagged TYPE_TEXT. The Tokenizer creates a new one for each
 * bracket.
 */
package com.aldelio.notecal.expression.tokenizer;

/**
 * A bracket: text() is "(" or ")".
 */
public class TextToken extends Token {

    private final String text;

    public TextToken(String text) {
        super(TYPE_TEXT);
        this.text = text;
    }

    public String text() {
        return text;
    }
}
