/*
 * Chooses one reflective accessor in a static initializer according to API level:
 * ModernListenerAccessor from API 14 on, LegacyListenerAccessor below, and getOnClickListener
 * forwards to it. The static helpers find declared fields by class or class name and read them.
 * Lookup failures throw RuntimeException, which inside the static initializer surfaces as
 * ExceptionInInitializerError when the class is first used; read failures from access checks give
 * null.
 */
package com.aldelio.notecal.util;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

/**
 * An interface-y class for accessing the View.OnClickListener value of a view
 * <br>
 * it changed with Ice Cream Sandwich so we modify behaviour a bit here
 */
abstract class ViewListenerAccessor {
  /**
   * May return null, either when no listener is set or when the value cannot be read.
   */
  abstract View.OnClickListener getListener(View view);

  /**
   * Set once by the static block and shared by every call to getOnClickListener.
   */
  private static ViewListenerAccessor accessor;

  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      accessor = new ModernListenerAccessor();
    } else {
      accessor = new LegacyListenerAccessor();
    }
  }

  static View.OnClickListener getOnClickListener(View view) {
    return accessor.getListener(view);
  }

  /**
   * getDeclaredField finds only fields declared on clazz itself, not inherited ones, and does not
   * make them accessible.
   */
  static Field findField(Class<?> clazz, String fieldName) {
    try {
      return clazz.getDeclaredField(fieldName);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException("Can't get " + fieldName + " of " + clazz.getName());
    }
  }

  /**
   * Class.forName takes the binary name, so a nested class is written with a dollar sign, as in
   * View$ListenerInfo.
   */
  static Field findFieldByClassName(String className, String fieldName) {
    try {
      return findField(Class.forName(className), fieldName);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("Can't find class: " + className);
    }
  }

  /**
   * An IllegalAccessException gives null, which callers cannot tell apart from an unset listener;
   * other reflective errors still propagate.
   */
  static Object readField(Field field, Object fromObject) {
    try {
      return field.get(fromObject);
    } catch (IllegalAccessException ignored) {
      return null;
    }
  }

}
