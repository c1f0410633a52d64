/*
 * Declares each stored setting once, with the key it is stored under, the Java type its value is
 * read as and the value used when nothing is stored. Settings code finds a constant by key with
 * fromKey and reads its type and default through the getters. Building the constants reads string
 * resources through the application instance, so the enum must not be touched before
 * CalcNoteApplication.onCreate has run.
 */
package com.aldelio.notecal;

import android.view.ViewGroup;

import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeyboardArrangement;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.SubButtonCaption;
import com.aldelio.notecal.model.Theme;

import java.util.Locale;

import co.qapps.calc.notecal.R;

/**
 * Every stored preference: its SharedPreferences key, value type and default value. Enum values
 * are stored by constant name, and the constant names of this enum are the keys of the exported
 * settings file.
 */
public enum PreferenceKey
{
  /**
   * Theme colour defaults are read from Theme.DEFAULT once, when the enum is initialised, and kept
   * as fixed Integer values.
   */
  ACTIONBAR_BACKGROUND_COLOR(R.string.preference_key_actionbar_background_color, Integer.class, Theme.DEFAULT.getActionbarBackgroundColor()),
  ACTIONBAR_TEXT_COLOR(R.string.preference_key_actionbar_text_color, Integer.class, Theme.DEFAULT.getActionbarTextColor()),
  BUTTON_BORDER_COLOR(R.string.preference_key_button_border_color, Integer.class, Theme.DEFAULT.getButtonBorderColor()),
  BUTTON_FONT_SIZE(R.string.preference_key_button_font_size, KeypadButtonFontSize.class, KeypadButtonFontSize.SMALL),
  BUTTON_TEXT_COLOR(R.string.preference_key_button_text_color, Integer.class, Theme.DEFAULT.getButtonTextColor()),
  /**
   * Integer defaults autobox, so getDefaultValue returns an Integer, here 10, matching valueType.
   */
  COMPUTATION_ACCURACY(R.string.preference_key_computation_accuracy, Integer.class, 10),
  COMPUTATION_FORMAT(R.string.preference_key_computation_format, ResultFormat.class, ResultFormat.COMMA_DOT),
  COMPUTATION_ROUND_BEHAVIOR(R.string.preference_key_computation_round_behavior, RoundingMode.class, RoundingMode.HALF_UP),
  /**
   * A key resource of 0 makes the key the lower-cased constant name, here current_theme.
   */
  CURRENT_THEME(0, Theme.class, Theme.DEFAULT),
  DETECT_AD_BLOCKER(0, Boolean.class, false),
  EDITOR_BACKGROUND_COLOR(0, Integer.class, Theme.DEFAULT.getEditorBackgroundColor()),
  EDITOR_FONT_TYPE(R.string.preference_key_editor_font_type, FontType.class, FontType.DEFAULT),
  EDITOR_NEGATIVE_TEXT_COLOR(0, Integer.class, Theme.DEFAULT.getEditorNegativeTextColor()),
  EDITOR_RULED_LINE_COLOR(R.string.preference_key_editor_ruled_line_color, Integer.class, Theme.DEFAULT.getEditorRuledLineColor()),
  EDITOR_SHOW_RULED_LINE(R.string.preference_key_editor_show_ruled_line, Boolean.class, true),
  EDITOR_TEXT_COLOR(0, Integer.class, Theme.DEFAULT.getEditorTextColor()),
  /**
   * Stored as a String although it holds a number, so the default is the text "18" and not an
   * Integer.
   */
  EDITOR_TEXT_SIZE(R.string.preference_key_editor_text_size, String.class, "18"),
  ELLIPT_FILENAME(R.string.preference_key_ellipt_filename, Boolean.class, false),
  ENCOURAGE_REVIEW(0, Boolean.class, false),
  FLOATING_WIDGET_ALPHA_CHANNEL(R.string.preference_key_floating_widget_alpha_channel, Integer.class, 100),
  /**
   * A null default means there is no value until one is stored; KEYPAD_DEFINITIONS and TAX_RATE
   * behave the same.
   */
  FLOATING_WIDGET_LOCATION(0, String.class, null),
  FRAME_BACKGROUND_COLOR(R.string.preference_key_frame_background_color, Integer.class, Theme.DEFAULT.getFrameBackgroundColor()),
  FULL_SCREEN(R.string.preference_key_full_screen, Boolean.class, false),
  IS_WROTE_REVIEW(0, Boolean.class, false),
  KEYBOARD_ARRANGEMENT(R.string.preference_key_keyboard_arrangement, KeyboardArrangement.class, KeyboardArrangement.CALCULATOR),
  KEYBOARD_HEIGHT_AUTO(R.string.preference_key_keyboard_height_auto, Boolean.class, true),
  KEYBOARD_HEIGHT_MANUAL(R.string.preference_key_keyboard_height_manual, Integer.class, 40),
  KEYBOARD_INPUT_METHOD(R.string.preference_key_keyboard_input_method, InputMethod.class, InputMethod.LONG_TAP),
  KEYBOARD_MENU_COLOR(R.string.preference_key_keyboard_menu_color, Integer.class, Theme.DEFAULT.getKeyboardMenuColor()),
  KEYBOARD_MENU_SIZE(R.string.preference_key_keyboard_menu_size, KeypadMenuSize.class, KeypadMenuSize.SMALL),
  KEYBOARD_SUB_BUTTON_CAPTION(R.string.preference_key_keyboard_sub_button_caption, SubButtonCaption.class, SubButtonCaption.OPERATIONS),
  KEYPAD_DEFINITIONS(0, String.class, null),
  /**
   * WRAP_CONTENT is the Android layout constant -2, used as the height until one is stored.
   */
  KEYPAD_HEIGHT(0, Integer.class, ViewGroup.LayoutParams.WRAP_CONTENT),
  KEYPAD_SOUND(R.string.preference_key_keypad_sound, KeypadSound.class, KeypadSound.MUTE),
  LAUNCHED_COUNT(0, Integer.class, 0),
  LINE_NO_BACKGROUND_COLOR(0, Integer.class, Theme.DEFAULT.getLineNoBackgroundColor()),
  LINE_NO_TEXT_COLOR(0, Integer.class, Theme.DEFAULT.getLineNoTextColor()),
  MAX_DRAFT_COUNT(R.string.preference_key_max_draft_count, Integer.class, 10),
  NO_SCREEN_TIMEOUT(R.string.preference_key_no_screen_timeout, Boolean.class, false),
  PRIMARY_BUTTON_BACKGROUND_COLOR(R.string.preference_key_primary_button_background_color, Integer.class, Theme.DEFAULT.getPrimaryButtonBackgroundColor()),
  SECONDARY_BUTTON_BACKGROUND_COLOR(R.string.preference_key_secondary_button_background_color, Integer.class, Theme.DEFAULT.getSecondaryButtonBackgroundColor()),
  SHOW_ACTION_BAR(R.string.preference_key_show_action_bar, Boolean.class, true),
  SHOW_LINE_NO(0, Boolean.class, true),
  SIDE_MENU_HEADER_BACKGROUND_COLOR(R.string.preference_key_side_menu_header_background_color, Integer.class, Theme.DEFAULT.getSideMenuHeaderBackgroundColor()),
  SIDE_MENU_HEADER_TEXT_COLOR(R.string.preference_key_side_menu_header_text_color, Integer.class, Theme.DEFAULT.getSideMenuHeaderTextColor()),
  SWIPE_EFFECT_COLOR(R.string.preference_key_swipe_effect_color, Integer.class, Theme.DEFAULT.getSwipeEffectColor()),
  TAX_ACCURACY(R.string.preference_key_tax_accuracy, Integer.class, 0),
  TAX_RATE(R.string.preference_key_tax_rate, String.class, null),
  TAX_ROUND_BEHAVIOR(R.string.preference_key_tax_round_behavior, RoundingMode.class, RoundingMode.HALF_UP),
  USE_FLOATING_WIDGET(R.string.preference_key_use_floating_widget, Boolean.class, false),
  USE_POPUP_KEYPAD(0, Boolean.class, true),
  /**
   * Renaming a constant changes its exported file key. Where the key resource is 0 it also changes
   * its SharedPreferences key, so values stored under the old name are no longer found by fromKey.
   */
  VIBRATE_ON_TOUCH(R.string.preference_key_vibrate_on_touch, Boolean.class, false);

  /** SharedPreferences key */
  private final String key;

  /** type of the value */
  private final Class<?> valueType;

  /** default value */
  private final Object defaultValue;

  /**
   * Constructor.
   *
   * @param keyResource string resource of the key shared with the settings screen, or 0 when the
   *        key is the lower-case constant name
   * @param valueType type of the value
   * @param defaultValue default value
   */
  PreferenceKey(final int keyResource, final Class<?> valueType, final Object defaultValue)
  {
    this.key = keyResource == 0 ? name().toLowerCase(Locale.US) : CalcNoteApplication.getStringResource(keyResource);
    this.valueType = valueType;
    this.defaultValue = defaultValue;
  }

  public String getKey()
  {
    return this.key;
  }

  /**
   * One of Integer, Boolean, String or an enum class such as Theme, as given in the constant list.
   */
  public Class<?> getValueType()
  {
    return this.valueType;
  }

  /**
   * Null for the keys declared with a null default; callers must handle that case.
   */
  public Object getDefaultValue()
  {
    return this.defaultValue;
  }

  /**
   * Find the constant of a SharedPreferences key.
   *
   * @param key SharedPreferences key
   * @return the constant, or null for an unknown key
   */
  public static PreferenceKey fromKey(final String key)
  {
    // Linear scan in declaration order. A null or unknown key matches nothing and yields null, and
    // if two constants shared a key the first would win.
    for (PreferenceKey value : values())
    {
      if (value.key.equals(key))
      {
        return value;
      }
    }
    return null;
  }
}
