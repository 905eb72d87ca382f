/*
 * Fetches the user's balance as the step before the pay-type popup in ShoppingOrderListView; the
 * balance is stored on the view's dialog helper, where payByBalance reads it.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 我的余额回调
 */
class MyBalanceCallback implements ResponseCallback<MyCenterInfoBean> {

    final ShoppingOrderListView parent;

    MyBalanceCallback(ShoppingOrderListView parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        if (parent.listener != null) {
            parent.listener.onRequestFailed();
        }
    }

    @Override
    public void onResponse(ResponseWrapper<MyCenterInfoBean> response) {
        if (parent.listener != null) {
            parent.listener.onRequestFinished();
        }

        if (response.status.code == 1) {
            if (response.data != null) {
                MyCenterInfoBean mMyCenterInfo = response.data;
                // A failure while storing the balance is only logged, so the popup still opens.
                try {
                    parent.getDialogHelper().setBalance(mMyCenterInfo.getBalance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // payByBalance runs whether or not data was returned; with null data the popup
                // shows whatever balance the dialog helper already held. A status other than 1
                // opens no popup.
                parent.payByBalance();
            } else {
                parent.payByBalance();
            }
        }
    }
}
