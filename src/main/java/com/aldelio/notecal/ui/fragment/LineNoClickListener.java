/*
 * Lets the user tap a line label in the result dialog to insert a reference to that line into the
 * host activity's text.
 */
package com.aldelio.notecal.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class LineNoClickListener implements View.OnClickListener {
    final ResultPadFragment fragment;
    final int lineNo;

    LineNoClickListener(ResultPadFragment fragment, int lineNo) {
        this.fragment = fragment;
        this.lineNo = lineNo;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        // Nothing happens, and the dialog stays open, when the activity does not implement
        // LineReferenceListener.
        if (activity instanceof LineReferenceListener) {
            ((LineReferenceListener) activity).insertText("$" + this.lineNo);
            this.fragment.dismiss();
        }
    }
}
