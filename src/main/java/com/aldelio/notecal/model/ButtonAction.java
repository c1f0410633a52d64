/*
 * Defines every keypad button as one enum constant. Each constant carries a category, a button
 * kind, the appearance on the keypad, an optional separate appearance for the popup, and either
 * text to insert or a command to run, plus an optional popup pad request. Three private
 * constructors set these fields. The text constructors leave commandType null, and the command
 * constructor leaves value null, so each constant has only one of the two. Callers read the fields
 * through getters. They use needsPopup to decide whether to open a popup pad, and filterByCategory
 * to collect the buttons of one category in declaration order.
 */
package com.aldelio.notecal.model;

import co.qapps.calc.notecal.R;

import java.util.ArrayList;
import java.util.List;

public enum ButtonAction {
  /**
   * The decimal point and comma are in the OTHERS category, not NUMBER, so
   * filterByCategory(NUMBER) does not return them. No popup appearance is given, so
   * getPopupKeypadAppearance falls back to the keypad appearance.
   */
  DECIMAL_POINT(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_decimal_point), null, "."),
  COMMA(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_comma), null, ","),
  /**
   * Inserts the Greek small letter pi as a single Unicode character, in the OTHERS category.
   */
  NUMERIC_PI(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_pi), null, "\u03c0"),
  /**
   * The multi-zero buttons insert several characters in one press. For example, NUMERIC_000
   * appends "000", which turns "12" into "12000".
   */
  NUMERIC_0000(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_0000), null, "0000"),
  NUMERIC_000(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_000), null, "000"),
  NUMERIC_00(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_00), null, "00"),
  NUMERIC_0(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_0), null, "0"),
  NUMERIC_1(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_1), null, "1"),
  NUMERIC_2(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_2), null, "2"),
  NUMERIC_3(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_3), null, "3"),
  NUMERIC_4(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_4), null, "4"),
  NUMERIC_5(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_5), null, "5"),
  NUMERIC_6(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_6), null, "6"),
  NUMERIC_7(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_7), null, "7"),
  NUMERIC_8(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_8), null, "8"),
  NUMERIC_9(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_9), null, "9"),
  /**
   * The hex digits A to F share the NUMBER category with the decimal digits.
   * filterByCategory(NUMBER) therefore returns 19 constants: four zero groups, 1 to 9, then A to
   * F.
   */
  NUMERIC_A(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_a), null, "A"),
  NUMERIC_B(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_b), null, "B"),
  NUMERIC_C(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_c), null, "C"),
  NUMERIC_D(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_d), null, "D"),
  NUMERIC_E(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_e), null, "E"),
  NUMERIC_F(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, new KeypadAppearance(R.string.numeric_f), null, "F"),
  
  /**
   * Uses the six-argument constructor, so the constant holds a PopupPadRequest and needsPopup
   * returns true. The inserted text is the square-root sign alone.
   */
  OPERATOR_SQRT_ROOT(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_sqrt), null, "\u221a", new PopupPadRequest("\u221a", false)),
  /**
   * The hex and binary prefixes are plain text inserts grouped as BITWISE_OPERATION, so they sit
   * beside the bitwise operators rather than the digits.
   */
  OPERATOR_HEX(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_hex), null, "0x"),
  OPERATOR_BIN(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_bin), null, "0b"),
  OPERATOR_NOT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_bit_not), null, "~"),
  OPERATOR_FACTORIAL(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_factorial), null, "!"),
  /**
   * The combination operator's value "C" is the same text that NUMERIC_C inserts. Only the enum
   * constant, not getValue, tells the two apart.
   */
  OPERATOR_PERMUTATION(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_permutation), null, "P", new PopupPadRequest("nPr", false)),
  OPERATOR_COMBINATION(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_combination), null, "C", new PopupPadRequest("nCr", false)),
  OPERATOR_POWER(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_power), null, "^", new PopupPadRequest("^", false)),
  /**
   * The square and cube insert the power operator with a fixed exponent and have no popup, unlike
   * OPERATOR_POWER, which asks for the exponent through a popup.
   */
  OPERATOR_SQUARE(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_power_2), null, "^2"),
  OPERATOR_CUBE(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.TEXT, new KeypadAppearance(R.string.operator_power_3), null, "^3"),
  
  /**
   * Inserts both parentheses in one press, while the next two constants insert a single one.
   */
  STATEMENT_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_parenthesis), null, "()"),
  STATEMENT_OPEN_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_open_parenthesis), null, "("),
  STATEMENT_CLOSE_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_close_parenthesis), null, ")"),
  /**
   * The only text button given two appearances: a short label on the keypad and a longer one in
   * the popup. Its popup request also passes a help entry.
   */
  STATEMENT_REFERENCE_ANSWER(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, new KeypadAppearance(R.string.statement_reference_answer_short), new KeypadAppearance(R.string.statement_reference_answer), "$", new PopupPadRequest("line no", false, FunctionHelp.HELP_REFERENCE_ANSWER)),

  /**
   * The arithmetic operators use the OPERATOR button type. Of these five, only OPERATOR_MOD
   * carries a popup request.
   */
  OPERATOR_PLUS(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_plus), null, "+"),
  OPERATOR_MINUS(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_minus), null, "-"),
  OPERATOR_MULTIPLY(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_multiply), null, "*"),
  OPERATOR_DIVIDE(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_divide), null, "/"),
  OPERATOR_MOD(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_mod), null, "%", new PopupPadRequest("%", false)),

  OPERATOR_AND(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_and), null, "&"),
  OPERATOR_OR(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_or), null, "|"),
  /**
   * Inserts XOR as the three-letter word, not as a symbol.
   */
  OPERATOR_XOR(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_xor), null, "XOR"),
  OPERATOR_SHIFT_LEFT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_shift_left), null, "<<"),
  OPERATOR_SHIFT_RIGHT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, new KeypadAppearance(R.string.operator_bit_shift_right), null, ">>"),

  /**
   * Command buttons use the CommandType constructor, so getValue returns null and getCommandType
   * identifies the action. Their keypad appearance is an icon drawn in the center.
   */
  COMMAND_BACKSPACE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_backspace_black_24dp, DrawablePosition.CENTER), null, CommandType.BACKSPACE),
  /**
   * The clear commands add a text label as their popup appearance. The keypad still shows only the
   * icon.
   */
  COMMAND_CLEAR_LINE(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_delete_sweep_black_24dp, DrawablePosition.CENTER), new KeypadAppearance(R.string.command_clear_line), CommandType.CLEAR_LINE),
  COMMAND_CLEAR_ALL(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_delete_forever_black_24dp, DrawablePosition.CENTER), new KeypadAppearance(R.string.command_clear_all), CommandType.CLEAR_ALL),
  COMMAND_RETURN(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_keyboard_return_black_24dp, DrawablePosition.CENTER), null, CommandType.RETURN),
  COMMAND_MOVE_PREV(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_left_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_PREV),
  COMMAND_MOVE_NEXT(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_right_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_NEXT),
  COMMAND_MOVE_FIRST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_left_stop_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_FIRST),
  COMMAND_MOVE_LAST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_right_stop_bold_black_24dp, DrawablePosition.CENTER), null, CommandType.MOVE_LAST),
  /**
   * The select commands show a selection icon on the keypad. Their popup appearance combines a
   * text label with the matching stop-arrow icon, placed on the left for SELECT_FIRST and on the
   * right for SELECT_LAST.
   */
  COMMAND_SELECT_FIRST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_left_select_bold_black_24dp, DrawablePosition.CENTER), new KeypadAppearance(R.string.command_select, R.drawable.ic_arrow_left_stop_bold_black_24dp, DrawablePosition.LEFT), CommandType.SELECT_FIRST),
  COMMAND_SELECT_LAST(ButtonActionCategory.COMMAND, KeypadButtonType.COMMAND, new KeypadAppearance(R.drawable.ic_arrow_right_select_bold_black_24dp, DrawablePosition.CENTER), new KeypadAppearance(R.string.command_select, R.drawable.ic_arrow_right_stop_bold_black_24dp, DrawablePosition.RIGHT), CommandType.SELECT_LAST),

  /**
   * Function buttons insert the name with empty parentheses, such as "sin()". Their popup request
   * repeats the bare name, passes true, names a help entry, and lists the argument name "x".
   */
  FUNCTION_SIN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_sin), null, "sin()", new PopupPadRequest("sin", true, FunctionHelp.FUNCTION_HELP_SIN, "x")),
  FUNCTION_ASIN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_asin), null, "asin()", new PopupPadRequest("asin", true, FunctionHelp.FUNCTION_HELP_ASIN, "x")),
  FUNCTION_SINH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_sinh), null, "sinh()", new PopupPadRequest("sinh", true, FunctionHelp.FUNCTION_HELP_SINH, "x")),
  
  FUNCTION_COS(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_cos), null, "cos()", new PopupPadRequest("cos", true, FunctionHelp.FUNCTION_HELP_COS, "x")),
  FUNCTION_ACOS(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_acos), null, "acos()", new PopupPadRequest("acos", true, FunctionHelp.FUNCTION_HELP_ACOS, "x")),
  FUNCTION_COSH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_cosh), null, "cosh()", new PopupPadRequest("cosh", true, FunctionHelp.FUNCTION_HELP_COSH, "x")),

  FUNCTION_TAN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_tan), null, "tan()", new PopupPadRequest("tan", true, FunctionHelp.FUNCTION_HELP_TAN, "x")),
  FUNCTION_ATAN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_atan), null, "atan()", new PopupPadRequest("atan", true, FunctionHelp.FUNCTION_HELP_ATAN, "x")),
  FUNCTION_TANH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_tanh), null, "tanh()", new PopupPadRequest("tanh", true, FunctionHelp.FUNCTION_HELP_TANH, "x")),

  /**
   * The log and exponential functions use the MATHEMATICAL_FUNCTION category, not
   * TRIGONOMETRIC_FUNCTION, although they share the FUNCTION button type.
   */
  FUNCTION_LOG10(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_log_10), null, "log()", new PopupPadRequest("log", true, FunctionHelp.FUNCTION_HELP_LOG10, "x")),
  FUNCTION_LOG2(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_log_2), null, "log2()", new PopupPadRequest("log2", true, FunctionHelp.FUNCTION_HELP_LOG2, "x")),
  FUNCTION_LN(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_log_e), null, "ln()", new PopupPadRequest("ln", true, FunctionHelp.FUNCTION_HELP_LN, "x")),
  FUNCTION_EXP(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_exp), null, "exp()", new PopupPadRequest("exp", true, FunctionHelp.FUNCTION_HELP_EXP, "x")),
  
  FUNCTION_ROUND(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round), null, "round()", new PopupPadRequest("round", true, FunctionHelp.FUNCTION_HELP_ROUND, "x")),
  /**
   * The rounding variants with a places argument list two argument names, "x" and "places". Each
   * has a short keypad label and a longer popup label.
   */
  FUNCTION_ROUND_HALF_UP(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round_half_up_short), new KeypadAppearance(R.string.function_round_half_up), "rhup()", new PopupPadRequest("rhup", true, FunctionHelp.FUNCTION_HELP_ROUND_HALF_UP, "x", "places")),

  FUNCTION_CEIL(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_ceil), null, "ceil()", new PopupPadRequest("ceil", true, FunctionHelp.FUNCTION_HELP_CEIL, "x")),
  FUNCTION_ROUND_UP(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round_up_short), new KeypadAppearance(R.string.function_round_up), "rup()", new PopupPadRequest("rup", true, FunctionHelp.FUNCTION_HELP_ROUND_UP, "x", "places")),

  FUNCTION_FLOOR(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_floor), null, "floor()", new PopupPadRequest("floor", true, FunctionHelp.FUNCTION_HELP_FLOOR, "x")),
  FUNCTION_ROUND_DOWN(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_round_down_short), new KeypadAppearance(R.string.function_round_down), "rdown()", new PopupPadRequest("rdown", true, FunctionHelp.FUNCTION_HELP_ROUND_DOWN, "x", "places")),
  
  FUNCTION_ABS(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_abs), null, "abs()", new PopupPadRequest("abs", true, FunctionHelp.FUNCTION_HELP_ABS, "x")),
  FUNCTION_CBRT(ButtonActionCategory.MATHEMATICAL_FUNCTION, KeypadButtonType.FUNCTION, new KeypadAppearance(R.string.function_cbrt), null, "cbrt()", new PopupPadRequest("cbrt", true, FunctionHelp.FUNCTION_HELP_CBRT, "x"))
  ;
  
  /**
   * The category each button is filed under. filterByCategory compares this field by identity.
   */
  private final ButtonActionCategory category;
  /**
   * The kind of button, such as TEXT, OPERATOR, COMMAND or FUNCTION. It is kept separate from the
   * category, so the bitwise AND is an OPERATOR button while the hex prefix is a TEXT button, both
   * in BITWISE_OPERATION.
   */
  private final KeypadButtonType keypadButtonType;
  private final KeypadAppearance keypadAppearance;
  /**
   * Null for most constants. Read it through getPopupKeypadAppearance, which substitutes the
   * keypad appearance when this field is null.
   */
  private final KeypadAppearance popupKeypadAppearance;
  /**
   * The text a button inserts. It is null for every constant built with the CommandType
   * constructor.
   */
  private final String value;
  /**
   * Non-null only for the ten COMMAND_ constants.
   */
  private final CommandType commandType;
  /**
   * Null when the button acts at once without a popup. needsPopup reports exactly this check.
   */
  private final PopupPadRequest popupPadRequest;
  
  /**
   * Constructor for text buttons that insert their value directly. The command type and popup
   * request stay null.
   */
  private ButtonAction(ButtonActionCategory category, KeypadButtonType keypadButtonType, KeypadAppearance keypadAppearance, KeypadAppearance popupKeypadAppearance, String value) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = value;
    this.commandType = null;
    this.popupPadRequest = null;
  }

  /**
   * Constructor for text buttons that also open a popup pad. It is the same as the five-argument
   * form but keeps the request.
   */
  private ButtonAction(ButtonActionCategory category, KeypadButtonType keypadButtonType, KeypadAppearance keypadAppearance, KeypadAppearance popupKeypadAppearance, String value, PopupPadRequest popupPadRequest) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = value;
    this.commandType = null;
    this.popupPadRequest = popupPadRequest;
  }

  /**
   * Constructor for command buttons. The value is null, so any code that reads getValue must
   * handle null for these constants.
   */
  private ButtonAction(ButtonActionCategory category, KeypadButtonType keypadButtonType, KeypadAppearance keypadAppearance, KeypadAppearance popupKeypadAppearance, CommandType commandType) {
    this.category = category;
    this.keypadButtonType = keypadButtonType;
    this.keypadAppearance = keypadAppearance;
    this.popupKeypadAppearance = popupKeypadAppearance;
    this.value = null;
    this.commandType = commandType;
    this.popupPadRequest = null;
  }

  
  public ButtonActionCategory getCategory() {
    return category;
  }

  public KeypadButtonType getKeypadButtonType() {
    return keypadButtonType;
  }

  public KeypadAppearance getKeypadAppearance() {
    return keypadAppearance;
  }

  /**
   * Falls back to the keypad appearance when no popup appearance was declared. For example,
   * NUMERIC_1 returns its digit label, while COMMAND_CLEAR_LINE returns its text label instead of
   * the icon.
   */
  public KeypadAppearance getPopupKeypadAppearance() {
    return this.popupKeypadAppearance == null ? this.getKeypadAppearance() : this.popupKeypadAppearance;
  }

  /**
   * Returns null for command buttons. Check getCommandType or the button type before using the
   * result as text.
   */
  public String getValue() {
    return value;
  }

  /**
   * Returns null for buttons without a popup. Call needsPopup first if a non-null request is
   * required.
   */
  public PopupPadRequest getPopupPadRequest() {
    return popupPadRequest;
  }

  /**
   * Returns null for every text, operator and function button.
   */
  public CommandType getCommandType() {
    return commandType;
  }

  /**
   * True for the square root, permutation, combination, power, modulo and reference-answer
   * buttons, and for every FUNCTION_ constant, because those are the constants built with a
   * PopupPadRequest.
   */
  public boolean needsPopup() {
    return this.popupPadRequest != null;
  }

  /**
   * Scans all constants in declaration order and collects those whose category matches, comparing
   * by identity. Each call builds a new mutable list, so callers may change it without affecting
   * the enum. A category with no buttons, or a null argument, yields an empty list, because every
   * constant is declared with a non-null category. For example, passing COMMAND returns the ten
   * COMMAND_ constants, from BACKSPACE to SELECT_LAST.
   */
  public static List<ButtonAction> filterByCategory(final ButtonActionCategory category) {
    List<ButtonAction> actions = new ArrayList<ButtonAction>();
    for (ButtonAction action : ButtonAction.values()) {
      if (action.getCategory() == category) {
        actions.add(action);
      }
    }
    return actions;
  }
}
