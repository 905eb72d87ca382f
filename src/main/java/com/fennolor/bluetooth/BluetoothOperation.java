/*
 * Wraps the Bluetooth adapter for a caller that supplies a Context and a Handler. Classic
 * discovery, RFCOMM connection, pairing and an inner BLE helper all report progress by posting the
 * message codes below to that Handler. Discovery clears the found-device list, registers a
 * broadcast receiver, and runs a thread that switches the adapter on if needed, arms a 20-second
 * cancel timer and starts scanning. Connecting runs a thread that opens the static mSocket and
 * exposes its streams until closeSocket releases them. The adapter and socket are static, so every
 * instance shares them.
 */
package com.fennolor.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.bde.parentcyTransport.ACSUtility;
import com.bde.parentcyTransport.ACSUtility.blePort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;

public class BluetoothOperation {

	public static final int Bluetooth_Status_Discovered = 256;
	public static final int Bluetooth_Status_Connected = 257;
	public static final int Bluetooth_Status_Connecting = 258;
	public static final int Bluetooth_Status_Discoverying = 259;
	/**
	 * Normal has the value 256, the same as Discovered, so the starting status compares equal to
	 * Discovered.
	 */
	public static final int Bluetooth_Status_Normal = 0x100;
	/**
	 * Written by the discovery, connect and close paths, including from the connect thread.
	 */
	public int BluetoothStatus = Bluetooth_Status_Normal;
	
	public static final int BLUETOOTH_MSG_STARTDISCOVERY = 0x105;
	public static final int BLUETOOTH_MSG_FINDDEVICE = 0x106;
	public static final int BLUETOOTH_MSG_FINISHDISCOVER = 0x107;
	public static final int BLUETOOTH_MSG_STARTCONNECT = 0x108;
	public static final int BLUETOOTH_MSG_CONNECTSUCCESS = 0x109;
	public static final int BLUETOOTH_MSG_CONNECTFAIL = 0x10A;

	public static final String DEVICE_NAME = "device_name";
	public static final String DEVICE_ADDRESS = "device_address";

	/**
	 * The service UUID passed to both RFCOMM socket factories in ConnectTh.
	 */
	private static final UUID MyUUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private List<BluetoothDevice> bluetoothDevicelist;
	static BluetoothAdapter adapter;
	private boolean isRegister = false;
	private String connectedName = "";
	private String connectedAddress = "";
	/**
	 * True while a discovery-cancel task is scheduled; the discovery thread checks it to avoid
	 * arming a second task, and the receiver checks it to stop the timer when scanning ends.
	 */
	boolean timeoutIng = false;
	/**
	 * Static, so one socket is shared by all instances; set in the ConnectTh constructor and
	 * cleared on connect failure or in closeSocket.
	 */
	private static BluetoothSocket mSocket;
	public Context context;
	Handler mHandler;
	private Timer timer;

	private ConnectTh connectTh;

	private InputStream inputStream = null;
	private OutputStream outputStream = null;

	public BluetoothOperation(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		// context must be assigned first, because getAdapter calls isCanUseBLE, which reads the
		// package manager from it.
		adapter = getAdapter(this.context);
	}

	private BluetoothAdapter getAdapter(Context context) {
		// On API 18 or later with the BLE feature, the adapter comes from BluetoothManager;
		// otherwise the default adapter is used.
		if (isCanUseBLE()) {
			BluetoothManager bluetoothManager = (BluetoothManager) (context.getSystemService(Context.BLUETOOTH_SERVICE));
			return bluetoothManager.getAdapter();
		} else {
			return BluetoothAdapter.getDefaultAdapter();
		}
	}

	public static BluetoothAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Replaces the adapter for every instance, since the field is static.
	 */
	public static void setAdapter(BluetoothAdapter adapter) {
		BluetoothOperation.adapter = adapter;
	}

	/**
	 * Records whether the adapter was already enabled the last time OpenBluetooth ran.
	 */
	public static boolean isOpenBegin = false;

	/************** 打开、关闭蓝牙 *************/
	public boolean OpenBluetooth() {
		if (null != adapter) {
			if (!adapter.isEnabled()) {
				isOpenBegin = false;
				// enable() only starts the switch-on, so true can come back while the adapter is
				// still off; that is why the discovery thread polls isEnabled.
				return adapter.enable();
			} else {
				isOpenBegin = true;
				return true;
			}
		}
		return false;
	}

	public void CloseBluetooth() {
		if (adapter != null && adapter.isEnabled()) {
			adapter.disable();
		}
		// Also drops the scan receiver so no broadcasts arrive after the adapter is off.
		unregisterReceiver();
	}

	public boolean isOpen() {
		if (adapter != null) {
			return adapter.isEnabled();
		}
		return false;
	}

	/** start discovery */
	public void startDiscovery() {
		BluetoothStatus = Bluetooth_Status_Discovered;
		// Clearing the flag makes registerReceiver register again.
		isRegister = false;
		if (bluetoothDevicelist != null) {
			bluetoothDevicelist.clear();
		} else {
			bluetoothDevicelist = new ArrayList<BluetoothDevice>();
		}
		registerReceiver();
		// Runs on its own thread because it may sleep while waiting for the adapter to switch on.
		new Thread(new discovery(), "discoveryThread").start();
	}

	/** 查找蓝牙设备 线程 */
	class discovery implements Runnable {
		public void run() {
			mHandler.sendEmptyMessage(BLUETOOTH_MSG_STARTDISCOVERY);
			if (!isOpen()) {
				if (!OpenBluetooth()) {
					mHandler.sendEmptyMessage(BLUETOOTH_MSG_FINISHDISCOVER);
					return;
				}
				// Polls every 500 ms until the adapter reports enabled, then waits another second
				// before scanning.
				while (!adapter.isEnabled()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Arms a cancel task only if none is pending; after 20000 ms a still-running scan is
			// cancelled, which ends in ACTION_DISCOVERY_FINISHED reaching the receiver.
			if (!timeoutIng) {
				startDisTimerout(true, 20000);
			}
			adapter.startDiscovery();
		}
	}
	
	//BLE support
	public BLEOpertion getBLE() {
		// Each call builds a separate helper with its own ACSUtility and port list.
		return new BLEOpertion();
	}
	
	//check phone support BLE or Not
	public boolean isCanUseBLE() {
		// Below API 18 the platform has no BLE API, so the feature check is skipped.
		if (Build.VERSION.SDK_INT < 18) {
			return false;
		} else {
			PackageManager pm = context.getPackageManager();
			boolean isBleSupported = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);;
			return isBleSupported;
		}
	}

	/**
	 * Receives ACSUtility callbacks: readiness sets isOK, found ports go to bleList and to the
	 * outer Handler, open and close results become BLE status messages, and received bytes are
	 * appended to dataVector.
	 */
	public class BLEOpertion implements ACSUtility.IACSUtilityCallback {
		/* BLE status codes */
		public static final int BLE_STATUS_DISCOVER = 0x10B;
		public static final int BLE_STATUS_CONNECT = 0x10C;
		public static final int BLE_STATUS_CONNECTED = 0x10D;
		public static final int BLE_STATUS_DISCONNECT = 0x10E;
		/* BLE port found messages */
		public static final int BLE_STATUS_FOUND = 0x10F;
		public static final int BLE_STATUS_FOUND_FINISH = 0x110;

		/**
		 * Set only by utilReadyForUse; startDiscoveryBLE does nothing until then.
		 */
		public boolean isOK = false;// BLE ready indicator
		public List<ACSUtility.blePort> bleList = new ArrayList<ACSUtility.blePort>();
		ACSUtility acsUtility;

		public BLEOpertion() {
			if (isCanUseBLE())
				acsUtility = new ACSUtility(context, this);
		}

		/**
		 * Caller-supplied sink for received bytes; while null, incoming packets are dropped.
		 */
		private Vector<Byte> dataVector;

		public void setDataVector(Vector<Byte> dataVector) {
			this.dataVector = dataVector;
		}

		public void startDiscoveryBLE() {
			if (acsUtility == null || !isOK) {
				return;
			}
			bleList.clear();
			acsUtility.enumAllPorts((float) 10);
			mHandler.sendEmptyMessage(BLE_STATUS_DISCOVER);
			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one; after 10000 ms it stops enumeration and reports the finish.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					acsUtility.stopEnum();
					mHandler.sendEmptyMessage(BLE_STATUS_FOUND_FINISH);
				}
			}, 10000);
		}

		public void stopDiscoveryBLE() {
			if (null != acsUtility) {
				acsUtility.stopEnum();
			}
		}

		public void closeBLEPort() {
			if (null != acsUtility) {
				acsUtility.closePort();
			}
		}

		public void startConnectBLE(ACSUtility.blePort port) {
			if (null == acsUtility) {
				return;
			}
			// An already open port is left alone, and BLE_STATUS_CONNECT is sent only when an open
			// is attempted.
			if (!acsUtility.isPortOpened(port)) {
				mHandler.sendEmptyMessage(BLE_STATUS_CONNECT);
				acsUtility.openPort(port);
			}
		}

		public void writeBLE(byte[] out) {
			if (null != acsUtility) {
				acsUtility.writePort(out);
			}
		}

		@Override
		public void utilReadyForUse() {
			isOK = true;
		}

		@Override
		public void didFoundPort(blePort port) {
			mHandler.obtainMessage(BLE_STATUS_FOUND, port).sendToTarget();
			bleList.add(port);
		}

		@Override
		public void didFinishedEnumPorts() {
			mHandler.sendEmptyMessage(BLE_STATUS_FOUND_FINISH);
		}

		@Override
		public void heartbeatDebug() {
		}

		@Override
		public void didOpenPort(blePort port, Boolean opened) {
			// A failed open is reported with the same code as a disconnect.
			if (opened) {
				mHandler.sendEmptyMessage(BLE_STATUS_CONNECTED);
			} else {
				mHandler.sendEmptyMessage(BLE_STATUS_DISCONNECT);
			}

		}

		@Override
		public void didClosePort(blePort port) {
			mHandler.sendEmptyMessage(BLE_STATUS_DISCONNECT);
		}

		@Override
		public void didPackageReceived(blePort port, byte[] input) {
			// Bytes are appended one at a time in arrival order; Vector is synchronized, so the
			// callback thread and a reader can share it.
			if (dataVector != null) {
				for (int i = 0; i < input.length; i++) {
					dataVector.add(input[i]);
				}
			}

		}
	}

	/**
	 * @param i true 启动一个超时任务, false 停止超时任务
	 * @param millon 超时时间（毫秒）
	 */
	final void startDisTimerout(boolean i, long millon) {
		// The Timer is created lazily and reused, and each true call schedules one more task.
		if (i) {
			if (timer == null)
				timer = new Timer();
			TimerTask timtask = new TimerTask() {
				public void run() {
					// Cancels only if a scan is still running, so a scan that already finished is
					// not touched.
					if (adapter.isDiscovering()) {
						adapter.cancelDiscovery();
						timeoutIng = false;
					}
				}
			};
			timer.schedule(timtask, millon);
			timeoutIng = true;
		} else {
			if (timeoutIng && timer != null) {
				timeoutIng = false;
				// A cancelled Timer drops all its tasks and cannot schedule again, so it is nulled
				// and the next start creates a new one.
				timer.cancel();
				timer = null;
			}
		}

	}

	@SuppressWarnings("deprecation")
	private void registerReceiver() {
		// The flag keeps register and unregister paired; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		if (!isRegister) {
			isRegister = true;
			IntentFilter foundFilter = new IntentFilter();
			foundFilter.addAction(BluetoothDevice.ACTION_FOUND);
			foundFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(bluetoothReceiver, foundFilter); // 注册蓝牙扫描广播
		}
	}

	@SuppressWarnings("deprecation")
	private void unregisterReceiver() {
		if (isRegister) {
			isRegister = false;
			context.unregisterReceiver(bluetoothReceiver);
		}
	}

	/** 配对蓝牙设备 */
	public static boolean pair(String mac, String strPin) {

		BluetoothDevice device = null;

		// Static, so it uses the default adapter rather than the shared field.
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
		// 取消扫描设备
		btAdapt.cancelDiscovery();
		device = btAdapt.getRemoteDevice(mac);
		// 判断配对状态: 10.未配对 11.配对中 12.已配对
		int statu = device.getBondState();
		// Unbonded devices get setPin, createBond, then cancelPairingUserInput; bonded ones get
		// createBond then setPin. Any exception returns false.
		if (statu != BluetoothDevice.BOND_BONDED) {
			try {
				ClsUtils.setPin(device.getClass(), device, strPin);
				ClsUtils.createBond(device.getClass(), device);
				ClsUtils.cancelPairingUserInput(device.getClass(), device);
			} catch (Exception ex) {
				Log.d("mylog", "setPiN failed!");
				ex.printStackTrace();
				return false;
			}
		} else {
			try {
				ClsUtils.createBond(device.getClass(), device);
				ClsUtils.setPin(device.getClass(), device, strPin);
			} catch (Exception e) {
				Log.d("mylog", "setPiN failed!");
				e.printStackTrace();
				return false;
			}
		}

		return true;

	}

	/**
	 * 根据蓝牙显示的名称取消配对
	 * 
	 * @param names
	 */
	public void removeBond(final String[] names) {
		// A null or empty list of names does nothing.
		if (names == null || names.length == 0)
			return;
		Set<BluetoothDevice> bondedDevices = this.getBondedDevices();
		if (bondedDevices == null) {
			return;
		}

		for (BluetoothDevice device : bondedDevices) {
			// The try is per device, so a device whose getName() returns null throws here and is
			// skipped without stopping the loop.
			try {
				for (int i = 0; i < names.length; i++) {
					if (device.getName().equals(names[i])) {
						ClsUtils.removeBond(device.getClass(), device);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取已经配对的蓝牙设备
	 * 
	 * @return
	 */
	public Set<BluetoothDevice> getBondedDevices() {
		if (null != adapter) {
			return adapter.getBondedDevices();
		} else {
			return null;
		}

	}

	/** 接收扫描的蓝牙设备广播 */
	public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// 发现设备
			if (action.equals(BluetoothDevice.ACTION_FOUND)) {
				BluetoothDevice bluetoothDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				addBluetoothDevice(bluetoothDevice);
			}

			// 扫描完成
			else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				BluetoothStatus = Bluetooth_Status_Discovered;
				mHandler.sendEmptyMessage(BLUETOOTH_MSG_FINISHDISCOVER);
				if (timeoutIng) {
					startDisTimerout(false, 0);
				}
			}
		}
	};

	final void addBluetoothDevice(BluetoothDevice bluetoothDevice) {
		// Depends on startDiscovery having created the list; contains uses BluetoothDevice.equals,
		// which compares addresses, so repeat broadcasts for one device are ignored.
		if (bluetoothDevice != null && !bluetoothDevicelist.contains(bluetoothDevice)) {
			mHandler.obtainMessage(BLUETOOTH_MSG_FINDDEVICE, bluetoothDevice)
					.sendToTarget();
			bluetoothDevicelist.add(bluetoothDevice);
		}
	}

	// 关闭蓝牙查找
	public void cancelDiscovery() {
		BluetoothStatus = Bluetooth_Status_Discovered;
		if (adapter != null && adapter.isDiscovering()) {
			try {
				// Repeats the cancel every 100 ms until scanning stops, blocking the caller
				// meanwhile.
				while (adapter.isDiscovering()) {
					adapter.cancelDiscovery();
					Thread.sleep(100);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public List<BluetoothDevice> getBluetoothDevicelist() {
		return bluetoothDevicelist;
	}

	public void startConnect(String address) {
		// An invalid address returns without sending any message.
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			// 错误的蓝牙设备地址
			return;
		}
		mHandler.sendEmptyMessage(BLUETOOTH_MSG_STARTCONNECT);
		// The receiver registered here is removed in ConnectTh's finally block.
		registerReceiver();
		if (connectTh != null) {
			// Only the reference is dropped; an earlier connect thread keeps running.
			connectTh = null;
		}
		connectTh = new ConnectTh(address);
		connectTh.setName("connectThread");
		connectTh.start();
	}

	// 建立连接
	private class ConnectTh extends Thread {
		private String address;
		private BluetoothSocket temp = null;
		private BluetoothDevice device = null;

		public ConnectTh(String address) {
			this.address = address;
			// Runs on the caller's thread, so the socket is created and stored in mSocket before
			// the thread starts.
			device = adapter.getRemoteDevice(this.address);
			BluetoothStatus = Bluetooth_Status_Connecting;
			try {
				// From API 10 the insecure variant is used, which does not require an
				// authenticated link key.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
					temp = device.createInsecureRfcommSocketToServiceRecord(MyUUID);
				} else {
					temp = device.createRfcommSocketToServiceRecord(MyUUID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSocket = temp;
		}

		public void run() {
			super.run();
			// Scanning is cancelled first because an ongoing discovery slows the connection.
			adapter.cancelDiscovery();
			try {
				// Blocks until connected or failed; if socket creation failed, mSocket is null and
				// the exception path sends CONNECTFAIL.
				mSocket.connect();
				connectedName = device.getName();
				connectedAddress = device.getAddress();
				inputStream = mSocket.getInputStream();
				outputStream = mSocket.getOutputStream();
				mHandler.obtainMessage(BLUETOOTH_MSG_CONNECTSUCCESS, device)
						.sendToTarget();
				BluetoothStatus = Bluetooth_Status_Connected;
			} catch (Exception e) {
				try {
					if (mSocket != null) {
						mSocket.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				mSocket = null;
				BluetoothStatus = Bluetooth_Status_Discovered;
				e.printStackTrace();
				mHandler.sendEmptyMessage(BLUETOOTH_MSG_CONNECTFAIL);
			} finally {
				unregisterReceiver();
			}
		}
	}

	public void closeSocket() {
		// Streams are closed before the socket; an exception on one skips the remaining closes.
		BluetoothStatus = Bluetooth_Status_Discovered;
		connectedName = "";
		connectedAddress = "";
		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (mSocket != null) {
				mSocket.close();
				mSocket = null;
			}
		} catch (Exception e) {
			System.out.println("-----" + e.getMessage());
			e.printStackTrace();
		}
	}

	public String getConnectedName() {
		return connectedName;
	}

	public String getConnectedAddress() {
		return connectedAddress;
	}

	/**
	 * Null until a connect succeeds and again after closeSocket.
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

}
