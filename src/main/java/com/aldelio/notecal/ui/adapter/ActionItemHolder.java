/*
 * Caches a row's icon and label so recycled rows skip lookups.
 */
package com.aldelio.notecal.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActionItemHolder {
  ImageView icon;
  TextView label;
}
