package com.torriren.sugar.adapter;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮文字适配器：每行显示一项文字（年、月、日、时、分……）
 */
public class SelectYearWheelAdapter extends AbstractWheelTextAdapter {
	private final String[] items;

	public SelectYearWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	public SelectYearWheelAdapter(Context context, List<String> items) {
		this(context, items.toArray(new String[items.size()]));
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
