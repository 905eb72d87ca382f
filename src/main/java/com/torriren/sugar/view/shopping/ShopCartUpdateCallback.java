/*
 * Completes a plus or minus on a product tile of the shopping main screen. Its inputs are activity
 * fields set by ShopMainHandler message 0: categoryId as the product id, tagText as the price,
 * statusText as the source, and headerView and pageTag for the add animation. A delta of -1
 * removes; any other value adds. On status 1 both pages are re-enabled, the local cart is updated,
 * an analytics event is picked by source and direction, and the affected page is refreshed.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/** 商品列表加减购物车 */
class ShopCartUpdateCallback implements ResponseCallback<ShoppingCarBean> {
    private final ShoppingMainActivity activity;
    private final int delta;

    ShopCartUpdateCallback(ShoppingMainActivity activity, int delta) {
        this.activity = activity;
        this.delta = delta;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ShoppingCarBean> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            // Re-enabling happens only on success; a failed reply leaves the pages' items as they
            // were.
            activity.productListPage.resetAllEnabled();
            activity.shopListPage.enableGoods();
            // Only -1 counts as a decrement. Delta 1 or 2 both take the add branch, which passes a
            // new bean holding just the product id and price.
            if (delta == -1) {
                ShoppingCarDao.getInstance(activity.activity).removeFromCart(activity.getDbHelper().getCid(),
                        activity.categoryId);
            } else {
                ShoppingCarBean bean = new ShoppingCarBean();
                bean.setProductId(activity.categoryId);
                bean.setPrice(activity.tagText);
                ShoppingCarDao.getInstance(activity.activity)
                        .addToCartWithAnimation(activity.activity, activity.getDbHelper().getCid(), bean,
                                activity.headerView, activity.getRightCarIcon(), activity.pageTag);
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
            // A statusText of "shop_hotmall" selects the hot-mall page; any other value, null
            // included, selects the half-price page.
            if ("shop_hotmall".equals(activity.statusText)) {
                if (delta == -1) {
                    MobclickAgent.onEvent(activity, "shop_hotminus", map);
                } else {
                    MobclickAgent.onEvent(activity, "shop_hotplus", map);
                }
                // For each hot-mall item with the same product id, the shown count is reread from
                // the local cart after the update, so it shows 0 once the item is gone.
                for (int i = 0; i < activity.shopListPage.inflateLayout().size(); i++) {
                    if (activity.categoryId.equals(activity.shopListPage.inflateLayout().get(i).getProductId())) {
                        ShoppingCarBean carBean =
                                ShoppingCarDao.getInstance(activity.activity)
                                        .findCartItem(activity.getDbHelper().getCid(),
                                                activity.categoryId);
                        activity.shopListPage.inflateLayout().get(i)
                                .setProductSort((carBean == null) ? 0 : carBean.getAmount());
                    }
                }
                activity.shopListPage.refreshGoods();
            } else {
                if (delta == -1) {
                    MobclickAgent.onEvent(activity, "shop_halfminus", map);
                } else {
                    MobclickAgent.onEvent(activity, "shop_halfplus", map);
                }
                activity.productListPage.inflateLayout();
            }
        }
    }
}
