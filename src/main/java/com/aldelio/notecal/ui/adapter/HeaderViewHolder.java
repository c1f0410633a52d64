/*
 * Holds the header row's title and background layout for view reuse.
 */
package com.aldelio.notecal.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class HeaderViewHolder {
  TextView title;
  LinearLayout layout;
}
