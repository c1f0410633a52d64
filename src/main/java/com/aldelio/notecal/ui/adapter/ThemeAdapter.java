/*
 * Lists every Theme value as a preview row. Each row colors a mock action bar, editor and two
 * button swatches with that theme's colors and shows the theme's name. The items are loaded once
 * in the constructor. Rows are inflated once and reused through a ThemeViewHolder tag.
 */
package com.aldelio.notecal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.Theme;

public class ThemeAdapter extends BaseListAdapter<Theme> {
	private final LayoutInflater inflater;
	
	public ThemeAdapter(Context context) {
		super(context, R.layout.theme_list_item);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Adds every Theme value in declaration order; setItems would clear and replace them.
		addAll(Theme.values());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Theme theme = getItem(position);
		ThemeViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_list_item, parent, false);
			holder = new ThemeViewHolder();
			holder.actionBarView = (TextView) convertView.findViewById(R.id.text_action_bar);
			holder.editorView = (TextView) convertView.findViewById(R.id.text_editor);
			holder.primaryButtonView = (TextView) convertView.findViewById(R.id.text_primary_button);
			holder.secondaryButtonView = (TextView) convertView.findViewById(R.id.text_secondary_button);
			holder.themeNameView = (TextView) convertView.findViewById(R.id.text_theme_name);
			convertView.setTag(holder);
		} 
		else {
			holder = (ThemeViewHolder) convertView.getTag();
		}
		
		// Every color and the name are set on each bind, so a recycled row shows only the current
		// theme.
		holder.actionBarView.setBackgroundColor(theme.getActionbarBackgroundColor());
		holder.actionBarView.setTextColor(theme.getActionbarTextColor());
		
		holder.editorView.setBackgroundColor(theme.getEditorBackgroundColor());
		holder.editorView.setTextColor(theme.getEditorTextColor());
		
		holder.primaryButtonView.setBackgroundColor(theme.getPrimaryButtonBackgroundColor());
		// Both button swatches share the theme's single button text color.
		holder.primaryButtonView.setTextColor(theme.getButtonTextColor());
		
		holder.secondaryButtonView.setBackgroundColor(theme.getSecondaryButtonBackgroundColor());
		holder.secondaryButtonView.setTextColor(theme.getButtonTextColor());
		
		holder.themeNameView.setText(theme.getName());
		
		return convertView;
	}
}
