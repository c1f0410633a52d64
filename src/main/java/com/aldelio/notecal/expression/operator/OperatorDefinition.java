/*
 * Describes an operator's symbol, arity, grouping and binding strength, which the parser uses to
 * order tokens.
 */
package com.aldelio.notecal.expression.operator;

/**
 * An operator the expression engine can apply. An operator with one operand is postfix when it is
 * left associative (5!) and prefix otherwise (√4).
 */
public interface OperatorDefinition {

    /**
     * The symbol as written in an expression, such as "+", "<<" or "XOR".
     */
    String name();

    /**
     * 1 or 2.
     */
    int operandCount();

    /**
     * Breaks precedence ties: 8-3-2 groups as (8-3)-2, while right associative ^ makes 2^3^2 equal
     * 2^9.
     */
    boolean isLeftAssociative();

    /**
     * A higher value binds tighter: "*" is 1000, "+" is 500.
     */
    int precedence();

    /**
     * args holds exactly operandCount() values, left operand first.
     */
    double evaluate(double... args);
}
