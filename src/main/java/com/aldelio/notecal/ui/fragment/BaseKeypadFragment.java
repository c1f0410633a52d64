/*
 * Shared base for keypad fragments that relays button events to the host activity and builds
 * button backgrounds from user preferences. onAttach captures the activity as the
 * InputPadListener, and onButtonAction and onSubButtonsRequested forward to it, so a subclass can
 * register itself as its buttons' listener. applyPrimaryStyle and applySecondaryStyle read colors,
 * caption, input method and font size from PreferencesManager on every call, so calling them
 * again, for example on resume, picks up changed settings.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.SubButtonCaption;
import com.aldelio.notecal.ui.view.InputPadListener;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.util.ColorUtils;

public abstract class BaseKeypadFragment extends Fragment implements InputPadListener
{
  /**
   * The host activity, set in onAttach; it stays null until then, which is why the forwarding
   * methods check it.
   */
  private InputPadListener listener;

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    // Attaching to an activity that does not implement InputPadListener fails at once instead of
    // silently dropping button events later.
    if (context instanceof InputPadListener) {
      this.listener = (InputPadListener) context;
    } else {
      throw new RuntimeException("Parent activity must implement the InputPadListener");
    }
  }

  @Override
  public void onButtonAction(View buttonView, ButtonAction action)
  {
    if (this.listener != null) {
      this.listener.onButtonAction(buttonView, action);
    }
  }

  @Override
  public void onSubButtonsRequested(View buttonView, ButtonAction... actions)
  {
    if (this.listener != null) {
      this.listener.onSubButtonsRequested(buttonView, actions);
    }
  }

  /**
   * Each subclass decides what enabling or disabling means for its keypad.
   */
  public abstract void setKeypadEnabled(boolean enabled);

  protected void applyPrimaryStyle(PadButton[] primaryButtons)
  {
    int textColor = PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_TEXT_COLOR);

    // Each call builds one normal and one pressed drawable and shares them among all buttons in
    // the array; both draw a 1-pixel border in the border color.
    GradientDrawable mainState = new GradientDrawable();
    mainState.setShape(GradientDrawable.RECTANGLE);
    mainState.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
    mainState.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    GradientDrawable pressedState = new GradientDrawable();
    pressedState.setShape(GradientDrawable.RECTANGLE);
    // The pressed state uses a darkened shade of the same background, so a tap is visible.
    pressedState.setColor(ColorUtils.darkenColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));
    pressedState.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    // getValue's result is cast to the type that each of these keys holds.
    SubButtonCaption subButtonCaption = (SubButtonCaption) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_SUB_BUTTON_CAPTION);
    InputMethod inputMethod = (InputMethod) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);
    KeypadButtonFontSize keypadButtonFontSize = (KeypadButtonFontSize) PreferencesManager.getInstance().getValue(PreferenceKey.BUTTON_FONT_SIZE);

    for (PadButton button : primaryButtons) {
      // Each button gets its own StateListDrawable. States are matched in order, so pressed is
      // listed first to win over focused, and the empty state set comes last as the default.
      StateListDrawable stateListDrawable = new StateListDrawable();
      stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedState);
      stateListDrawable.addState(new int[] { android.R.attr.state_focused }, mainState);
      stateListDrawable.addState(new int[] {}, mainState);

      button.setTextColor(textColor);
      button.setBackgroundDrawable(stateListDrawable);
      button.setSubButtonCaption(subButtonCaption);
      button.setInputMethod(inputMethod);
      button.setKeypadButtonFontSize(keypadButtonFontSize);
    }
  }

  protected void applySecondaryStyle(PadButton[] secondaryButtons)
  {
    // Same steps as applyPrimaryStyle, except that the background color comes from
    // SECONDARY_BUTTON_BACKGROUND_COLOR.
    int textColor = PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_TEXT_COLOR);

    GradientDrawable mainState = new GradientDrawable();
    mainState.setShape(GradientDrawable.RECTANGLE);
    mainState.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR));
    mainState.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    GradientDrawable pressedState = new GradientDrawable();
    pressedState.setShape(GradientDrawable.RECTANGLE);
    pressedState.setColor(ColorUtils.darkenColor(PreferencesManager.getInstance().getInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR)));
    pressedState.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    SubButtonCaption subButtonCaption = (SubButtonCaption) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_SUB_BUTTON_CAPTION);
    InputMethod inputMethod = (InputMethod) PreferencesManager.getInstance().getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);
    KeypadButtonFontSize keypadButtonFontSize = (KeypadButtonFontSize) PreferencesManager.getInstance().getValue(PreferenceKey.BUTTON_FONT_SIZE);

    for (PadButton button : secondaryButtons) {
      StateListDrawable stateListDrawable = new StateListDrawable();
      stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedState);
      stateListDrawable.addState(new int[] { android.R.attr.state_focused }, mainState);
      stateListDrawable.addState(new int[] {}, mainState);

      button.setTextColor(textColor);
      button.setBackgroundDrawable(stateListDrawable);
      button.setSubButtonCaption(subButtonCaption);
      button.setInputMethod(inputMethod);
      button.setKeypadButtonFontSize(keypadButtonFontSize);
    }
  }
}
