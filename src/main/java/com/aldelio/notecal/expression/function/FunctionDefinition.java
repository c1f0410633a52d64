/*
 * Describes a callable function by its name, a fixed argument count and an evaluation on double
 * values.
 */
package com.aldelio.notecal.expression.function;

/**
 * A function the expression engine can call, such as sin or rhup.
 */
public interface FunctionDefinition {

    /**
     * The name as written in an expression; it is followed by its arguments in brackets.
     */
    String name();

    /**
     * build() fails when the number of arguments written differs from this.
     */
    int argumentCount();

    /**
     * args holds exactly argumentCount() values, in the order they were written.
     */
    double evaluate(double... args);
}
