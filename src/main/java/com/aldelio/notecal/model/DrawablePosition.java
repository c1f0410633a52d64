/*
 * Three placements of a button image relative to its caption text.
 */
package com.aldelio.notecal.model;

/**
 * Where a button's image sits beside its caption.
 */
public enum DrawablePosition {
  LEFT,
  CENTER,
  RIGHT
}
