/*
 * Pages over a caller-supplied list of ready-made views. Each page object is the View itself: it
 * is added to the container when instantiated and removed when destroyed. getItemPosition returns
 * POSITION_NONE, so the ViewPager drops and recreates every page after notifyDataSetChanged, and a
 * list passed to setPageViews is shown in full.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SugarFriendPublishBigImagePagerAdapter extends PagerAdapter {

	private List<View> pageViews;

	public void setPageViews(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		// Before setPageViews is called the count is 0, so no page is instantiated against a null
		// list.
		return pageViews==null?0:pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because addPageView returns the very view it added.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

	/**
	 * 使从ViewGroup中移除选中条目
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 向ViewGroup中添加要显示的条目
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return addPageView(container, position);
	}

	public View addPageView(ViewGroup container,final int position) {
		container.addView(pageViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return pageViews.get(position);
	}

}
