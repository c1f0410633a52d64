/*
 * Configures the expression parser with the calculator's function and operator sets and supplies
 * the π constant. The two name maps are built once, in static initialisers, from the lists. The
 * tokenizer uses them to resolve names. Callers pair the two public methods: createBuilder
 * declares π as a variable name, and addConstants supplies its value when the built expression is
 * evaluated.
 */
package com.aldelio.notecal.calc;

import com.aldelio.notecal.function.HypotFunction;
import com.aldelio.notecal.function.Log10Function;
import com.aldelio.notecal.function.NaturalLogFunction;
import com.aldelio.notecal.function.RoundDownFunction;
import com.aldelio.notecal.function.RoundFunction;
import com.aldelio.notecal.function.RoundHalfUpFunction;
import com.aldelio.notecal.function.RoundUpFunction;
import com.aldelio.notecal.operator.AndOperator;
import com.aldelio.notecal.operator.BitwiseNotOperator;
import com.aldelio.notecal.operator.CombinationOperator;
import com.aldelio.notecal.operator.FactorialOperator;
import com.aldelio.notecal.operator.OrOperator;
import com.aldelio.notecal.operator.PermutationOperator;
import com.aldelio.notecal.operator.ShiftLeftOperator;
import com.aldelio.notecal.operator.ShiftRightOperator;
import com.aldelio.notecal.operator.SquareRootOperator;
import com.aldelio.notecal.operator.XorOperator;
import com.aldelio.notecal.expression.ExpressionParser;
import com.aldelio.notecal.expression.function.FunctionDefinition;
import com.aldelio.notecal.expression.operator.OperatorDefinition;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpressionEvaluator {

	public static final List<FunctionDefinition> FUNCTIONS = Collections.unmodifiableList(
			Arrays.asList(
					new NaturalLogFunction(),
					new Log10Function(),
					new RoundFunction(),
					new HypotFunction(),
					new RoundHalfUpFunction(),
					new RoundUpFunction(),
					new RoundDownFunction()));

	/**
	 * Keyed by each definition's name(); if two definitions share a name, the later one in
	 * FUNCTIONS wins because put overwrites.
	 */
	public static final Map<String, FunctionDefinition> FUNCTIONS_BY_NAME;
	static {
		Map<String, FunctionDefinition> functionsByName = new HashMap<>();
		for (FunctionDefinition definition : FUNCTIONS) {
			functionsByName.put(definition.name(), definition);
		}

		FUNCTIONS_BY_NAME = Collections.unmodifiableMap(functionsByName);
	}

	public static final List<OperatorDefinition> OPERATORS = Collections.unmodifiableList(
			Arrays.asList(
					new FactorialOperator(),
					new SquareRootOperator(),
					new PermutationOperator(),
					new CombinationOperator(),
					new ShiftLeftOperator(),
					new ShiftRightOperator(),
					new AndOperator(),
					new OrOperator(),
					new BitwiseNotOperator(),
					new XorOperator()
			));

	/**
	 * Same construction as FUNCTIONS_BY_NAME, so a repeated operator name keeps the later entry.
	 */
	public static final Map<String, OperatorDefinition> OPERATORS_BY_NAME;

	static
	{
		Map<String, OperatorDefinition> operatorsByName = new HashMap<>();
		for (OperatorDefinition definition : OPERATORS) {
			operatorsByName.put(definition.name(), definition);
		}

		OPERATORS_BY_NAME = Collections.unmodifiableMap(operatorsByName);
	}

	/**
	 * Rewrites every "ln(" to "loge(" before parsing, so "ln(2)" reaches the parser as "loge(2)".
	 */
	public static ExpressionParser createBuilder(String expression, Set<String> variables) {
		// ln( calls are rewritten to loge(
		String expressionWithoutLn = expression.replaceAll("ln\\(", "loge(");

		// Works on a copy of the variable set, or on a fresh set when it is null, so adding π
		// never alters the caller's set.
		if (variables == null) {
			variables = new HashSet<>();
		} else {
			variables = new HashSet<>(variables);
		}
		// π must be declared here, or the parser would reject it as an unknown name.
		variables.add("π");

		return new ExpressionParser(expressionWithoutLn)
				.withVariables(variables)
				.withFunctions(FUNCTIONS)
				.withOperators(OPERATORS);
	}

	/**
	 * Copies the map, leaving the caller's map untouched; a user variable named "π" is overwritten
	 * with Math.PI.
	 */
	public static Map<String, Double> addConstants(Map<String, Double> variables) {
		Map<String, Double> constants = new HashMap<>(variables);

		constants.put("π", Math.PI);

		return constants;
	}
}
