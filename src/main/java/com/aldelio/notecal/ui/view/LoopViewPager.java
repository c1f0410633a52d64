/*
 * Pager that wraps whatever adapter it is given in a LoopPagerAdapter while its public API works
 * in positions of the caller's adapter. getAdapter, getCurrentItem and setCurrentItem translate
 * between those real positions and the wrapper's inner positions. init registers the pager's own
 * page change listener with the superclass once, and the caller's listener is kept in a field that
 * the same package can read.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    ViewPager.OnPageChangeListener userPageListener;
    LoopPagerAdapter adapter;
    private boolean boundaryCaching = false;
    private ViewPager.OnPageChangeListener internalPageListener = new LoopPageChangeListener(this);

    // Gives the page change listener the position of the wrapped adapter
    static int getInnerCurrentItem(LoopViewPager pager) {
        return pager.superGetCurrentItem();
    }

    public LoopViewPager(Context context) {
        super(context);
        this.init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public static int previousIndex(int i, int count) {
        int previousIndex = i - 1;
        // Index before i, wrapping below zero: previousIndex(0, 5) gives 4, and previousIndex(3,
        // 5) gives 2.
        return  previousIndex < 0 ? previousIndex + count : previousIndex % count;
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        // The flag is also stored, so that an adapter set later gets the same setting in
        // setAdapter.
        if (adapter != null) {
            adapter.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = new LoopPagerAdapter(adapter);
        this.adapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(this.adapter);
        // Starts at real position 0 without animation.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter != null ? adapter.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return adapter != null ? adapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // An adapter must already be set, because the real index is first mapped to an inner
        // position.
        super.setCurrentItem(adapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Skips the call when the pager is already on that real item; otherwise it scrolls
        // smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The caller's listener is only stored; the superclass keeps internalPageListener, which
        // init installed.
        userPageListener = listener;
    }

    private void init() {
        // internalPageListener is set by a field initializer, so it already exists when the
        // constructor calls init.
        super.setOnPageChangeListener(internalPageListener);
    }

    private int superGetCurrentItem() {
        return super.getCurrentItem();
    }
}
