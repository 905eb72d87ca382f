/*
 * Drives one order row's countdown display. Each tick writes the remaining seconds back into the
 * order bean and fills the day, hour, minute and second views. On finish it sends a message with
 * button type 8 to the adapter's handler.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.support.countdown.CountdownWidget;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

class CountdownListener implements CountdownWidget.CountDownListener
{
	final ShoppingGroupOrderAdapter adapter;
	final ShoppingOrderBean bean;
	final ShoppingGroupOrderAdapter.GroupOrderViewHolder holder;
	CountdownListener(ShoppingGroupOrderAdapter adapter,ShoppingOrderBean bean,ShoppingGroupOrderAdapter.GroupOrderViewHolder holder)
	{
		this.adapter = adapter;
		this.bean = bean;
		this.holder = holder;
	}
	
	@Override
	public void onTick(View v, long millis) {
		// Stores whole seconds, so 90,500 ms becomes 90. ShareClickListener reads this value to
		// decide whether sharing is still allowed.
		bean.setEndTime(millis/1000);
        // The code reads four colon-separated fields from the formatted duration; the first is
        // treated as days.
        String[] times = SugarUtils.formatDuration(millis).split(":");
        // A first field of "00" hides the day view; for "03" it shows "03天".
        if (times[0].equals("00")) {
            holder.endTimeDay.setVisibility(View.GONE);
        } else {
            holder.endTimeDay.setVisibility(View.VISIBLE);
            holder.endTimeDay.setText(times[0] + "天");
        }
        holder.endTimeHour.setText(times[1]);
        holder.endTimeMinute.setText(times[2]);
        holder.endTimeSecond.setText(times[3]);
	}

	@Override
	public void onFinish(View v) {
		Logger.error("倒计时结束","adapter倒计时结束");
		// The handler tells message kinds apart by the "item_shopgroup_btntype" value in the
		// bundle and not by what, which stays 0 here.
		Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("item_shopgroup_btntype", 8);
        msg.setData(bundle);
        adapter.handler.sendMessage(msg);
	}

}
