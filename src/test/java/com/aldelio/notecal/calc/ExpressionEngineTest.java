/*
 * Checks the expression engine against a table of expressions and expected values. evaluate()
 * builds an evaluator for one line with its variable names declared, then sets their values.
 * assertValues runs every row and gathers all mismatches and exceptions into one failure message.
 * A second test requires malformed lines and unvalued variables to throw.
 */
package com.aldelio.notecal.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.aldelio.notecal.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Evaluates one line the way EditorLine.recalculate does. */
@RunWith(AppTestRunner.class)
public class ExpressionEngineTest {

    private static double evaluate(String expression, Map<String, Double> variables) {
        // Variable names are passed to the builder before build() so the parser accepts them.
        // Values, with the engine's constants added by addConstants, are set only after building.
        return ExpressionEvaluator.createBuilder(expression, variables.keySet())
                .build()
                .setVariables(ExpressionEvaluator.addConstants(variables))
                .evaluate();
    }

    /** Checks every row and reports all mismatches at once. */
    private static void assertValues(Object[][] cases) {
        StringBuilder wrong = new StringBuilder();
        for (Object[] c : cases) {
            double expected = ((Number) c[1]).doubleValue();
            try {
                double actual = evaluate((String) c[0], Collections.<String, Double>emptyMap());
                // Absolute tolerance of 1e-9, so results such as sin(π/2), which is close to but
                // not exactly 1, still pass.
                if (Math.abs(expected - actual) > 1e-9) {
                    wrong.append("\n").append(c[0]).append(" = ").append(actual).append(", expected ").append(expected);
                }
            } catch (RuntimeException e) {
                wrong.append("\n").append(c[0]).append(" threw ").append(e);
            }
        }
        // An empty string means every row matched; otherwise the message lists one row per line.
        assertEquals("", wrong.toString());
    }

    @Test
    public void precedenceAndAssociativity() {
        // -2^2 = -4 means unary minus binds looser than ^. 2^3^2 = 2^9 = 512 means ^ groups to the
        // right. 3!-1 = 6 - 1 = 5.
        assertValues(new Object[][] {
                {"-2^2", -4},
                {"2^3^2", 512},
                {"2+3*4", 14},
                {"3!-1", 5},
                {"3 * -5", -15},
                {"(2+3)*4", 20},
        });
    }

    @Test
    public void appOperatorsFunctionsAndLiterals() {
        // 5C2 = 5!/(2!·3!) = 10 and 5P2 = 5·4 = 20. The r- functions round to the given number of
        // digits: 1.25 half-up gives 1.3, 1.21 up gives 1.3, and 1.29 down gives 1.2. 0x1C2 = 256
        // + 12·16 + 2 = 450, and "2π" multiplies by juxtaposition.
        assertValues(new Object[][] {
                {"5C2", 10},
                {"5P2", 20},
                {"20C10", 184756},
                {"√16", 4},
                {"~5", 2},
                {"~4", 3},
                {"6 XOR 3", 5},
                {"6 & 3", 2},
                {"6 | 3", 7},
                {"1 << 4", 16},
                {"256 >> 4", 16},
                {"10 % 4", 2},
                {"sin(π/2)", 1},
                {"log(1000)", 3},
                {"ln(2)", Math.log(2)},
                {"hypot(3,4)", 5},
                {"round(2.5)", 3},
                {"rhup(1.25,1)", 1.3},
                {"rup(1.21,1)", 1.3},
                {"rdown(1.29,1)", 1.2},
                {"abs(-3)", 3},
                {"cbrt(27)", 3},
                {"log2(8)", 3},
                {"0xFF", 255},
                {"0x1C2", 450},
                {"0b101", 5},
                {"π", Math.PI},
                {"2π", 2 * Math.PI},
                {".5", 0.5},
                {"1E3", 1000},
        });
    }

    @Test
    public void badLinesThrow() {
        Map<String, Double> none = Collections.emptyMap();
        // Each line must throw. Any Exception counts, and "1/0" must throw rather than give
        // infinity.
        for (String expression : new String[] {"", "1+", "abc", "(1", "1/0"}) {
            try {
                double value = evaluate(expression, none);
                fail("'" + expression + "' gave " + value);
            } catch (Exception expected) {
            }
        }
        // a $n reference to a line without a result: declared, valued null
        Map<String, Double> failedLine = new HashMap<>();
        // The key is declared but its value is null, and evaluation must throw rather than read it
        // as zero.
        failedLine.put("_1", null);
        try {
            double value = evaluate("_1*2", failedLine);
            fail("unvalued variable gave " + value);
        } catch (Exception expected) {
        }
    }
}
