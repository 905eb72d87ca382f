/*
 * Sends a click on a group-purchase row to the adapter's listener. A bean with a client invite
 * code triggers onInvite; otherwise onPurchase is called.
 */
package com.torriren.sugar.adapter.shopping;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;

class GroupPurchaseClickListener implements View.OnClickListener {
    final ShoppingGroupPurchaseAdapter adapter;
    final ShoppingGroupPurchaseBean bean;

    GroupPurchaseClickListener(ShoppingGroupPurchaseAdapter adapter, ShoppingGroupPurchaseBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is ignored. TextUtils.isEmpty treats null and "" alike, so
        // both lead to onPurchase.
        if (adapter.listener != null){
            if (!TextUtils.isEmpty(bean.getClientInviteCode())){
                adapter.listener.onInvite(bean);
            } else {
                adapter.listener.onPurchase(bean);
            }
        }
    }
}
