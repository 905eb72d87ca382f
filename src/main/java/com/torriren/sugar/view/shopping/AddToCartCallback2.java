/*
 * Handles the server reply to adding the shown product to the cart. On status code 1 it re-enables
 * the buy button. When the reply carries a cart item and the product detail is loaded, it also
 * logs an analytics event, raises the added count by one and saves the item in the local cart
 * database for the current user. It then redraws the detail list.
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
 * 加入购物车回调
 */
class AddToCartCallback2 implements ResponseCallback<ShoppingCarBean> {

    final ProductDetailActivity activity;

    AddToCartCallback2(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ShoppingCarBean> wrapper) {
        activity.hideLoading();
        // Only code 1 counts as success. Any other reply just hides the loading indicator and
        // leaves the button and counts as they were.
        if (wrapper.status.code == 1) {
            activity.enableBuyButton();
            if (wrapper.data != null) {
                // The stored cart item takes the current price shown on the detail page, not a
                // price from the reply.
                wrapper.data.setPrice(activity.adapter.getProductDetail().getProductDetail().getCurrentPrice());

                ProductDetailDataBean data = activity.adapter.getProductDetail();
                if (data != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                    MobclickAgent.onEvent(activity, "shop_pdetailsplus", map);

                    // The in-memory count is what the adapter shows after notifyDataSetChanged.
                    // The database row is written from the reply's item.
                    data.getProductDetail().setAddNum(data.getProductDetail().getAddNum() + 1);
                    ShoppingCarDao.getInstance(activity.activity).addToCart(activity.getDbHelper().getUserId(), wrapper.data);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
