/*
 * Shows the day's menu with one row per meal: the meal type, the recommended foods and, when there
 * are any, the extra-meal foods. getView binds the meal and calls fillFoods once for each of the
 * two food lists. fillFoods rebuilds the given container from scratch, with one inflated line per
 * food showing its name, its amount and an optional note.
 */
package com.torriren.sugar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.RainbowJuiceBean;
import com.torriren.sugar.bean.RecommendFoodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日食谱：每餐一项，列出正餐和加餐推荐的食物及用量
 */
public class RainbowJuiceAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Held by reference from the caller, so changes show only after notifyDataSetChanged.
	 */
	private ArrayList<RainbowJuiceBean> list;

	public RainbowJuiceAdapter(Activity activity, ArrayList<RainbowJuiceBean> list) {
		this.activity = activity;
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
			convertView = View.inflate(activity, R.layout.adapter_rainbow_juice_layout, null);
			holder.tvType = (TextView) convertView.findViewById(R.id.adapter_rainbow_juice_tv_type);
			holder.lvFoods = (LinearLayout) convertView.findViewById(R.id.adapter_rainbow_juice_lv_foods);
			holder.tvJiacan = (TextView) convertView.findViewById(R.id.adapter_rainbow_juice_tv_jiacan);
			holder.lvJiacan = (LinearLayout) convertView.findViewById(R.id.adapter_rainbow_juice_lv_jiacan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RainbowJuiceBean bean = list.get(position);
		holder.tvType.setText(bean.getCantype());
		// Called even for a recycled row, because fillFoods first clears the foods the previous
		// meal left in the container.
		fillFoods(holder.lvFoods, bean.getCanRecommendFood());
		List<RecommendFoodBean> jiacan = bean.getJiacanRecommendFood();
		// 没有加餐时不显示加餐标题
		boolean hasJiacan = jiacan != null && jiacan.size() > 0;
		holder.tvJiacan.setVisibility(hasJiacan ? View.VISIBLE : View.GONE);
		// Runs even when hasJiacan is false, so an empty or null extra-meal list leaves the
		// container empty instead of showing the last meal's extras.
		fillFoods(holder.lvJiacan, jiacan);
		return convertView;
	}

	/**
	 * Rebuilds the container from foods; a null or empty list leaves it with no children. Each
	 * call inflates fresh lines, so a meal with three foods adds three new views on every bind.
	 */
	private void fillFoods(LinearLayout layout, List<RecommendFoodBean> foods) {
		layout.removeAllViews();
		if (foods == null) {
			return;
		}
		for (RecommendFoodBean food : foods) {
			View row = View.inflate(activity, R.layout.adapter_rainbow_juice_food_layout, null);
			((TextView) row.findViewById(R.id.adapter_rainbow_juice_tv_food)).setText(food.getFood());
			((TextView) row.findViewById(R.id.adapter_rainbow_juice_tv_quantity)).setText(food.getFoodQuantity());
			TextView detail = (TextView) row.findViewById(R.id.adapter_rainbow_juice_tv_detail);
			detail.setText(food.getFoodDetail());
			// TextUtils.isEmpty treats null and "" alike, so a food with no note takes no space.
			detail.setVisibility(TextUtils.isEmpty(food.getFoodDetail()) ? View.GONE : View.VISIBLE);
			layout.addView(row);
		}
	}

	static class ViewHolder {
		TextView tvType;
		LinearLayout lvFoods;
		TextView tvJiacan;
		LinearLayout lvJiacan;
	}
}
