package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager for a looping banner. The pages come from the adapter given to it (whose first and
 * last pages are the wrap-around copies); when the adapter's data changes the pages are rebuilt.
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new InfinitePagerAdapter(adapter, this));
    }

    /**
     * Hands every call to the wrapped adapter.
     */
    class InfinitePagerAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        InfinitePagerAdapter(PagerAdapter adapter, CycleViewPager pager) {
            this.adapter = adapter;
            DataSetObserver observer = new CycleViewDataObserver(this, pager);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
