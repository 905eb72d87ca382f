/*
 * Lets a ViewPager show views chosen by a subclass, with the page count taken from the given list.
 */
package com.torriren.sugar.framework.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of views; subclasses say which view a position shows.
 */
public abstract class BaseViewPagerAdapter extends PagerAdapter {

    protected Context context;
    private List<View> views;

    public BaseViewPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    public abstract View getPageView(int position);

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list only sets the count; getPageView supplies the view, which must have no parent
        // or addView throws.
        View view = getPageView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
