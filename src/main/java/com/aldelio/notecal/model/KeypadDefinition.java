/*
 * Contract for a parcelable keypad layout that can be enabled or disabled, copied, compared with
 * another and written to JSON for storage.
 */
package com.aldelio.notecal.model;

import android.os.Parcelable;

import org.json.JSONObject;

public interface KeypadDefinition extends Parcelable {

  String getId();

  String getName();

  boolean isBuiltin();

  boolean isEnabled();

  KeypadDefinition setEnabled(boolean enabled);

  KeypadType getKeypadType();

  boolean isSame(KeypadDefinition other);

  KeypadDefinition copy();

  JSONObject toJson();
}
