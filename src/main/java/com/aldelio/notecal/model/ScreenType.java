/*
 * Screen classes with string keys; fromString matches a key ignoring case and returns null when
 * nothing matches, including for null input.
 */
package com.aldelio.notecal.model;

public enum ScreenType {
  PHONE("phone"),
  TABLET_7("7inch-tablet"),
  TABLET_10("10inch-tablet");

  private final String value;

  ScreenType(String value) {
    this.value = value;
  }

  public static ScreenType fromString(String value) {
    for (ScreenType screenType : ScreenType.values()) {
      if (screenType.value.equalsIgnoreCase(value)) {
        return screenType;
      }
    }
    return null;
  }
}
