/*
 * Lists stored oximeter readings, each row showing time, blood oxygen (血氧) and pulse rate (脉率),
 * with delete and upload buttons. The list passed to the constructor is held as is, so the
 * caller's changes appear after notifyDataSetChanged. Button clicks go through
 * OximeterDeleteListener and OximeterUploadListener. These report result codes 5 and 6 with the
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

public class OximeterHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<DataInfo> records;
	OnResultListener callback;
	public void setCallback(OnResultListener callback) {
		this.callback = callback;
	}
	
	public OximeterHistoryAdapter(Context context, List<DataInfo>records) {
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
		OximeterViewHolder holder;
		if (convertView == null) {
			holder = new OximeterViewHolder();
			convertView = View.inflate(context, R.layout.adapter_machine_history_oximeter_item_layout, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.machine_history_oximeter_time_tv);
			holder.tvSpo = (TextView) convertView.findViewById(R.id.machine_history_oximeter_spo_tv);
			holder.tvPr = (TextView) convertView.findViewById(R.id.machine_history_oximeter_pr_tv);
			holder.btnDelete = (Button) convertView.findViewById(R.id.machine_history_imte_oximeter_delete_bt);
			holder.btnUpload = (Button) convertView.findViewById(R.id.machine_history_imte_oximeter_uploat_bt);
			convertView.setTag(holder);
		} else {
			holder = (OximeterViewHolder) convertView.getTag();
		}
		String time = records.get(position).getTime();
		// Takes fixed character offsets. A time in the form yyyy-MM-dd HH:mm becomes yyyy年MM月dd日
		// HH:mm. A string shorter than 16 characters throws.
		holder.tvTime
				.setText(time.substring(0, 4) + "年" + time.subSequence(5, 7) + "月" + time.subSequence(8, 10) + "日  "
						+ time.subSequence(11, 13) + ":" + time.subSequence(14, 16));
		// Values are appended unformatted after their labels, so their printed form decides what
		// the user sees.
		holder.tvSpo.setText("血氧:" + records.get(position).getSpo2());
		holder.tvPr.setText("脉率:" + records.get(position).getPulse());
		// New listeners are created on each bind so that a recycled row reports its current
		// position.
		holder.btnDelete.setOnClickListener(new OximeterDeleteListener(this, position));
		holder.btnUpload.setOnClickListener(new OximeterUploadListener(this, position));
		return convertView;
	}

	class OximeterViewHolder {
		TextView tvTime;
		TextView tvSpo;
		TextView tvPr;
		Button btnDelete;
		Button btnUpload;
	}

}
