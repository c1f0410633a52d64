/*
 * Checks the tax arithmetic and number formatting behind the result pad. includeTax and excludeTax
 * return pairs of amount and tax rounded with the given mode and digits. formatNumber applies a
 * separator style, a digit count and a rounding mode to a double.
 */
package com.aldelio.notecal.calc;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.aldelio.notecal.AppTestRunner;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.util.TaxCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The values ResultPadFragment shows for a tapped result. */
@RunWith(AppTestRunner.class)
public class ResultPadFormatTest {

    @Test
    public void taxIsAddedAndTakenOut() {
        // (gross, tax); 108 at 8 %: tax 8.64 cut to 8
        Pair<Double, Double> included = TaxCalculator.includeTax(108, 8, RoundingMode.DOWN, 0);
        // 108 + 8 = 116.
        assertEquals(116.0, included.first, 0);
        assertEquals(8.0, included.second, 0);

        // (net, tax); with DOWN the tax is cut and the net rounded the other way: 100 = 93 + 7
        Pair<Double, Double> excluded = TaxCalculator.excludeTax(108, 8, RoundingMode.DOWN, 0);
        // 108 / 1.08 = 100 exactly, so the tax of 8 needs no rounding.
        assertEquals(100.0, excluded.first, 0);
        assertEquals(8.0, excluded.second, 0);
        excluded = TaxCalculator.excludeTax(100, 8, RoundingMode.DOWN, 0);
        // 100 / 1.08 ≈ 92.59, leaving a tax of ≈ 7.41, which DOWN cuts to 7; the net is then 100 −
        // 7.
        assertEquals(93.0, excluded.first, 0);
        assertEquals(7.0, excluded.second, 0);
    }

    @Test
    public void resultFollowsFormatAccuracyAndRounding() {
        // Trailing zeros are dropped ("2.5" at 3 digits stays "2.5", and 0 prints as "0"). HALF_UP
        // takes -1234.5 to -1235, away from zero, while DOWN takes -1234.56 to -1234.5, towards
        // zero.
        String[][] cases = {
                // value, format, accuracy, rounding, expected
                {"1234567.891", "COMMA_DOT", "2", "HALF_UP", "1,234,567.89"},
                {"1234567.891", "DOT_COMMA", "2", "HALF_UP", "1.234.567,89"},
                {"1234567.891", "NO_SEPARATE_DOT", "1", "UP", "1234567.9"},
                {"2.5", "COMMA_DOT", "3", "HALF_UP", "2.5"},
                {"-1234.5", "DOT_COMMA", "0", "HALF_UP", "-1.235"},
                {"-1234.56", "COMMA_DOT", "1", "DOWN", "-1,234.5"},
                {"0", "COMMA_DOT", "2", "HALF_UP", "0"},
        };
        for (String[] c : cases) {
            // The whole row, joined with spaces, is the failure message.
            assertEquals(String.join(" ", c), c[4], ResultFormatter.formatNumber(Double.parseDouble(c[0]),
                    ResultFormat.valueOf(c[1]), Integer.parseInt(c[2]), RoundingMode.valueOf(c[3])));
        }
    }
}
