/*
 * Copies the formatted main result to the system clipboard when its row is tapped, then reports
 * the copied text through ResultPadFragment.showCopiedToast.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyResultListener implements View.OnClickListener {
    final ResultPadFragment fragment;
    /**
     * Formatted with the user's computation format, accuracy and rounding mode before it reaches
     * this listener.
     */
    final String text;

    CopyResultListener(ResultPadFragment resultPadFragment, String text) {
        this.fragment = resultPadFragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ClipData.Item item = new ClipData.Item(this.text);
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};

        // A single plain-text item labelled text_data; setting it replaces the previous primary
        // clip.
        ClipData clip = new ClipData(new ClipDescription("text_data", mimeTypes), item);
        ((ClipboardManager)this.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
        ResultPadFragment.showCopiedToast(this.fragment.getActivity(), this.text);
    }
}
