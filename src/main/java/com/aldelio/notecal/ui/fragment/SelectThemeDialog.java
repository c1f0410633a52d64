/*
 * Lists the available themes and applies the one the user taps. showThemeDialog adds the fragment
 * without arguments. onCreateDialog binds the list with ButterKnife, fills it from ThemeAdapter
 * and offers only a cancel button, since tapping a row is the selection. onItemClick applies the
 * theme, saves it under CURRENT_THEME, shows a confirmation toast and closes the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.ui.adapter.ThemeAdapter;

public class SelectThemeDialog extends DialogFragment implements AdapterView.OnItemClickListener
{
  public static void showThemeDialog(FragmentManager manager) 
  {
    SelectThemeDialog dialog = new SelectThemeDialog();

    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(dialog, "SelectThemeDialog");
    // commitAllowingStateLoss avoids an exception if this runs after the host has saved its state,
    // though the dialog may then be dropped.
    transaction.commitAllowingStateLoss();
  }

  @BindView(R.id.list_view)
  ListView listView;

  private ThemeAdapter adapter;
  private Unbinder unbinder;


  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) 
  {
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_select_theme_dialog, null, false);
    this.unbinder = ButterKnife.bind(this, view);

    this.adapter = new ThemeAdapter(getActivity());
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view);
    builder.setNegativeButton(R.string.common_cancel, new SelectThemeCancelListener(this));

    AlertDialog dialog = builder.create();
    // A back press closes the dialog without changing the theme.
    dialog.setCancelable(true);

    return dialog;
  }

  @Override
  public void onDestroyView() 
  {
    super.onDestroyView();

    if(this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  /**
   * Interfaces
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // This assumes every item from ThemeAdapter is a Theme; the cast fails otherwise.
    Theme theme = (Theme) parent.getItemAtPosition(position);
    theme.apply();
    PreferencesManager.getInstance().setValue(PreferenceKey.CURRENT_THEME, theme);

    Toast.makeText(getActivity(), R.string.toast_theme_is_applied, Toast.LENGTH_SHORT).show();

    this.dismiss();
  }
}
