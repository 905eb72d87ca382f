/*
 * Posts a remove-one message for the right item of a hot-mall row to the adapter's Handler. The
 * message has what 0, the product id, the price as a string and -1, read from adapter.goods at
 * index position * 2 + 1 when tapped. getView disables this button on a half-empty last row, where
 * that index does not exist.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class HotMallRightMinusListener implements View.OnClickListener {
    final HotMallAdapter adapter;
    final int position;

    HotMallRightMinusListener(HotMallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("mShopMain_itemProductId", adapter.goods.get(position * 2 + 1).getProductId());
        bundle.putString("mShopMain_itemPrice", "" + adapter.goods.get(position * 2 + 1).getPrice());
        bundle.putInt("mShopMain_itemNum", -1);
        msg.setData(bundle);
        adapter.handler.sendMessage(msg);
	}
}
