/*
 * Base of all tokens: each subclass constructor sets a fixed integer type code, and consumers
 * switch on that code before casting to the subclass.
 */
package com.aldelio.notecal.expression.tokenizer;

/**
 * One token of an expression.
 */
public abstract class Token {

    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_OPERATOR = 2;
    public static final int TYPE_FUNCTION = 3;
    /** A bracket, "(" or ")". */
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_CONSTANT = 5;
    public static final int TYPE_VARIABLE = 6;
    /** The argument separator ",". */
    public static final int TYPE_SEPARATOR = 7;

    /**
     * Set once per token. TYPE_SEPARATOR has no subclass, so the Tokenizer reuses one anonymous
     * instance for every separator.
     */
    private final int type;

    protected Token(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
