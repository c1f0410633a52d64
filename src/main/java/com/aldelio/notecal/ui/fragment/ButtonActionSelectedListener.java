/*
 * Receives a chosen button action, tagged with the caller's request id.
 */
package com.aldelio.notecal.ui.fragment;

import com.aldelio.notecal.model.ButtonAction;

public interface ButtonActionSelectedListener {
  void onButtonActionSelected(final int requestId, ButtonAction action);
}
