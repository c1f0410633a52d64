/*
 * Works as a pull iterator: callers alternate hasNext() and next(), and next() calls read(), which
 * chooses readNumber, readName or readOperator from the first character. next() then sets
 * expectOperand from the token it returns. That flag steers the sign-or-binary choice in
 * readOperator and also the implicit multiplication, which is returned first while the real token
 * waits in pending for the following call. The constructor builds the merged function and operator
 * maps once, and they are only read after that.
 */
package com.aldelio.notecal.expression.tokenizer;

import com.aldelio.notecal.expression.function.FunctionDefinition;
import com.aldelio.notecal.expression.operator.OperatorDefinition;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Splits an expression into tokens, skipping whitespace. It knows the builtin functions and
 * operators itself; the maps passed in add to them and replace builtins of the same name.
 * A "-" or "+" is a sign where an operand is expected (at the start, after "(", "," or an
 * operator awaiting its right operand) and binary elsewhere. A "*" is inserted between an operand
 * and a following number, name, "(" or prefix operator: 2π, 2(3), 2sin(1). Syntax errors throw
 * IllegalArgumentException (NumberFormatException for a bad number).
 */
public class Tokenizer {

    /**
     * One shared instance serves every "," because a separator carries no data.
     */
    private static final Token SEPARATOR = new Token(Token.TYPE_SEPARATOR) {
    };

    private final String expression;

    private final Map<String, FunctionDefinition> functions;

    private final Map<String, OperatorDefinition> binaryOperators;

    /** Prefix and postfix operators. */
    private final Map<String, OperatorDefinition> unaryOperators;

    private final Set<String> variableNames;

    /**
     * Index of the next unread character. hasNext() moves it past whitespace before each read.
     */
    private int pos = 0;

    /** True where an operand must come next. */
    private boolean expectOperand = true;

    /**
     * Token last returned by next(). It is used only to reject a number that directly follows
     * another number.
     */
    private Token lastToken;

    /** The token read ahead while an implicit "*" is returned before it. */
    private Token pending;

    public Tokenizer(String expression, Map<String, ? extends FunctionDefinition> functionsByName,
            Map<String, ? extends OperatorDefinition> operatorsByName, Set<String> variableNames) {
        this.expression = expression;
        this.variableNames = variableNames;

        // Builtins are copied first so that a passed definition with the same name overwrites
        // them. Keys are taken from each definition's name(), not from the keys of the map passed
        // in.
        functions = new HashMap<>(Builtins.FUNCTIONS);
        for (FunctionDefinition function : functionsByName.values()) {
            functions.put(function.name(), function);
        }

        binaryOperators = new HashMap<>(Builtins.BINARY_OPERATORS);
        unaryOperators = new HashMap<>(Builtins.UNARY_OPERATORS);
        for (OperatorDefinition operator : operatorsByName.values()) {
            // One-operand definitions go to the unary map and all others to the binary map, so one
            // symbol can be both a prefix and a binary operator; readOperator resolves this with
            // expectOperand.
            if (operator.operandCount() == 1) {
                unaryOperators.put(operator.name(), operator);
            } else {
                binaryOperators.put(operator.name(), operator);
            }
        }
    }

    /**
     * Returns true while a pending token is waiting, even at the end of the text. Otherwise it
     * skips whitespace so that read() always starts on a visible character.
     */
    public boolean hasNext() {
        if (pending != null) {
            return true;
        }
        while (pos < expression.length() && Character.isWhitespace(expression.charAt(pos))) {
            pos++;
        }
        return pos < expression.length();
    }

    public Token next() {
        Token token;
        if (pending != null) {
            token = pending;
            pending = null;
        } else {
            // This call also skips whitespace, which read() depends on.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            token = read();
            // An operand right after a completed operand means implicit multiplication. For 2(3),
            // expectOperand is false after 2 and "(" starts an operand, so "*" is returned now and
            // "(" on the next call.
            if (!expectOperand && startsOperand(token)) {
                // In "2 3" or "0b12" (where readNumber stops before the 2) two number tokens meet.
                // That case throws instead of multiplying.
                if (token.type() == Token.TYPE_NUMBER && lastToken.type() == Token.TYPE_NUMBER) {
                    throw new IllegalArgumentException("Two numbers in a row before " + pos);
                }
                pending = token;
                // The binary "*" is looked up from the merged map, so a passed binary operator
                // named "*" is used here too.
                token = new OperatorToken(binaryOperators.get("*"));
            }
        }

        // After this token expectOperand is true following a prefix or binary operator, "(", a
        // function name or ",". It is false following a number, name, ")" or postfix operator.
        switch (token.type()) {
            case Token.TYPE_OPERATOR:
                OperatorDefinition operator = ((OperatorToken) token).operator();
                // Only a postfix operator completes an operand.
                expectOperand = operator.operandCount() != 1 || !operator.isLeftAssociative();
                break;
            case Token.TYPE_TEXT:
                expectOperand = "(".equals(((TextToken) token).text());
                break;
            case Token.TYPE_FUNCTION:
            case Token.TYPE_SEPARATOR:
                expectOperand = true;
                break;
            default:
                expectOperand = false;
                break;
        }
        // Recorded after any swap for the implicit "*", so it is always the token actually
        // returned.
        lastToken = token;
        return token;
    }

    /**
     * Numbers, names, function names, "(" and prefix operators can begin an operand. ")", "," and
     * binary or postfix operators cannot, so they never get an implicit "*" before them.
     */
    private static boolean startsOperand(Token token) {
        switch (token.type()) {
            case Token.TYPE_OPERATOR:
                OperatorDefinition operator = ((OperatorToken) token).operator();
                // A prefix operator is a one-operand definition that is not left associative; a
                // postfix one is left associative.
                return operator.operandCount() == 1 && !operator.isLeftAssociative();
            case Token.TYPE_TEXT:
                return "(".equals(((TextToken) token).text());
            case Token.TYPE_SEPARATOR:
                return false;
            default:
                return true;
        }
    }

    /**
     * Accepts ASCII digits only, so digits from other scripts fall through to the name and
     * operator checks.
     */
    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    private char charAt(int index) {
        // Past the end this returns '\0', so lookahead such as pos + 1 needs no bounds check. '\0'
        // passes none of the tests that use it.
        return index < expression.length() ? expression.charAt(index) : '\0';
    }

    private Token read() {
        // pos is in range and not on whitespace here, because next() calls hasNext() first.
        char ch = expression.charAt(pos);
        // A leading "." counts only when a digit follows, so ".5" is a number and a lone "." goes
        // on to readOperator.
        if (isDigit(ch) || (ch == '.' && isDigit(charAt(pos + 1)))) {
            return readNumber();
        }
        if (ch == '(' || ch == ')' || ch == ',') {
            // ")" and "," need a completed operand before them, so "()" or "1+," throws here. "("
            // is accepted in any state, and next() puts a "*" before it when needed.
            if (ch != '(' && expectOperand) {
                throw new IllegalArgumentException("Missing operand before '" + ch + "' at " + pos);
            }
            pos++;
            return ch == ',' ? SEPARATOR : new TextToken(String.valueOf(ch));
        }
        // A run that matches no variable or function is not an error here: readName returns null
        // and readOperator may still match a symbol spelled with letters.
        if (Character.isLetter(ch) || ch == '_') {
            Token name = readName();
            if (name != null) {
                return name;
            }
        }
        return readOperator();
    }

    private Token readNumber() {
        int start = pos;
        char second = charAt(pos + 1);
        // Only lower-case x or b after a leading 0 opens a radix literal, so in "0X1" the number
        // ends after the 0.
        if (expression.charAt(pos) == '0' && (second == 'x' || second == 'b')) {
            int radix = second == 'x' ? 16 : 2;
            pos += 2;
            int digitsStart = pos;
            // The check against 128 stops Character.digit from accepting non-ASCII characters that
            // it treats as digits in the radix.
            while (pos < expression.length() && expression.charAt(pos) < 128
                    && Character.digit(expression.charAt(pos), radix) >= 0) {
                pos++;
            }
            // For "0x" or "0bz" nothing follows the prefix, so this throws instead of returning an
            // empty literal.
            if (pos == digitsStart) {
                throw new IllegalArgumentException("No digits after " + expression.substring(start, pos));
            }
            // Unsigned, so sixteen f digits read back as -1.
            long value = Long.parseUnsignedLong(expression.substring(digitsStart, pos), radix);
            // A value wider than 64 bits has already thrown NumberFormatException from
            // parseUnsignedLong. The token text keeps its 0x or 0b prefix.
            return new NumberToken(expression.substring(start, pos), value);
        }

        // Dots are not counted, so "1.2.3" is read whole and Double.parseDouble rejects it with
        // NumberFormatException.
        while (isDigit(charAt(pos)) || charAt(pos) == '.') {
            pos++;
        }
        // An e is an exponent only when a digit, or a sign and a digit, follows it.
        if (charAt(pos) == 'e' || charAt(pos) == 'E') {
            // next looks ahead without moving pos, so for "2e" or "2e+" pos stays after the 2 and
            // the e starts the next token.
            int next = pos + 1;
            if (charAt(next) == '+' || charAt(next) == '-') {
                next++;
            }
            if (isDigit(charAt(next))) {
                pos = next;
                while (isDigit(charAt(pos))) {
                    pos++;
                }
            }
        }
        // text covers the digits, dots and any exponent; "1.5e-3", for example, gives 0.0015.
        String text = expression.substring(start, pos);
        return new NumberToken(text, Double.parseDouble(text));
    }

    /**
     * Reads the longest declared variable or known function at pos, or returns null when none
     * starts there. A function must be followed by "(".
     */
    private Token readName() {
        // end starts one past pos because read() has already checked the first character. The loop
        // then takes the longest run of letters, digits and "_".
        int end = pos + 1;
        while (Character.isLetterOrDigit(charAt(end)) || charAt(end) == '_') {
            end++;
        }
        // The run is shortened one character at a time from its full length. With variable x
        // declared, "xy" is tried as "xy" first and then as "x", which leaves y to be read next. A
        // variable beats a function of the same name.
        for (; end > pos; end--) {
            String name = expression.substring(pos, end);
            if (variableNames.contains(name)) {
                pos = end;
                return new VariableToken(name);
            }
            FunctionDefinition function = functions.get(name);
            if (function != null) {
                int next = end;
                // Whitespace between a function name and its "(" is allowed, so "sin (1)" passes.
                while (Character.isWhitespace(charAt(next))) {
                    next++;
                }
                if (charAt(next) != '(') {
                    throw new IllegalArgumentException("Missing '(' after " + name);
                }
                // pos stops at the end of the name, not at the "(", which the next call returns as
                // its own TextToken.
                pos = end;
                return new FunctionToken(function);
            }
        }
        // Reached when no prefix of the run, not even its first character, is a known name.
        return null;
    }

    /**
     * Reads the longest operator symbol at pos: a prefix operator where an operand is expected,
     * otherwise a postfix or binary one (or a prefix one, which then gets an implicit "*").
     */
    private Token readOperator() {
        // The unary map is searched first, and a binary symbol replaces the result only when it is
        // strictly longer. Two keys of equal length that both match at pos are the same string, so
        // HashMap iteration order cannot change the result.
        String symbol = longerSymbol(binaryOperators, longerSymbol(unaryOperators, null));
        if (symbol == null) {
            throw new IllegalArgumentException("Unknown text '" + expression.charAt(pos) + "' at " + pos);
        }

        OperatorDefinition unary = unaryOperators.get(symbol);
        // The symbol's role is decided from the unary map alone. A symbol whose unary form is
        // postfix is never read as binary, even if a binary operator with that symbol exists.
        boolean postfix = unary != null && unary.isLeftAssociative();
        OperatorDefinition operator;
        // Where an operand is due only a prefix operator fits, so the "-" in "(-2" becomes a sign.
        // A postfix-only symbol there ends up null and throws as misplaced.
        if (expectOperand) {
            operator = postfix ? null : unary;
        } else if (postfix) {
            operator = unary;
        } else {
            // After an operand the binary form is preferred. A prefix-only symbol is returned
            // anyway, and next() then puts an implicit "*" before it.
            OperatorDefinition binary = binaryOperators.get(symbol);
            operator = binary != null ? binary : unary;
        }
        if (operator == null) {
            throw new IllegalArgumentException("Misplaced operator " + symbol + " at " + pos);
        }
        // pos moves only after a valid choice, so the error messages above report the position
        // where the symbol starts.
        pos += symbol.length();
        return new OperatorToken(operator);
    }

    /**
     * Returns the longest key of operators found at pos if it is longer than symbol, else symbol.
     */
    private String longerSymbol(Map<String, OperatorDefinition> operators, String symbol) {
        // Every key is checked at each operator position. startsWith with an offset returns false
        // when the key would run past the end of the text.
        for (String candidate : operators.keySet()) {
            if (expression.startsWith(candidate, pos) && (symbol == null || candidate.length() > symbol.length())) {
                symbol = candidate;
            }
        }
        return symbol;
    }
}
