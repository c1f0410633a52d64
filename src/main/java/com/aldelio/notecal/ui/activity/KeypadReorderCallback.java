/*
 * Handles drag-to-reorder in the keypad list. onMove moves the dragged definition to the target
 * position in the adapter's shared list, tells the adapter about the move, and saves the whole
 * order through KeypadManager on every move step. onSwiped has an empty body, so a swipe leaves
 * the list unchanged.
 */
package com.aldelio.notecal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.aldelio.notecal.model.KeypadManager;

import java.util.Collections;

class KeypadReorderCallback extends ItemTouchHelper.SimpleCallback {
  final KeypadListPreferenceActivity activity;

  KeypadReorderCallback(KeypadListPreferenceActivity activity, int dragDirs, int swipeDirs) {
    super(dragDirs, swipeDirs);
    this.activity = activity;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    int from = viewHolder.getAdapterPosition();
    int to = target.getAdapterPosition();
    // Adjacent swaps carry the item one slot at a time. For example, moving from 1 to 3 swaps
    // (1,2) and then (2,3), so the item ends at 3 and the two items it passed each move back by
    // one.
    if (from < to) {
      for (int i = from; i < to; i++) {
        Collections.swap(activity.adapter.definitions, i, i + 1);
      }
    } else {
      for (int i = from; i > to; i--) {
        Collections.swap(activity.adapter.definitions, i, i - 1);
      }
    }
    activity.adapter.notifyItemMoved(from, to);
    KeypadManager.save(activity.adapter.definitions);
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
  }
}
