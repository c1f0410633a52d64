/*
 * Lets the user pick a ButtonAction from an expandable list and reports it to whoever opened the
 * dialog. show stores a request id in the arguments, and onCreateDialog reads it back, binds the
 * list with ButterKnife and fills it from ActionExpandableListAdapter. onAttach resolves the
 * listener as the parent fragment, or else the host activity, and keeps it through a weak
 * reference. A child click sends the request id with the chosen action to that listener and
 * dismisses the dialog.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.ui.adapter.ActionExpandableListAdapter;

import java.lang.ref.WeakReference;

public class SelectButtonActionDialog extends DialogFragment implements ExpandableListView.OnChildClickListener 
{
  /**
   * The requestId is echoed back in onButtonActionSelected, so the caller can match the answer to
   * the request it made.
   */
  public static void show(FragmentManager manager, int requestId) 
  {
    SelectButtonActionDialog dialog = new SelectButtonActionDialog();
    Bundle arguments = new Bundle();
    arguments.putInt("REQUEST_ID", requestId);
    dialog.setArguments(arguments);
    
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(dialog, "SelectButtonActionDialog");
    transaction.commitAllowingStateLoss();
  }

  @BindView(R.id.expandable_list_view)
  
  ExpandableListView expandableListView;
  private ActionExpandableListAdapter adapter;
  private Unbinder unbinder;
  /**
   * Held weakly so the dialog does not keep its host alive; it is cleared in onDetach and may
   * yield null, which onChildClick checks.
   */
  WeakReference<ButtonActionSelectedListener> listenerRef;
  int requestId;
  
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) 
  {
    this.requestId = getArguments().getInt("REQUEST_ID");
    
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_select_button_action_dialog, null, false);
    this.unbinder = ButterKnife.bind(this, view);
    
    this.adapter = new ActionExpandableListAdapter(getActivity());
    this.expandableListView.setAdapter(this.adapter);
    this.expandableListView.setOnChildClickListener(this);
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.select_button_action_dialog_title);
    builder.setView(view);
    builder.setPositiveButton(R.string.common_unassign, new SelectButtonActionOkListener(this));
    builder.setNegativeButton(R.string.common_cancel, new SelectButtonActionCancelListener(this));
    
    AlertDialog dialog = builder.create();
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
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) 
  {
    ButtonAction action = (ButtonAction) this.adapter.getChild(groupPosition, childPosition);
    ButtonActionSelectedListener listener = this.listenerRef.get();
    if(listener != null) {
      listener.onButtonActionSelected(this.requestId, action);
    }
    this.dismiss();
    
    // Returning false reports the click as not consumed; the dialog is already being dismissed.
    return false;
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    
    // A parent fragment takes precedence. Only the activity fallback is checked, and it throws
    // IllegalStateException when the activity does not implement ButtonActionSelectedListener.
    Object hostObject = getParentFragment();
    if(hostObject == null) {
      hostObject = getActivity();
      if(hostObject == null || !(hostObject instanceof ButtonActionSelectedListener)) {
        throw new IllegalStateException();
      }
    }
    this.listenerRef = new WeakReference<>((ButtonActionSelectedListener) hostObject);
  }
  
  @Override
  public void onDetach()
  {
    super.onDetach();
    
    if(this.listenerRef != null) {
      this.listenerRef.clear();
    }
  }
}
