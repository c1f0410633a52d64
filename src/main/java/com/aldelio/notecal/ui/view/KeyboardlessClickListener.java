/*
 * Click handler bound to one KeyboardlessEditText: each tap shows the editor's caret, then asks
 * the editor through hideSoftInput to close the soft input.
 */
package com.aldelio.notecal.ui.view;

import android.view.View;

/**
 * Keeps the cursor visible and the soft keyboard closed when the editor is tapped.
 */
class KeyboardlessClickListener implements View.OnClickListener {

    final KeyboardlessEditText editText;

    KeyboardlessClickListener(KeyboardlessEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        this.editText.setCursorVisible(true);
        this.editText.hideSoftInput();
    }
}
