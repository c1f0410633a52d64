/*
 * Token holding a declared variable's name, tagged TYPE_VARIABLE. readName emits one when the name
 * is in the set given to the Tokenizer.
 */
package com.aldelio.notecal.expression.tokenizer;

/**
 * A declared name such as π or _1; its value is supplied when the expression is evaluated.
 */
public class VariableToken extends Token {

    private final String name;

    public VariableToken(String name) {
        super(TYPE_VARIABLE);
        this.name = name;
    }

    public String name() {
        return name;
    }
}
