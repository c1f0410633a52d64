/*
 * Kinds of keypad; stored definitions name one of these in their "keypadType" JSON field.
 */
package com.aldelio.notecal.model;

public enum KeypadType {
  BUTTON_PAD,
  CONVERTER_PAD
}
