/*
 * Opens a screen when a hot-mall banner is tapped. The open mode of the banner at the tapped
 * position in the owning fragment's bannerList decides which screen. Every branch starts an
 * activity from owner.context and then applies the slide-in transition, so that context must be an
 * Activity for the cast to succeed.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Intent;

import com.torriren.sugar.bean.Banner;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

final class BannerItemClickListener implements BannerView.BannerItemListener {
    private final ShoppingHotMallFragment owner;

    BannerItemClickListener(ShoppingHotMallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBannerClick(Banner banner, int position) {
        // The size check means a tap whose position is past the end of the list opens nothing,
        // e.g. position 3 when there are two banners.
        if (owner.bannerList.size() > position) {
            int openMode = owner.bannerList.get(position).getOpenMode();
            Intent intent;
            // Modes 1 to 4 each open a screen and any other value opens nothing. Mode 1 passes the
            // banner's link and title through unchanged.
            if (openMode == 1) {
                intent = new Intent(owner.context,
                        ShoppingWapActivity.class);
                intent.putExtra("linkUrl", owner.bannerList.get(position).getLinkUrl());
                intent.putExtra("title", owner.bannerList.get(position).getTitle());
                owner.context.startActivity(intent);
                ActivityTransition.applySlideInTransition((Activity) owner.context);
            } else if (openMode == 2) {
                intent = new Intent(owner.context,
                        ProductDetailActivity.class);
                intent.putExtra("id", owner.bannerList.get(position).getProductId());
                owner.context.startActivity(intent);
                ActivityTransition.applySlideInTransition((Activity) owner.context);
            } else if (openMode == 3) {
                intent = new Intent(owner.context, MyCenterRechargeActivity.class);
                owner.context.startActivity(intent);
                ActivityTransition.applySlideInTransition((Activity) owner.context);
            }
            // 网页链接后附加客户端 id
            if (openMode == 4) {

                intent = new Intent(owner.context,
                        ShoppingWapActivity.class);
                // The client id is joined with "&", so a link ending in "?a=1" for user 42 is sent
                // as "?a=1&clientId=42".
                intent.putExtra("linkUrl", owner.bannerList.get(position).getLinkUrl() + "&clientId=" + owner.getDialogHelper().getUserId());
                intent.putExtra("title", owner.bannerList.get(position).getTitle());
                owner.context.startActivity(intent);
                ActivityTransition.applySlideInTransition((Activity) owner.context);
            }
        }
    }
}
