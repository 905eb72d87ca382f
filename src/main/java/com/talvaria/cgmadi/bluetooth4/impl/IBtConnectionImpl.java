/*
 * Connects to one Bluetooth LE device over GATT, sends framed commands to it and turns its
 * notification replies into callbacks on the context given to initialize. The expected order is
 * getInstance, initialize(context), createConnect(address); the GATT callback then discovers
 * services, and initGattServices enables notifications on the matching characteristic, after which
 * sendRequest is accepted. Each sendRequest stores its code in static fields, and
 * onCharacteristicChanged uses them to route the reply through checkReturn, then getReturnData,
 * then a switch on that code. One request is tracked at a time, since a second send overwrites the
 * codes the next reply is matched against. The http method posts a JSON body built from collected
 * values to a fixed upload address.
 */
package com.talvaria.cgmadi.bluetooth4.impl;

import com.torriren.sugar.framework.net.HttpClient2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.talvaria.cgmadi.bluetooth4.Bt4ThCallback;
import com.talvaria.cgmadi.bluetooth4.IBtConnection;
import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.bean.ResponseBean;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;
import com.talvaria.cgmadi.bluetooth4.util.DataFormatUtil;
import com.talvaria.cgmadi.bluetooth4.util.ResponseAnalysis;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type bound lets the same object serve both as the Android Context used for system services
 * and connectGatt and as the Bt4ThCallback that receives results, although calls cast it to
 * Bt4ThCallback explicitly.
 */
public class IBtConnectionImpl<T extends Context & Bt4ThCallback> implements IBtConnection {

	/**
	 * initGattServices compares this against each characteristic's lower-case UUID string, and the
	 * first match becomes the one used for writes and notifications.
	 */
	public static final String THStringUUID = "0000ffb2-0000-1000-8000-00805f9b34fb";

	/**
	 * 电流数据的字节缓冲
	 */
	protected static LinkedList<Byte> elList = new LinkedList<Byte>();

	/**
	 * Written in createConnect and cleared by close(); the callbacks and send paths use this field
	 * rather than the gatt argument they receive.
	 */
	BluetoothGatt mBluetoothGatt;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Holds the last address passed to createConnect, including one that later fails to connect.
	 */
	public String mBluetoothDeviceAddress;

	private BluetoothDevice blueToothDevice;

	/**
	 * 当前请求的编号
	 */
	static int requestCode;

	/**
	 * 当前请求的原始枚举值
	 */
	static int requestInt;

	/**
	 * Null until initGattServices finds the target characteristic; sendTHData writes every command
	 * through it.
	 */
	private BluetoothGattCharacteristic mSCharacteristic;

	/**
	 * Passed through HttpClient2.resolveUrl before each POST, so the final target is decided by
	 * that helper.
	 */
	private String baseURL = "http://203.0.113.10:8080/api/sdk/upload";

	private BluetoothManager mBluetoothManager;

	/**
	 * @Fields sdk_version : 版本号
	 */
	private final String sdk_version = "3.2.2";

	/**
	 * @Fields MEI : 设备号
	 */
	TelephonyManager mTelephonyManager;
	/**
	 * Sent as the "imei" field of the upload body; nothing shown assigns it after construction,
	 * and mTelephonyManager is fetched in createConnect but not read.
	 */
	private String MEI = "";

	/**
	 * @Fields time : 当前时间
	 */
	private String time = "2015-12-02 17:28:00";

	/**
	 * @Fields emitterCode : 发射器读到的编号
	 */
	private String emitterCode = "00000";

	private JSONArray data = new JSONArray(); // values数据

	private String mdata;

	/**
	 * Maps the matched characteristic UUID string to its service UUID; on disconnect its values
	 * become the array passed to disConnectTh.
	 */
	Map<String, UUID> servicesUUIDMap = new HashMap<String, UUID>();
	/**
	 * Set only through initialize; every callback and createConnect dereference it, so initialize
	 * must succeed first.
	 */
	T context = null;

	/**
	 * True only between a successful initGattServices and the next disconnect; sendRequest refuses
	 * commands while it is false.
	 */
	private boolean isRequest = false;

	@Override
	public boolean isRequest() {

		return isRequest;
	}

	public void setRequest(boolean isRequest) {

		this.isRequest = isRequest;
	}

	/**
	 * Holder idiom: the JVM creates the single instance the first time getInstance touches this
	 * class, lazily and once.
	 */
	static class SingletonHolder {
		static IBtConnectionImpl instance = new IBtConnectionImpl();

	}

	public static IBtConnectionImpl getInstance() {
		return SingletonHolder.instance;
	}

	// 连接状态的枚举
	public enum connectionStateEnum {
		isNull, isConnecting, isConnected, isDisconnecting
	};

	/**
	 * Set to isConnected by initGattServices and back to isNull on disconnect; sendTHData writes
	 * nothing unless it is isConnected.
	 */
	public connectionStateEnum mConnectionState = connectionStateEnum.isNull;

	Handler mHandler = new Handler();

	public BluetoothDevice getBlueToothDevice() {
		return blueToothDevice;
	}

	public void setBlueToothDevice(BluetoothDevice blueToothDevice) {
		this.blueToothDevice = blueToothDevice;
	}

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private IBtConnectionImpl() {
	}

	private void setContext(T context) {
		this.context = context;
	}

	@Override
	public boolean createConnect(String address) {
		// Needs the context from initialize; calling this first throws, and the exception is
		// caught and printed below.
		mTelephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			mBluetoothDeviceAddress = address;
			System.out.println("IBtConnectionImpl connect" + mBluetoothDeviceAddress + mBluetoothGatt);
			// mBluetoothAdapter is only set by a successful initialize, so this also rejects use
			// before initialization.
			if (mBluetoothAdapter == null || mBluetoothDeviceAddress == null) {
				System.out.println("IBtConnectionImpl connect BluetoothAdapter not initialized or unspecified address.");
				return false;
			}
			// enable() only starts switching the adapter on; the fixed five-second sleep blocks
			// the calling thread to give it time before getRemoteDevice and connectGatt.
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
				try {
					Thread.sleep(5000);

				} catch (Exception e) {
				}
			}

			// getRemoteDevice throws for a malformed address; that exception reaches the outer
			// catch and the method returns false.
			blueToothDevice = mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceAddress);
			if (blueToothDevice == null) {
				System.out.println("IBtConnectionImpl Device not found.  Unable to connect.");
				return false;
			}
			// autoConnect false asks for a direct connection attempt, and progress arrives
			// asynchronously in mGattCallback. Success is therefore signalled later through
			// bt4ThConnectSucess, not by this method's result.
			synchronized (this) {
				System.out.println("准备连接");
				mBluetoothGatt = blueToothDevice.connectGatt(context, false, mGattCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	// 被调用方法
	public boolean initialize(T context) {

		// Stores the context, then caches the BluetoothManager across calls while re-reading its
		// adapter each time. Returns false for a null context, a missing Bluetooth service or no
		// adapter, leaving mBluetoothAdapter unset so createConnect refuses to run.
		System.out.println("IBtConnectionImpl initialize" + mBluetoothManager);

		if (context == null) {
			System.out.println("IBtConnectionImpl initialize context is null");
			return false;
		}

		setContext(context);

		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) this.context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				System.out.println("IBtConnectionImpl initialize context is null");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			System.out.println("IBtConnectionImpl Unable to obtain a BluetoothAdapter");
			return false;
		}
		return true;
	}

	/**
	 * GATT 回调：处理连接状态、服务发现和通知返回的数据
	 */
	protected final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		// Runs on the Bluetooth binder thread. Only the connected and disconnected states are
		// acted on; connecting and disconnecting states fall through with just a log line.
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
				final int newState) {

			System.out.println("BluetoothGattCallback----onConnectionStateChange" + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {

				// Service discovery is started only after the link is up, and its result arrives
				// in onServicesDiscovered.
				if (mBluetoothGatt.discoverServices()) {
					System.out.println(" BluetoothGattCallback Attempting to start service discovery:");
				} else {
					System.out.println("BluetoothGattCallback Attempting to start service discovery:not success");
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Clearing the flag and state first means any sendRequest racing the disconnect
				// fails rather than writing to a GATT that is about to be closed.
				setRequest(false);
				mConnectionState = connectionStateEnum.isNull;
				System.out.println("BluetoothGattCallback Disconnected from GATT server.");

				// The map is copied into an array so the callback gets every service UUID that was
				// matched during this object's life, since entries are never removed.
				List<UUID> servicesUUIDList = new ArrayList<UUID>();
				for (Map.Entry<String, UUID> entry : servicesUUIDMap.entrySet()) {
					servicesUUIDList.add(entry.getValue());
				}
				UUID[] serviceUUIDArray = servicesUUIDList.toArray(new UUID[servicesUUIDList
						.size()]);
				((Bt4ThCallback) context).disConnectTh(serviceUUIDArray);

				// close() releases the GATT client and nulls mBluetoothGatt, so the next
				// createConnect builds a fresh connection.
				close();
				return;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {

			System.out.println("onServicesDiscovered " + status);
			// Services are read from mBluetoothGatt, which is the same object the status refers to
			// as long as no new createConnect replaced it in between.
			if (status == BluetoothGatt.GATT_SUCCESS) {

				initGattServices(mBluetoothGatt.getServices());

			} else {
				System.out.println("BluetoothGattCallback onServicesDiscovered received:"
						+ status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {

			if (status == BluetoothGatt.GATT_SUCCESS) {

				System.out.println("onCharacteristicRead" + characteristic.getUuid().toString());
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
				int status) {
			System.out
					.println("onDescriptorWrite  " + descriptor.getUuid().toString() + " " + status);
		}

		// Write completion is ignored; replies are handled only when the device sends a
		// notification.
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {

		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {

			// checkReturn handles streaming current frames and several reply kinds by itself and
			// returns true only when the notification should be decoded below as a command reply.
			if (!checkReturn(characteristic)) {
				return;
			}
			// A reply shorter than five bytes yields null and is reported as a failure of the
			// current request code.
			ResponseBean bean = getReturnData(characteristic);
			if (bean == null) {
				((Bt4ThCallback) context).bt4ThFailure(requestCode);
				return;
			}
			// Cases correspond to the request code saved by sendRequest. Cases 4, 9, 11, 12 and 13
			// only log here, because checkReturn already delivered their results or diverted their
			// data.
			switch (requestCode) {
				case 1:// 开启监测
				{
					System.out.println("Bt4Th-startMonitor:" + bean);
					Boolean rtn = ResponseAnalysis.booleanAnalysis(bean, OPCode.SET,
							OBJCode.MONITOR);
					System.out.println("Bt4Th-startMonitor:" + rtn);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
				}
					break;
				case 2:// 停止监测
				{
					System.out.println("Bt4Th-stopMonitor:" + bean);
					Boolean rtn = ResponseAnalysis.booleanAnalysis(bean, OPCode.SET,
							OBJCode.MONITOR);
					System.out.println("Bt4Th-stopMonitor:" + rtn);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
				}
					break;
				case 3: {// getAllDataCount
					System.out.println("Bt4Th-getAllDataCount:" + bean);
					Integer[] intes = ResponseAnalysis.intAnalysis(bean, OPCode.GET,
							OBJCode.AC);
					// intAnalysis can return null, in which case null is passed to the callback as
					// the count.
					Integer rtn = null;
					if (intes != null) {
						rtn = intes[0];
					}
					System.out.println("Bt4Th-getAllDataCount:" + rtn);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
				}
					break;
				case 4: {// 获得所有数据
					System.out.println("Bt4Th-getAllData:" + bean);
					Boolean rtn = ResponseAnalysis.booleanAnalysis(bean, OPCode.GET, OBJCode.AD);
					System.out.println("Bt4Th-getAllData:" + rtn.toString());
				}
					break;
				case 5:// 获取名称
				{
					System.out.println("Bt4Th-getName:" + bean);
					String str = ResponseAnalysis.stringASCIIAnalysis(bean, OPCode.GET,
							OBJCode.NAME);
					System.out.println("Bt4Th-getName:" + str);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, str);
				}
					break;
				case 6: {// 获取最大电流个数
					System.out.println("Bt4Th-getMaxNumber:" + bean);
					Integer[] intes = ResponseAnalysis.intAnalysis(bean, OPCode.GET,
							OBJCode.MAXNUM);
					Integer rtn = null;
					if (intes != null) {
						rtn = intes[0];
					}
					System.out.println("Bt4Th-getMaxNumber:" + rtn);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
				}
					break;
				case 7:// 断开连接
				{
					System.out.println("Bt4Th-disConnection:" + bean);
					Boolean rtn = ResponseAnalysis.booleanAnalysis(bean, OPCode.SET,
							OBJCode.CON_DIS);
					System.out.println("Bt4Th-disConnection:" + rtn);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
					// The callback is told of the reply before the link is dropped; the resulting
					// disconnected state then triggers disConnectTh and close().
					disconnect();
				}
					break;
				case 8:// 获得SN号
				{
					System.out.println("Bt4Th-getSn:" + bean);
					String str = ResponseAnalysis.stringASCIIAnalysis(bean, OPCode.GET,
							OBJCode.SN);
					System.out.println("Bt4Th-getSn:" + str);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, str);
				}
					break;
				case 9:// 获取版本号
				{
					System.out.println("Bt4Th-getVersion:" + bean);
					String str = ResponseAnalysis.stringASCIIAnalysis(bean, OPCode.GET,
							OBJCode.VERSION);
					System.out.println("Bt4Th-getVersion:" + str);
				}

					break;

				case 10:// 验证连接密码
				{
					System.out.println("Bt4Th-doAuthorization:" + bean);
					Boolean rtn = ResponseAnalysis.booleanAnalysis(bean, OPCode.GET, OBJCode.AUTHO);
					System.out.println("Bt4Th-doAuthorization:" + rtn);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
				}
					break;

				case 11:// 获取记录
				{
					System.out.println("Bt4Th-getRecord:" + bean);
					THStatus[] status = ResponseAnalysis.statusAnalysis(bean, OPCode.GET,
							OBJCode.RECORD);
					System.out.println("Bt4Th-getRecord:" + status);

				}
					break;
				case 12:// 获取指定个数的电流值
				{
					System.out.println("Bt4Th-getNumberDataFromIndex:" + bean);
					double[] elecs = ResponseAnalysis.electricAnalysis(bean, OPCode.GET,
							OBJCode.NDFI);
					System.out.println("Bt4Th-getNumberDataFromIndex:" + elecs.toString());
				}
					break;
				case 13:// 返回指定序号以后的所有数据
				{
					System.out.println("Bt4Th-getAllDataFromIndex:" + bean);
					double[] elecs = ResponseAnalysis.electricAnalysis(bean, OPCode.GET,
							OBJCode.ADFI);
					System.out.println("Bt4Th-getAllDataFromIndex:" + elecs.toString());
				}

					break;
				case 14:// 获取监测状态
				{
					System.out.println("Bt4Th-getMonitorStatus:" + bean);
					Boolean rtn5 = ResponseAnalysis.intToBooleanAnalysis(bean, OPCode.GET,
							OBJCode.MONITOR);
					((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn5);
					System.out.println("Bt4Th-getMonitorStatus:" + rtn5);

				}

					break;
			}

		}
	};

	@Override
	public boolean sendRequest(RequestBean request) {
		// Until notifications are set up, the failure callback gets the previous requestInt,
		// because the new request's codes have not been stored yet.
		if (!isRequest()) {
			((Bt4ThCallback) context).bt4ThFailure(requestInt);
			return false;
		}
		System.out.println("IBtConnectionImpl 已经连接上蓝牙，环境就绪，发送命令开始........ ");
		// Stored before the write so that a reply arriving immediately is matched to this request.
		requestCode = request.getRequestCode();
		requestInt = request.getRequest();
		// toTrancation serialises the request into the raw frame; the hex dump below is the exact
		// byte sequence written.
		byte[] data = request.toTrancation();
		System.out.println(DataFormatUtil.bytes2HexString(data));
		try {
			// 发送数据
			if (sendTHData(data)) {
				System.out.println("IBtConnectionImpl 命令数据发送成功");

				return true;
			} else {
				((Bt4ThCallback) context).bt4ThFailure(requestInt);
				System.out.println("IBtConnectionImpl 发送数据失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Safe to call repeatedly: after the first call mBluetoothGatt is null and later calls return
	 * at once.
	 */
	public void close() {
		System.out.println("IBtConnectionImpl close");
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}

	/**
	 * 
	 * disconnect 方法断开连接
	 */
	public void disconnect() {
		// disconnect() only requests the link drop; cleanup happens later in
		// onConnectionStateChange when the disconnected state arrives.
		System.out.println("IBtConnectionImpl disconnect");
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			System.out.println("IBtConnectionImpl BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.disconnect();
	}

	/**
	 * Scans every service's characteristics and stops at the first one whose UUID equals
	 * THStringUUID. If none matches, nothing changes, isRequest stays false and no connect-success
	 * callback is made.
	 */
	final void initGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null) {
			return;
		}

		for (BluetoothGattService gattService : gattServices) {
			gattService.getUuid().toString();
			UUID uuid = gattService.getUuid();
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				String uuidChar1 = gattCharacteristic.getUuid().toString();
				// The string comparison is exact, which works because UUID.toString returns
				// lower-case text like the constant.
				if (uuidChar1.equals(THStringUUID)) { // 直正的使用UUID
					servicesUUIDMap.put(uuidChar1, uuid);
					mSCharacteristic = gattCharacteristic;
					// Enabling notification locally is not enough on its own; the descriptor write
					// below tells the device to start sending them.
					mBluetoothGatt.setCharacteristicNotification(mSCharacteristic, true);
					// The first descriptor is taken as the notification configuration descriptor;
					// a characteristic with no descriptors would throw here.
					BluetoothGattDescriptor descriptor = mSCharacteristic.getDescriptors().get(0);
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					mBluetoothGatt.writeDescriptor(descriptor);

					// The ready flag, state and success callback are set right after
					// writeDescriptor is queued, without waiting for onDescriptorWrite.
					setRequest(true);

					mConnectionState = connectionStateEnum.isConnected;
					((Bt4ThCallback) context).bt4ThConnectSucess();
					return;
				}

			}
		}
	}

	/**
	 * Returns false without writing unless initGattServices has marked the connection as
	 * connected.
	 */
	private boolean sendTHData(byte[] starBuffer) {

		if (mConnectionState != connectionStateEnum.isConnected) {
			return false;
		}

		// Retries the characteristic lookup from cached services; if it is still not found, the
		// next line throws and sendRequest catches it.
		if (mSCharacteristic == null) {

			List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
			initGattServices(gattServices);
		}
		mSCharacteristic.setValue(starBuffer);
		if (mBluetoothGatt.writeCharacteristic(mSCharacteristic)) {

			return true;
		}
		return false;
	}

	/**
	 * 
	 * checkReturn(校验返回值)
	 * 
	 * @param characteristic
	 * @return
	 */
	protected boolean checkReturn(BluetoothGattCharacteristic characteristic) {
		// Returning true passes the notification on to getReturnData and the main switch.
		// Returning false means this method consumed it, either by sending a callback itself, by
		// buffering partial data, or by ignoring it.
		System.out.println("$$$$$$$$$$$$校验返回结果");

		byte[] rtnBuffer = characteristic.getValue();
		if (rtnBuffer != null) {
			// A nine-byte notification is treated as a live current sample regardless of the
			// pending request, and it is consumed here.
			if (rtnBuffer.length == 9) {// 返回数据
				System.out.println("*返回值*：" + DataFormatUtil.bytes2HexString(rtnBuffer));
				// Each field is copied with its two bytes reversed. For example bytes 5 and 6
				// become {b6, b5} for the sample index, bytes 7 and 8 for the current and bytes 1
				// and 2 for the supply value before conversion.
				byte[] bitArray = new byte[] { rtnBuffer[6], rtnBuffer[5] };
				byte[] elecArray = new byte[] { rtnBuffer[8], rtnBuffer[7] };
				byte[] vccArray = new byte[] { rtnBuffer[2], rtnBuffer[1] };
				Integer[] count = DataFormatUtil.byteArray2Int(bitArray);
				Double[] ampere = DataFormatUtil.byteArray2Elec(elecArray);
				Double[] vcc = DataFormatUtil.byteArray2Vcc(vccArray);
				if (ampere != null && ampere.length > 0) {
					if (count != null && count.length > 0) {
						System.out.println("checkReturn： 电流序号" + count[0] + " 电流值" + ampere[0]);
						((Bt4ThCallback) context).bt4ThElec(count[0], ampere[0], vcc[0]);
						// The array built here is a local and is not stored or sent anywhere.
						JSONArray arr = new JSONArray();
						arr = arr.put(new JSONArray().put(count[0]).put(ampere[0]));
					}
				}
			} else {// 命令返回
				String curtn = DataFormatUtil.bytes2HexString(rtnBuffer);
				System.out.println("checkReturn：返回命为：" + curtn);
				// A frame whose op byte is GET or SET and whose object byte is a known code is a
				// regular reply, and it is left for the main switch.
				if (isCommandWord(rtnBuffer)) {
					System.out.println("command true");
					return true;
				} else {
					// Version (9) and record (11) replies arrive without a command header, so they
					// are decoded and delivered here from the raw bytes.
					switch (requestCode) {

					case 9: {
						System.out.println("Bt4Th-getVersion:" + curtn);
						String rtn = ResponseAnalysis.stringASCIIAnalysis(rtnBuffer);
						System.out.println("Bt4Th-getVersion rtn:" + rtn);
						((Bt4ThCallback) context).bt4ThSuccess(requestInt, rtn);
						return false;
					}
					case 11: {
						System.out.println("Bt4Th-getRecord:" + curtn);
						THStatus[] status = ResponseAnalysis.statusAnalysis(rtnBuffer);
						System.out.println("Bt4Th-getRecord rtn:" + Arrays.toString(status));
						((Bt4ThCallback) context).bt4ThSuccess(requestInt, status);
						return false;
					}
					default:
						// Frames starting with this fixed hex prefix complete the authorization
						// request (10) with true; for any other request they are passed on, and
						// getReturnData then reports them as a failure.
						if (curtn.startsWith("FF113355EE")) { // 断开连接返回值
							if (requestCode == 10) {
								((Bt4ThCallback) context).bt4ThSuccess(
										requestInt, true);

								return false;
							} else {
								return true;
							}
						} else {
							byte[] bufferData = null;
							// Bulk-data replies for codes 4, 12 and 13 can arrive split across
							// notifications, so the bytes are queued in elList and only whole
							// two-byte values are taken out.
							if (requestCode == 4 || requestCode == 13 || requestCode == 12) {
								if (rtnBuffer != null) {
									byte[] rtn = rtnBuffer;
									for (Byte temp : rtn) {
										elList.add(temp);
									}
									// 两个字节一个电流值
									if (elList.size() >= 2) {
										int size = 0;
										// An odd count leaves one byte behind. For example, with 5
										// bytes queued, 4 are removed to form two values and the
										// fifth waits to pair with the next notification.
										if (elList.size() % 2 != 0) {
											size = elList.size() - 1;
										} else {
											size = elList.size();
										}

										bufferData = new byte[size];
										for (int i = 0; i < size; i++) {
											bufferData[i] = elList.removeFirst();
										}
									}
								}
							}
							// The buffered bytes have their high and low order swapped before
							// conversion to current values, and each chunk is delivered as a
							// separate success callback.
							if (bufferData != null) {
								System.out.println("getData rtn:"
										+ DataFormatUtil.bytes2HexString(bufferData));
								if (requestCode == 4) {
									Double[] ampere = DataFormatUtil.byteArray2Elec(DataFormatUtil
											.changeHighAndLow(bufferData));
									System.out.println("getAllData rtn:" + Arrays.toString(ampere));
									((Bt4ThCallback) context).bt4ThSuccess(requestInt, ampere);
									return false;
								} else if (requestCode == 12) {
									Double[] ampere = DataFormatUtil.byteArray2Elec(DataFormatUtil
											.changeHighAndLow(bufferData));
									System.out.println("getNumberDataFromIndex rtn:"
											+ Arrays.toString(ampere));
									((Bt4ThCallback) context).bt4ThSuccess(requestInt, ampere);
									return false;
								} else if (requestCode == 13) {
									Double[] ampere = DataFormatUtil.byteArray2Elec(DataFormatUtil
											.changeHighAndLow(bufferData));
									System.out.println("getAllDataFromIndex rtn:"
											+ Arrays.toString(ampere));
									((Bt4ThCallback) context).bt4ThSuccess(requestInt, ampere);
									return false;
								}
							}
							return false;
						}
					}
				}
			}
		}
		// Also reached for a null value, which is thus silently dropped.
		return false;
	}

	/**
	 * 
	 * isCommandWord(判断是是命令字的返回值)
	 * 
	 * @param bytCmd
	 * @return
	 */
	private boolean isCommandWord(byte[] bytCmd) {
		// Five bytes are the minimum frame: three event bytes, an op byte and an object byte,
		// which is the same layout getReturnData splits.
		if (bytCmd == null || bytCmd.length < 5) {
			return false;
		}
		if (isGetOrSet(bytCmd[3]) && isCommand(bytCmd[4])) {
			return true;
		}
		return false;
	}

	/**
	 * True for the GET and SET operation codes only.
	 */
	private boolean isGetOrSet(byte b) {
		return b == OPCode.GET.getValue() || b == OPCode.SET.getValue();
	}

	/**
	 * Lists the object codes accepted as a reply header; a byte matching none of them makes the
	 * frame go through the headerless paths in checkReturn.
	 */
	private boolean isCommand(byte b) {
		if (b == OBJCode.VOLTAGE.getValue()) {
			return true;
		}
		if (b == OBJCode.RECORD.getValue()) {
			return true;
		}
		if (b == OBJCode.NDFI.getValue()) {
			return true;
		}
		if (b == OBJCode.ADFI.getValue()) {
			return true;
		}
		if (b == OBJCode.AC.getValue()) {
			return true;
		}
		if (b == OBJCode.AD.getValue()) {
			return true;
		}
		if (b == OBJCode.MONITOR.getValue()) {
			return true;
		}
		if (b == OBJCode.ADVINTV.getValue()) {
			return true;
		}
		if (b == OBJCode.AUTHO.getValue()) {
			return true;
		}
		if (b == OBJCode.PW.getValue()) {
			return true;
		}
		if (b == OBJCode.CLEINTV.getValue()) {
			return true;
		}
		if (b == OBJCode.CLENUM.getValue()) {
			return true;
		}
		if (b == OBJCode.NAME.getValue()) {
			return true;
		}
		if (b == OBJCode.MAXNUM.getValue()) {
			return true;
		}
		if (b == OBJCode.CON_DIS.getValue()) {
			return true;
		}
		if (b == OBJCode.SN.getValue()) {
			return true;
		}
		if (b == OBJCode.VERSION.getValue()) {
			return true;
		}
		return b == OBJCode.CLET_ID.getValue();
	}

	/**
	 * Splits a raw reply into a ResponseBean and also logs it under the active request code. A
	 * reply shorter than five bytes, including a null value, gives null.
	 */
	final ResponseBean getReturnData(BluetoothGattCharacteristic characteristic) {
		List<Byte> list = new ArrayList<Byte>();

		byte[] rtndata = characteristic.getValue();
		if (rtndata != null) {

			String currentRtn = DataFormatUtil.bytes2HexString(rtndata);

			// The fixed-prefix frame fails the pending request unless that request was the
			// disconnect itself, but parsing still continues below and a bean is returned.
			if (requestCode != 7) {// 不是断开连接时候的返回数据
				if (currentRtn.startsWith("FF113355EE")) { // 断开连接
					((Bt4ThCallback) context).bt4ThFailure(requestInt);
					System.out.println("requestInt命令被舍弃了：断开了连接" + requestInt);
				}
			}

			switch (requestCode) {

				case 1:
					System.out.println("Bt4Th-startMonitor:" + currentRtn);
					break;
				case 2:
					System.out.println("Bt4Th-stopMonitor:" + currentRtn);
					break;
				case 13:
					System.out.println("Bt4Th-getAllDataFromIndex:" + currentRtn);
				case 3:
					System.out.println("Bt4Th-getAllDataCount:" + currentRtn);
					break;
				case 4:
					System.out.println("Bt4Th-getAllData:" + currentRtn);
					break;
				case 5:
					System.out.println("Bt4Th-getName:" + currentRtn);
					// The whole reply in hex, header bytes included, becomes the emitter code used
					// by the upload.
					emitterCode = currentRtn;
					break;
				case 6:
					System.out.println("Bt4Th-getMaxNumber:" + currentRtn);
					break;
				case 7:
					System.out.println("Bt4Th-disConnection:" + currentRtn);
					break;
				case 8:
					System.out.println("Bt4Th-getSn:" + currentRtn);
					break;
				case 9:
					System.out.println("Bt4Th-getVersion:" + currentRtn);
					break;
				case 10:
					System.out.println("Bt4Th-doAuthorization:" + currentRtn);
					break;
				case 11:
					System.out.println("Bt4Th-getRecord:" + currentRtn);
					break;
				case 12:
					System.out.println("Bt4Th-getNumberDataFromIndex:" + currentRtn);
					break;
			}
			for (int i = 0; i < rtndata.length; i++) {
				list.add(rtndata[i]);
			}
		}
		// Layout example: a seven-byte reply e0 e1 e2 op obj d0 d1 gives event {e0,e1,e2}, opcode
		// op, object code obj and data {d0,d1}.
		if (list.size() >= 5) {
			ResponseBean prb = new ResponseBean();
			byte[] b1 = new byte[3];
			for (int i = 0; i < b1.length; i++) {
				b1[i] = (byte) list.remove(0);
			}
			prb.setEvent(b1);

			// The byte values are mapped back through the enums' valueOf lookups; what an unknown
			// byte produces depends on those enums.
			prb.setOpCode(OPCode.valueOf(list.remove(0)));
			prb.setObjCode(OBJCode.valueOf(list.remove(0)));

			// Whatever remains after the five header bytes is the payload, and it may be empty.
			Byte[] bs = list.toArray(new Byte[] {});
			byte[] ds = new byte[bs.length];
			for (int i = 0; i < bs.length; i++) {
				ds[i] = bs[i];
			}
			prb.setData(ds);
			return prb;
		} else {
			return null;
		}
	}

	/**
	 * Builds the JSON body from the fixed fields and the given array, then posts it synchronously
	 * and blocks until the response has been read. JSON and network errors are caught and printed,
	 * so the caller gets no result or exception.
	 */
	public void http(JSONArray data) {
		System.out.println("http>>imei: " + MEI);
		System.out.println("http>>version: " + sdk_version);
		System.out.println("http>>emitterCode: " + emitterCode);
		System.out.println("http>>time: " + time);
		System.out.println("http>>data: " + this.data);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("imei", MEI);
			jsonObject.put("version", sdk_version);
			jsonObject.put("emitterCode", emitterCode);
			jsonObject.put("time", time);
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The body is sent as a plain string entity with no content type set here.
			HttpPost httpPost = new HttpPost(HttpClient2.resolveUrl(baseURL));
			StringEntity entity = new StringEntity(jsonObject.toString());
			// 设置post请求参数
			httpPost.setEntity(entity);
			HttpClient httpClient = new DefaultHttpClient();
			// 发起请求
			HttpResponse httpResponse = httpClient.execute(httpPost);

			showResponseResult(httpResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示请求结果
	 * 
	 * @param httpResponse
	 */
	private void showResponseResult(HttpResponse httpResponse) {
		// The body is read into one string, with lines joined and their line breaks dropped, only
		// so that it can be logged.
		if (null == httpResponse) {
			return;
		}

		// 显示响应内容
		HttpEntity httpEntity = httpResponse.getEntity();
		try {
			InputStream inputStream = httpEntity.getContent();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			String result = "";
			while (null != (line = bufferedReader.readLine())) {
				result += line;
			}
			System.out.println("Response Content from server: " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
