/*
 * Token carrying the OperatorDefinition chosen for a symbol, tagged TYPE_OPERATOR. Prefix and
 * postfix forms are told apart by operandCount() and isLeftAssociative(), as in Tokenizer.
 */
package com.aldelio.notecal.expression.tokenizer;

import com.aldelio.notecal.expression.operator.OperatorDefinition;

/**
 * A binary, prefix or postfix operator, including an implicit "*" the tokenizer inserted.
 */
public class OperatorToken extends Token {

    private final OperatorDefinition operator;

    public OperatorToken(OperatorDefinition operator) {
        super(TYPE_OPERATOR);
        this.operator = operator;
    }

    public OperatorDefinition operator() {
        return operator;
    }
}
