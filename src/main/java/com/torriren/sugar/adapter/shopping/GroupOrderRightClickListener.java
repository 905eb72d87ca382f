/*
 * Handles taps on a row's right button using the order status captured when the row was bound.
 * Status 0 opens the order detail screen, passing the order number as the orderNum extra. Statuses
 * 4, 3, 2 and 8 post a what=0 message to the adapter's handler; its item_shopgroup_btntype value
 * tells the receiver which action was chosen. Any other status does nothing.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.view.shopping.ShoppingGroupOrderDetailActivity;

//右边按钮
class GroupOrderRightClickListener implements View.OnClickListener {
    final int status;
    final ShoppingGroupOrderAdapter adapter;
    final String orderNum;
    final int position;
    GroupOrderRightClickListener(ShoppingGroupOrderAdapter adapter,int status,String orderNum,int position){
        this.adapter = adapter;
        this.status=status;
        this.orderNum=orderNum;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (status) {
            // Status 0 is the only case that starts an activity directly instead of posting to the
            // handler.
            case 0:
                Intent intent17 = new Intent(adapter.context, ShoppingGroupOrderDetailActivity.class);
                intent17.putExtra("orderNum",orderNum);
                adapter.context. startActivity(intent17);

                break;
            // Status 4 sends button type 4 and the order number only.
            case 4:
                Message message = new Message();
                message.what=0;
                Bundle bundle = new Bundle();
                bundle.putInt("item_shopgroup_btntype", 4);
                bundle.putString("item_shopgroup_ordernum", orderNum);
                message.setData(bundle);
                adapter.handler.sendMessage(message);
                break;
            // Status 3 is the only right-button case that also sends the row position, under
            // item_shopgroup_confirmGoodspo, with button type 3.
            case 3:
                Message message3 = new Message();
                message3.what=0;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("item_shopgroup_btntype", 3);
                bundle3.putString("item_shopgroup_ordernum", orderNum);
                bundle3.putInt("item_shopgroup_confirmGoodspo",position);
                message3.setData(bundle3);
                adapter.handler.sendMessage(message3);
                break;
            // Statuses 8 and 2 share one action, and both send button type 1 with the order
            // number.
            case 8:
            case 2:
                Message message2 = new Message();
                message2.what=0;
                Bundle bundle2 = new Bundle();
                bundle2.putInt("item_shopgroup_btntype", 1);
                bundle2.putString("item_shopgroup_ordernum", orderNum);
                message2.setData(bundle2);
                adapter.handler.sendMessage(message2);

                break;
            default:
                break;
        }
    }
}
