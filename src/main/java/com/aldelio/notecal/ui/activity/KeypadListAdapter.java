/*
 * Backs the keypad list screen's RecyclerView with the KeypadDefinition list that KeypadManager
 * loads when the adapter is built. Each row shows a built-in or custom icon, the keypad's name,
 * and a checkbox for its enabled state, whose toggles go to a KeypadToggleListener bound to that
 * keypad. addKeypad, updateKeypad and removeKeypad change the list in place and notify the view.
 * KeypadReorderCallback also swaps entries in definitions directly and saves them.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;

import java.util.List;

class KeypadListAdapter extends RecyclerView.Adapter {
  final KeypadListPreferenceActivity activity;
  private final Context context;
  /**
   * A mutable list shared with KeypadReorderCallback; row positions index straight into it.
   */
  final List<KeypadDefinition> definitions;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemViewHolder((KeypadViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  KeypadListAdapter(KeypadListPreferenceActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
    this.definitions = KeypadManager.load();
  }

  public void addKeypad(KeypadDefinition keypad) {
    definitions.add(keypad);
    // After the add, the new item sits at the end, at index size - 1.
    notifyItemInserted(definitions.size() - 1);
  }

  /**
   * Matches on id with TextUtils.equals, which treats two null ids as equal. Only the first match
   * is replaced, and a keypad whose id is not found is ignored.
   */
  public void updateKeypad(KeypadDefinition keypad) {
    for (int i = 0; i < definitions.size(); i++) {
      KeypadDefinition eachKeypad = definitions.get(i);
      if (TextUtils.equals(eachKeypad.getId(), keypad.getId())) {
        definitions.set(i, keypad);
        notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * Removes only the first entry whose id matches; if nothing matches, the list and the view stay
   * unchanged.
   */
  public void removeKeypad(KeypadDefinition keypad) {
    for (int i = 0; i < definitions.size(); i++) {
      KeypadDefinition eachKeypad = definitions.get(i);
      if (TextUtils.equals(eachKeypad.getId(), keypad.getId())) {
        definitions.remove(i);
        notifyItemRemoved(i);
        // Rows after the removed one move up a place, so rebinding starts at i. For example,
        // removing index 2 from 6 entries leaves 5 and calls notifyItemRangeChanged(2, 5).
        notifyItemRangeChanged(i, definitions.size());
        break;
      }
    }
  }

  public KeypadViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
    final View v = LayoutInflater.from(context).inflate(R.layout.recycler_view_keypad_item, viewGroup, false);
    return new KeypadViewHolder(activity, v);
  }

  public void bindItemViewHolder(KeypadViewHolder holder, int position) {
    final KeypadDefinition keypad = definitions.get(position);
    if (keypad.isBuiltin()) {
      holder.iconView.setImageResource(R.drawable.ic_builtin_keypad_grey600_36px);
    } else {
      holder.iconView.setImageResource(R.drawable.ic_custom_keypads_grey600_36px);
    }
    holder.titleView.setText(keypad.getName());

    // The old listener is cleared first so that setChecked on a recycled holder does not fire the
    // toggle listener of the keypad it showed before.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(keypad.isEnabled());
    holder.checkBox.setOnCheckedChangeListener(new KeypadToggleListener(this, keypad));

    // The holder keeps a reference to the keypad it currently displays.
    holder.keypad = keypad;
  }

  @Override
  public int getItemCount() {
    return definitions.size();
  }
}
