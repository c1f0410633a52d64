/*
 * Loads, parses, saves and resets the list of keypad definitions, which is kept as one JSON array
 * string under a single preference key. load falls back to screen-specific defaults when nothing
 * is stored or the stored text fails to parse. It saves those defaults at once, so later loads
 * read the same list. createFromJson parses the same format without touching preferences, and
 * restore reads the list, re-enables built-in entries and writes it back through save.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeypadManager {

  /**
   * Reads the stored array and rebuilds each entry by its "keypadType" field. BUTTON_PAD entries
   * go through ButtonKeypadDefinition.fromJson and are left out when it returns null, and
   * CONVERTER_PAD entries are not added.
   */
  public static List<KeypadDefinition> load() {
    String json = PreferencesManager.getInstance().getString(PreferenceKey.KEYPAD_DEFINITIONS);
    if (TextUtils.isEmpty(json)) {
      List<KeypadDefinition> definitions = getDefaults();
      // Persisting the defaults now means the next call parses them from preferences instead of
      // building them again.
      save(definitions);
      return definitions;
    }

    List<KeypadDefinition> result = new ArrayList<>();
    try {
      JSONArray jsonArray = new JSONArray(json);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        KeypadType keypadType = KeypadType.valueOf(jsonObject.getString("keypadType"));
        switch (keypadType) {
          case BUTTON_PAD:
            ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(jsonObject);
            if (buttonKeypadDefinition != null) {
              result.add(buttonKeypadDefinition);
            }
            break;
          case CONVERTER_PAD:
            break;
        }
      }
    } catch (JSONException e) {
      // Stored data is unreadable: drop it and reload, which falls back to the defaults.
      PreferencesManager.getInstance().removeValue(PreferenceKey.KEYPAD_DEFINITIONS);
      return load();
    }

    return result;
  }

  /**
   * Parses an array string in the same format as load but never reads or writes preferences; empty
   * or null input gives an empty list.
   */
  public static List<KeypadDefinition> createFromJson(String s) {
    List<KeypadDefinition> result = new ArrayList<>();
    if (TextUtils.isEmpty(s)) {
      return result;
    }
    try {
      JSONArray jsonArray = new JSONArray(s);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        KeypadType keypadType = KeypadType.valueOf(jsonObject.getString("keypadType"));
        switch (keypadType) {
          case BUTTON_PAD:
            ButtonKeypadDefinition buttonKeypadDefinition = ButtonKeypadDefinition.fromJson(jsonObject);
            if (buttonKeypadDefinition != null) {
              result.add(buttonKeypadDefinition);
            }
            break;
          case CONVERTER_PAD:
            break;
        }
      }
    } catch (JSONException e) {
      // On a parse error the entries parsed before it are kept, so with a malformed third element
      // the first two are returned.
      return result;
    }

    return result;
  }

  /**
   * Serialises each definition with toJson in list order and replaces the whole stored array, so a
   * definition left out of the list is dropped from preferences.
   */
  public static void save(List<KeypadDefinition> definitions) {
    JSONArray jsonArray = new JSONArray();
    for (KeypadDefinition keypadDefinition : definitions) {
      jsonArray.put(keypadDefinition.toJson());
    }
    PreferencesManager.getInstance().setString(PreferenceKey.KEYPAD_DEFINITIONS, jsonArray.toString());
  }

  /**
   * Re-enables every built-in definition from the stored list and saves the result; non-built-in
   * definitions keep their enabled flag.
   */
  public static List<KeypadDefinition> restore() {
    List<KeypadDefinition> definitions = load();
    for (KeypadDefinition definition : definitions) {
      if (definition.isBuiltin()) {
        definition.setEnabled(true);
      }
    }
    save(definitions);
    return definitions;
  }

  /**
   * Builds three pads for the current screen type: a numeric pad, a math pad and a hex pad. The
   * numeric pad follows the KEYBOARD_ARRANGEMENT preference: a 7-inch tablet set to CALCULATOR
   * gets TABLET7_NUMERIC_CALCULATOR_PAD, TABLET7_MATH_PAD and TABLET7_HEX_PAD, while any other
   * arrangement picks the NUMERIC_PHONE_PAD variant.
   */
  private static List<KeypadDefinition> getDefaults() {
    List<KeypadDefinition> buttonKeypadDefinitions = new ArrayList<>();
    switch (AndroidUtils.getScreenType()) {
      case PHONE:
        if (PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.CALCULATOR) {
          buttonKeypadDefinitions.add(ButtonKeypadDefinition.PHONE_NUMERIC_CALCULATOR_PAD);
        } else {
          buttonKeypadDefinitions.add(ButtonKeypadDefinition.PHONE_NUMERIC_PHONE_PAD);
        }
        buttonKeypadDefinitions.add(ButtonKeypadDefinition.PHONE_MATH_PAD);
        buttonKeypadDefinitions.add(ButtonKeypadDefinition.PHONE_HEX_PAD);
        break;
      case TABLET_7:
        if (PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.CALCULATOR) {
          buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET7_NUMERIC_CALCULATOR_PAD);
        } else {
          buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET7_NUMERIC_PHONE_PAD);
        }
        buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET7_MATH_PAD);
        buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET7_HEX_PAD);
        break;
      case TABLET_10:
        if (PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.CALCULATOR) {
          buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET10_NUMERIC_CALCULATOR_PAD);
        } else {
          buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET10_NUMERIC_PHONE_PAD);
        }
        buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET10_MATH_PAD);
        buttonKeypadDefinitions.add(ButtonKeypadDefinition.TABLET10_HEX_PAD);
        break;
    }
    return buttonKeypadDefinitions;
  }
}
