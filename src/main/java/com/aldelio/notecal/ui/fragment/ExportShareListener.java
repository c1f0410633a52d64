/*
 * Builds the same plain-text export of the note as the clipboard path, then hands it to the system
 * share chooser. The note is evaluated line by line and the ExportDialog's check boxes pick
 * reformatting, appended answers and a closing total. Result format, accuracy and rounding come
 * from the preferences, read once per click.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;
import android.support.v4.app.ShareCompat;
import android.text.TextUtils;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.calc.EvaluationResult;
import com.aldelio.notecal.calc.ExpressionPrinter;
import com.aldelio.notecal.calc.LineEvaluator;
import com.aldelio.notecal.calc.ResultFormatter;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;

class ExportShareListener implements DialogInterface.OnClickListener
{
    /**
     * The ExportDialog whose check boxes are read; onClick's dialog parameter shadows this name,
     * so the field is reached through this.
     */
    final ExportDialog dialog;
    final String noteText;

    ExportShareListener(ExportDialog exportDialog, String text)
    {
        this.dialog = exportDialog;
        this.noteText = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        final ResultFormat resultFormat = (ResultFormat) PreferencesManager.getInstance().getValue(PreferenceKey.COMPUTATION_FORMAT);
        final int resultAccuracy = PreferencesManager.getInstance().getInt(PreferenceKey.COMPUTATION_ACCURACY);
        final RoundingMode roundingMode = (RoundingMode) PreferencesManager.getInstance().getValue(PreferenceKey.COMPUTATION_ROUND_BEHAVIOR);

        // Indexes into lines and lineValues stay in step, so each line needs a matching value
        // slot; null means no value.
        final EvaluationResult result = LineEvaluator.evaluateLines(this.noteText);

        final StringBuilder textBuilder = new StringBuilder();

        for (int i=0; i < result.lines.size(); i++)
        {
            // Blank lines become bare line breaks, keeping the note's layout.
            if (TextUtils.isEmpty(result.lines.get(i)))
            {
                textBuilder.append("\n");
                continue;
            }

            String line;

            if (this.dialog.checkIsFormatting.isChecked())
            {
                // A line without a value is shared as typed; only valued lines are passed to
                // formatExpression.
                if (result.lineValues.get(i) == null)
                {
                    line = result.lines.get(i);
                }
                else
                {
                    line = ExpressionPrinter.formatExpression(result.lines.get(i));
                }
            }
            else
            {
                line = result.lines.get(i);
            }

            if (this.dialog.checkIsOutputAnswer.isChecked() && result.lineValues.get(i) != null)
            {
                line += " = " + ResultFormatter.formatNumber(result.lineValues.get(i), resultFormat, resultAccuracy, roundingMode);
            }

            textBuilder.append(line + "\n");
        }

        if (this.dialog.checkIsOutputTotal.isChecked() && result.total != null)
        {
            final String totalLabel = CalcNoteApplication.getStringResource(R.string.common_total);
            final String totalValue = ResultFormatter.formatNumber(result.total, resultFormat, resultAccuracy, roundingMode);

            // Appended last, with no trailing line break.
            textBuilder.append(totalLabel + totalValue);
        }

        // The builder is tied to the dialog's activity, which starts the chooser.
        final ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this.dialog.getActivity());
        intentBuilder.setChooserTitle(R.string.title_export_chooser_app);
        // text/plain lets any app that accepts shared text appear in the chooser.
        intentBuilder.setType("text/plain");
        intentBuilder.setText(textBuilder.toString());

        intentBuilder.startChooser();
    }
}
