/*
 * Posts a remove-one message for the left item of a hot-mall row to the adapter's Handler. The
 * message has what 0, the product id, the price as a string and -1, all read from adapter.goods at
 * index position * 2 when tapped. The button is disabled on click, and getView sets its enabled
 * state again on the next bind.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class HotMallLeftMinusListener implements View.OnClickListener {
    final HotMallAdapter adapter;
    final int position;

    HotMallLeftMinusListener(HotMallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("mShopMain_itemProductId", adapter.goods.get(position * 2).getProductId());
        bundle.putString("mShopMain_itemPrice", "" + adapter.goods.get(position * 2).getPrice());
        bundle.putInt("mShopMain_itemNum", -1);
        msg.setData(bundle);
        adapter.handler.sendMessage(msg);
	}
}
