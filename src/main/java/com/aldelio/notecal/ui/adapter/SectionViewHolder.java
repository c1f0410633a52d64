/*
 * Holds a section row's title, rewritten with the note count on each bind.
 */
package com.aldelio.notecal.ui.adapter;

import android.widget.TextView;

class SectionViewHolder {
  TextView title;
}
