/*
 * Checkbox listener for one keypad row: it applies the new enabled flag, then saves all
 * definitions, or, if the change left none enabled, shows a toast and rolls back both the checkbox
 * and the flag.
 */
package com.aldelio.notecal.ui.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;

class KeypadToggleListener implements CompoundButton.OnCheckedChangeListener {
    final KeypadListAdapter adapter;
    final KeypadDefinition keypad;

    KeypadToggleListener(KeypadListAdapter adapter, KeypadDefinition keypad) {
        this.adapter = adapter;
        this.keypad = keypad;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null keypad makes the listener ignore the change entirely.
        if (keypad != null) {
            keypad.setEnabled(isChecked);

            // at least one keypad has to stay enabled
            boolean anyEnabled = false;
            for (final KeypadDefinition item : this.adapter.definitions) {
                if (item.isEnabled()) {
                    anyEnabled = true;
                    break;
                }
            }

            if (anyEnabled) {
                KeypadManager.save(this.adapter.definitions);
            } else {
                Toast.makeText(this.adapter.activity, R.string.toast_need_to_select, Toast.LENGTH_SHORT).show();
                // Both the checkbox and the model flag are reverted so they stay in step; nothing
                // is saved on this path.
                buttonView.setChecked(!isChecked);
                keypad.setEnabled(!isChecked);
            }
        }
    }
}
