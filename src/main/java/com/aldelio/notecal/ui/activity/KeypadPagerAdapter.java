/*
 * Builds the keypad pages. The constructor loads all keypad definitions once and keeps the enabled
 * ones. getItem turns a pager position into a PadFragment for one of them. setPrimaryItem keeps
 * exactly one page's keypad enabled: the one the pager currently shows.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.ui.fragment.BaseKeypadFragment;
import com.aldelio.notecal.ui.fragment.PadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One keypad page per enabled keypad definition, in the stored order. A state adapter, so that a
 * new adapter on the same FragmentManager shows new fragments when the definitions change.
 */
class KeypadPagerAdapter extends FragmentStatePagerAdapter {
  /**
   * Filled only in the constructor, so later changes to the stored keypads need a new adapter.
   * Every enabled definition must be a ButtonKeypadDefinition, or the cast throws.
   */
  private final List<ButtonKeypadDefinition> definitions = new ArrayList<>();

  /**
   * The page last made primary, or null before the first call.
   */
  private BaseKeypadFragment primaryFragment;

  KeypadPagerAdapter(Context context, FragmentManager fragmentManager) {
    super(fragmentManager);
    for (KeypadDefinition definition : KeypadManager.load()) {
      if (definition.isEnabled()) {
        this.definitions.add((ButtonKeypadDefinition) definition);
      }
    }
  }

  @Override
  public int getCount() {
    return this.definitions.size();
  }

  @Override
  public Fragment getItem(int position) {
    // LoopViewPager hands on its inner positions: 0 and count + 1 are the twins of the last and
    // the first page.
    int count = getCount();
    // With 3 pages, position 0 gives index 2, positions 1 to 3 give 0 to 2, and position 4 gives
    // index 0.
    return PadFragment.newInstance(this.definitions.get((position - 1 + count) % count));
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // The pager calls this repeatedly with the same page, so the identity check below makes the
    // switch run only when the shown page changes.
    super.setPrimaryItem(container, position, object);
    // The page left behind drops its half-done swipe.
    if (object != this.primaryFragment) {
      if (this.primaryFragment != null) {
        this.primaryFragment.setKeypadEnabled(false);
      }
      this.primaryFragment = (BaseKeypadFragment) object;
      this.primaryFragment.setKeypadEnabled(true);
    }
  }
}
