/*
 * Handles the join button: it shows an "ended" toast when nothing remains or the countdown has run
 * out, and otherwise passes the adapter's detail to its detail callback.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

class BuyButtonListener implements View.OnClickListener
{
	final GroupPurchaseDetailAdapter adapter;
	
	BuyButtonListener(GroupPurchaseDetailAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		 if (adapter.detail.getRemainCount() == 0) {
             ToastUtil.getInstance().showShort("团购已结束");
             return;
         }
         
         // endTime is the adapter field copied from the detail at the last bind of the info row,
         // so a detail with stock left but endTime 0 still ends up in the toast.
         if(adapter.endTime>0){
                if (adapter.detailCallback != null) {
                	adapter.detailCallback.onDetailLoaded(adapter.detail);
                }
         }else {
        	 ToastUtil.getInstance().showShort("团购已结束");
         }
	}

}
