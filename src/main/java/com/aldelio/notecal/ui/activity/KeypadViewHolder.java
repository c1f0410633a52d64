/*
 * Row holder for the keypad list screen: it finds the icon, title, overflow button and checkbox
 * views, and turns taps on the overflow button into a popup whose menu depends on whether the
 * row's keypad is built in. Menu choices either start KeypadEditorPreferenceActivity for a result,
 * to copy or edit the keypad, or delete the keypad from the activity's adapter and save the
 * remaining definitions at once.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;

class KeypadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    final KeypadListPreferenceActivity activity;

    ImageView iconView;

    TextView titleView;

    /**
     * Only this view gets the holder as click listener, so onClick reacts to nothing else.
     */
    private ImageView menuButton;

    CheckBox checkBox;

    public KeypadViewHolder(KeypadListPreferenceActivity activity, View v) {
        super(v);
        this.activity = activity;

        this.iconView = (ImageView) v.findViewById(R.id.item_row_icon);
        this.titleView = (TextView) v.findViewById(R.id.item_row_text);
        this.menuButton = (ImageView) v.findViewById(R.id.item_row_image_button);
        this.menuButton.setOnClickListener(this);
        this.checkBox = (CheckBox) v.findViewById(R.id.item_row_checkbox);
    }

    /**
     * Set by whoever binds the row; onClick and onMenuItemClick read it, so it must be non-null
     * before the overflow button is tapped.
     */
    KeypadDefinition keypad;

    @Override
    public void onClick(final View v) {
        if (v == this.menuButton) {
            final PopupMenu popup = new PopupMenu(v.getContext(), v);

            if (this.keypad.isBuiltin()) {
                popup.inflate(R.menu.context_menu_builtin_keypad);
            } else {
                popup.inflate(R.menu.context_menu_custom_keypad);
            }

            popup.setOnMenuItemClickListener(this);
            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_copy:
                final Intent copyIntent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
                // A copy is passed, so the editor works on a separate definition; request code 2
                // here versus 3 for edit lets the two results be told apart.
                copyIntent.putExtra(KeypadEditorPreferenceActivity.keypadDefinitionExtra, this.keypad.copy());
                activity.startActivityForResult(copyIntent, 2);
                break;
            case R.id.action_delete:
                this.activity.adapter.removeKeypad(this.keypad);
                // Saved straight after removal, so the deletion is stored without a separate step.
                KeypadManager.save(this.activity.adapter.definitions);
                break;
            case R.id.action_edit:
                final Intent editIntent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
                // The keypad itself is passed here, not a copy, unlike the copy action above.
                editIntent.putExtra(KeypadEditorPreferenceActivity.keypadDefinitionExtra, this.keypad);
                activity.startActivityForResult(editIntent, 3);
                break;
            default:
                break;
        }
        // Returning false reports the click to PopupMenu as not handled.
        return false;
    }
}
