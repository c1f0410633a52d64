/*
 * Evaluates a note line by line. $n in a line refers to the value of line n. Each line gets its
 * value or null, and the total sums only the lines that evaluated. Values of lines that contain no
 * references are cached by text across calls.
 */
package com.aldelio.notecal.calc;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineEvaluator {

	private static final Pattern PARAM_PATTERN = Pattern.compile("(\\$\\d*)");

	/**
	 * Only lines without references are stored, because a line that has them depends on the values
	 * of other lines.
	 */
	private static final LruCache<String, Double> resultCache = new LruCache<>(512);

	public static EvaluationResult evaluateLines(String expression) {
		EvaluationResult result = new EvaluationResult();

		// The limit keeps trailing empty lines, so "1\n" yields two lines and the line numbers
		// match the note.
		for (String line : expression.split("\n", Integer.MAX_VALUE)) {
			result.lines.add(line);
			try {
				if (TextUtils.isEmpty(line)) {
					result.lineValues.add(null);
				} else {
					Map<String, Double> variables = new HashMap<>();
					// lineValues holds only earlier lines here, so $0, a reference to a later
					// line, or a bare "$" throws and the line becomes null.
					String expressionStr = replaceParamRefs(line, result.lineValues, variables);
					Double parsed = resultCache.get(expressionStr);
					if (parsed == null) {
						parsed = ExpressionEvaluator.createBuilder(expressionStr, variables.keySet())
								.build()
								.setVariables(ExpressionEvaluator.addConstants(variables))
								.evaluate();
						if (variables.size() == 0) {
							resultCache.put(expressionStr, parsed);
						}
					}
					// total stays null until some line evaluates.
					if (result.total == null) {
						result.total = 0.0;
					}
					result.total += parsed;
					result.lineValues.add(parsed);
				}
			} catch (Exception e) {
				result.lineValues.add(null);
			}
		}

		return result;
	}

	// Replaces each $n reference with a variable _n bound to the value of line n
	private static String replaceParamRefs(String expression, List<Double> lineValues, Map<String, Double> variables) {
		Matcher matcher = null;
		// The matcher is rebuilt after each replaceFirst, so the scan restarts on the rewritten
		// text: "$1+$2" gives "_1+_2".
		while ((matcher = PARAM_PATTERN.matcher(expression)).find()) {
			String group = matcher.group(1);
			int refIndex = Integer.parseInt(group.replace("$", ""));
			variables.put("_" + refIndex, lineValues.get(refIndex - 1));
			expression = matcher.replaceFirst("_" + refIndex);
		}
		return expression;
	}

}
