/*
 * Receives the hot-mall list as a raw JSON string, parses it with the shared Gson helper into
 * ShoppingHotMallBean, and passes the bean to shopListPage when the status is 1. The loading
 * indicator is hidden first, whatever the outcome, and nothing else changes on a failed reply.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingHotMallBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

class HotMallCallback implements ResponseCallback<String> {

    private final ShoppingMainActivity activity;

    HotMallCallback(ShoppingMainActivity shoppingMainActivity) {
        activity = shoppingMainActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<String> resp) {
        activity.hideLoading();
        ShoppingHotMallBean bean =
                GsonHelper.getInstance().fromJson(resp.data, ShoppingHotMallBean.class);
        if (resp.status.code == 1) {
            activity.shopListPage.setData(bean);
        }
    }
}
