/*
 * Handles taps on a row's left button using the order status captured when the row was bound.
 * Status 0 opens the cancel-reason picker anchored to this button; its CancelReasonCallback later
 * posts the cancel with this listener's order number and position. Status 3 posts a what=0 message
 * with button type 2 and the order number to the adapter's handler. Any other status does nothing.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

//左边按钮
class GroupOrderLeftClickListener implements View.OnClickListener {
    final int status;
   final ShoppingGroupOrderAdapter.GroupOrderViewHolder holder;
    final String orderNum;
    final int position;
    final ShoppingGroupOrderAdapter adapter;
    GroupOrderLeftClickListener(ShoppingGroupOrderAdapter adapter,int status, ShoppingGroupOrderAdapter.GroupOrderViewHolder holder, String orderNum, int position){
        this.adapter = adapter;
        this.status = status;
        this.holder = holder;
        this.orderNum = orderNum;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        switch (status) {
            case 0://取消团购
                // Refills the shared reasons list just before the picker reads it, so the picker
                // always gets the same five entries, never an empty or doubled list.
                adapter.initCancelReasons();
                adapter.reasonDialog.showCancelOrderPicker(holder.leftButton,adapter.cancelReasons,new CancelReasonCallback(this));

                break;
            // Status 3 sends only the button type and order number, without the row position.
            case 3:
                Message message3 = new Message();
                message3.what = 0;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("item_shopgroup_btntype", 2);
                bundle3.putString("item_shopgroup_ordernum", orderNum);
                message3.setData(bundle3);
                adapter.handler.sendMessage(message3);
                break;
            case 2:
            case 4:
            case 8:
            default:
                break;
        }
    }
}
