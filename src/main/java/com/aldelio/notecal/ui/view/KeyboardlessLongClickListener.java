/*
 * Long-press handler bound to one KeyboardlessEditText; it does the same work as the click handler
 * before letting the press through.
 */
package com.aldelio.notecal.ui.view;

import android.view.View;

/**
 * Keeps the cursor visible and the soft keyboard closed on a long press. Returns false, so the
 * editor still starts its text selection.
 */
class KeyboardlessLongClickListener implements View.OnLongClickListener {

    final KeyboardlessEditText editText;

    KeyboardlessLongClickListener(KeyboardlessEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onLongClick(View view) {
        // Same steps, in the same order, as KeyboardlessClickListener.onClick.
        this.editText.setCursorVisible(true);
        this.editText.hideSoftInput();
        return false;
    }
}
