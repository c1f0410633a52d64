package com.aldelio.notecal;

/**
 * The PreferenceChangeListener interface
 */
public interface PreferenceChangeListener
{
  /**
   * This method will be invoked when the value of preference is changed.
   *
   * @param key changed key
   * @param value new value
   */
  void onValueChanged(final PreferenceKey key, final Object value);
}
