/*
 * Adapter for blood-sugar readings. Each row shows the time-slot label for the reading type, the
 * value rounded to two decimals, and a high, low or normal verdict. The verdict bounds come from
 * the "common" SharedPreferences file and are read once in the constructor. One range applies to
 * fasting and pre-meal readings, and another to post-meal readings.
 */
package com.torriren.sugar.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 血糖信息的展现
 */
public class HomeSleepSugarAdapter extends BaseAdapter {

	private Context context;
	private List<ManagerSugarGalleryBean> list;
	/**
	 * 空腹血糖最大最小值
	 */
	private float fbgMax, fbgMin;
	/**
	 * 餐后血糖最大最小值
	 */
	private float pbgMax, pbgMin;

	public HomeSleepSugarAdapter(Context context,
			List<ManagerSugarGalleryBean> list) {
		this.context = context;
		this.list = list;
		SharedPreferences sp = context
				.getSharedPreferences("common", Context.MODE_PRIVATE);
		// The defaults apply when a key is missing: 3.9 to 6.1 for fasting and 3.9 to 7.8 after
		// meals. Later changes to these preferences reach only adapters built afterwards.
		fbgMax = sp.getFloat("fbgMax", 6.1f);
		fbgMin = sp.getFloat("fbgMin", 3.9f);
		pbgMax = sp.getFloat("pbgMax", 7.8f);
		pbgMin = sp.getFloat("pbgMin", 3.9f);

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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_home_sleep_sugar_layout, null);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.adapter_home_sleep_sugar_tv_type);
			holder.tvValue = (TextView) convertView
					.findViewById(R.id.adapter_home_sleep_sugar_tv_value);
			holder.tvResult = (TextView) convertView
					.findViewById(R.id.adapter_home_sleep_sugar_tv_result);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setSugarValue(list.get(position).getType(), holder.tvType);
		setFlag(list.get(position).getType(), list.get(position).getValue(),
				holder.tvResult);
		// 将传递的血糖数据保留两位小数展示
		double result = new BigDecimal(list.get(position).getValue()).setScale(
				2, BigDecimal.ROUND_HALF_UP).doubleValue();
		holder.tvValue.setText(result + "");

		return convertView;
	}

	/**
	 * 根据血糖类型显示对应的时间段名称
	 * 
	 * @param type
	 * @param tvType
	 */
	public void setSugarValue(int type, TextView tvType) {
		// Types 1 and 2 are the general fasting and post-meal readings, and 10 to 17 are the
		// specific slots; any unlisted type leaves the label unchanged.
		switch (type) {
		case 1:
			tvType.setText("空腹");
			break;
		case 2:
			tvType.setText("餐后");
			break;
		case 10:
			tvType.setText("早餐前");
			break;
		case 11:
			tvType.setText("早餐后");
			break;
		case 12:
			tvType.setText("午餐前");
			break;
		case 13:
			tvType.setText("午餐后");
			break;
		case 14:
			tvType.setText("晚餐前");
			break;
		case 15:
			tvType.setText("晚餐后");
			break;
		case 16:
			tvType.setText("睡前");
			break;
		case 17:
			tvType.setText("凌晨");
			break;

		}

	}

	public void setFlag(int type, double value, TextView reResult) {
		// The text is cleared first because rows are recycled: bedtime and early-morning readings
		// (types 16 and 17) and unknown types match neither group and must show no verdict.
		reResult.setText("");
		// 空腹及餐前
		if (type == 1 || type == 10
				|| type == 12
				|| type == 14) {
			// Both bounds are inclusive: with the defaults, a fasting 6.1 is normal and 6.2 is
			// high. A NaN value fails every comparison and leaves the text empty.
			if (value <= fbgMax && value >= fbgMin) {
				reResult.setText("血糖正常");
			} else if (value > fbgMax) {
				reResult.setText("偏高");
			} else if (value < fbgMin) {
				reResult.setText("偏低");
			}
		// 餐后
		} else if (type == 2
				|| type == 11
				|| type == 13
				|| type == 15) {
			// A type 11 reading of 8.2 is above the default post-meal maximum of 7.8, so it shows
			// as high.
			if (value <= pbgMax && value >= pbgMin) {
				reResult.setText("血糖正常");
			} else if (value > pbgMax) {
				reResult.setText("偏高");
			} else if (value < pbgMin) {
				reResult.setText("偏低");
			}

		}

	}

	class ViewHolder {
		TextView tvType;
		TextView tvValue;
		TextView tvResult;
	}

}
