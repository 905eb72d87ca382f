/*
 * Shows an expandable list with a GPRS group and a Bluetooth group of device types, and opens the
 * matching screen when one is tapped. Each resume rebuilds the list and queries bound devices.
 * When isBluetooth4Supported(false) holds, the activity binds ConnectService, registers
 * connectListener and asks the service to connect if a device address is saved. Service callbacks
 * go to onConnectResult. It maps each state code to a bt_status on the machine_yicheng item in the
 * last group and refreshes the adapter.
 */
package com.torriren.sugar.view.machine;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.adapter.machine.DeviceChooseAdapter;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.machine.smt.SmtLineMainActivity;
import com.torriren.sugar.view.machine.yicheng.YiChengDeviceActivity;
import com.torriren.sugar.view.machine.yicheng.YiChengDeviceSearchingActivity;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity {

	private final String tag = "SelectDeviceActivity";

	RefreshableView refreshView; // 下拉刷新

	ExpandableListView listView;

	DeviceChooseAdapter adapter;

	ConnectService connectService;

	/**
	 * The adapter's child groups hold these same list objects, so clearing or filling them changes
	 * what the adapter shows.
	 */
	List<DeviceDataBean> gprsDevices = new ArrayList<>();
	List<DeviceDataBean> bluetoothDevices = new ArrayList<>();

	/**
	 * Lets the what 0 branch of onConnectResult call onBoundDeviceConnected at most once per
	 * activity instance.
	 */
	private boolean firstSync = true;

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListeners() {

		// Views are found here, not in the empty initViews, so onCreate must call this after
		// setContentLayout.
		refreshView = (RefreshableView) findViewById(R.id.refreshView);
		listView = (ExpandableListView) findViewById(R.id.exListView);

		adapter = new DeviceChooseAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new DeviceChildClickListener(this));
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new GroupClickBlocker(this));
		refreshView.setRefreshListener(new DeviceRefreshListener(this));
		refreshView.setRefreshDelay(500);

		// 绑定蓝牙服务
		if (SessionUtils.isBluetooth4Supported(false)) {
			// The service is bound only on this branch, which is why onDestroy wraps unbindService
			// in a try.
			bindService(new Intent(activity, ConnectService.class), serviceConnection, BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {

			Logger.error(tag, "onServiceConnected");

			// The cast requires the service to return its own ConnectServiceBinder, so the service
			// must run in this process.
			connectService = ((ConnectService.ConnectServiceBinder) binder).getService();

			if (connectService != null) {
				connectService.addConnectListener(activity, connectListener);

				// A saved address means a device is already bound, so a connection is started
				// without user action.
				if (!TextUtils.isEmpty(UserPrefs.getInstance(activity).getBindedDeviceAddress())) {
					connectService.connectBoundDevice();
				}

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			Logger.error(tag, "onServiceDisconnected");

			connectService = null;
		}
	};

	ConnectService.ConnectListener connectListener = new ConnectService.ConnectListener() {

		@Override
		public void onStateChanged(int what, BluetoothDevice device) {

			onConnectResult(what, device);
		}

		@Override
		public void onDeviceFound(BluetoothDevice device) {
			// The last group is the Bluetooth one because requestPermissions adds it after the
			// GPRS group; every machine_yicheng update here depends on that order.
			if (adapter.getChildItems().size() > 0) {
				List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
				for (DeviceDataBean itemBean : list) {
					if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
						itemBean.setBt_status(2);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void onBindSuccess() {

		}

		@Override
		public void onProgress(String mac, long rssi) {

		}

		@Override
		public void onError(int type, String cpr_type) {

		}
	};

	@Override
	protected void onViewClicked(int viewId) {

	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_simple_expandlistview);

		initListeners();
	}

	@Override
	protected void initData() {

		setTitleText("选择设备");
	}


	@Override
	protected void onResume() {
		super.onResume();

		// The list is rebuilt on every resume with new items, so bt_status values set by earlier
		// callbacks are not carried over.
		requestPermissions();
	}

	/**
	 * Clears the adapter and both lists, then adds fixed items with type codes 4 and 5 for GPRS
	 * and 3 and 6 for Bluetooth. It adds each non-empty group and finally queries bound devices
	 * through DeviceListLoadCallback.
	 */
	final void requestPermissions() {
		adapter.getGroupTitles().clear();
		adapter.getChildItems().clear();
		gprsDevices.clear();
		bluetoothDevices.clear();

		{
			DeviceDataBean itemBean = new DeviceDataBean();
			itemBean.setType(4);
			itemBean.setName(getString(R.string.machine_junjie));
			gprsDevices.add(itemBean);

			itemBean = new DeviceDataBean();
			itemBean.setType(5);
			itemBean.setName(getString(R.string.machine_aal));
			gprsDevices.add(itemBean);
		}

		{
			DeviceDataBean itemBean = new DeviceDataBean();
			itemBean.setType(3);
			itemBean.setName(getString(R.string.machine_yicheng));
			bluetoothDevices.add(itemBean);

			itemBean = new DeviceDataBean();
			itemBean.setType(6);
			itemBean.setName(getString(R.string.sm_name));
			bluetoothDevices.add(itemBean);
		}

		// Both lists were just given two items each, so both groups are added: GPRS first,
		// Bluetooth last.
		if (gprsDevices.size() > 0) {
			adapter.getGroupTitles().add(getString(R.string.machine_gprs_device));
			adapter.getChildItems().add(gprsDevices);
		}

		if (bluetoothDevices.size() > 0) {
			adapter.getGroupTitles().add(getString(R.string.machine_bluetooth_device));
			adapter.getChildItems().add(bluetoothDevices);
		}


		// 查询绑定设备
		ApiClient.getInstance().queryBoundDevices(activity, new DeviceListLoadCallback(this));

	}

	/**
	 * Asks the server which device uploaded last; LastDeviceCallback stores its type and status.
	 */
	final  void initTitleBar() {
		// 刷新绑定按钮状态
		ApiClient.getInstance().queryLastUploadDevice(getApplicationContext(), new LastDeviceCallback(this));
	}


	/**
	 * The action is chosen by comparing the item's display name with string resources, not by its
	 * type code; a name that matches none does nothing.
	 */
	final void onDeviceSelected(DeviceDataBean deviceDataBean) {

		if (deviceDataBean.getName().equals(getString(R.string.machine_junjie))){
			// 军杰：已绑定进入设备页，否则进入绑定页
			ApiClient.getInstance().queryJjHealDevice(activity, new DeviceStatusCallback(this));
		}
		else if (deviceDataBean.getName().equals(getString(R.string.machine_aal))){
			// 安搏尔
			ApiClient.getInstance().queryDeviceInfo(activity, new DeviceOpenCallback(this));

		} else if(deviceDataBean.getName().equals(getString(R.string.sm_name))) {
			// Returns without a message when either location check fails, so the version check
			// runs only after both pass.
			if (!PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) return;
			if (!PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) return;
			int sdkInt = android.os.Build.VERSION.SDK_INT;
			System.out.println("手机版本号：：" + sdkInt);
			// API 18 is Android 4.3, the first release with Bluetooth LE support, which the toast
			// text refers to.
			if (sdkInt >= 18) {
				startActivityThrottled(new Intent(this, SmtLineMainActivity.class));
			} else {
				ToastUtil.getInstance().showShort("亲，该功能需要系统版本在4.3以上，赶快去给您的手机系统升级吧");
			}

		} else if(deviceDataBean.getName().equals(getString(R.string.machine_yicheng))) {
			// 益诚
			if (!PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) return;
			if (!PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) return;

			int sdkInt = android.os.Build.VERSION.SDK_INT;
			System.out.println("手机版本号：：" + sdkInt);
			// In this branch sdkInt is only printed; the gate is isBluetooth4Supported(true).
			if (SessionUtils.isBluetooth4Supported(true)) {
				// 已经绑定 进入详情页面
				if (!TextUtils.isEmpty(UserPrefs.getInstance(activity).getBindedDeviceAddress())) {
					startActivityThrottled(new Intent(this, YiChengDeviceActivity.class));
				} else { // 未绑定 进入搜索页面
					startActivityThrottled(new Intent(this, YiChengDeviceSearchingActivity.class));
				}
			}
		}

	}

	/**
	 * Maps state codes to bt_status on every item named machine_yicheng in the last group. The
	 * mapping is: -2 to 7, 0 and 1 to 0, 2 to 1, 4 and 5 to 5, 6 to 3, 7 to 6. Codes 8 to 13 give
	 * 1 when no address is saved and 4 otherwise. Other codes change nothing.
	 */
	final void onConnectResult(int what, BluetoothDevice device) {

		switch (what)
		{
			case -2 :
				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							itemBean.setBt_status(7);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;

			case 0 :
			case 1 :

				// Example: what 1 only shows the not-synced toast. what 0 with a saved address and
				// firstSync true calls onBoundDeviceConnected and clears firstSync, and a later 0
				// skips it. Both then set status 0.
				if (what == 1) {
					ToastUtil.getInstance().showShort(getString(R.string.yicheng_sync_not_tip));

				} else {
					if (!TextUtils.isEmpty(UserPrefs.getInstance(activity).getBindedDeviceAddress())
							&& firstSync) {
						onBoundDeviceConnected();
						firstSync = false;
					}
				}


				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							itemBean.setBt_status(0);
							adapter.notifyDataSetChanged();
						}
					}
				}

				break;

			case 2 :
				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							itemBean.setBt_status(1);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;

			case 8 :
			case 9 :
			case 10 :
			case 11 :
			case 12 :
			case 13 :

				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							if (TextUtils.isEmpty(UserPrefs.getInstance(activity).getBindedDeviceAddress())) {
								itemBean.setBt_status(1);
							} else {
								itemBean.setBt_status(4);
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;

			case 6 :
				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							itemBean.setBt_status(3);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;

			case 4 :
			case 5 :
				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							itemBean.setBt_status(5);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;

			case 7 :
				if (adapter.getChildItems().size() > 0) {
					List<DeviceDataBean> list = adapter.getChildItems().get(adapter.getGroupCount() - 1);
					for (DeviceDataBean itemBean : list) {
						if (itemBean.getName().equals(getString(R.string.machine_yicheng))) {
							itemBean.setBt_status(6);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * A device is bound but Bluetooth is off: asks to turn it on. The answer comes back to
	 * onActivityResult with request code 10002.
	 */
	private void onBoundDeviceConnected() {
		// The request code must match the 10002 check in onActivityResult.
		startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not checked, so the service is told Bluetooth was enabled even when the
		// user declined.
		if (requestCode == 10002) {
			if (connectService != null) {
				connectService.onBluetoothEnabled();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// unbindService throws IllegalArgumentException when bindService was never called,
			// which happens when the Bluetooth check in initListeners failed.
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// onServiceDisconnected is not called on unbindService, so connectService still holds the
		// service here and the listener can be removed.
		if (connectService != null) {
			connectService.removeConnectListener(activity, connectListener);
		}
	}


}
