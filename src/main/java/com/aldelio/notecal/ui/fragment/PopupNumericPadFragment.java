/*
 * Shows a dialog keypad for typing numbers for a named target or for each parameter of a function
 * described by a PopupPadRequest. showPopupPad stores the request in the fragment's arguments, and
 * onCreateDialog reads it back, picks the calculator or phone key layout from the
 * keyboard-arrangement preference and wires each key to its own listener. The digit and symbol
 * keys share one EditText and one Vibrator; the OK listener also gets a shared list for collected
 * values, the parameter count, the request and the title view. buildTitle renders the target name
 * with the current function parameter highlighted.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.FunctionHelp;
import com.aldelio.notecal.model.FunctionParameter;
import com.aldelio.notecal.model.KeyboardArrangement;
import com.aldelio.notecal.model.PopupPadRequest;

import java.util.ArrayList;

public class PopupNumericPadFragment extends DialogFragment
{
    /**
     * Built from the class name so the key written in showPopupPad matches the one read in
     * onCreateDialog.
     */
    private static final String PAD_REQUEST_KEY = PopupNumericPadFragment.class.getSimpleName() + ".PAD_REQUEST";

    public static void showPopupPad(FragmentManager fragmentManager, PopupPadRequest padRequest)
    {
        PopupNumericPadFragment newFragment = new PopupNumericPadFragment();
        Bundle args = new Bundle();
        // The request travels in the arguments Bundle, which Android keeps when it recreates the
        // fragment, rather than in a field that would be lost then.
        args.putParcelable(PAD_REQUEST_KEY, padRequest);
        newFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(newFragment, "PopupNumericPadFragment");
        // commitAllowingStateLoss still adds the dialog if state was already saved, at the risk of
        // it being gone after a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Reads back the Parcelable stored by showPopupPad, so the fragment must be created
        // through that method.
        final PopupPadRequest padRequest = this.getArguments().getParcelable(PAD_REQUEST_KEY);

        final LayoutInflater inflater = this.getActivity().getLayoutInflater();

        final View view;
        // The preference value is compared by reference with the KeyboardArrangement constants to
        // choose between the two key layouts.
        if (PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.CALCULATOR)
        {
            view = inflater.inflate(R.layout.fragment_popup_numeric_calculator_pad, null, false);
        }
        else if (PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.PHONE)
        {
            view = inflater.inflate(R.layout.fragment_popup_numeric_phone_pad, null, false);
        }
        else
        {
            view = null;
        }

        // One Vibrator is fetched here and shared by all key listeners for touch feedback.
        final Vibrator vibrator = (Vibrator) this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        final TextView titleView = (TextView)view.findViewById(R.id.text_target_name);
        // Starts at parameter 1, so the first function parameter is highlighted when the dialog
        // opens.
        titleView.setText(buildTitle(this.getActivity(), padRequest, 1));

        final EditText numericInput = (EditText)view.findViewById(R.id.edit_numeric);

        // A request with a null or empty parameter array still asks for one value; a request with
        // three parameters asks for three.
        final int parameterCount;
        if (padRequest.getParameters() == null || padRequest.getParameters().length == 0)
        {
            parameterCount = 1;
        }
        else
        {
            parameterCount = padRequest.getParameters().length;
        }

        // Empty list handed to the OK listener, which keeps it across taps.
        final ArrayList<String> values = new ArrayList<>();

        if (padRequest.getFunctionHelp() == null)
        {
            // INVISIBLE rather than GONE keeps the button's space, so the pad layout does not
            // shift when there is no help.
            view.findViewById(R.id.button_help).setVisibility(View.INVISIBLE);
        }
        else
        {
            final FunctionHelp functionHelp = padRequest.getFunctionHelp();

            final StringBuilder helpText = new StringBuilder();
            // The help is assembled as HTML that FunctionHelpClickListener later renders;
            // signature as a heading, then the description block.
            helpText.append("<h3>" + functionHelp.getSignature() + "</h3>");
            helpText.append("<div>" + functionHelp.getDescription() + "</div>");
            helpText.append("<b>");

            if (functionHelp.getParameters().size() > 0)
            {
                helpText.append(CalcNoteApplication.getStringResource(R.string.function_help_parameters) + "</b><br>");

                int numParam = 0;
                for (FunctionParameter parameter : functionHelp.getParameters())
                {
                    // Each parameter renders as "name  -  description" using non-breaking spaces,
                    // one per line.
                    helpText.append(parameter.getName() + "&nbsp;&nbsp;-&nbsp;&nbsp;" + parameter.getDescription() + "<br>");
                    numParam++;
                    // After the last parameter an extra break separates the list from the next
                    // section; with two parameters it follows the second.
                    if (numParam == functionHelp.getParameters().size())
                    {
                        helpText.append("<br>");
                    }
                }
            }

            if (functionHelp.getReturnValue() != null)
            {
                helpText.append("<b>" + CalcNoteApplication.getStringResource(R.string.function_help_returns) + "</b><br>");
                helpText.append(functionHelp.getReturnValue());
            }

            if (functionHelp.getExamples().size() > 0)
            {
                // Examples go in their own paragraph under a bold heading.
                helpText.append("<p><b>" + CalcNoteApplication.getStringResource(R.string.function_help_examples) + "</b><br>");

                for (int i=0; i<functionHelp.getExamples().size(); i++)
                {
                    helpText.append(functionHelp.getExamples().get(i));
                    // Breaks only between examples, so "a" and "b" give "a<br>b" with nothing
                    // after the last.
                    if (i < functionHelp.getExamples().size() - 1)
                    {
                        helpText.append("<br>");
                    }
                }
            }
            // The finished builder is passed by reference and turned into text only when the help
            // button is tapped.
            view.findViewById(R.id.button_help).setOnClickListener(new FunctionHelpClickListener(this, helpText));
        }

        view.findViewById(R.id.button_command_backspace).setOnClickListener(new BackspaceClickListener(this, numericInput, vibrator));
        ((ImageView)view.findViewById(R.id.button_command_backspace)).setColorFilter(this.getResources().getColor(R.color.primary_text));

        // OK gets the shared values list, the parameter count and the title view along with the
        // input field and request.
        view.findViewById(R.id.button_ok).setOnClickListener(new PadEntryClickListener(this, values, numericInput, parameterCount, padRequest, vibrator, titleView));

        // Cancel gets only the fragment and the vibrator.
        view.findViewById(R.id.button_cancel).setOnClickListener(new DismissClickListener(this, vibrator));

        // Each number key gets its own listener over the same input field and vibrator; the 6 and
        // 7 ones shown append their digit and move the caret to the end.
        view.findViewById(R.id.button_numeric_1).setOnClickListener(new Digit1ClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_2).setOnClickListener(new AppendTwoClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_3).setOnClickListener(new Digit3Listener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_4).setOnClickListener(new Digit4Listener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_5).setOnClickListener(new Digit5Listener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_6).setOnClickListener(new Digit6ClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_7).setOnClickListener(new Digit7ClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_8).setOnClickListener(new Digit8ClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_9).setOnClickListener(new Digit9ClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_0).setOnClickListener(new Digit0ClickListener(this, numericInput, vibrator));

        // The answer-reference, minus and decimal-point keys are wired the same way as the digits.
        view.findViewById(R.id.button_statement_reference_answer).setOnClickListener(new DollarClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_operator_minus).setOnClickListener(new MinusClickListener(this, numericInput, vibrator));

        view.findViewById(R.id.button_numeric_decimal_point).setOnClickListener(new DotClickListener(this, numericInput, vibrator));

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(view);

        final Dialog dialog = builder.create();
        // Keeps the system soft keyboard hidden when the dialog's field gets focus, so input comes
        // only from the pad keys.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return dialog;
    }

    /**
     * For a function, builds "name(a, b, c)" and styles the parameter at parameterNumber, which is
     * 1-based; parameterNumber 2 highlights b. Otherwise it appends the first parameter, if any,
     * directly after the name.
     */
    static SpannableStringBuilder buildTitle(Context context, PopupPadRequest padRequest, int parameterNumber)
    {
        // The name always comes first; the parameter list or the first parameter follows it.
        final SpannableStringBuilder titleBuilder = new SpannableStringBuilder(padRequest.getName());

        // A function request's parameter array is read here with no null check, so function
        // requests must carry one.
        if (padRequest.isFunction())
        {
            titleBuilder.append("(");
            for (int i=0; i < padRequest.getParameters().length; i++)
            {
                if (i > 0)
                {
                    titleBuilder.append(", ");
                }

                // parameterNumber counts from 1 and i from 0, hence the minus one.
                if (i == (parameterNumber - 1))
                {
                    int start = titleBuilder.length();
                    titleBuilder.append(padRequest.getParameters()[i]);
                    final CharacterStyle characterStyle = new TextAppearanceSpan(context, R.style.PopupNumericPadTitleCurrentParameterStyle);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the ", " or ")" appended right after from
                    // picking up the highlight style.
                    titleBuilder.setSpan(characterStyle, start, titleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                    titleBuilder.append(padRequest.getParameters()[i]);
                }
            }
            titleBuilder.append(")");
        }
        else if (padRequest.getParameters() != null && padRequest.getParameters().length > 0)
        {
            // With no function, the first parameter follows the name directly with no separator,
            // and any others are ignored.
            titleBuilder.append(padRequest.getParameters()[0]);
        }

        return titleBuilder;
    }
}
