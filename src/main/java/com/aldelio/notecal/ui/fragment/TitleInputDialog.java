/*
 * Dialog that asks for a title and passes it back through a ResultCallback. The callback is found
 * on attach, from the parent fragment if there is one and otherwise from the activity. It is held
 * only weakly, and TitleInputOkListener reads it when OK is pressed. The field is prefilled with
 * the given title; a timestamp hint is shown and returned instead when the field is left empty.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.ui.ResultCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TitleInputDialog extends DialogFragment {

  /**
   * The argument key is prefixed with the class name.
   */
  private static final String TITLE_ARG = TitleInputDialog.class.getSimpleName() + ".TITLE";

  /**
   * The referent can be collected while the dialog lives. The field is null before onAttach, and
   * its referent is cleared in onDetach.
   */
  WeakReference<ResultCallback<String>> callbackRef;

  /**
   * title may be null or empty, which leaves the field blank. commitAllowingStateLoss lets the
   * dialog be added after state saving, but it may then be lost on restore.
   */
  public static void showTitleInputDialog(final FragmentManager fm, String title) {
    DialogFragment instance = new TitleInputDialog();
    Bundle args = new Bundle();
    args.putString(TITLE_ARG, title);
    instance.setArguments(args);
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(instance, TitleInputDialog.class.getSimpleName());
    ft.commitAllowingStateLoss();
  }

  public TitleInputDialog() {}

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Kept in the arguments so the title survives re-creation of the fragment.
    String title = this.getArguments().getString(TITLE_ARG);

    View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_title_input_dialog, null, false);
    EditText editTitle = (EditText) view.findViewById(R.id.edit_title);
    // The string is eight date digits, a hyphen and six time digits, fixed when the dialog is
    // created. The same string is the hint and the OK result for an empty field, so the two always
    // match.
    String defaultTitle = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
    editTitle.setHint(defaultTitle);
    // A null or empty title keeps the field empty so the hint shows.
    if (!TextUtils.isEmpty(title)) {
      editTitle.setText(title);
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    builder.setTitle(R.string.title_input_dialog_title);
    builder.setPositiveButton(R.string.common_ok, new TitleInputOkListener(this, editTitle, defaultTitle));
    // Cancel has no listener, so no callback is made.
    builder.setNegativeButton(R.string.common_cancel, null);
    builder.setView(view);

    return builder.create();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A parent fragment must implement ResultCallback, or the cast throws ClassCastException; only
    // the activity path is checked with instanceof.
    Fragment parentFragment = this.getParentFragment();
    ResultCallback<String> callback = null;

    if (parentFragment != null) {
      callback = (ResultCallback<String>)parentFragment;
    } else {
      Activity callbackActivity = this.getActivity();

      // instanceof is already false for null, so the activity must implement ResultCallback or
      // attaching throws IllegalStateException.
      if (callbackActivity == null || !(callbackActivity instanceof ResultCallback)) {
        throw new IllegalStateException();
      }

      callback = (ResultCallback<String>)callbackActivity;
    }

    this.callbackRef = new WeakReference<>(callback);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    if (this.callbackRef != null) {
      // Clearing the referent makes a later OK click find no callback.
      this.callbackRef.clear();
    }
  }
}
