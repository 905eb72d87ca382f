/*
 * Feeds a wheel picker a fixed array of text items, one per row, and can push each row's text to
 * the right or left edge. getItemsCount and getItemText serve the base class, which builds the row
 * views; getItem then only adjusts the alignment of those views.
 */
package com.torriren.sugar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮文字适配器：每行显示一项文字（年、月、日、时、分……）
 */
public class SelectYearWheelAdapter extends AbstractWheelTextAdapter {
	private final String[] items;
	/** 0: centred; 1: against the right edge; 2: against the left edge (two wheels side by side) */
	private int gravity;

	public SelectYearWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	public SelectYearWheelAdapter(Context context, List<String> items) {
		// The list is copied into a new array, so later changes to the list do not reach the
		// wheel.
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

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = super.getItem(index, convertView, parent);
		// Any non-zero value other than 1 takes the left branch, and alignment is changed only
		// when the row view is a TextView.
		if (gravity != 0 && view instanceof TextView) {
			((TextView) view).setGravity((gravity == 1 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
		}
		return view;
	}
}
