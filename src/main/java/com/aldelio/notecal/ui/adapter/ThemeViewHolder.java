/*
 * Caches the five preview views of a theme row for reuse.
 */
package com.aldelio.notecal.ui.adapter;

import android.widget.TextView;

class ThemeViewHolder {
	TextView actionBarView;
	TextView editorView;
	TextView primaryButtonView;
	TextView secondaryButtonView;
	TextView themeNameView;
}
