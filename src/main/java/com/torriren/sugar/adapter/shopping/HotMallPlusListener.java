/*
 * Handles a hot-mall plus button for one item, using the cart entry captured at bind time. It
 * disables the button at once and re-enables it only when nothing is left to add, showing a
 * sold-out toast. Otherwise it posts an add-one message to the adapter's Handler carrying the
 * item's details, a source tag and its image view, and the button stays disabled until getView
 * binds the row again.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallGoodBean;
import com.torriren.sugar.framework.util.ToastUtil;

class HotMallPlusListener implements View.OnClickListener {
    final HotMallAdapter adapter;
    final ShoppingHotMallGoodBean bean;
    final ShoppingCarBean cartBean;
    final ImageView image;

    HotMallPlusListener(HotMallAdapter adapter, ShoppingHotMallGoodBean bean, ShoppingCarBean cartBean, ImageView image) {
        this.adapter = adapter;
        this.bean = bean;
        this.cartBean = cartBean;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // Disabled before the check so a second tap cannot post again while this one is handled.
        v.setEnabled(false);
        // The units still addable: stock 8 with 3 in the cart gives 5, and with no cart entry it
        // gives 8.
        int countProduct = bean.getStockQuantity() - (cartBean != null ? cartBean.getAmount() : 0);

        if (countProduct == 0) {
            ToastUtil.getInstance().showShort("这件商品已经卖光啦！");
            v.setEnabled(true);
        } else {
            // what is not set, so it keeps the default 0 of a new Message, the same value the
            // minus listeners set.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("mShopMain_itemProductId", bean.getProductId());
            bundle.putString("mShopMain_itemPrice", "" + bean.getPrice());
            bundle.putInt("mShopMain_itemNum", 1);
            bundle.putString("mShopMain_itemFrom", "shop_hotmall");
            bundle.putString("mShopMain_itemImg", bean.getImageUrl());
            // The image view goes in obj, and "shop_hotmall" under mShopMain_itemFrom marks the
            // message as coming from this list.
            msg.obj = image;
            msg.setData(bundle);
            adapter.handler.sendMessage(msg);
        }
	}
}
