package com.aldelio.notecal.ui.view;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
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
    private final SparseArray<Object> boundaryItems = new SparseArray<>();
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
        return realCount > 1 ? (position - 1 + realCount) % realCount : position;
    }

    int toInnerPosition(int realPosition) {
        return this.getRealCount() > 1 ? realPosition + 1 : realPosition;
    }

    @Override
    public int getCount() {
        int realCount = this.getRealCount();
        return realCount > 1 ? realCount + 2 : realCount;
    }

    private int toAdapterPosition(int position) {
        return this.innerPositions ? position : this.toRealPosition(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = this.toRealPosition(position);
        Object item = this.boundaryCaching ? this.boundaryItems.get(realPosition) : null;
        if (item != null) {
            this.boundaryItems.remove(realPosition);
            return item;
        }
        return this.adapter.instantiateItem(container, this.toAdapterPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With caching, a page at either end (or its twin) of a wrapped view adapter is kept for the
        // other twin instead of being rebuilt.
        int realCount = this.getRealCount();
        boolean boundary = realCount > 1 && (position <= 1 || position >= realCount);
        if (this.boundaryCaching && boundary && !this.innerPositions) {
            int realPosition = this.toRealPosition(position);
            Object cached = this.boundaryItems.get(realPosition);
            if (cached != null) {
                this.adapter.destroyItem(container, realPosition, cached);
            }
            this.boundaryItems.put(realPosition, object);
        } else {
            this.adapter.destroyItem(container, this.toAdapterPosition(position), object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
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
        super.notifyDataSetChanged();
    }
}
