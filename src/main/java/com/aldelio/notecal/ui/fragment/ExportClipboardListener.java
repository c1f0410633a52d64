/*
 * Turns the note into plain text and puts it on the system clipboard when the export dialog's
 * clipboard choice is pressed. The note is evaluated line by line, and three check boxes on the
 * ExportDialog decide whether lines with a value are reformatted, whether answers are appended and
 * whether a total ends the text. Numbers follow the stored result format, accuracy and rounding
 * preferences, read once per click. A short toast then confirms the copy.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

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

class ExportClipboardListener implements DialogInterface.OnClickListener
{
    /**
     * The ExportDialog whose check boxes are read at click time; onClick's parameter of the same
     * name shadows it, hence the this. prefix below.
     */
    final ExportDialog dialog;
    final String noteText;

    ExportClipboardListener(ExportDialog exportDialog, String text)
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

        // lines and lineValues are read at the same index, so the result needs a value slot for
        // every line, with null for a line that has no value.
        final EvaluationResult result = LineEvaluator.evaluateLines(this.noteText);

        final StringBuilder textBuilder = new StringBuilder();

        for (int i=0; i < result.lines.size(); i++)
        {
            // A blank line stays a bare line break, so the copy keeps the note's spacing.
            if (TextUtils.isEmpty(result.lines.get(i)))
            {
                textBuilder.append("\n");
                continue;
            }

            String line;

            if (this.dialog.checkIsFormatting.isChecked())
            {
                // Only lines that produced a value go through formatExpression; other text is
                // copied as written even with formatting on.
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

            // The total comes last with no line break after it, label and value joined as the
            // resource and formatter return them.
            textBuilder.append(totalLabel + totalValue);
        }

        final ClipData.Item item = new ClipData.Item(textBuilder.toString());
        // Plain-text MIME type so other apps paste it as text; "text_data" is only the clip's
        // label.
        final ClipData data = new ClipData(new ClipDescription("text_data", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), item);
        final ClipboardManager clipboardManager = (ClipboardManager) this.dialog.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(data);

        final String calculationNote = CalcNoteApplication.getStringResource(R.string.common_calculation_note);
        // The toast text is the copy message resource filled in with the calculation-note string.
        Toast.makeText(this.dialog.getActivity(), CalcNoteApplication.getFormattedString(R.string.common_copy_to_clipboard, calculationNote), Toast.LENGTH_SHORT).show();
    }
}
