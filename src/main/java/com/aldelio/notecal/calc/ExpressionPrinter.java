/*
 * Rewrites an expression into canonical spacing by tokenizing it and emitting each token again. $n
 * line references are not known to the tokenizer, so they are first swapped for "_____n"
 * placeholders that are registered as constants, then restored to $n after printing. The
 * placeholder values are never read; only the key set reaches the tokenizer.
 */
package com.aldelio.notecal.calc;

import com.aldelio.notecal.expression.tokenizer.ConstantToken;
import com.aldelio.notecal.expression.tokenizer.FunctionToken;
import com.aldelio.notecal.expression.tokenizer.NumberToken;
import com.aldelio.notecal.expression.tokenizer.OperatorToken;
import com.aldelio.notecal.expression.tokenizer.TextToken;
import com.aldelio.notecal.expression.tokenizer.Token;
import com.aldelio.notecal.expression.tokenizer.Tokenizer;
import com.aldelio.notecal.expression.tokenizer.VariableToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionPrinter {

	/**
	 * These operators are written against their operands, as in "5!" or "2^3".
	 */
	private static final Set<String> UNSPACED_OPERATORS =
			new HashSet<>(Arrays.asList("~", "C", "P", "!", "^", "√"));
	private static final Pattern PARAM_REF_PATTERN = Pattern.compile("(\\$\\d+)");
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\_\\_\\_\\_\\_\\d+)");

	public static String formatExpression(String expression) {
		Map<String, Double> constants = ExpressionEvaluator.addConstants(new HashMap<String, Double>());

		StringBuffer sb = new StringBuffer(expression.length());
		// Example: "$12*2" becomes "_____12*2", and "_____12" is added to the constant names.
		Matcher matcher = PARAM_REF_PATTERN.matcher(expression);
		while (matcher.find()) {
			String group = matcher.group(1);
			try {
				// A reference too large for an int throws here; the match is then skipped and its
				// text stays unchanged.
				int refIndex = Integer.parseInt(group.replace("$", ""));
				constants.put("_____" + refIndex, 0d);
				// The text is appended directly instead of being passed as the replacement,
				// because a replacement string treats '$' as a group reference.
				matcher.appendReplacement(sb, "");
				sb.append("_____" + refIndex);
			} catch (Exception ignored) {
			}
		}
		matcher.appendTail(sb);

		expression = sb.toString();

		Tokenizer tokenizer = new Tokenizer(
				expression,
				ExpressionEvaluator.FUNCTIONS_BY_NAME,
				ExpressionEvaluator.OPERATORS_BY_NAME,
				constants.keySet());

		StringBuilder builder = new StringBuilder();
		while (tokenizer.hasNext()) {
			Token token = tokenizer.next();
			switch (token.type()) {
				case Token.TYPE_NUMBER:
					builder.append(((NumberToken) token).text());
					break;
				case Token.TYPE_OPERATOR:
					String op = ((OperatorToken) token).operator().name();
					// These operators attach without spaces; others get a space on each side, so
					// "1+2" becomes "1 + 2".
					if (UNSPACED_OPERATORS.contains(op)) {
						builder.append(op);
					} else  {
						// An operator at the start, such as a leading minus, gets no space before
						// it, so "-3" becomes "- 3".
						if (builder.length() == 0) {
							builder.append(op + " ");
						} else {
							builder.append(" " + op + " ");
						}
					}
					break;
				case Token.TYPE_FUNCTION:
					builder.append(((FunctionToken) token).function().name());
					break;
				case Token.TYPE_TEXT:
					builder.append(((TextToken) token).text());
					break;
				case Token.TYPE_CONSTANT:
					builder.append(((ConstantToken) token).name());
					break;
				case Token.TYPE_VARIABLE:
					builder.append(((VariableToken) token).name());
					break;
				case Token.TYPE_SEPARATOR:
					// argument separator
					builder.append(", ");
					break;
				default:
					// Every token type the tokenizer produces has a branch above.
					throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
			}
		}

		expression = builder.toString();

		StringBuffer output = new StringBuffer(expression.length());
		// Turns placeholders back into references, so "_____12 * 2" gives "$12 * 2".
		matcher = PLACEHOLDER_PATTERN.matcher(expression);
		while (matcher.find()) {
			String group = matcher.group(1);
			try {
				int refIndex = Integer.parseInt(group.replace("_____", ""));
				// '$' is appended outside appendReplacement for the same reason as above.
				matcher.appendReplacement(output, "");
				output.append("$" + refIndex);
			} catch (Exception ignored) {
			}
		}
		matcher.appendTail(output);

		return output.toString();
	}
}
