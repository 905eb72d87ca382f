/*
 * Handles the server reply to removing one unit of the shown product from the cart. On status code
 * 1 it re-enables the buy button. When the reply has data and the product detail is loaded, it
 * logs an analytics event, lowers the added count by one and removes the product from the current
 * user's local cart. It then redraws the list.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ProductDetailDataBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/**
 * 减少购物车回调
 */
class RemoveFromCartCallback implements ResponseCallback<ShoppingCarBean> {

    final ProductDetailActivity activity;

    RemoveFromCartCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ShoppingCarBean> wrapper) {
        activity.hideLoading();
        if (wrapper.status.code == 1) {
            activity.enableBuyButton();
            if (wrapper.data != null) {
                ProductDetailDataBean dataBean = activity.adapter.getProductDetail();
                if (dataBean != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                    MobclickAgent.onEvent(activity, "shop_pdetailsminus", map);

                    // The count drops by exactly one per successful reply. The database entry is
                    // removed by the product id taken from the reply.
                    dataBean.getProductDetail().setAddNum(dataBean.getProductDetail().getAddNum() - 1);
                    ShoppingCarDao.getInstance(activity.activity).removeFromCart(activity.getDbHelper().getUserId(), wrapper.data.getProductId());
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
