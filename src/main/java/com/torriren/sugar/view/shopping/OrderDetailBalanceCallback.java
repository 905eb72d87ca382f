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
        // For any code other than 1, the pay popup is not shown and loading is only hidden.
        if (response.status.code == 1) {
            if (response.data != null) {
                MyCenterInfoBean notifyBean = response.data;
                groupOrderDetailActivity.showSharePopup(notifyBean.getBalance());
            } else {
                groupOrderDetailActivity.showSharePopup(0.0f);
            }
        }
    }
}
