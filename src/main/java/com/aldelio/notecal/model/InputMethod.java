/*
 * Plain enum with no fields; its values are told apart by constant alone.
 */
package com.aldelio.notecal.model;

/**
 * How a keypad button's sub actions are reached: by a long tap or by a vertical swipe.
 */
public enum InputMethod {
  LONG_TAP,
  SWIPE
}
