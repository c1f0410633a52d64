/*
 * Static helper with one character test backed by a fixed string of symbols. The private
 * constructor prevents instances.
 */
package com.aldelio.notecal.parser.lexer;

/**
 * Character tests for the editor.
 */
public final class CharacterUtils {

    private CharacterUtils() {
    }

    /**
     * True for the characters after which a "-" is a sign rather than a subtraction: the operator
     * symbols, "(" and ",". Digits, letters (so XOR, P and C, which is also a hex digit), ")", "!",
     * ".", "$", "π" and space give false.
     */
    public static boolean isOperator(char ch) {
        // Uses indexOf on the fixed string; any character outside it, '\0' included, gives -1 and
        // so false.
        return "+-*/^%&|~<>√(,".indexOf(ch) >= 0;
    }
}
