/*
 * Runs once, when the activity binds its views. The constructor writes every view field of the
 * target and attaches click listeners to the three keypad tab views, keeping its own references to
 * those views so that unbind() can detach the listeners later. A required lookup fails when its id
 * is missing; only the ad view may be absent, and then its field stays null. unbind() may be
 * called at most once, and after it the activity's view fields are all null.
 */
package com.aldelio.notecal.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.KeyboardAwareCircleIndicator;
import com.aldelio.notecal.ui.view.LoopViewPager;
import com.aldelio.notecal.ui.view.UnderlineEditText;
import com.google.android.gms.ads.AdView;

/**
 * Binder for the main screen. It fills the activity's view fields from the layout and routes the
 * three keypad tabs to their click handlers. unbind() clears all of this again.
 */
public class CalcNoteActivityBinding<T extends CalcNoteActivity> implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that is how a second call is detected.
   */
  protected T target;

  /**
   * Kept apart from target.textKeyPadNumeric so the listener can still be removed after that field
   * is cleared.
   */
  private View textKeyPadNumericView;

  private View textKeyPadAlphaView;

  private View imageHideKeyboardView;

  public CalcNoteActivityBinding(final T target, Finder finder, Object source) {
    // Stored before any lookup. If a required view is missing, the constructor throws and no
    // Unbinder is returned.
    this.target = target;

    // The banner is optional: a build without ads has no ad_view.
    target.adView = finder.findOptionalViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.listDrawerMenu = finder.findRequiredViewAsType(source, R.id.list_drawer_menu, "field 'listDrawerMenu'", ListView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", EllipsizeToolbar.class);
    target.editFormulas = finder.findRequiredViewAsType(source, R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
    target.editResults = finder.findRequiredViewAsType(source, R.id.edit_results, "field 'editResults'", UnderlineEditText.class);
    target.editTotal = finder.findRequiredViewAsType(source, R.id.edit_total, "field 'editTotal'", EditText.class);
    target.editLineNo = finder.findRequiredViewAsType(source, R.id.edit_line_no, "field 'editLineNo'", EditText.class);
    target.textBlankForLineNo = finder.findRequiredViewAsType(source, R.id.text_blank_for_line_no, "field 'textBlankForLineNo'", TextView.class);
    target.totalLayout = finder.findRequiredViewAsType(source, R.id.linear_total, "field 'totalLayout'", LinearLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
    target.viewPagerIndicator = finder.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", KeyboardAwareCircleIndicator.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);

    // A plain lookup followed by castView keeps the untyped View for the listener. The description
    // names both the field and the method so a lookup error can point at either.
    View view = finder.findRequiredView(source, R.id.text_keypad_numeric, "field 'textKeyPadNumeric' and method 'onClickTextKeypadNumeric'");
    target.textKeyPadNumeric = finder.castView(view, R.id.text_keypad_numeric, "field 'textKeyPadNumeric'", TextView.class);
    textKeyPadNumericView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the first one has been
    // handled, so a quick double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextKeypadNumeric(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_keypad_alpha, "field 'textKeyPadAlpha' and method 'onClickTextKeypadAlpha'");
    target.textKeyPadAlpha = finder.castView(view, R.id.text_keypad_alpha, "field 'textKeyPadAlpha'", TextView.class);
    textKeyPadAlphaView = view;
    // The alpha tab gets a CalcNoteAlphaClickListener, built with this binding and the target,
    // instead of the inline debounced listener the other two tabs use.
    view.setOnClickListener(new CalcNoteAlphaClickListener(this, target));
    view = finder.findRequiredView(source, R.id.image_hide_keyboard, "field 'imageHideKeyboard' and method 'onClickHideKeyboard'");
    target.imageHideKeyboard = finder.castView(view, R.id.image_hide_keyboard, "field 'imageHideKeyboard'", ImageView.class);
    imageHideKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHideKeyboard(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the activity's references to the layout's views.
    target.adView = null;
    target.drawerLayout = null;
    target.listDrawerMenu = null;
    target.toolbar = null;
    target.editFormulas = null;
    target.editResults = null;
    target.editTotal = null;
    target.editLineNo = null;
    target.textBlankForLineNo = null;
    target.totalLayout = null;
    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.scrollView = null;
    target.rootView = null;
    target.textKeyPadNumeric = null;
    target.textKeyPadAlpha = null;
    target.imageHideKeyboard = null;

    // Listeners are removed through the saved views, because the target fields were cleared just
    // above.
    textKeyPadNumericView.setOnClickListener(null);
    textKeyPadNumericView = null;
    textKeyPadAlphaView.setOnClickListener(null);
    textKeyPadAlphaView = null;
    imageHideKeyboardView.setOnClickListener(null);
    imageHideKeyboardView = null;

    // Cleared last; it also serves as the already-unbound marker checked at the top.
    target = null;
  }
}
