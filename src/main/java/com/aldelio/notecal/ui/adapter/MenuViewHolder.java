/*
 * Holds a menu row's title and icon so recycled rows skip lookups.
 */
package com.aldelio.notecal.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
  TextView title;
  ImageView icon;
}
