/*
 * Shows a list of blood-sugar values, each row giving a date, a time and the value in mmol/L. The
 * records list may be null, and the adapter then reports no rows. setRecords swaps the list
 * without refreshing, so the caller must call notifyDataSetChanged afterwards.
 */
package com.torriren.sugar.adapter.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMSugarValueBean;

import java.util.List;

public class SugarValuesAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<SMSugarValueBean> records;

	public SugarValuesAdapter(Context context, List<SMSugarValueBean> records) {
		super();
		this.context = context;
		this.records = records;
	}

	/**
	 * Replaces the reference only; the list view keeps showing the old rows until
	 * notifyDataSetChanged is called.
	 */
	public void setRecords(List<SMSugarValueBean> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getView in that state.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SugarValuesViewHolder holder;
		if (convertView == null) {
			holder = new SugarValuesViewHolder();
			convertView = View.inflate(context, R.layout.adapter_sm_sugar_values_list_item_layout, null);
			holder.tvNum = (TextView) convertView.findViewById(R.id.adapter_sm_sugar_values_list_item_tv_num);
			holder.tvDate = (TextView) convertView.findViewById(R.id.adapter_sm_sugar_values_list_item_tv_date);
			holder.tvTime = (TextView) convertView.findViewById(R.id.adapter_sm_sugar_values_list_item_tv_time);
			holder.tvValue = (TextView) convertView.findViewById(R.id.adapter_sm_sugar_values_list_item_tv_value);
			convertView.setTag(holder);
		} else {
			holder = (SugarValuesViewHolder) convertView.getTag();
		}

		if (records != null) {
			// The date string is split on runs of whitespace. It must yield at least two parts,
			// for example a date part and a time part, or the read of date[1] throws. Any parts
			// after the second are ignored.
			String [] date = records.get(position).getDate().split("\\s+");
			holder.tvDate.setText(date[0]);
			holder.tvTime.setText(date[1]);
			
			// The unit is appended directly to the value's string form with no space.
			holder.tvValue.setText(records.get(position).getValue() + "mmol/L");
		}
		
		return convertView;
	}

	class SugarValuesViewHolder {
		TextView tvNum;
		TextView tvDate;
		TextView tvTime;
		TextView tvValue;
	}
}
