/*
 * Adapter for a list of eating records. Each row shows a meal name chosen from the record type,
 * the amount consumed, and a verdict that compares that amount with the record's recommended
 * target. Rows reuse inflated views through a ViewHolder stored as the view's tag.
 */
package com.torriren.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.RecordEatBean;

import java.util.List;

/**
 * 饮食信息的展现
 */
public class HomeSleepEatAdapter extends BaseAdapter {

	private Context context;
	private List<RecordEatBean> list;

	public HomeSleepEatAdapter(Context context, List<RecordEatBean> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		// A new row is inflated and its three text views are looked up once; recycled rows get
		// them back from the tag, so findViewById is not repeated for them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_home_sleep_eat_layout, null);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.adapter_home_sleep_eat_tv_type);
			holder.tvValue = (TextView) convertView
					.findViewById(R.id.adapter_home_sleep_eat_tv_value);
			holder.tvResult = (TextView) convertView
					.findViewById(R.id.adapter_home_sleep_eat_tv_result);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Record types 1, 3 and 5 map to breakfast, lunch and dinner; any other type leaves the
		// label as it was.
		if (list.get(position).getRecordType() == 1) {
			holder.tvType.setText("早餐");
		} else if (list.get(position).getRecordType() == 3) {
			holder.tvType.setText("午餐");
		} else if (list.get(position).getRecordType() == 5) {
			holder.tvType.setText("晚餐");
		}

		holder.tvValue.setText(list.get(position).getConsumption() + "");

		// 推荐摄入量上下浮动10%以内视为正常
		double minDoub = list.get(position).getRecommendedTarget() * 0.9;
		// The normal band includes both ends. With a target of 500 the band runs from 450 to 550,
		// so 440 reads as too little, 560 as too much, and 450 or 550 as normal.
		double maxDoub = list.get(position).getRecommendedTarget() * 1.1;
		if (list.get(position).getConsumption() < minDoub) {
			holder.tvResult.setText("摄入不足");
		} else if (list.get(position).getConsumption() > maxDoub) {
			holder.tvResult.setText("摄入过量");
		} else {
			holder.tvResult.setText("饮食正常");
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvType;
		TextView tvValue;
		TextView tvResult;
	}

}
