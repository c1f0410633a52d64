/*
 * Renders the navigation drawer from DrawerItem subclasses, choosing one of four row layouts by
 * each item's view type. Type 0 is a header colored from preferences and type 1 a section title
 * with a note count. Type 2 is a menu entry with an icon and type 3 a note row with a delete
 * button. getItemViewType forwards the item's type and getViewTypeCount reports 4, so a recycled
 * view always comes from the same layout and its tag cast holds. Deletion runs through
 * DeleteClickListener, which reads the package-private listener field.
 */
package com.aldelio.notecal.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

public class DrawerAdapter extends BaseListAdapter<DrawerItem> {
  private final LayoutInflater inflater;
  /**
   * Package-private so DeleteClickListener can reach it; it may be null, which that listener
   * checks.
   */
  ItemRemovedListener listener;

  public DrawerAdapter(Context context) {
    super(context, R.layout.drawer_item_section);
    this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setListener(ItemRemovedListener listener) {
    this.listener = listener;
  }

  /**
   * Scans the whole list on each call; with note items of types A, A and B, type A yields 2.
   */
  private int countByType(CalculationNoteType type) {
    int ret = 0;

    for (int i = 0; i < this.getCount(); i++) {
      DrawerItem item = this.getItem(i);
      if (item instanceof CalculationNoteItem) {
        CalculationNoteItem noteItem = (CalculationNoteItem) item;
        if (noteItem.getNoteType() == type) {
          ret ++;
        }
      }
    }

    return ret;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DrawerItem item = this.getItem(position);
    switch (item.getViewType()) {
      case 0:
        HeaderViewHolder headerHolder;

        // A non-null convertView here was built for view type 0, so its tag is a HeaderViewHolder.
        if (convertView == null) {
          headerHolder = new HeaderViewHolder();
          convertView = inflater.inflate(R.layout.drawer_item_header, parent, false);
          headerHolder.title = (TextView) convertView.findViewById(R.id.text_row_text);
          headerHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_header);
          convertView.setTag(headerHolder);
        } else {
          headerHolder = (HeaderViewHolder) convertView.getTag();
        }

        // Colors are read from preferences on every bind, so a changed preference shows on the
        // next redraw.
        int headerBgColor = PreferencesManager.getInstance().getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR);
        int headerTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR);
        headerHolder.title.setText(item.getText());
        headerHolder.title.setTextColor(headerTextColor);

        // The array holds the four compound drawables (left, top, right, bottom); empty slots are
        // null and skipped. SRC_ATOP tints each one in the text color.
        Drawable[] drawables = headerHolder.title.getCompoundDrawables();
        for (Drawable d : drawables) {
          if (d != null) {
            d.setColorFilter(new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_ATOP));
          }
        }

        headerHolder.layout.setBackgroundColor(headerBgColor);
        break;

      case 1:
        SectionViewHolder sectionHolder;
        if (convertView == null) {
          sectionHolder = new SectionViewHolder();
          convertView = inflater.inflate(R.layout.drawer_item_section, parent, false);
          sectionHolder.title = (TextView) convertView.findViewById(R.id.text_row_text);
          convertView.setTag(sectionHolder);
        } else {
          sectionHolder = (SectionViewHolder) convertView.getTag();
        }

        SectionItem sectionItem = (SectionItem) item;
        // Recounted on each bind, so a section title such as "Notes (2)" follows deletions once
        // the list redraws.
        int count = countByType(sectionItem.getNoteType());

        sectionHolder.title.setText(item.getText() + " (" + count + ")");
        break;

      case 2:
        MenuViewHolder menuHolder;
        if (convertView == null) {
          menuHolder = new MenuViewHolder();
          convertView = inflater.inflate(R.layout.drawer_item_menu, parent, false);
          menuHolder.icon = (ImageView) convertView.findViewById(R.id.image_row_icon);
          menuHolder.title = (TextView) convertView.findViewById(R.id.text_row_text);
          convertView.setTag(menuHolder);
        } else {
          menuHolder = (MenuViewHolder) convertView.getTag();
        }
        menuHolder.title.setText(item.getText());
        // Rows of view type 2 must be DrawerMenuItem, and rows of type 1 must be SectionItem, or the
        // casts fail.
        menuHolder.icon.setImageResource(((DrawerMenuItem) item).getIconRes());
        break;

      case 3:
        FileViewHolder fileHolder;
        if (convertView == null) {
          fileHolder = new FileViewHolder();
          convertView = inflater.inflate(R.layout.drawer_item_file, parent, false);
          fileHolder.title = (TextView) convertView.findViewById(R.id.text_row_text);
          fileHolder.deleteButton = (ImageView) convertView.findViewById(R.id.image_row_delete);
          convertView.setTag(fileHolder);
        } else {
          fileHolder = (FileViewHolder) convertView.getTag();
        }

        fileHolder.title.setText(item.getText());
        // A new listener on every bind makes a recycled row delete its current item, not the one
        // it showed before.
        fileHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, item));
        break;
    }

    return convertView;
  }

  @Override
  public int getViewTypeCount() {
    // Must cover the view types 0 to 3 that getView handles.
    return 4;
  }

  @Override
  public int getItemViewType(int position) {
    return this.getItem(position).getViewType();
  }
}
