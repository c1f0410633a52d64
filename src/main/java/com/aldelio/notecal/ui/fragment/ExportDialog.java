/*
 * Shows an alert dialog that offers to export or copy a formulas string given by the caller.
 * showExportDialog stores the string in the fragment arguments so it survives recreation.
 * onCreateDialog reads it back and hands it to ExportShareListener on the positive button and
 * ExportClipboardListener on the negative one. The option checkboxes are bound with ButterKnife
 * when the view is built and unbound in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.qapps.calc.notecal.R;

public class ExportDialog extends DialogFragment 
{
  /**
   * The class-name prefix keeps this key apart from other argument keys.
   */
  private static final String ARG_FORMULAS = ExportDialog.class.getSimpleName() + ".FORMULAS";

  public static void showExportDialog(FragmentManager manager, String formulas) 
  {
    ExportDialog exportDialog = new ExportDialog();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_FORMULAS, formulas);
    exportDialog.setArguments(arguments);
    
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(exportDialog, "ExportDialog");
    // commitAllowingStateLoss lets this run after the host's state is saved, at the cost that the
    // dialog may not be restored after recreation.
    transaction.commitAllowingStateLoss();
  }

  @BindView(R.id.check_is_output_answer)
  CheckBox checkIsOutputAnswer;

  @BindView(R.id.check_is_output_total)
  CheckBox checkIsOutputTotal;

  @BindView(R.id.check_is_formatting)
  CheckBox checkIsFormatting;
  
  private Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) 
  {
    final String formulas = getArguments().getString(ARG_FORMULAS);
    
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_export_dialog, null, false);
    this.unbinder = ButterKnife.bind(this, view);
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setPositiveButton(R.string.export_button, new ExportShareListener(this, formulas));
    builder.setNegativeButton(R.string.copy_button, new ExportClipboardListener(this, formulas));
    builder.setNeutralButton(R.string.common_cancel, null);
    
    return builder.create();
  }

  @Override
  public void onDestroyView() 
  {
    super.onDestroyView();
    
    if(this.unbinder != null) {
      this.unbinder.unbind();
    }
  }
}
