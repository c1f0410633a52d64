/*
 * Draws the theme's list divider between RecyclerView items in a linear list laid out vertically
 * or horizontally. The constructor reads android:listDivider from the context's theme.
 * getItemOffsets reserves a gap the size of the divider's intrinsic height below each item, or its
 * width to the right of each item. onDraw paints the divider into that gap behind each visible
 * child. The orientation passed to the constructor or to setOrientation selects both the gap and
 * the drawing routine.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * A single-entry attribute list, so obtainStyledAttributes returns the theme's list divider at
   * index 0.
   */
  private static final int[] ATTRS = new int[]{
      android.R.attr.listDivider
  };

  private Drawable divider;

  private int orientation;

  public DividerItemDecoration(Context context, int orientation) {
    final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
    divider = styledAttributes.getDrawable(0);
    // TypedArray instances are pooled by the framework, so this one is recycled as soon as the
    // drawable has been read.
    styledAttributes.recycle();
    setOrientation(orientation);
  }

  /**
   * Only LinearLayoutManager.VERTICAL or HORIZONTAL is accepted; any other value throws and leaves
   * the current orientation unchanged.
   */
  public void setOrientation(int orientation) {
    if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
      throw new IllegalArgumentException("invalid orientation");

    this.orientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * The divider spans the parent's width inside its padding and sits just below each child's
   * bottom margin. For example, a child bottom of 200 with an 8px margin and a 2px divider gives a
   * top of 208 and a bottom of 210.
   */
  public void drawVertical(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * Mirror of drawVertical: the divider spans the padded height and starts just past each child's
   * right margin, one intrinsic width wide.
   */
  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getRight() + params.rightMargin;
      final int right = left + divider.getIntrinsicWidth();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    if (orientation == LinearLayoutManager.VERTICAL) {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }
}
