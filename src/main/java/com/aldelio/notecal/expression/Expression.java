/*
 * Evaluates a token list already in postfix order, using an array as a value stack. Numbers and
 * variable values are pushed, and each operator or function pops its operands and pushes its
 * result. Values are kept between calls, so evaluate can be repeated after setVariables changes
 * some of them.
 */
package com.aldelio.notecal.expression;

import com.aldelio.notecal.expression.tokenizer.FunctionToken;
import com.aldelio.notecal.expression.tokenizer.NumberToken;
import com.aldelio.notecal.expression.tokenizer.OperatorToken;
import com.aldelio.notecal.expression.tokenizer.Token;
import com.aldelio.notecal.expression.tokenizer.VariableToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A parsed expression, made by ExpressionParser.build(). Every declared variable needs a non-null
 * value before evaluate().
 */
public class Expression {

    /** In postfix order. */
    private final List<Token> tokens;

    private final Set<String> variableNames;

    private final Map<String, Double> values = new HashMap<>();

    Expression(List<Token> tokens, Set<String> variableNames) {
        this.tokens = tokens;
        // Copied, so later changes to the parser's name set do not change which names evaluate
        // requires.
        this.variableNames = new HashSet<>(variableNames);
    }

    /**
     * Adds values for declared names.
     */
    public Expression setVariables(Map<String, Double> variables) {
        values.putAll(variables);
        return this;
    }

    /**
     * Throws IllegalArgumentException when a declared variable has no value or a null one, and
     * ArithmeticException on division or modulo by zero.
     */
    public double evaluate() {
        // Checked first, so a missing value fails with a clear message rather than a
        // NullPointerException when it is unboxed below.
        for (String name : variableNames) {
            if (values.get(name) == null) {
                throw new IllegalArgumentException("No value for " + name);
            }
        }

        // Every token pushes at most one value, so the token count bounds the stack depth.
        double[] stack = new double[tokens.size()];
        int size = 0;
        for (Token token : tokens) {
            switch (token.type()) {
                case Token.TYPE_NUMBER:
                    stack[size++] = ((NumberToken) token).doubleValue();
                    break;
                case Token.TYPE_VARIABLE:
                    stack[size++] = values.get(((VariableToken) token).name());
                    break;
                case Token.TYPE_OPERATOR:
                    int operands = ((OperatorToken) token).operator().operandCount();
                    // The operands are the top values in push order, left operand first: for 8 2
                    // /, args is {8, 2} and 4 is pushed.
                    double[] args = Arrays.copyOfRange(stack, size - operands, size);
                    size -= operands;
                    stack[size++] = ((OperatorToken) token).operator().evaluate(args);
                    break;
                case Token.TYPE_FUNCTION:
                    int arguments = ((FunctionToken) token).function().argumentCount();
                    double[] argumentValues = Arrays.copyOfRange(stack, size - arguments, size);
                    size -= arguments;
                    stack[size++] = ((FunctionToken) token).function().evaluate(argumentValues);
                    break;
                default:
                    throw new IllegalStateException("Unexpected token type " + token.type());
            }
        }
        // ExpressionParser leaves exactly one value, so the result is the only stack entry: 2 3 4
        // * + ends with 14 at index 0.
        return stack[0];
    }
}
