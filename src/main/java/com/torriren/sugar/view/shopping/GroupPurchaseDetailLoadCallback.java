/*
 * Loads a group-purchase detail into the screen: on success it hands the bean to the adapter,
 * records the product id and follow state, and updates the follow icon.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class GroupPurchaseDetailLoadCallback implements ResponseCallback<GroupPurchaseDetailBean> {
    final ShoppingGroupPurchaseDetailActivity activity;

    GroupPurchaseDetailLoadCallback(ShoppingGroupPurchaseDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<GroupPurchaseDetailBean> wrapper) {
        activity.hideLoading();
        // A success code with null data is treated like a failure and leaves the screen unchanged.
        if (wrapper.header.code == 1 && wrapper.data != null) {
            activity.adapter.setDetail(wrapper.data);
            activity.adapter.notifyDataSetChanged();
            activity.productId = wrapper.data.getProductId();
            // Any nonzero isAttention counts as followed, e.g. 2 gives true.
            activity.followed = wrapper.data.getIsAttention() == 0 ? false : true;
            activity.updateFollowIcon(activity.followed);
        }
    }
}
