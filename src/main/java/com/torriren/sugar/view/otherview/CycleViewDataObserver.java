/*
 * Relays data-set changes from an observed adapter to the cycling pager's InfinitePagerAdapter, so
 * the wrapper refreshes whenever the wrapped data changes or is invalidated.
 */
package com.torriren.sugar.view.otherview;

import android.database.DataSetObserver;

class CycleViewDataObserver extends DataSetObserver {

    final CycleViewPager.InfinitePagerAdapter pagerAdapter;
    final CycleViewPager pager;

    CycleViewDataObserver(CycleViewPager.InfinitePagerAdapter pagerAdapter, CycleViewPager pager) {
            this.pagerAdapter = pagerAdapter;
            this.pager = pager;
        }

    @Override
    public void onChanged() {
            // Both change and invalidation are handled the same way, with a full
            // notifyDataSetChanged on the wrapper.
            pagerAdapter.notifyDataSetChanged();
        }

    @Override
    public void onInvalidated() {
            pagerAdapter.notifyDataSetChanged();
        }
}
