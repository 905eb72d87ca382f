/*
 * Serves order pages from a fixed list of views, returning the view at each position.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;

import com.torriren.sugar.framework.adapter.BaseViewPagerAdapter;

import java.util.List;

public class ShoppingOrderViewPagerAdapter extends BaseViewPagerAdapter {

    /**
     * Refers to the same list given to the base class, so changes to that list are seen here too.
     */
    private List<View> views;

    public ShoppingOrderViewPagerAdapter(Context context, List<View> viewList) {
        super(context, viewList);
        this.views = viewList;
    }

    @Override
    public View getPageView(int position) {
        return views.get(position);
    }

}
