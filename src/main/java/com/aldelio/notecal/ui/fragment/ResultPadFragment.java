/*
 * Shows a dialog describing one calculation result. showResult stores the value and its line
 * number as fragment arguments; onCreateDialog reads them back with the user's formatting, tax and
 * text-size preferences, then fills one row each for the line label, the formatted result, its
 * hexadecimal and binary forms, and, when applicable, tax-included and tax-excluded amounts. Each
 * value row gets a copy listener that ends in showCopiedToast, and a numbered line label inserts a
 * reference back into the host activity.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.TaxCalculator;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.calc.ResultFormatter;

public class ResultPadFragment extends DialogFragment {
    /**
     * Keys are prefixed with the class's simple name so they stay distinct within the arguments
     * bundle.
     */
    private static final String RESULT_ARG = ResultPadFragment.class.getSimpleName() + ".RESULT";
    private static final String LINE_NO_ARG = ResultPadFragment.class.getSimpleName() + ".LINE_NO";

    /**
     * A lineNo of 0 marks the total line; any other value is shown as a line number that can be
     * tapped to insert a reference.
     */
    public static void showResult(FragmentManager fm, double result, int lineNo) {
        ResultPadFragment fragment = new ResultPadFragment();
        Bundle arguments = new Bundle();
        arguments.putDouble(RESULT_ARG, result);
        arguments.putInt(LINE_NO_ARG, lineNo);
        fragment.setArguments(arguments);

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(fragment, "PopupResultPadFragment");
        // Allows the commit even after the host's state has been saved, at the cost that the
        // dialog may not survive a later state restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ResultFormat resultFormat = (ResultFormat) PreferencesManager.getInstance().getValue(PreferenceKey.COMPUTATION_FORMAT);
        int accuracy = PreferencesManager.getInstance().getInt(PreferenceKey.COMPUTATION_ACCURACY);
        RoundingMode roundingMode = (RoundingMode) PreferencesManager.getInstance().getValue(PreferenceKey.COMPUTATION_ROUND_BEHAVIOR);
        // The rate is stored as a string; a value Double.parseDouble cannot read throws
        // NumberFormatException while the dialog is being built.
        double taxRate = Double.parseDouble(PreferencesManager.getInstance().getString(PreferenceKey.TAX_RATE));
        RoundingMode taxRoundingMode = (RoundingMode) PreferencesManager.getInstance().getValue(PreferenceKey.TAX_ROUND_BEHAVIOR);
        int taxAccuracy = PreferencesManager.getInstance().getInt(PreferenceKey.TAX_ACCURACY);
        double result = getArguments().getDouble(RESULT_ARG);
        int lineNo = getArguments().getInt(LINE_NO_ARG);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_result_pad, null, false);
        // The same size is applied to every label and value row below; TextView.setTextSize takes
        // it in scaled pixels.
        int textSize = Integer.valueOf(PreferencesManager.getInstance().getString(PreferenceKey.EDITOR_TEXT_SIZE));
        // The total line has no line number to refer to, so its label gets no click listener.
        if (lineNo == 0) {
            ((TextView) view.findViewById(R.id.text_line_no)).setText(R.string.common_total_line);
            ((TextView) view.findViewById(R.id.text_line_no)).setTextSize(textSize);
        } else {
            ((TextView) view.findViewById(R.id.text_line_no))
                    .setText(CalcNoteApplication.getFormattedString(R.string.common_line_no, lineNo));
            ((TextView) view.findViewById(R.id.text_line_no)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_line_no)).setOnClickListener(new LineNoClickListener(this, lineNo));
        }
        // The text shown here is exactly what CopyResultListener copies.
        String resultText = ResultFormatter.formatNumber(result, resultFormat, accuracy, roundingMode);
        ((TextView) view.findViewById(R.id.text_result_title)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_separator)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result)).setText(resultText);
        ((TextView) view.findViewById(R.id.text_result)).setOnClickListener(new CopyResultListener(this, resultText));
        // The cast truncates toward zero, so 255.9 becomes 255 and "ff" before formatHex; a
        // negative result gives the 64-bit two's complement form, such as sixteen f digits for -1.
        String hexText = ResultFormatter.formatHex(Long.toHexString((long) result));
        ((TextView) view.findViewById(R.id.text_result_hex_title)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_hex_separator)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_hex)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_hex)).setText(hexText);
        ((TextView) view.findViewById(R.id.text_result_hex)).setOnClickListener(new CopyHexListener(this, hexText));
        // Uses the same truncation as the hex row, so 5.7 is shown from "101".
        String binaryText = ResultFormatter.formatBinary(Long.toBinaryString((long) result));
        ((TextView) view.findViewById(R.id.text_result_binary_title)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_binary_separator)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_binary)).setTextSize(textSize);
        ((TextView) view.findViewById(R.id.text_result_binary)).setText(binaryText);
        ((TextView) view.findViewById(R.id.text_result_binary)).setOnClickListener(new CopyBinaryListener(this, binaryText));
        // Tax rows appear only when both the result and the rate are strictly positive; zero or
        // negative values hide them.
        if (result > 0.0 && taxRate > 0.0) {
            Pair<Double, Double> taxIncluded = TaxCalculator.includeTax(result, taxRate, taxRoundingMode, taxAccuracy);
            // The first value of the pair is shown and copied; the second value appears only in
            // parentheses on screen.
            String taxIncludedText = ResultFormatter.formatNumber(taxIncluded.first, resultFormat, taxAccuracy, taxRoundingMode);
            ((TextView) view.findViewById(R.id.text_result_tax_included_title)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_result_tax_included_separator)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_result_tax_included)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_result_tax_included))
                    .setText(taxIncludedText + " ("
                    + ResultFormatter.formatNumber(taxIncluded.second, resultFormat, taxAccuracy, taxRoundingMode) + ")");
            ((TextView) view.findViewById(R.id.text_result_tax_included)).setOnClickListener(new CopyTaxIncludedListener(this, taxIncludedText));
            Pair<Double, Double> taxExcluded = TaxCalculator.excludeTax(result, taxRate, taxRoundingMode, taxAccuracy);
            // The excluded amount is rounded as TaxCalculator.excludeTax rounds it, in the opposite
            // direction of the tax rounding mode, while the parenthesised part keeps the tax mode.
            RoundingMode excludedRoundingMode = TaxCalculator.netRoundingMode(taxRoundingMode);
            String taxExcludedText = ResultFormatter.formatNumber(taxExcluded.first, resultFormat, taxAccuracy, excludedRoundingMode);
            ((TextView) view.findViewById(R.id.text_result_tax_excluded_title)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_result_tax_excluded_separator)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_result_tax_excluded)).setTextSize(textSize);
            ((TextView) view.findViewById(R.id.text_result_tax_excluded))
                    .setText(taxExcludedText + " ("
                    + ResultFormatter.formatNumber(taxExcluded.second, resultFormat, taxAccuracy, taxRoundingMode) + ")");
            ((TextView) view.findViewById(R.id.text_result_tax_excluded)).setOnClickListener(new CopyTaxExcludedListener(this, taxExcludedText));
        } else {
            // Removing both rows entirely, instead of leaving them empty, keeps the table free of
            // blank tax lines.
            view.findViewById(R.id.tr_tax_included).setVisibility(View.GONE);
            view.findViewById(R.id.tr_tax_excluded).setVisibility(View.GONE);
        }
        // The dialog consists of the inflated view alone; no title or buttons are set, so it is
        // closed by touch outside or back, or by a line tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    /**
     * Shared by all copy listeners; the formatted message embeds the copied text and is shown for
     * the short toast duration.
     */
    static void showCopiedToast(Activity activity, String text) {
        Toast.makeText(activity, CalcNoteApplication.getFormattedString(R.string.common_copy_to_clipboard, text), Toast.LENGTH_SHORT).show();
    }
}
