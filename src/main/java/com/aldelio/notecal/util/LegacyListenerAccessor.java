/*
 * Reads a view's click listener through reflection on the mOnClickListener field declared directly
 * on View.
 */
package com.aldelio.notecal.util;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Before ics, mOnClickListener was directly on View
 */
class LegacyListenerAccessor extends ViewListenerAccessor {

  private Field listenerField;

  LegacyListenerAccessor() {
    // The field is looked up once per accessor; findField throws RuntimeException if View does not
    // declare it.
    listenerField = findField(View.class, "mOnClickListener");
  }

  @Override
  public View.OnClickListener getListener(View view) {
    return (View.OnClickListener) readField(listenerField, view);
  }
}
