/*
 * Gives custom operators a fixed symbol, operand count, associativity and precedence, which the
 * parser reads while ordering tokens, and leaves only evaluate to subclasses.
 */
package com.aldelio.notecal.base.operator;

import com.aldelio.notecal.expression.operator.OperatorDefinition;

/**
 * Base class of the custom operators registered in ExpressionEvaluator. With one operand, a left
 * associative operator is postfix (5!) and any other one is prefix (√4).
 */
public abstract class Operator implements OperatorDefinition {

    private final String symbol;

    private final int operandCount;

    private final boolean leftAssociative;

    private final int precedence;

    /**
     * precedence decides which operator binds tighter, and leftAssociative breaks ties: two equal
     * left associative binary operators group as (a op b) op c.
     */
    protected Operator(String symbol, int operandCount, boolean leftAssociative, int precedence) {
        this.symbol = symbol;
        this.operandCount = operandCount;
        this.leftAssociative = leftAssociative;
        this.precedence = precedence;
    }

    @Override
    public String name() {
        return symbol;
    }

    @Override
    public int operandCount() {
        return operandCount;
    }

    @Override
    public boolean isLeftAssociative() {
        return leftAssociative;
    }

    @Override
    public int precedence() {
        return precedence;
    }

    @Override
    public abstract double evaluate(double... args);
}
