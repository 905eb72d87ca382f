/*
 * Opens the full-screen image pager when a product banner is tapped. It reads the adapter's banner
 * list and context, collects one URL per banner, and passes the tapped index together with the
 * banner view's size and on-screen location to the pager activity.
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
 *
 * 商品Banner点击监听器
 *
 */
class ProductBannerClickListener implements BannerView.BannerItemListener {

	private final ProductDetailAdapter.ProductBannerViewHolder holder;
	private final ProductDetailAdapter productAdapter;

	ProductBannerClickListener(ProductDetailAdapter productAdapter, ProductDetailAdapter.ProductBannerViewHolder holder) {
		this.productAdapter = productAdapter;
		this.holder = holder;
	}

	@Override
	public void onBannerClick(Banner model, int position) {
		// Built fresh on each click from the adapter's current banners, so a tap after a later
		// bindData sees the latest list.
		ArrayList<String> images = new ArrayList<String>();
		for (ShoppingHotMallBannerBean bean : productAdapter.banners) {
			images.add(bean.getUrl());
		}
		Intent intent = new Intent(productAdapter.context, ImagePagerActivity.class);
		intent.putExtra("image_index", position);
		intent.putExtra("image_urls", images);
		intent.putExtra("width", holder.bannerView.getWidth());
		intent.putExtra("height", holder.bannerView.getHeight());
		// Size and screen location are measured at click time from the holder's banner view.
		intent.putExtra("locations", DisplayUtil.getLocationOnScreen(holder.bannerView));
		intent.putExtra("isShowIndicator", false);
		productAdapter.context.startActivity(intent);
		// The cast requires the adapter's context to be an Activity.
		ActivityTransition.applyHoldTransition((Activity) productAdapter.context);
	}
}
