/*
 * Wraps another PagerAdapter and forwards every call to it, translating positions on the way.
 * Counts and mappings come from getRealCount, so a change in the wrapped adapter takes effect as
 * soon as notifyDataSetChanged runs. View adapters are asked for real positions, so a boundary
 * copy and its real page share the same item code. Fragment adapters are asked for inner
 * positions.
 */
package com.aldelio.notecal.ui.view;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds a copy of the last page before the first one and a copy of the first page after the last
 * one, so the pager can swipe past either end. Inner positions run 0..n+1 and inner 1..n are the
 * real pages 0..n-1. A single page (or none) is not wrapped.
 */
class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    // Fragment adapters get inner positions (a fragment per slot), mapping real = (p - 1 + n) % n.
    private final boolean innerPositions;
    // Kept for LoopViewPager's setter; nothing turns it on, so boundary pages are rebuilt.
    private boolean boundaryCaching;

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        this.innerPositions = adapter instanceof FragmentStatePagerAdapter || adapter instanceof FragmentPagerAdapter;
    }

    void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
    }

    PagerAdapter getRealAdapter() {
        return this.adapter;
    }

    int getRealCount() {
        return this.adapter.getCount();
    }

    int toRealPosition(int position) {
        int realCount = this.getRealCount();
        // Adding realCount keeps the dividend non-negative for inner 0. With 3 pages, inner 0
        // gives 2, inner 1 gives 0, and inner 4 gives 0.
        return realCount > 1 ? (position - 1 + realCount) % realCount : position;
    }

    int toInnerPosition(int realPosition) {
        // The inverse mapping for real pages only: with 3 pages, real 2 becomes inner 3.
        return this.getRealCount() > 1 ? realPosition + 1 : realPosition;
    }

    @Override
    public int getCount() {
        int realCount = this.getRealCount();
        // 3 real pages give 5 inner slots; 0 or 1 pages are not wrapped.
        return realCount > 1 ? realCount + 2 : realCount;
    }

    private int toAdapterPosition(int position) {
        return this.innerPositions ? position : this.toRealPosition(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For a view adapter with 3 pages, inner 0 and inner 3 both ask the wrapped adapter for
        // real page 2.
        return this.adapter.instantiateItem(container, this.toAdapterPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.adapter.destroyItem(container, this.toAdapterPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Objects are matched as the wrapped adapter returned them; no position is involved.
        return this.adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.adapter.setPrimaryItem(container, this.toAdapterPosition(position), object);
    }

    @Override
    public Parcelable saveState() {
        return this.adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        this.adapter.restoreState(state, loader);
    }

    @Override
    public void notifyDataSetChanged() {
        this.adapter.notifyDataSetChanged();
        // The wrapped adapter is updated first, so when the pager recounts through getCount it
        // sees the new size.
        super.notifyDataSetChanged();
    }
}
