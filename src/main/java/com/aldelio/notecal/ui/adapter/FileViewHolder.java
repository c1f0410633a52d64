/*
 * Holds a note row's title and delete button for view reuse.
 */
package com.aldelio.notecal.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
  TextView title;
  ImageView deleteButton;
}
