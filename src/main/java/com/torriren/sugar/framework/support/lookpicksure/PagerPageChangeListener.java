/*
 * Keeps the page-number text in the indicator TextView in step with the ViewPager. Only page
 * selection does any work; the scroll callbacks are empty.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * 翻页时更新下标文字
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerView view;

    PagerPageChangeListener(ImagePagerView imagePagerView) {
        super();
        view = imagePagerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * For example, the third of five pages arrives as position 2 and is formatted with 3 and 5
     * through the viewpager_indicator string.
     */
    @Override
    public void onPageSelected(int position) {
        // Same text as setUrls, counted from 1.
        String indicatorText = view.context.getString(R.string.viewpager_indicator, position + 1,
                view.viewPager.getAdapter().getCount());
        ((TextView) view.findView(R.id.indicator)).setText(indicatorText);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
