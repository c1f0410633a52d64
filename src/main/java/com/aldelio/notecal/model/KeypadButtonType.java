/*
 * Plain enum with no fields; the four kinds are told apart only by identity.
 */
package com.aldelio.notecal.model;

/**
 * How a button action enters the editor: plain text, an operator with spacing, a function call
 * with the cursor inside its parentheses, or a command.
 */
public enum KeypadButtonType {
  TEXT,
  OPERATOR,
  COMMAND,
  FUNCTION
}
