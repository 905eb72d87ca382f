/*
 * Opens a full-screen image pager over every banner image of the group-purchase detail when a
 * banner is tapped. It starts at the tapped position and passes the banner's on-screen size and
 * location along with the URLs.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;
import android.content.Intent;

import com.torriren.sugar.bean.Banner;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.ArrayList;

/**
 * Bound to one BannerHolder, so the size and location sent always belong to the banner view that
 * was tapped.
 */
class BannerClickListener implements BannerView.BannerItemListener
{
	final GroupPurchaseDetailAdapter adapter;
	final GroupPurchaseDetailAdapter.BannerHolder holder;
	
	BannerClickListener(GroupPurchaseDetailAdapter adapter,GroupPurchaseDetailAdapter.BannerHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onBannerClick(Banner bannerBean, int position) {
		ArrayList<String> imageList = new ArrayList<String>();
        // Reads the adapter's current banner list when the tap happens, so the pager gets whatever
        // the last setDetail call produced.
        for (ShoppingHotMallBannerBean bean : adapter.banners) {
            imageList.add(bean.getImageUrl());
        }
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", imageList);
        intent.putExtra("width", holder.bannerView.getWidth());
        intent.putExtra("height", holder.bannerView.getHeight());
        // The width, height and screen location let the pager start from the banner's own bounds;
        // the indicator is switched off through the last extra.
        intent.putExtra("locations", DisplayUtil.getLocationOnScreen(holder.bannerView));
        intent.putExtra("isShowIndicator", false);
        adapter.context.startActivity(intent);
        // Casts the adapter's context to Activity, so this listener only works when the adapter
        // was built with an Activity.
        ActivityTransition.applyHoldTransition((Activity) adapter.context);
	}

}
