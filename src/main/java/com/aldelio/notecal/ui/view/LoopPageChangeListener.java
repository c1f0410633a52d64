/*
 * Sits between the ViewPager and LoopViewPager's user listener, converting each inner position
 * with the adapter's toRealPosition before passing it on. When scrolling goes idle on a boundary
 * copy, it jumps without animation to the matching real page. Scroll and select callbacks are
 * muted during that jump.
 */
package com.aldelio.notecal.ui.view;

import android.support.v4.view.ViewPager;

/**
 * The listener LoopViewPager registers with ViewPager. It hands real positions to the user's
 * listener and, once a swipe settles on a copy at either end, moves silently to the real page.
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    private final LoopViewPager pager;
    /**
     * Set during the silent move, whose callbacks only repeat the real page already reported.
     */
    private boolean jumping = false;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!this.jumping && this.pager.userPageListener != null) {
            this.pager.userPageListener.onPageScrolled(this.pager.adapter.toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!this.jumping && this.pager.userPageListener != null) {
            this.pager.userPageListener.onPageSelected(this.pager.adapter.toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LoopPagerAdapter adapter = this.pager.adapter;
        int position = LoopViewPager.getInnerCurrentItem(this.pager);
        // Example with 3 real pages (inner 0..4): idle on inner 0 passes real page 2, and idle on
        // inner 4 passes real page 0, because toRealPosition gives (0-1+3)%3 and (4-1+3)%3.
        if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == adapter.getCount() - 1)) {
            this.jumping = true;
            this.pager.setCurrentItem(adapter.toRealPosition(position), false);
            this.jumping = false;
        }
        // The state is forwarded after the jump, so the user listener sees idle only once the
        // pager rests on a real page.
        if (this.pager.userPageListener != null) {
            this.pager.userPageListener.onPageScrollStateChanged(state);
        }
    }
}
