/*
 * Lists locations, each with a name, an address and a check marker. The list is passed in and can
 * be swapped through setLocations, which refreshes the view. setShowChecked only sets a flag that
 * getView reads when rows are next drawn.
 */
package com.torriren.sugar.adapter.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.location.LocationInfoBean;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LocationInfoBean> locations;
	private boolean showChecked;

	public LocationAdapter(Context context,
			ArrayList<LocationInfoBean> locations) {
		this.context = context;
		this.locations = locations;
	}

	public void setLocations(ArrayList<LocationInfoBean> locations) {
		this.locations = locations;
		notifyDataSetChanged();
	}

	/**
	 * This triggers no refresh, so rows already on screen keep their marker until the list
	 * redraws.
	 */
	public void setShowChecked(boolean showChecked) {
		this.showChecked = showChecked;
	}

	@Override
	public int getCount() {
		return locations.size();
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
		LocationHolder holder;
		if (convertView == null) {
			holder = new LocationHolder();
			convertView = View.inflate(context, R.layout.adapter_location_layout, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.adapter_location_title);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.adapter_location_addr);
			holder.checkedIcon = (LinearLayout) convertView
					.findViewById(R.id.ll_location_is_checked);
			convertView.setTag(holder);
		} else {
			holder = (LocationHolder) convertView.getTag();
		}

		// When showChecked is true the marker is hidden on every row. When it is false the marker
		// follows each location's isChecked field. INVISIBLE keeps the marker's space, so the row
		// layout does not shift between states.
		if (showChecked) {
			holder.checkedIcon.setVisibility(View.INVISIBLE);
		} else {
			if (locations.get(position).isChecked) {
				holder.checkedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkedIcon.setVisibility(View.INVISIBLE);
			}
		}

		holder.titleView.setText(locations.get(position).getName());
		holder.addressView.setText(locations.get(position).getAddress());
		return convertView;
	}

	class LocationHolder {
		TextView titleView;
		TextView addressView;
		LinearLayout checkedIcon;
	}

}
