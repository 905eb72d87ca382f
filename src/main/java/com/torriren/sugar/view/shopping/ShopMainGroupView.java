/*
 * Builds a banner block: a cycling view pager above a row of dots, where the dot of the selected
 * page turns dark. A handler posts an auto-scroll task after a three second delay. A swipe that
 * settles restarts that delay, and a touch listener is attached to the banner.
 */
package com.torriren.sugar.view.shopping;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.view.otherview.CycleViewPager;

public class ShopMainGroupView extends LinearLayout {

	private Context context;

	CycleViewPager banner = null;
	private TextView titleText = null;
	TextView[] dots = null;
	/**
	 * Holds a pager position, not a dot index; 1 is the first page that has a dot.
	 */
	int currentPage = 1;

	private ViewGroup dotContainer;

	private Handler handler = new Handler();
	private Runnable autoScrollTask = new BannerAutoScrollRunnable(this);

	public ShopMainGroupView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_shopmaingroup_layout, this);

		banner = (CycleViewPager) findViewById(R.id.view_shopgroupbanner);
        banner.setOnPageChangeListener(new PageChangeListener());

		banner.setOnTouchListener(new ShopGroupTouchListener(this));

		dotContainer = (ViewGroup) findViewById(R.id.view_shopgroup_viewgroup);

	}

	public void startAutoScroll() {
		// Removing the pending task first keeps at most one task queued, so repeated calls do not
		// speed up scrolling.
		stopAutoScroll();
		handler.postDelayed(autoScrollTask, 3 * 1000);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Positions 0 and dots.length + 1 have no dot and leave currentPage unchanged. With 4
			// dots, position 3 marks dots[2] and greys the other three.
			if (position == 0 || position == dots.length + 1) {
				return;
			}
			currentPage = position;
			int newPosition = position - 1;

			dots[newPosition].setBackgroundResource(R.drawable.shape_circle_darkgrey); // 选中

			for (int i = 0; i < dots.length; i++) {
				if (newPosition != i) {
					dots[i].setBackgroundResource(R.drawable.shape_circle_grey); // 未选中
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// After a swipe settles the 3 second timer restarts.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startAutoScroll();
			}
		}

	}
}
