/*
 * Token carrying a constant's name and tagged TYPE_CONSTANT, so a consumer that switches on type()
 * can cast to it and read name().
 */
package com.aldelio.notecal.expression.tokenizer;

/**
 * A named constant. The tokenizer has no builtin constants, so none is emitted today: declared
 * names such as π come out as VariableToken.
 */
public class ConstantToken extends Token {

    private final String name;

    public ConstantToken(String name) {
        super(TYPE_CONSTANT);
        this.name = name;
    }

    public String name() {
        return name;
    }
}
