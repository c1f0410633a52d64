/*
 * Resets the appearance preferences after the user confirms. Each colour preference is rewritten
 * with the matching colour of the theme stored under CURRENT_THEME, so the reset follows the
 * chosen theme rather than a fixed palette. The keyboard menu size returns to its key's own
 * default.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.DialogInterface;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.Theme;

class RestoreAppearanceDefaultsConfirmListener implements DialogInterface.OnClickListener {

  final RestoreAppearanceDefaultsClickListener parent;
  
  RestoreAppearanceDefaultsConfirmListener(RestoreAppearanceDefaultsClickListener parent) {
    this.parent = parent; 
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // CURRENT_THEME must hold a Theme, because the cast fails on anything else and every colour
    // below is read from it.
    Theme currentTheme = (Theme) PreferencesManager.getInstance().getValue(PreferenceKey.CURRENT_THEME);
    // Eleven colours are written, each copied from the matching theme getter. A new appearance
    // colour key needs its own line here, or its value survives a reset.
    PreferencesManager.getInstance().setInt(
        PreferenceKey.BUTTON_TEXT_COLOR, currentTheme.getButtonTextColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR, currentTheme.getPrimaryButtonBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR, currentTheme.getSecondaryButtonBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.BUTTON_BORDER_COLOR, currentTheme.getButtonBorderColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.SWIPE_EFFECT_COLOR, currentTheme.getSwipeEffectColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.FRAME_BACKGROUND_COLOR, currentTheme.getFrameBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.KEYBOARD_MENU_COLOR, currentTheme.getKeyboardMenuColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.ACTIONBAR_BACKGROUND_COLOR, currentTheme.getActionbarBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.ACTIONBAR_TEXT_COLOR, currentTheme.getActionbarTextColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR,
        currentTheme.getSideMenuHeaderBackgroundColor());
    PreferencesManager.getInstance().setInt(
        PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR, currentTheme.getSideMenuHeaderTextColor());
    // Unlike the colours, the size comes from the key's default rather than the theme, and it is
    // written through the untyped setValue.
    PreferencesManager.getInstance().setValue(
        PreferenceKey.KEYBOARD_MENU_SIZE, PreferenceKey.KEYBOARD_MENU_SIZE.getDefaultValue());
  }
}
