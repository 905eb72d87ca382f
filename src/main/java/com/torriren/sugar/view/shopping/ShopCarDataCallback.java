/*
 * Syncs the server cart into local storage and the cart badge. clearAll runs on every reply, then
 * syncCart refills the local cart for the current cid. The badge count is the sum of item amounts;
 * for example, amounts 2 and 3 give 5. The total and freight are taken straight from the reply.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.ShoppingCartAnimator;
import com.torriren.sugar.model.database.ShoppingCarDao;

/** 购物车数据同步 */
class ShopCarDataCallback implements ResponseCallback<ShoppingCarDataBean> {
    private final ShoppingMainActivity activity;

    ShopCarDataCallback(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResponseWrapper<ShoppingCarDataBean> resp) {
        // The clear comes before the null check, so a reply without data leaves the local cart
        // cleared and the badge untouched.
        ShoppingCarDao.getInstance(activity.activity).clearAll();
        if (resp.data != null) {
            int totalAmount = 0;
            for (ShoppingCarBean bean : resp.data.getList()) {
                totalAmount += bean.getAmount();
            }
            ShoppingCarDao.getInstance(activity.activity).syncCart(activity.getDbHelper().getCid(),
                    resp.data.getList());
            ShoppingCartAnimator.getInstance(activity.getApplicationContext())
                    .setCount(totalAmount);
            ShoppingCartAnimator.getInstance(activity.getApplicationContext())
                    .setTotal(resp.data.getTotal(), resp.data.getFreight());
        }
    }
}
