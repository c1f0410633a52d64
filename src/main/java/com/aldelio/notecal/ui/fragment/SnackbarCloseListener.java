/*
 * Click listener for the Close action on the function-help snackbar; its onClick does nothing
 * itself.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

class SnackbarCloseListener implements View.OnClickListener
{
    /**
     * Kept from the help listener that created it.
     */
    final FunctionHelpClickListener helpListener;

    SnackbarCloseListener(FunctionHelpClickListener helpClickListener)
    {
        this.helpListener = helpClickListener;
    }

    @Override
    public void onClick(View v)
    {
        // NO OP
    }
}
