/*
 * Groups button actions into categories such as numbers, operators and commands, each constant
 * holding the string resource ID of its display label.
 */
package com.aldelio.notecal.model;

import co.qapps.calc.notecal.R;

public enum ButtonActionCategory
{
    NUMBER(R.string.function_category_number),
    OPERATOR(R.string.function_category_operator),
    BITWISE_OPERATION(R.string.function_category_bitwise_operation),
    MATHEMATICAL_FUNCTION(R.string.function_category_mathematical_function),
    TRIGONOMETRIC_FUNCTION(R.string.function_category_trigonometric_function),
    COMMAND(R.string.function_category_command),
    OTHERS(R.string.function_category_others),
    ;

    private final int textResourceID;

    ButtonActionCategory(int textResourceID) {
        this.textResourceID = textResourceID;
    }

    /**
     * Returns the raw resource ID, not the text; resolving it to a label is left to the caller.
     */
    public int getTextResId() {
        return this.textResourceID;
    }
}
