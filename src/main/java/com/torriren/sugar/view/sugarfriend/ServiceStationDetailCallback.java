/*
 * Fills the service station detail screen from the response. On code 1 with data, it sets the
 * name, phone, address and intro texts. It then rebuilds the banner list from the comma-separated
 * image names. The banner click listener it attaches reads the same activity.banners list, so both
 * see one set of images.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationDetailBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DisplayUtil;

/**
 * ServiceStationDetailCallback: 获取服务站详情
 */
class ServiceStationDetailCallback implements ResponseCallback<OfflineServiceStationDetailBean> {

    final ServiceStationDetailActivity activity;

    ServiceStationDetailCallback(ServiceStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<OfflineServiceStationDetailBean> response) {
        activity.hideLoading();
        if (response.result.code == 1) {
            OfflineServiceStationDetailBean data = response.data;
            if (data != null) {
                activity.nameView.setText(data.getName());
                activity.phoneView.setText("电话：" + data.getPhone());
                activity.addressView.setText("地址：" + data.getAddress());
                activity.infoView.setText("简介：" + data.getIntro());
                activity.banners.clear();
                if (!TextUtils.isEmpty(data.getImagesURL())) {
                    // Each name is prefixed with getBaseUrl(), e.g. "a.jpg,b.jpg" yields two
                    // banners: base + "a.jpg" and base + "b.jpg". With no image names, the list is
                    // only emptied, and the banner view and container keep their previous state.
                    String imageUrls[] = data.getImagesURL().split(",");
                    for (int i = 0; i < imageUrls.length; i++) {
                        ShoppingHotMallBannerBean bean = new ShoppingHotMallBannerBean();
                        bean.setImageUrl(data.getBaseUrl() + imageUrls[i]);
                        activity.banners.add(bean);
                    }
                    activity.bannerView.setBanners(activity.banners, 1);
                    activity.bannerView.setBannerItemListener(new StationBannerClickListener(this));
                    // The container is screen-width wide with a 64:38 shape, e.g. 1080 px wide
                    // gives 1080 * 38 / 64 = 641 px high.
                    activity.container.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
                            .getScreenWidth((Context) activity.activity), DisplayUtil
                            .getScreenWidth((Context) activity.activity) * 38 / 64));
                }
            }
        }
    }

}
