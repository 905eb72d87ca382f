/*
 * Lists the diet plan with one row per bean in the list passed at construction, showing a food
 * group's name, its energy in kcal and a description. The adapter keeps that list by reference, so
 * a caller who changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.torriren.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.HealthyEatingIndexIntroBean;

import java.util.List;

/**
 * 饮食方案：每类食物一行，名称、热量和说明
 */
public class HealthyEatingIndexAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the caller, not copied; getCount and getView read it on each call.
	 */
	private List<HealthyEatingIndexIntroBean> list;

	public HealthyEatingIndexAdapter(Context context, List<HealthyEatingIndexIntroBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_healthy_eating_index_layout, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.adapter_healthy_eating_tv_name);
			holder.tvCal = (TextView) convertView.findViewById(R.id.adapter_healthy_eating_tv_cal);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.adapter_healthy_eating_tv_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HealthyEatingIndexIntroBean bean = list.get(position);
		holder.tvName.setText(bean.getEatingIndexIntroName());
		// The energy value is joined to the unit with no space, so a value of 250 shows as
		// "250kcal".
		holder.tvCal.setText(bean.getEatingIndexIntroCal() + "kcal");
		holder.tvDetail.setText(bean.getEatingIndexIntroDetail());
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvCal;
		TextView tvDetail;
	}
}
