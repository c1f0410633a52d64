/*
 * Checks that formatExpression spaces binary operators and the comma between arguments but leaves
 * postfix, power and C-style operators unspaced.
 */
package com.aldelio.notecal.calc;

import static org.junit.Assert.assertEquals;

import com.aldelio.notecal.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ExpressionPrinterTest {

    @Test
    public void formatFormulaSpacesBinaryOperatorsOnly() {
        String[][] cases = {
                {"1+2*3", "1 + 2 * 3"},
                {"$1*2", "$1 * 2"},
                {"5C2", "5C2"},
                {"2^3", "2^3"},
                {"5!", "5!"},
                {"rhup(1.25,1)", "rhup(1.25, 1)"},
                {"ln(2)", "ln(2)"},
        };
        for (String[] c : cases) {
            // The input serves as the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], ExpressionPrinter.formatExpression(c[0]));
        }
    }
}
