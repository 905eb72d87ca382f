/*
 * Turns a delete tap into a handler message with button type 5, carrying the order number and list
 * position so the handler can act on that row.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final ShoppingGroupOrderAdapter adapter;
	final String orderNum;
	final int position;
	/**
	 * The position is fixed when the listener is built, so it must be rebuilt on each bind for it
	 * to match the row that is shown.
	 */
	DeleteClickListener(ShoppingGroupOrderAdapter adapter,String orderNum,int position)
	{
		this.adapter = adapter;
		this.orderNum = orderNum;
		this.position = position;
	}
	
	
	@Override
	public void onClick(View v) {
            	Message msg = new Message();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("item_shopgroup_btntype", 5);
                bundle.putString("item_shopgroup_ordernum", orderNum);
                bundle.putInt("item_shopgroup_deleteposition", position);
                msg.setData(bundle);
                adapter.handler.sendMessage(msg);
           }

}
