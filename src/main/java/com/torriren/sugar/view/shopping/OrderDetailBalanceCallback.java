package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

// Passes the user's balance to the order detail screen, 0 when none is returned
class OrderDetailBalanceCallback implements ResponseCallback<MyCenterInfoBean> {
    final ShoppingGroupOrderDetailActivity groupOrderDetailActivity;

    OrderDetailBalanceCallback(ShoppingGroupOrderDetailActivity activity) {
        this.groupOrderDetailActivity = activity;
    }

    @Override
    public void onStart() {
        groupOrderDetailActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<MyCenterInfoBean> response) {
        groupOrderDetailActivity.hideLoading();
        // For any code other than 1, nothing is passed to access$7000 and loading is only hidden.
        if (response.status.code == 1) {
            if (response.data != null) {
                MyCenterInfoBean notifyBean = response.data;
                ShoppingGroupOrderDetailActivity.access$7000(groupOrderDetailActivity, notifyBean.getBalance());
            } else {
                ShoppingGroupOrderDetailActivity.access$7000(groupOrderDetailActivity, 0.0f);
            }
        }
    }
}
