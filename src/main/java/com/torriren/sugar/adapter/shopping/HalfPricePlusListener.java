/*
 * Handles a half-price row's plus button using values captured when the row was bound: stock, the
 * cart entry at that moment, the product and the row's view holder. When nothing is left to add it
 * only shows a short sold-out toast. Otherwise it disables the button and posts an add-one message
 * to the adapter's Handler, and the next getView bind re-enables the button.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.shopping.HalfPriceBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.util.ToastUtil;

class HalfPricePlusListener implements View.OnClickListener {
    final HalfPriceAdapter adapter;
    final int stockQuantity;
    final ShoppingCarBean cartBean;
    final HalfPriceBean bean;
    final HalfPriceAdapter.HalfPriceViewHolder holder;

    HalfPricePlusListener(HalfPriceAdapter adapter, int stockQuantity, ShoppingCarBean cartBean, HalfPriceBean bean, HalfPriceAdapter.HalfPriceViewHolder holder) {
        this.adapter = adapter;
        this.stockQuantity = stockQuantity;
        this.cartBean = cartBean;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A missing cart entry counts as 0.
        int countProduct = cartBean == null ? 0 : cartBean.getAmount();

        // Only an exact zero blocks. With stock 5 and 5 in the cart the toast shows; with 4 in the
        // cart a message is posted. The button stays enabled in the blocked case.
        if (stockQuantity - countProduct == 0) {
            ToastUtil.getInstance().showShort("这件商品已经卖光啦！");
        } else {
            v.setEnabled(false);
            Message msg = new Message();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("mShopMain_itemProductId", bean.getProductId());
            bundle.putString("mShopMain_itemPrice", "" + bean.getCurrentPrice());
            bundle.putInt("mShopMain_itemNum", 1);
            bundle.putString("mShopMain_itemImg", bean.getImageUrl());
            msg.setData(bundle);
            // The row's image view goes in obj; the minus message carries no obj.
            msg.obj = holder.productImage;
            adapter.handler.sendMessage(msg);
        }
	}
}
