/*
 * Supplies rows for a wheel picker from either a string array or a list of strings. getItem
 * inflates each row from one layout, sets its text and sets its horizontal alignment. An empty
 * array switches both getItemsCount and getItem to itemList.
 */
package com.torriren.sugar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torriren.sugar.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮 文字适配器
 */
public class TextWheelAdapter extends AbstractWheelTextAdapter {

	private String[] items;

	private List<String> itemList;

	/**
	 * Starts at 0, so rows are centered until setTextGravity is called. Values other than 0, 1 and
	 * 2 leave the TextView's gravity unchanged.
	 */
	private int gravity;

	public TextWheelAdapter(Context context, String[] items) {

		super(context, R.layout.adapter_select_year_wheel_layout, 0);

		this.items = items;

		itemList = new ArrayList<String>();

	}

	public TextWheelAdapter(Context context, List<String> items) {

		super(context, R.layout.adapter_select_year_wheel_layout, 0);

		this.items = new String[0];

		this.itemList = items;
	}

	@Override
	public int getItemsCount() {
		// With the array constructor and three items this returns 3. With an empty array it
		// returns the list's size, which is 0 for that constructor's fresh ArrayList.
		if (items.length == 0) {
			return itemList.size();
		} else {
			return items.length;
		}
	}

	@Override
	protected CharSequence getItemText(int index) {
		return null;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {

		View view = super.getItem(index, cachedView, parent);

		TextView tv_value = (TextView) view.findViewById(R.id.adapter_select_year_tv_value);

		if (items.length == 0) {
			tv_value.setText(itemList.get(index));
		} else {
			tv_value.setText(items[index]);
		}

		if (gravity == 0) {
			tv_value.setGravity(Gravity.CENTER_HORIZONTAL);
		} else if (gravity == 1) {
			tv_value.setGravity(Gravity.RIGHT);
		} else if (gravity == 2) {
			tv_value.setGravity(Gravity.LEFT);
		}

		return view;
	}

	/**
	 * 0 = center, 1 = right, 2 = left
	 */
	public void setTextGravity(int gravity) {
		this.gravity = gravity;
	}

}
