package com.aldelio.notecal.ui.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.view.View;

class CopyResultListener implements View.OnClickListener {
    final ResultPadFragment fragment;
    final String str;

    CopyResultListener(ResultPadFragment resultPadFragment, String str) {
        this.fragment = resultPadFragment;
        this.str = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ClipData.Item item = new ClipData.Item(this.str);
        String[] clipDescription = {"text/plain"};

        // Replaces the current clipboard content with a single plain-text item labelled
        // "text_data". The fragment must still be attached, since getActivity() is used twice.
        ClipData clip = new ClipData(new ClipDescription("text_data", clipDescription), item);
        ((ClipboardManager)this.fragment.getActivity().getSystemService("clipboard")).setPrimaryClip(clip);
        // The toast comes after the clipboard write, so it is shown only once the copy has
        // succeeded.
        ResultPadFragment.copyToClipboard(this.fragment.getActivity(), this.str);
    }
}
