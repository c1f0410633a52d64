/*
 * Turns an expression string into an Expression. The Tokenizer reads the string with the collected
 * names, and build() reorders the tokens into postfix with a stack that holds operators and open
 * brackets, counting function arguments per bracket. It then checks that the postfix list reduces
 * to exactly one value. Names must be added before build(), which hands the current sets and maps
 * to the Tokenizer and parses the whole string afresh each time.
 */
package com.aldelio.notecal.expression;

import com.aldelio.notecal.expression.function.FunctionDefinition;
import com.aldelio.notecal.expression.operator.OperatorDefinition;
import com.aldelio.notecal.expression.tokenizer.FunctionToken;
import com.aldelio.notecal.expression.tokenizer.OperatorToken;
import com.aldelio.notecal.expression.tokenizer.TextToken;
import com.aldelio.notecal.expression.tokenizer.Token;
import com.aldelio.notecal.expression.tokenizer.Tokenizer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the names an expression may use; build() parses it. Custom functions and operators
 * replace builtins of the same name.
 */
public class ExpressionParser {

    private final String expression;

    private final Set<String> variables = new HashSet<>();

    /**
     * Keyed by name, so a later definition with the same name replaces an earlier one; the
     * operator map works the same way.
     */
    private final Map<String, FunctionDefinition> functions = new HashMap<>();

    private final Map<String, OperatorDefinition> operators = new HashMap<>();

    public ExpressionParser(String expression) {
        this.expression = expression;
    }

    /**
     * Declares names whose values are given to the built Expression before it is evaluated.
     */
    public ExpressionParser withVariables(Set<String> variableNames) {
        variables.addAll(variableNames);
        return this;
    }

    public ExpressionParser withFunctions(List<? extends FunctionDefinition> functionDefinitions) {
        for (FunctionDefinition function : functionDefinitions) {
            functions.put(function.name(), function);
        }
        return this;
    }

    public ExpressionParser withOperators(List<? extends OperatorDefinition> operatorDefinitions) {
        for (OperatorDefinition operator : operatorDefinitions) {
            operators.put(operator.name(), operator);
        }
        return this;
    }

    /**
     * Converts the expression to postfix order (shunting-yard). Throws IllegalArgumentException
     * on a syntax error, an empty expression or a wrong argument count.
     */
    public Expression build() {
        Tokenizer tokenizer = new Tokenizer(expression, functions, operators, variables);
        List<Token> output = new ArrayList<>();
        // Holds OperatorTokens and Brackets.
        Deque<Object> stack = new ArrayDeque<>();
        // The function whose '(' is expected next. It is stored in that bracket and then cleared,
        // so a plain '(' opens a bracket with no function.
        FunctionToken function = null;

        while (tokenizer.hasNext()) {
            Token token = tokenizer.next();
            switch (token.type()) {
                case Token.TYPE_NUMBER:
                case Token.TYPE_VARIABLE:
                    output.add(token);
                    break;
                case Token.TYPE_FUNCTION:
                    // The tokenizer makes sure "(" comes next.
                    function = (FunctionToken) token;
                    break;
                case Token.TYPE_TEXT:
                    // Any text token other than '(' is handled as ')'.
                    if ("(".equals(((TextToken) token).text())) {
                        stack.push(new Bracket(function));
                        function = null;
                    } else {
                        Bracket bracket = popToBracket(stack, output);
                        // popToBracket leaves the bracket on the stack, so it is removed here once
                        // its operators are out.
                        stack.pop();
                        if (bracket.function != null) {
                            if (bracket.argumentCount != bracket.function.function().argumentCount()) {
                                throw new IllegalArgumentException("Wrong argument count for "
                                        + bracket.function.function().name());
                            }
                            // The function follows all its arguments: f(1, 2+3) for a two-argument
                            // f becomes 1 2 3 + f.
                            output.add(bracket.function);
                        }
                    }
                    break;
                case Token.TYPE_SEPARATOR:
                    // A comma ends one argument, so the operators inside it are flushed. A comma
                    // at top level fails with Missing '(', and one inside a plain bracket, as in
                    // (1,2), fails just below.
                    Bracket bracket = popToBracket(stack, output);
                    if (bracket.function == null) {
                        throw new IllegalArgumentException("',' outside a function call");
                    }
                    bracket.argumentCount++;
                    break;
                case Token.TYPE_OPERATOR:
                    pushOperator((OperatorToken) token, stack, output);
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected token type " + token.type());
            }
        }

        while (!stack.isEmpty()) {
            Object top = stack.pop();
            if (top instanceof Bracket) {
                throw new IllegalArgumentException("Missing ')'");
            }
            output.add((Token) top);
        }

        checkOperandCounts(output);
        return new Expression(output, variables);
    }

    private static void pushOperator(OperatorToken token, Deque<Object> stack, List<Token> output) {
        OperatorDefinition operator = token.operator();
        boolean unary = operator.operandCount() == 1;
        // A prefix operator's operand is still to come, so it pops nothing.
        if (unary && !operator.isLeftAssociative()) {
            stack.push(token);
            return;
        }

        // In 2*3+4 the + pops * (1000 over 500), giving 2 3 * 4 +. In 2^3^4 the right associative
        // ^ pops nothing, giving 2 3 4 ^ ^, that is 2^(3^4).
        while (stack.peek() instanceof OperatorToken) {
            OperatorDefinition top = ((OperatorToken) stack.peek()).operator();
            // An operator of one operand never pops one of two: 2^3! is 2^(3!).
            if (unary && top.operandCount() != 1) {
                break;
            }
            // A binary operator also pops a waiting prefix operator of higher precedence: -2+3
            // becomes 2, unary minus, 3, +, while -2^2 keeps - below ^ and becomes 2 2 ^ -, which
            // is -4.
            if (top.precedence() > operator.precedence()
                    || (top.precedence() == operator.precedence() && operator.isLeftAssociative())) {
                output.add((Token) stack.pop());
            } else {
                break;
            }
        }

        // A postfix operator's operand is already complete.
        if (unary) {
            output.add(token);
        } else {
            stack.push(token);
        }
    }

    /**
     * Moves operators to the output down to the innermost open bracket, which is returned and
     * left on the stack.
     */
    private static Bracket popToBracket(Deque<Object> stack, List<Token> output) {
        while (stack.peek() instanceof OperatorToken) {
            output.add((Token) stack.pop());
        }
        // Reached when no bracket is left below the operators, as for a ')' or ',' with no open
        // '('.
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Missing '('");
        }
        return (Bracket) stack.peek();
    }

    /**
     * Makes sure every operator and function finds its operands and exactly one value is left.
     */
    private static void checkOperandCounts(List<Token> output) {
        // depth is the number of values a postfix run would hold: each token adds one and consumes
        // its operands.
        int depth = 0;
        for (Token token : output) {
            int operands = 0;
            if (token.type() == Token.TYPE_OPERATOR) {
                operands = ((OperatorToken) token).operator().operandCount();
            } else if (token.type() == Token.TYPE_FUNCTION) {
                operands = ((FunctionToken) token).function().argumentCount();
            }
            // For 2+ the output 2 + reaches + with depth 1 and fails; 2 3 * 4 + goes 1, 2, 1, 2, 1
            // and passes.
            if (depth < operands) {
                throw new IllegalArgumentException("Missing operand");
            }
            depth += 1 - operands;
        }
        if (depth != 1) {
            // Depth 0 means nothing was output; more than 1 means values with no operator joining
            // them.
            throw new IllegalArgumentException(output.isEmpty() ? "Empty expression" : "Invalid expression");
        }
    }

    /**
     * An open bracket on the operator stack; function is set when it opens an argument list.
     */
    private static final class Bracket {

        final FunctionToken function;

        /**
         * Starts at 1 because the first argument has no comma before it. sin() therefore counts
         * one argument and is then rejected by checkOperandCounts for its missing operand.
         */
        int argumentCount = 1;

        Bracket(FunctionToken function) {
            this.function = function;
        }
    }
}
