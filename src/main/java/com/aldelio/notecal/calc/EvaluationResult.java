/*
 * Holds each line of a note, its value, and the sum of all evaluated lines.
 */
package com.aldelio.notecal.calc;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResult {

	public final List<String> lines = new ArrayList<>();

	public final List<Double> lineValues = new ArrayList<>();

	public Double total;
}
