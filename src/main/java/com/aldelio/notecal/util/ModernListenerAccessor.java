package com.aldelio.notecal.util;

import android.view.View;

import java.lang.reflect.Field;

/**
 * From ICS on, mOnClickListener was moved into the View.mListenerInfo object - so we need to do
 * some acrobatics to see that
 */
class ModernListenerAccessor extends ViewListenerAccessor {

  private Field listenerInfoField;
  private Field onClickField;

  ModernListenerAccessor() {
    listenerInfoField = findField(View.class, "mListenerInfo");
    // mListenerInfo is private, so access is enabled before any read.
    listenerInfoField.setAccessible(true);

    onClickField = findFieldByClassName("android.view.View$ListenerInfo", "mOnClickListener");
  }

  @Override
  public View.OnClickListener getListener(View view) {
    Object listenerInfo = readField(listenerInfoField, view);
    // A view with no listener info yields null instead of reading the nested field.
    return listenerInfo != null
        ? (View.OnClickListener) readField(onClickField, listenerInfo)
        : null;
  }
}
