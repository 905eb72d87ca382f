/*
 * Shows one row per scoring item in the list returned by getData. Each row has an icon, a title, a
 * spinner and a state label, all drawn from the item's state code. Callers fill or change that
 * list in place and must then call notifyDataSetChanged themselves, because nothing in this
 * adapter does it. Only a failed item gets a clickable label, and its click reaches the screen
 * through the handler given at construction.
 */
package com.torriren.sugar.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.LevelHealthScoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康评分条目：状态0等待、1计算中、2完成、3失败（点击重试，发消息给handler）
 */
public class HealthScoreAdapter extends BaseAdapter {

	private Activity activity;
	private Handler handler;
	/**
	 * Live list handed out by getData; getCount and getView read it on each call.
	 */
	private List<LevelHealthScoreBean> data = new ArrayList<>();

	public HealthScoreAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public List<LevelHealthScoreBean> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
			convertView = View.inflate(activity, R.layout.adapter_health_score_layout, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.adapter_health_score_iv_icon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.adapter_health_score_tv_title);
			holder.pbLoading = (ProgressBar) convertView.findViewById(R.id.adapter_health_score_pb);
			holder.tvState = (TextView) convertView.findViewById(R.id.adapter_health_score_tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LevelHealthScoreBean bean = data.get(position);
		holder.ivIcon.setImageDrawable(bean.getDrawable());
		holder.tvTitle.setText(bean.getTitle());
		// The spinner shows only while the item is computing (state 1).
		holder.pbLoading.setVisibility(bean.getState() == 1 ? View.VISIBLE : View.GONE);
		// A recycled row may still carry the retry listener of a failed item it showed before, so
		// it is cleared first to keep the other states unclickable.
		holder.tvState.setOnClickListener(null);
		switch (bean.getState()) {
			case 1:
				holder.tvState.setText(R.string.health_score_state_loading);
				break;
			case 2:
				holder.tvState.setText(R.string.health_score_state_done);
				break;
			case 3:
				holder.tvState.setText(R.string.health_score_state_retry);
				holder.tvState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The message carries no position, so the handler is not told which row
						// was tapped.
						handler.sendEmptyMessage(0);
					}
				});
				break;
			// State 0, and any code outside 1 to 3, shows the waiting label.
			default:
				holder.tvState.setText(R.string.health_score_state_wait);
				break;
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvTitle;
		ProgressBar pbLoading;
		TextView tvState;
	}
}
