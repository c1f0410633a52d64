/*
 * Plain enum of the two digit orders, carrying no data of its own.
 */
package com.aldelio.notecal.model;

/**
 * Digit layout of the numeric keypads: 7-8-9 on top like a calculator, or 1-2-3 like a phone.
 */
public enum KeyboardArrangement {
  CALCULATOR,
  PHONE
}
