/*
 * Resets the editor preferences after confirmation, using two sources. The six colours come from
 * the theme stored under CURRENT_THEME. Line-number visibility, ruled-line visibility, text size
 * and font type come from each key's own default value.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.Theme;

class RestoreEditorDefaultsConfirmListener implements DialogInterface.OnClickListener {

  final RestoreEditorDefaultsClickListener parent;
  
  RestoreEditorDefaultsConfirmListener(RestoreEditorDefaultsClickListener parent) {
    this.parent = parent; 
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The theme is loaded once, and every colour write below reads from it; the cast needs a
    // Theme.
    Theme currentTheme = (Theme) PreferencesManager.getInstance().getValue(PreferenceKey.CURRENT_THEME);
    // The key's default must be a Boolean, as the cast requires.
    PreferencesManager.getInstance().setBoolean(
        PreferenceKey.SHOW_LINE_NO, (boolean) PreferenceKey.SHOW_LINE_NO.getDefaultValue());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.EDITOR_BACKGROUND_COLOR, currentTheme.getEditorBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.EDITOR_TEXT_COLOR, currentTheme.getEditorTextColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR, currentTheme.getEditorNegativeTextColor());
    // Text size is cast, so its default must already be a String. Font type goes through toString
    // instead, so its default may be any object.
    PreferencesManager.getInstance().setString(
        PreferenceKey.EDITOR_TEXT_SIZE, (String) PreferenceKey.EDITOR_TEXT_SIZE.getDefaultValue());
    PreferencesManager.getInstance().setString(
        PreferenceKey.EDITOR_FONT_TYPE, PreferenceKey.EDITOR_FONT_TYPE.getDefaultValue().toString());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.LINE_NO_BACKGROUND_COLOR, currentTheme.getLineNoBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.LINE_NO_TEXT_COLOR, currentTheme.getLineNoTextColor());
    PreferencesManager.getInstance().setBoolean(
        PreferenceKey.EDITOR_SHOW_RULED_LINE, (boolean) PreferenceKey.EDITOR_SHOW_RULED_LINE.getDefaultValue());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.EDITOR_RULED_LINE_COLOR, currentTheme.getEditorRuledLineColor());
  }
}
