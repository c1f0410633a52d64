/*
 * Token that carries the resolved FunctionDefinition rather than the name text, tagged
 * TYPE_FUNCTION. The Tokenizer builds one only after it has checked that a "(" follows the name.
 */
package com.aldelio.notecal.expression.tokenizer;

import com.aldelio.notecal.expression.function.FunctionDefinition;

/**
 * A function name. Its "(" follows as a separate token.
 */
public class FunctionToken extends Token {

    private final FunctionDefinition function;

    public FunctionToken(FunctionDefinition function) {
        super(TYPE_FUNCTION);
        this.function = function;
    }

    public FunctionDefinition function() {
        return function;
    }
}
