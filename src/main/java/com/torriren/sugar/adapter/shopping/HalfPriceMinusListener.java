/*
 * Posts a remove-one request for a half-price product to the adapter's Handler. The message has
 * what 0 and a bundle with the product id, the current price as a string, and -1 as the item
 * number. The button is disabled on click, and HalfPriceAdapter.getView sets its enabled state
 * again on the next bind.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.shopping.HalfPriceBean;

class HalfPriceMinusListener implements View.OnClickListener {
    final HalfPriceAdapter adapter;
    final HalfPriceBean bean;

    HalfPriceMinusListener(HalfPriceAdapter adapter, HalfPriceBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("mShopMain_itemProductId", bean.getProductId());
        bundle.putString("mShopMain_itemPrice", "" + bean.getCurrentPrice());
        bundle.putInt("mShopMain_itemNum", -1);
        msg.setData(bundle);
        adapter.handler.sendMessage(msg);
	}
}
