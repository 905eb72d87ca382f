/*
 * Turns a reason picked in the cancel picker into a request to the adapter's handler. It closes
 * the picker and posts a what=0 message carrying button type 7, the order number, the reason and
 * the row position, all taken from the left-button listener it was built with.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.torriren.sugar.helper.PopupHelper;

class CancelReasonCallback implements PopupHelper.OrderCancelCallback {        final GroupOrderLeftClickListener parentListener;        CancelReasonCallback(GroupOrderLeftClickListener parentListener){this.parentListener = parentListener;}

    @Override
    public void onCancelReason(String reason) {
        // A null or empty reason does nothing, so the picker stays open and no message is sent.
        if (!TextUtils.isEmpty(reason)) {
            parentListener.adapter.reasonDialog.dismissPopup();
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("item_shopgroup_btntype", 7);
            bundle.putString("item_shopgroup_ordernum", parentListener.orderNum);
            bundle.putString("item_shopgroup_cancelreason", reason);
            bundle.putInt("item_shopgroup_cancelposition", parentListener.position);
            message.setData(bundle);
            parentListener.adapter.handler.sendMessage(message);
        }
    }
}
