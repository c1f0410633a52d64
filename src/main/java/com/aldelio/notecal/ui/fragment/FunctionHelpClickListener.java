/*
 * Shows a function's help as HTML in a snackbar when the pad's help button is tapped.
 */
package com.aldelio.notecal.ui.fragment;

import android.text.Html;
import android.view.View;

import com.aldelio.notecal.ui.thirdparty.snackbar.Snackbar;

class FunctionHelpClickListener implements View.OnClickListener
{
    final StringBuilder helpText;
    final PopupNumericPadFragment fragment;

    FunctionHelpClickListener(PopupNumericPadFragment fragment, StringBuilder helpText)
    {
        this.fragment = fragment;
        this.helpText = helpText;
    }

    @Override
    public void onClick(View v)
    {
        // The StringBuilder filled by the pad fragment is rendered with Html.fromHtml on every
        // tap.
        Snackbar snackbar = Snackbar.make(v, Html.fromHtml(helpText.toString()), -2);
        // The Close action uses SnackbarCloseListener, whose onClick does nothing itself.
        snackbar.setAction("Close", new SnackbarCloseListener(this));
        snackbar.show();
    }
}
