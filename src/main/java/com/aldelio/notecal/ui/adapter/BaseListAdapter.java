/*
 * ArrayAdapter base with bulk helpers: addItems appends each item and ignores a null or empty
 * list, while setItems clears first and then appends.
 */
package com.aldelio.notecal.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {
  public BaseListAdapter(Context context, int resource) {
    super(context, resource);
  }

  public void addItems(List<? extends T> items) {
    if (items != null && items.size() > 0) {
      for (T item : items) {
        this.add(item);
      }
    }
  }

  public void setItems(List<? extends T> items) {
    this.clear();
    this.addItems(items);
  }
}
