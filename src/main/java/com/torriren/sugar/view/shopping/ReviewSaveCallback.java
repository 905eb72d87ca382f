/*
 * On a successful review save, clears the stored value, broadcasts refresh actions and closes the
 * review screen. sourceType 1 refreshes the normal order detail and list, and 2 refreshes the
 * group order detail and list. Any other value sends all four actions. ShoppingOrderReceiver
 * answers refresh_group_order_list by reloading page 1.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ReviewSaveCallback implements ResponseCallback<NoDataBean> {

    private final GoodsReviewsActivity activity;

    ReviewSaveCallback(GoodsReviewsActivity goodsReviewsActivity) {
        activity = goodsReviewsActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            activity.showToast("保存成功");
            // Writes 0 under the key held in reviewContent through the db helper before the screen
            // finishes.
            activity.getDbHelper().setInt(activity.reviewContent, 0);
            if (activity.sourceType == 1) {
                activity.sendBroadcast(new Intent("refresh_orderdetail"));
                activity.sendBroadcast(new Intent("refresh_orders"));
            } else if (activity.sourceType == 2) {
                activity.sendBroadcast(new Intent("refresh_grouporderdetail"));
                activity.sendBroadcast(new Intent("refresh_group_order_list"));
            } else {
                activity.sendBroadcast(new Intent("refresh_orderdetail"));
                activity.sendBroadcast(new Intent("refresh_orders"));
                activity.sendBroadcast(new Intent("refresh_grouporderdetail"));
                activity.sendBroadcast(new Intent("refresh_group_order_list"));
            }
            activity.finishWithAnimation();
        }
    }
}
