/*
 * Gives custom functions a fixed name and argument count, leaving only evaluate to subclasses; the
 * parser checks the number of written arguments against argumentCount().
 */
package com.aldelio.notecal.base.function;

import com.aldelio.notecal.expression.function.FunctionDefinition;

/**
 * Base class of the custom functions registered in ExpressionEvaluator.
 */
public abstract class Function implements FunctionDefinition {

    private final String name;

    private final int argumentCount;

    /**
     * A function of one argument.
     */
    protected Function(String name) {
        // Defaults to one argument, so evaluate may read args[0] only.
        this(name, 1);
    }

    protected Function(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public int argumentCount() {
        return argumentCount;
    }

    @Override
    public abstract double evaluate(double... args);
}
