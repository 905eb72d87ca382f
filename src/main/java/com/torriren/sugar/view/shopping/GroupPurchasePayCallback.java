/*
 * Handles the reply to a pay request made from the group-purchase detail screen. With status code
 * 1 and non-null data it opens ShoppingCarActivity with showType 2, the detail bean, its counts
 * and the order source, then plays a slide-in transition. A missing payload and a status other
 * than 1 both lead to the same error toast.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.bean.shopping.ShopPayInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;

/** 支付回调 */
class GroupPurchasePayCallback implements ResponseCallback<ShopPayInfoBean> {
    private final ShoppingGroupPurchaseDetailActivity activity;
    private final GroupPurchaseDetailBean detailBean;

    GroupPurchasePayCallback(ShoppingGroupPurchaseDetailActivity activity, GroupPurchaseDetailBean detailBean) {
        this.activity = activity;
        this.detailBean = detailBean;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ShopPayInfoBean> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            if (resp.data != null) {
                // All extras come from the detailBean captured when the request started. resp.data
                // is only checked for null and is not passed on.
                Intent goIntent = new Intent(activity.activity, ShoppingCarActivity.class);
                goIntent.putExtra("data", detailBean);
                goIntent.putExtra("showType", 2);
                goIntent.putExtra("purchasingCount", detailBean.getPurchasingCount());
                goIntent.putExtra("buyGroupAmount", detailBean.getBuyGroupAmount());
                goIntent.putExtra("orderFrom", activity.orderFrom);
                activity.activity.startActivity(goIntent);
                // The transition is applied right after startActivity so that it sets the
                // animation for the screen just started.
                ActivityTransition.applySlideInTransition(activity.activity);
            } else {
                activity.showToast(activity.getString(R.string.shopgroup_goutopaymsg));
            }
        } else {
            activity.showToast(activity.getString(R.string.shopgroup_goutopaymsg));
        }
    }
}
