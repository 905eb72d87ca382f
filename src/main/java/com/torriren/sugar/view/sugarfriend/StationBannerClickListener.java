/*
 * Opens the full-screen image pager when a station banner is tapped. It passes every banner URL
 * from the activity's banners list, the tapped position, and the banner view's size and screen
 * location, with the indicator turned off.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.bean.Banner;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * StationBannerClickListener: 服务站广告点击事件
 */
class StationBannerClickListener implements BannerView.BannerItemListener {

    final ServiceStationDetailCallback owner;

    StationBannerClickListener(ServiceStationDetailCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onBannerClick(Banner banner, int position) {
        List<String> uris = new ArrayList<>();
        // URLs are collected in banner order, so the clicked position indexes the same image in
        // image_urls.
        for (ShoppingHotMallBannerBean ad : owner.activity.banners)
            uris.add(ad.getImageUrl());
        Intent intent = new Intent(owner.activity.activity, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        // The list is an ArrayList, which is Serializable, so the cast succeeds.
        intent.putExtra("image_urls", (Serializable) uris);
        intent.putExtra("width", owner.activity.bannerView.getWidth());
        intent.putExtra("height", owner.activity.bannerView.getHeight());
        intent.putExtra("locations", DisplayUtil.getLocationOnScreen(owner.activity.bannerView));
        intent.putExtra("isShowIndicator", false);
        owner.activity.startActivity(intent);
        ActivityTransition.applyHoldTransition(owner.activity);
    }
}
