/*
 * Holds the help text for a function or statement: a signature, a description, an optional
 * return-value note, named parameters and examples. Each string is resolved from a resource ID
 * through CalcNoteApplication.getStringResource when the object is built, so the public static
 * entries take their text when the class initializes. An entry is assembled by a constructor
 * followed by chained param and example calls, each appending in call order. Instances also travel
 * through a Parcel, with writeToParcel and the Parcel constructor handling the five fields in the
 * same order.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

import java.util.ArrayList;

public class FunctionHelp implements Parcelable
{
    /**
     * Built with the two-argument constructor, so it has no return value, parameters or examples,
     * and getReturnValue gives null for it.
     */
    public static FunctionHelp HELP_REFERENCE_ANSWER = new FunctionHelp(R.string.statement_help_signature_reference_answer, R.string.statement_help_description_reference_answer);

    /**
     * Single-parameter entries share one shape: signature, description and return-value resources,
     * then one param call with the parameter's name and description resources.
     */
    public static FunctionHelp FUNCTION_HELP_SIN = new FunctionHelp(R.string.function_help_signature_sin, R.string.function_help_description_sin, R.string.function_help_return_value_sin)
            .param(R.string.function_help_parameter1_name_sin, R.string.function_help_parameter1_description_sin);

    public static FunctionHelp FUNCTION_HELP_ASIN = new FunctionHelp(R.string.function_help_signature_asin, R.string.function_help_description_asin, R.string.function_help_return_value_asin)
            .param(R.string.function_help_parameter1_name_asin, R.string.function_help_parameter1_description_asin);

    public static FunctionHelp FUNCTION_HELP_SINH = new FunctionHelp(R.string.function_help_signature_sinh, R.string.function_help_description_sinh, R.string.function_help_return_value_sinh)
            .param(R.string.function_help_parameter1_name_sinh, R.string.function_help_parameter1_description_sinh);

    public static FunctionHelp FUNCTION_HELP_COS = new FunctionHelp(R.string.function_help_signature_cos, R.string.function_help_description_cos, R.string.function_help_return_value_cos)
            .param(R.string.function_help_parameter1_name_cos, R.string.function_help_parameter1_description_cos);

    public static FunctionHelp FUNCTION_HELP_ACOS = new FunctionHelp(R.string.function_help_signature_acos, R.string.function_help_description_acos, R.string.function_help_return_value_acos)
            .param(R.string.function_help_parameter1_name_acos, R.string.function_help_parameter1_description_acos);

    public static FunctionHelp FUNCTION_HELP_COSH = new FunctionHelp(R.string.function_help_signature_cosh, R.string.function_help_description_cosh, R.string.function_help_return_value_cosh)
            .param(R.string.function_help_parameter1_name_cosh, R.string.function_help_parameter1_description_cosh);

    public static FunctionHelp FUNCTION_HELP_TAN = new FunctionHelp(R.string.function_help_signature_tan, R.string.function_help_description_tan, R.string.function_help_return_value_tan)
            .param(R.string.function_help_parameter1_name_tan, R.string.function_help_parameter1_description_tan);

    public static FunctionHelp FUNCTION_HELP_ATAN = new FunctionHelp(R.string.function_help_signature_atan, R.string.function_help_description_atan, R.string.function_help_return_value_atan)
            .param(R.string.function_help_parameter1_name_atan, R.string.function_help_parameter1_description_atan);

    public static FunctionHelp FUNCTION_HELP_TANH = new FunctionHelp(R.string.function_help_signature_tanh, R.string.function_help_description_tanh, R.string.function_help_return_value_tanh)
            .param(R.string.function_help_parameter1_name_tanh, R.string.function_help_parameter1_description_tanh);

    public static FunctionHelp FUNCTION_HELP_LOG10 = new FunctionHelp(R.string.function_help_signature_log, R.string.function_help_description_log, R.string.function_help_return_value_log)
            .param(R.string.function_help_parameter1_name_log, R.string.function_help_parameter1_description_log);

    public static FunctionHelp FUNCTION_HELP_LOG2 = new FunctionHelp(R.string.function_help_signature_log2, R.string.function_help_description_log2, R.string.function_help_return_value_log2)
            .param(R.string.function_help_parameter1_name_log2, R.string.function_help_parameter1_description_log2);

    public static FunctionHelp FUNCTION_HELP_LN = new FunctionHelp(R.string.function_help_signature_ln, R.string.function_help_description_ln, R.string.function_help_return_value_ln)
            .param(R.string.function_help_parameter1_name_ln, R.string.function_help_parameter1_description_ln);

    public static FunctionHelp FUNCTION_HELP_EXP = new FunctionHelp(R.string.function_help_signature_exp, R.string.function_help_description_exp, R.string.function_help_return_value_exp)
            .param(R.string.function_help_parameter1_name_exp, R.string.function_help_parameter1_description_exp);

    /**
     * Each example call appends one string, so this entry ends with one parameter followed by two
     * examples, listed in call order.
     */
    public static FunctionHelp FUNCTION_HELP_ROUND = new FunctionHelp(R.string.function_help_signature_round, R.string.function_help_description_round, R.string.function_help_return_value_round)
            .param(R.string.function_help_parameter1_name_round, R.string.function_help_parameter1_description_round)
            .example(R.string.function_help_example1_round)
            .example(R.string.function_help_example2_round);

    /**
     * Two param calls give a parameter list of two entries, first then second, followed by three
     * examples; the ROUND_UP and ROUND_DOWN entries share this shape.
     */
    public static FunctionHelp FUNCTION_HELP_ROUND_HALF_UP = new FunctionHelp(R.string.function_help_signature_rhup, R.string.function_help_description_rhup, R.string.function_help_return_value_rhup)
            .param(R.string.function_help_parameter1_name_rhup, R.string.function_help_parameter1_description_rhup)
            .param(R.string.function_help_parameter2_name_rhup, R.string.function_help_parameter2_description_rhup)
            .example(R.string.function_help_example1_rhup)
            .example(R.string.function_help_example2_rhup)
            .example(R.string.function_help_example3_rhup);

    public static FunctionHelp FUNCTION_HELP_CEIL = new FunctionHelp(R.string.function_help_signature_ceil, R.string.function_help_description_ceil, R.string.function_help_return_value_ceil)
            .param(R.string.function_help_parameter1_name_ceil, R.string.function_help_parameter1_description_ceil)
            .example(R.string.function_help_example1_ceil)
            .example(R.string.function_help_example2_ceil);

    public static FunctionHelp FUNCTION_HELP_ROUND_UP = new FunctionHelp(R.string.function_help_signature_rup, R.string.function_help_description_rup, R.string.function_help_return_value_rup)
            .param(R.string.function_help_parameter1_name_rup, R.string.function_help_parameter1_description_rup)
            .param(R.string.function_help_parameter2_name_rup, R.string.function_help_parameter2_description_rup)
            .example(R.string.function_help_example1_rup)
            .example(R.string.function_help_example2_rup)
            .example(R.string.function_help_example3_rup);

    public static FunctionHelp FUNCTION_HELP_FLOOR = new FunctionHelp(R.string.function_help_signature_floor, R.string.function_help_description_floor, R.string.function_help_return_value_floor)
            .param(R.string.function_help_parameter1_name_floor, R.string.function_help_parameter1_description_floor)
            .example(R.string.function_help_example1_floor)
            .example(R.string.function_help_example2_floor);

    public static FunctionHelp FUNCTION_HELP_ROUND_DOWN = new FunctionHelp(R.string.function_help_signature_rdown, R.string.function_help_description_rdown, R.string.function_help_return_value_rdown)
            .param(R.string.function_help_parameter1_name_rdown, R.string.function_help_parameter1_description_rdown)
            .param(R.string.function_help_parameter2_name_rdown, R.string.function_help_parameter2_description_rdown)
            .example(R.string.function_help_example1_rdown)
            .example(R.string.function_help_example2_rdown)
            .example(R.string.function_help_example3_rdown);

    /**
     * One parameter and two examples, the same shape as the ROUND, CEIL and FLOOR entries.
     */
    public static FunctionHelp FUNCTION_HELP_ABS = new FunctionHelp(R.string.function_help_signature_abs, R.string.function_help_description_abs, R.string.function_help_return_value_abs)
            .param(R.string.function_help_parameter1_name_abs, R.string.function_help_parameter1_description_abs)
            .example(R.string.function_help_example1_abs)
            .example(R.string.function_help_example2_abs);

    /**
     * Has a return value and one parameter but no examples, so getExamples returns an empty list,
     * not null.
     */
    public static FunctionHelp FUNCTION_HELP_CBRT = new FunctionHelp(R.string.function_help_signature_cbrt, R.string.function_help_description_cbrt, R.string.function_help_return_value_cbrt)
            .param(R.string.function_help_parameter1_name_cbrt, R.string.function_help_parameter1_description_cbrt);

    /**
     * Used by Parcel code to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FunctionHelp> CREATOR = new FunctionHelpCreator();

    /**
     * All fields are final, but the two lists stay mutable so param and example can append to them
     * after construction.
     */
    private final String signature;
    private final String description;
    private final ArrayList<FunctionParameter> parameters;
    private final ArrayList<String> examples;
    private final String returnValue;

    /**
     * Leaves returnValue null; both lists start empty for param and example to fill.
     */
    public FunctionHelp(int signatureResId, int descriptionResId)
    {
        this.signature = CalcNoteApplication.getStringResource(signatureResId);
        this.description = CalcNoteApplication.getStringResource(descriptionResId);
        this.parameters = new ArrayList<>();
        this.examples = new ArrayList<>();
        this.returnValue = null;
    }

    /**
     * Same as the two-argument form, plus a resolved return-value string.
     */
    public FunctionHelp(int signatureResId, int descriptionResId, int returnValueResId)
    {
        this.signature = CalcNoteApplication.getStringResource(signatureResId);
        this.description = CalcNoteApplication.getStringResource(descriptionResId);
        this.parameters = new ArrayList<>();
        this.examples = new ArrayList<>();
        // Storing resolved text rather than resource IDs means the Parcel form carries the strings
        // themselves.
        this.returnValue = CalcNoteApplication.getStringResource(returnValueResId);
    }

    /**
     * Resolves both resources, appends one FunctionParameter and returns this so calls chain; two
     * calls add two parameters in that order.
     */
    public FunctionHelp param(int nameResId, int descriptionResId)
    {
        FunctionParameter parameter = new FunctionParameter(
                CalcNoteApplication.getStringResource(nameResId), CalcNoteApplication.getStringResource(descriptionResId));
        this.parameters.add(parameter);
        return this;
    }

    /**
     * Resolves one example string, appends it and returns this for chaining.
     */
    public FunctionHelp example(int exampleResId)
    {
        this.examples.add(CalcNoteApplication.getStringResource(exampleResId));
        return this;
    }

    /**
     * The getters return text resolved at construction; they never re-read resources, so later
     * changes to the resource values do not show here.
     */
    public String getSignature() {
        return this.signature;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the backing list itself, so changes made through it alter this instance, and for a
     * static entry every later reader sees them.
     */
    public ArrayList<FunctionParameter> getParameters() {
        return this.parameters;
    }

    public ArrayList<String> getExamples() {
        return this.examples;
    }

    public String getReturnValue() {
        return this.returnValue;
    }

    /**
     * Reads in the order writeToParcel writes; createTypedArrayList and createStringArrayList
     * build fresh lists for the new instance.
     */
    protected FunctionHelp(Parcel in) {
        this.signature = in.readString();
        this.description = in.readString();
        this.parameters = in.createTypedArrayList(FunctionParameter.CREATOR);
        this.examples = in.createStringArrayList();
        this.returnValue = in.readString();
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signature);
        dest.writeString(this.description);
        // writeTypedList writes each parameter through its own writeToParcel, matching
        // createTypedArrayList with FunctionParameter.CREATOR on the reading side.
        dest.writeTypedList(this.parameters);
        dest.writeStringList(this.examples);
        // returnValue may be null; writeString and readString carry that null through.
        dest.writeString(this.returnValue);
    }
}
