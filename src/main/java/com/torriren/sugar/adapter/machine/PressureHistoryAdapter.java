/*
 * Lists stored blood-pressure readings, each row showing time, systolic (收缩压) and diastolic (舒张压)
 * values, with delete and upload buttons. The list passed to the constructor is held as is, so the
 * caller's changes appear after notifyDataSetChanged. Button clicks go through
 * PressureDeleteListener and PressureUploadListener. These report result codes 1 and 2 with the
 * row position to the callback set by setCallback.
 */
package com.torriren.sugar.adapter.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.OnResultListener;
import com.torriren.sugar.view.machine.db.DataInfo;

import java.util.List;

public class PressureHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<DataInfo> records;
	OnResultListener callback;
	public void setCallback(OnResultListener callback) {
		this.callback = callback;
	}
	
	public PressureHistoryAdapter(Context context, List<DataInfo>records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PressureViewHolder holder;
		if (convertView == null) {
			holder = new PressureViewHolder();
			convertView = View.inflate(context, R.layout.adapter_machine_history_pressure_item_bg, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.machine_history_pressure_time_tv);
			holder.tvHighPressure = (TextView) convertView.findViewById(R.id.machine_history_pressure_gaoya_tv);
			holder.tvLowPressure = (TextView) convertView.findViewById(R.id.machine_history_pressure_diya_tv);
			holder.btnDelete = (Button) convertView.findViewById(R.id.machine_history_imte_pressure_delete_bt);
			holder.btnUpload = (Button) convertView.findViewById(R.id.machine_history_imte_pressure_uploat_bt);
			convertView.setTag(holder);
		} else {
			holder = (PressureViewHolder) convertView.getTag();
		}
		String time = records.get(position).getTime();
		// Takes fixed character offsets. A time in the form yyyy-MM-dd HH:mm becomes yyyy年MM月dd日
		// HH:mm. A string shorter than 16 characters throws.
		holder.tvTime
				.setText(time.substring(0, 4) + "年" + time.subSequence(5, 7) + "月" + time.subSequence(8, 10) + "日  "
						+ time.subSequence(11, 13) + ":" + time.subSequence(14, 16));
		// The getSys value goes into the high-pressure field and the getDia value into the
		// low-pressure field, each after its label.
		holder.tvHighPressure.setText("收缩压:" + records.get(position).getSys());
		holder.tvLowPressure.setText("舒张压:" + records.get(position).getDia());
		// New listeners are created on each bind so that a recycled row reports the position it
		// now shows.
		holder.btnDelete.setOnClickListener(new PressureDeleteListener(this, position));
		holder.btnUpload.setOnClickListener(new PressureUploadListener(this, position));
		return convertView;
	}

	class PressureViewHolder {
		TextView tvTime;
		TextView tvHighPressure;
		TextView tvLowPressure;
		Button btnDelete;
		Button btnUpload;
	}

}
