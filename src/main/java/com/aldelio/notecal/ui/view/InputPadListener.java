/*
 * Contract between keypad views and their owner; ButtonActionPopup calls onButtonAction with the
 * anchor button once a row is chosen.
 */
package com.aldelio.notecal.ui.view;

import android.view.View;

import com.aldelio.notecal.model.ButtonAction;

/**
 * Receives the actions of keypad buttons: a fired action, or the sub-actions a long tap asks to
 * choose from.
 */
public interface InputPadListener
{
    void onButtonAction(View view, ButtonAction action);

    void onSubButtonsRequested(View view, ButtonAction... actions);
}
