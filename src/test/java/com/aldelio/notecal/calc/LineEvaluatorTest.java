/*
 * Checks that evaluateLines splits text into lines, gives each line a value or null, resolves $n
 * references to earlier lines only, and sums the values into a total.
 */
package com.aldelio.notecal.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldelio.notecal.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class LineEvaluatorTest {

    @Test
    public void linesGetValuesAndTotal() {
        // Blank and text lines get null; the total sums only the non-null values, 3 + 9 = 12.
        EvaluationResult result = LineEvaluator.evaluateLines("1+2\n$1*3\n\nnote text");

        assertEquals(Arrays.asList("1+2", "$1*3", "", "note text"), result.lines);
        assertEquals(Arrays.asList(3.0, 9.0, null, null), result.lineValues);
        assertEquals(12.0, result.total, 0);
    }

    @Test
    public void referenceToLaterOrFailedLineGivesNoValue() {
        // line 1 refers to line 2, line 4 to the failed line 3
        EvaluationResult result = LineEvaluator.evaluateLines("$2+1\n5\n1+\n$3*2");

        assertEquals(Arrays.asList(null, 5.0, null, null), result.lineValues);
        assertEquals(5.0, result.total, 0);
    }

    @Test
    public void noLineWithValueLeavesTotalEmpty() {
        // The trailing newline adds an empty line. With no valued line the total is null, not 0.
        assertNull(LineEvaluator.evaluateLines("note\n").total);
    }
}
