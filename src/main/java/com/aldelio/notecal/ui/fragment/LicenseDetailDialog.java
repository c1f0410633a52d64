/*
 * Dialog fragment that shows a license text from the app's bundled assets in a WebView inside an
 * AlertDialog; showLicenseDialog is the entry point that adds it to a FragmentManager.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import co.qapps.calc.notecal.R;

public class LicenseDetailDialog extends DialogFragment
{
    public static void showLicenseDialog(FragmentManager fragmentManager)
    {
        LicenseDetailDialog newFragment = new LicenseDetailDialog();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(newFragment, "LicenseDetailDialog");
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost that the dialog may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated with no parent because the AlertDialog supplies the container; the WebView in
        // it then loads the license page from the assets folder.
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_license_detail_dialog, null, false);
        ((WebView)view.findViewById(R.id.web_apache_2_license)).loadUrl("file:///android_asset/ApacheLicenseVersion2.html");

        // Built on the fragment's activity so the dialog uses that activity's theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(view);

        return builder.create();
    }
}
