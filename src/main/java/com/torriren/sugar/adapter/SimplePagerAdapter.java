/*
 * Serves a ViewPager a list of ready views. A page's view is added to the container when the pager
 * asks for it and removed when the pager releases it.
 */
package com.torriren.sugar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are ready-made views, shown in the order given.
 */
public class SimplePagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<View>();

    public List<View> getViews() {
        return views;
    }

    /**
     * Replaces the list by reference and tells the pager to count the pages again.
     */
    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is the
        // whole match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it must not already sit in another group;
        // destroyItem removes it so the same page can be added again later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
