/*
 * Each row shows a ringtone name and is ticked when its bean's isSelect() is true. The selection
 * lives in the beans: the list is kept by reference, so the caller changes the beans and then
 * calls notifyDataSetChanged. A recycled row is reused, but its text view is looked up again on
 * every call.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.managemedicine.AlarmBean;

import java.util.List;

/**
 * 提醒铃声列表：每行一个铃声名称，选中的打勾
 */
public class AlarmRemindAdapter extends BaseAdapter {
	private Context context;
	private List<AlarmBean> list;

	public AlarmRemindAdapter(Context context, List<AlarmBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_alarm_remind_item, null);
		}
		CheckedTextView tvName = (CheckedTextView) convertView.findViewById(R.id.adapter_alarm_remind_tv_name);
		AlarmBean bean = list.get(position);
		tvName.setText(bean.getName());
		// The checked state is set on every bind, so a recycled row never keeps another ringtone's
		// tick.
		tvName.setChecked(bean.isSelect());
		return convertView;
	}
}
