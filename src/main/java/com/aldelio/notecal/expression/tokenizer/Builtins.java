/*
 * Builds, once at class load, read-only tables of standard one-argument math functions, binary
 * arithmetic operators and prefix plus and minus. Each entry is a small subclass that picks its
 * computation by switching on its own name. Unary and binary operators sit in separate maps
 * because + and - appear in both with different operand counts.
 */
package com.aldelio.notecal.expression.tokenizer;

import com.aldelio.notecal.base.function.Function;
import com.aldelio.notecal.base.operator.Operator;
import com.aldelio.notecal.expression.function.FunctionDefinition;
import com.aldelio.notecal.expression.operator.OperatorDefinition;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The functions and operators every Tokenizer knows. A custom definition with the same name
 * (and, for operators, the same operand count) replaces a builtin.
 */
final class Builtins {

    static final Map<String, FunctionDefinition> FUNCTIONS;

    static final Map<String, OperatorDefinition> BINARY_OPERATORS;

    /** Prefix "-" and "+". */
    static final Map<String, OperatorDefinition> UNARY_OPERATORS;

    static {
        Map<String, FunctionDefinition> functions = new HashMap<>();
        // All take one argument; angles are in radians.
        for (String name : new String[] {"sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh", "tanh",
                "log2", "exp", "ceil", "floor", "abs", "cbrt", "ln"}) {
            functions.put(name, new BuiltinFunction(name));
        }
        // Wrapped as unmodifiable because these maps are shared static state read by every
        // Tokenizer.
        FUNCTIONS = Collections.unmodifiableMap(functions);

        Map<String, OperatorDefinition> binary = new HashMap<>();
        binary.put("+", new BuiltinOperator("+", 2, true, 500));
        binary.put("-", new BuiltinOperator("-", 2, true, 500));
        binary.put("*", new BuiltinOperator("*", 2, true, 1000));
        binary.put("/", new BuiltinOperator("/", 2, true, 1000));
        binary.put("%", new BuiltinOperator("%", 2, true, 1000));
        // ^ binds tightest and is the only right associative binary operator, so 2^3^2 is 2^9 =
        // 512.
        binary.put("^", new BuiltinOperator("^", 2, false, 10000));
        BINARY_OPERATORS = Collections.unmodifiableMap(binary);

        Map<String, OperatorDefinition> unary = new HashMap<>();
        // Prefix signs bind tighter than * and / but looser than ^: -2*3 is (-2)*3, while -2^2 is
        // -(2^2) = -4.
        unary.put("-", new BuiltinOperator("-", 1, false, 5000));
        unary.put("+", new BuiltinOperator("+", 1, false, 5000));
        UNARY_OPERATORS = Collections.unmodifiableMap(unary);
    }

    private Builtins() {
    }

    private static final class BuiltinFunction extends Function {

        BuiltinFunction(String name) {
            super(name);
        }

        @Override
        public double evaluate(double... args) {
            double x = args[0];
            // The switch relies on name() being one of the names registered above; any other name
            // falls to default.
            switch (name()) {
                case "sin": return Math.sin(x);
                case "cos": return Math.cos(x);
                case "tan": return Math.tan(x);
                case "asin": return Math.asin(x);
                case "acos": return Math.acos(x);
                case "atan": return Math.atan(x);
                case "sinh": return Math.sinh(x);
                case "cosh": return Math.cosh(x);
                case "tanh": return Math.tanh(x);
                // Base-2 logarithm by change of base: log2(8) is ln 8 / ln 2, about 3, subject to
                // rounding.
                case "log2": return Math.log(x) / Math.log(2);
                case "exp": return Math.exp(x);
                case "ceil": return Math.ceil(x);
                case "floor": return Math.floor(x);
                case "abs": return Math.abs(x);
                case "cbrt": return Math.cbrt(x);
                case "ln": return Math.log(x);
                default: throw new IllegalStateException("No builtin function " + name());
            }
        }
    }

    private static final class BuiltinOperator extends Operator {

        BuiltinOperator(String symbol, int operandCount, boolean leftAssociative, int precedence) {
            super(symbol, operandCount, leftAssociative, precedence);
        }

        @Override
        public double evaluate(double... args) {
            if (operandCount() == 1) {
                // Unary + returns its operand unchanged; only - negates it.
                return name().equals("-") ? -args[0] : args[0];
            }
            switch (name()) {
                case "+": return args[0] + args[1];
                case "-": return args[0] - args[1];
                case "*": return args[0] * args[1];
                case "/":
                    // Plain double division would yield Infinity or NaN. Here a zero divisor,
                    // including -0.0, raises ArithmeticException instead.
                    if (args[1] == 0) {
                        throw new ArithmeticException("Division by zero");
                    }
                    return args[0] / args[1];
                case "%":
                    if (args[1] == 0) {
                        throw new ArithmeticException("Modulo by zero");
                    }
                    // Java remainder takes the sign of the dividend: -7 % 3 is -1, and 7.5 % 2 is
                    // 1.5.
                    return args[0] % args[1];
                // Math.pow returns NaN for a negative base with a non-integer exponent, such as
                // (-8)^(1/3).
                case "^": return Math.pow(args[0], args[1]);
                default: throw new IllegalStateException("No builtin operator " + name());
            }
        }
    }
}
