/*
 * Keeps a de-duplicated list of Bluetooth devices and shows each one as a list row with its name.
 * Callers add devices with addDevice and empty the list with clearDevices. getCount, getItem,
 * getDevice and getView all read that same list. Neither mutator calls notifyDataSetChanged, so
 * the caller must call it after changing the list.
 */
package com.torriren.sugar.adapter.machine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;

import java.util.ArrayList;

public class BluetoothDeviceAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<BluetoothDevice> devices;
	
	public BluetoothDeviceAdapter(Context context) {
		super();
		this.context = context;
		this.devices = new ArrayList<BluetoothDevice>();
	}

	public void addDevice(BluetoothDevice device) {
		// contains uses BluetoothDevice.equals, which compares hardware addresses, so a device
		// reported many times during a scan is stored only once.
		if (!devices.contains(device)) {
			devices.add(device);
		}
	}

	public BluetoothDevice getDevice(int position) {
		return devices.get(position);
	}

	public void clearDevices() {
		devices.clear();
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so it no longer matches the same device after clearDevices or a
		// reorder.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		if (convertView == null) {
			holder = new DeviceViewHolder();
			convertView = View.inflate(context, R.layout.adapter_sm_device_list_item_layout, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.adapter_sm_device_list_item_tv_name);
			holder.ivIcon = (TextView) convertView.findViewById(R.id.adapter_sm_device_list_item_iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		String deviceName = devices.get(position).getName();
		// A null or empty name falls back to the unknown_device string, so every row shows some
		// text.
		if (deviceName != null && deviceName.length() > 0) {
			holder.tvName.setText(deviceName);
		} else {
			holder.tvName.setText(R.string.unknown_device);
		}

		return convertView;
	}

	class DeviceViewHolder {
		TextView tvName;
		TextView ivIcon;
	}

}
