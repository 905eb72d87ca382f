/*
 * Shows an array of comma-separated strings as rows with a title and an optional number. setData
 * replaces the array, getCount returns zero until it is set, and getView splits each entry to
 * decide whether the number column is shown.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;

public class RechargeAdapter extends BaseAdapter {

	private String[] data;
	
	private Context context;
	public void setData(String[] data)
	{
		this.data = data;
	}

	public RechargeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (data != null)
		{
			return data.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		View view = null;
		if (arg1 == null) {
			holder = new ViewHolder();
			view = View.inflate(context,
					R.layout.adapter_mycenter_recharge_item_layout, null);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.num = (TextView) view.findViewById(R.id.tv_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
			view = arg1;
		}
		if (data != null)
		{
			// For example "Gold,100" gives title "Gold" and number "100"; String.split drops
			// trailing empty pieces, so "Gold," yields one piece and hides the number.
			String[] tempData = data[index].split(",");
			// Both views are made visible first because a recycled row may still have the number
			// hidden from an earlier one-piece entry.
			holder.title.setVisibility(View.VISIBLE);
			holder.num.setVisibility(View.VISIBLE);
			switch (tempData.length) {
				case 1:
					holder.title.setText(TextUtils.isEmpty(tempData[0])?"":tempData[0]);
					holder.num.setVisibility(View.GONE);
					break;
				case 2:
					holder.title.setText(TextUtils.isEmpty(tempData[0])?"":tempData[0]);
					holder.num.setText(TextUtils.isEmpty(tempData[1])?"":tempData[1]);
					break;
			}
		}

		return view;
	}

	class ViewHolder {
		TextView title;
		TextView num;
	}

}
