/*
 * Renders a vertical list of text tabs in which at most one position is highlighted. The caller
 * supplies the names, sets the selected position and then refreshes the list. getView reuses each
 * row's holder and paints the selected row with the tab text colour indicator on a white
 * background; every other row gets the common background colour on both views.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;

import java.util.ArrayList;
import java.util.List;

public class LeftTabAdapter extends BaseAdapter {

	private Context context;
	private List<String> tabNames = new ArrayList<String>();
	/**
	 * -1 matches no position, so no tab is highlighted until setSelectedPosition is called.
	 */
	private int selectedIndex = -1;


	public LeftTabAdapter(Context context, List<String> tabNames) {
		this.context = context;
		this.tabNames = tabNames;
	}

	/**
	 * Replaces the list reference without notifying the list, so call notifyDataSetChanged
	 * afterwards for getCount and the rows to pick up the new names.
	 */
	public void setTabNames(List<String> tabNames) {
		this.tabNames = tabNames;
	}

	@Override
	public int getCount() {
		return tabNames.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only stores the index; the highlight moves once the list is redrawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedIndex = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftTabViewHolder holder;
		if (convertView == null) {
			holder = new LeftTabViewHolder();
			convertView = View.inflate(context, R.layout.leftlistview_item,
					null);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.left_friends_background);
			holder.indicator = convertView.findViewById(R.id.v_tab);
			holder.label = (TextView) convertView
					.findViewById(R.id.left_friends_item);
			convertView.setTag(holder);
		} else {
			holder = (LeftTabViewHolder) convertView.getTag();
		}

		holder.label.setText(tabNames.get(position));
		// Both branches set both backgrounds because a recycled row still carries the colours of
		// the position it showed before.
		if (selectedIndex == position) {
			holder.indicator.setBackgroundResource(R.color.tabtext_color);
			holder.background.setBackgroundResource(R.color.white);
		} else {
			holder.indicator.setBackgroundResource(R.color.common_bg);
			holder.background.setBackgroundResource(R.color.common_bg);
		}
		return convertView;
	}

	public class LeftTabViewHolder {
		LinearLayout background;
		TextView label;
		View indicator;
	}

}
