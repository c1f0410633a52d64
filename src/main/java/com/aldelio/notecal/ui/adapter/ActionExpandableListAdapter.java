/*
 * Builds a two-level list of button actions grouped by category. The groups are every
 * ButtonActionCategory value in declaration order. The children are the actions
 * ButtonAction.filterByCategory returns for each category, computed once in the constructor and
 * kept in a map. Rows are inflated once and reused through an ActionItemHolder stored as the view
 * tag. Child rows show the action's popup keypad image and text; group rows show the category's
 * string resource.
 */
package com.aldelio.notecal.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionCategory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionExpandableListAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final List<ButtonActionCategory> categories;
	/**
	 * Filled for every category in the constructor, so getChild and getChildrenCount always find
	 * their key.
	 */
	private final Map<ButtonActionCategory, List<ButtonAction>> actionsByCategory;
	
	public ActionExpandableListAdapter(Context context) {
		this.categories = Arrays.asList(ButtonActionCategory.values());
		this.actionsByCategory = new HashMap<ButtonActionCategory, List<ButtonAction>>();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for(ButtonActionCategory category : categories) {
			actionsByCategory.put(category, ButtonAction.filterByCategory(category));
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ButtonActionCategory category = categories.get(groupPosition);
		List<ButtonAction> actions = actionsByCategory.get(category);
		
		return actions.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside its group, so ids repeat across groups; hasStableIds
		// reports false accordingly.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ButtonAction action = (ButtonAction) getChild(groupPosition, childPosition);
		ActionItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.action_list_item, parent, false);
			holder = new ActionItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.text_row_image);
			holder.label = (TextView) convertView.findViewById(R.id.text_row_text);
			// Tinted once at inflation with the label's color; SRC_IN keeps the image's shape but
			// paints it in that color.
			holder.icon.setColorFilter(holder.label.getCurrentTextColor(),
                    PorterDuff.Mode.SRC_IN);
			convertView.setTag(holder);
		} 
		else {
			holder = (ActionItemHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may still show the previous
		// action's icon.
		if(action.getPopupKeypadAppearance().hasImage()) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(action.getPopupKeypadAppearance().getButtonImage());
		}
		else {
			holder.icon.setVisibility(View.GONE);
		}
		
		if(action.getPopupKeypadAppearance().hasText()) {
			holder.label.setText(action.getPopupKeypadAppearance().getButtonText());
		}
		else {
			// Clears the text so a recycled row does not keep the previous action's label.
			holder.label.setText("");
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ButtonActionCategory category = categories.get(groupPosition);
		return actionsByCategory.get(category).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ButtonActionCategory category = (ButtonActionCategory)getGroup(groupPosition);
		ActionItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.action_category_list_item, parent, false);
			holder = new ActionItemHolder();
			// Group rows fill only the label; the holder's icon stays null.
			holder.label = (TextView) convertView.findViewById(R.id.text_row_text);
			convertView.setTag(holder);
		} 
		else {
			holder = (ActionItemHolder) convertView.getTag();
		}
		
		holder.label.setText(category.getTextResId());
    
    return convertView;
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
