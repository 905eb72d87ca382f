/*
 * Fills the logistics screen from a ShoppingLogisticsInfoBean reply. The pull-to-refresh is
 * stopped before anything else. With status 1 and non-null data it shows the refresh area, stores
 * the info and goods on the activity, and lists at most two goods, showing a look-all link when
 * there are more. It also adds tracking entries and sets the carrier and waybill text. A failing
 * status or null data shows the empty view instead.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingLogisticsInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LogisticsInfoCallback implements ResponseCallback<ShoppingLogisticsInfoBean> {

    private final ShoppingLogisticsActivity activity;

    LogisticsInfoCallback(ShoppingLogisticsActivity shoppingLogisticsActivity) {
        activity = shoppingLogisticsActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ShoppingLogisticsInfoBean> resp) {
        activity.hideLoading();
        activity.refreshView.finishRefresh();
        if (resp.status.code == 1) {
            activity.emptyView.setVisibility(View.GONE);
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.logisticsInfo = resp.data;
            // logisticsInfo is assigned before this check, so a null reply also clears info kept
            // from an earlier load.
            if (activity.logisticsInfo != null) {
                activity.goods = activity.logisticsInfo.getProductList();
                // When goods or the adapter is null, nothing below runs, so the carrier, waybill
                // and tracking views keep their earlier content.
                if (activity.goods != null && activity.adapter != null) {
                    activity.adapter.setGoods(activity.goods);
                    // Collapsed list: 5 goods sets the item count to 2 and shows lookAllView; 2
                    // goods sets the count to 2 and hides it.
                    if (activity.goods.size() <= 2) {
                        activity.adapter.setItemCount(activity.goods.size());
                        activity.lookAllView.setVisibility(View.GONE);
                    } else {
                        activity.adapter.setItemCount(2);
                        activity.lookAllView.setVisibility(View.VISIBLE);
                    }
                    // Tracking entries are added only when the nested response data exists; the
                    // carrier lines below are written either way.
                    if (activity.logisticsInfo.getResponseData() != null) activity.addTrackItems(activity.logisticsInfo.getResponseData().getData());
                    activity.logisticsNameView.setText(activity.logisticsInfo.getXmProductLogistics().getLogisticsCompanyName());
                    activity.logisticsNumView.setText("运单号    " + activity.logisticsInfo.getXmProductLogistics().getLogisticsNum());
                }
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.refreshView.setVisibility(View.GONE);
        }
    }
}
