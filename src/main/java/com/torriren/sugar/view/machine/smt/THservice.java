/*
 * Runs a background Android service that talks to a Bluetooth sensor through the
 * Bt4ThFacadeSingleton facade, turns its current readings into glucose values with a
 * TrendPredictor and stores them. Each request passes an integer tag that comes back in
 * bt4ThSuccess or bt4ThFailure, which switch on it to continue the flow: a connection success
 * triggers authorization (14), whose success starts a monitor-status query (15) and a repeating
 * timer. A count query (5) leads either to an indexed fetch (4) or to a full fetch (6), whose
 * results become MeasurementRecord lists timed from the device's start date. Live readings arrive
 * one by one in bt4ThElec and are stored at once. Calibration state is kept between calls by
 * serializing it to one cache file, and results reach the rest of the app through
 * package-restricted broadcasts.
 */
package com.torriren.sugar.view.machine.smt;

import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMReferenceBean;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.model.database.ReferenceDao;
import com.torriren.sugar.model.database.SugarValueDao;
import com.obbenex.model.CalibrationState;
import com.obbenex.model.TrendPredictor;
import com.talvaria.cgmadi.bluetooth4.Bt4ThCallback;
import com.talvaria.cgmadi.bluetooth4.Bt4ThFacadeSingleton;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.impl.IBtConnectionImpl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * SM 设备的蓝牙服务
 */
public class THservice extends Service implements Bt4ThCallback{

	/**************** 连接 *****************/
	public SmtBluetoothManager<THservice> connectionManager;
	/**
	 * Last address passed to connect; it is also handed to the connection manager.
	 */
	private String macAddress;
	/**
	 * Two-decimal pattern used to round live glucose values in bt4ThElec, e.g. 5.678 becomes 5.68.
	 */
	DecimalFormat format = new DecimalFormat("######0.00");

	/**
	 * Set in onStart; the methods that read the device record or the current user rely on onStart
	 * having run first.
	 */
	private DeviceInfoDao deviceDao;
	private SMDeviceInfoBean deviceInfo;
	private UserPrefs currentUser;
	private Context context;
	/**
	 * Reference blood-glucose entries fed into a predictor before any prediction; refilled by
	 * loadRecordsFromIndex and requestAllData.
	 */
	private List<SMReferenceBean> references = new ArrayList<SMReferenceBean>();



	// 服务启动的时间
	Calendar calendar;

	// 已经得到的电流数据
	ArrayList<MeasurementRecord> readings = new ArrayList<MeasurementRecord>();

	// 糖尿仪记录位置
	int index = 0;

	// 糖尿仪记录总数
	private int totalCount = 0;

	// 时间
	String timeFilter = "";

	/**
	 * Date format used for every timestamp this service stores or parses.
	 */
	private String datePattern = "yyyy-MM-dd HH:mm:ss";

	// 糖尿仪开始记录
	boolean electricReceived = false;

	/**
	 * Set by disconnect so that disConnectTh reports the next drop as manual and cancels the timer
	 * instead of reporting an automatic disconnect.
	 */
	private boolean manualDisconnect = false;
	/**
	 * Receives message 0 once a full fetch has delivered totalCount readings.
	 */
	private Handler handler = new THserviceHandler(this);
	// 订阅
	private BroadcastReceiver receiver = new THserviceReceiver(this);
	// 电流数量
	int dataCount = 0;

	/**
	 * Sequence number of the latest live reading, set in bt4ThElec.
	 */
	int electricIndex;

	/**
	 * Created by scheduleTimer and cancelled on a manual disconnect or in onDestroy.
	 */
	Timer timer = null;

	/**
	 * Shared predictor for batch saving; replaced on each full fetch and snapshotted in onDestroy.
	 */
	TrendPredictor calculator;

	/**
	 * Checked by connect to skip a new connection attempt; cleared on every disconnect callback.
	 */
	private boolean connected = false;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		Logger.error("THService","......THservice onCreate");
		
		// The manager holds the system Bluetooth adapter set here and the address set later in
		// connect.
		connectionManager = new SmtBluetoothManager<>(this);
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		connectionManager.adapter = bluetoothManager.getAdapter();
		// Actions that other parts of the app broadcast to drive this service; THserviceReceiver
		// handles them.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("disconnect_sm_hand");
		intentFilter.addAction("add_reference");
		intentFilter.addAction("start_monitor");
		intentFilter.addAction("stop_monitor");
		intentFilter.addAction("get_auth");
		intentFilter.addAction("auto_connect");
		intentFilter.addAction("auto_connect_timeout");

		// From Android 13 a runtime receiver must declare whether other apps may reach it; here it
		// is limited to this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	
		calculator = new TrendPredictor();
	}

	/**
	 * Creates the predictor lazily so callers get a usable one even while the field is still null.
	 */
	public TrendPredictor getCalculator() {
		if (calculator == null) {
			calculator = new TrendPredictor();
		}
		return calculator;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.error("THService","开启圣美服务");

		// Recorded as the service start time; the device record is looked up for the user as of
		// this moment.
		calendar = Calendar.getInstance();
		currentUser = UserPrefs.getInstance(this);
		deviceDao = DeviceInfoDao.getInstance(this);
		deviceInfo = deviceDao.getDeviceInfo(currentUser.getUserId(),DateUtils2.format(calendar,datePattern));
		// An address in the intent wins; otherwise an existing link only updates the stored
		// connect flag, and with no link the address is the second comma-separated part of the
		// stored device name, e.g. a name "A,B" connects to "B".
		if(intent.getStringExtra("deviceAddress")!=null){
			connect(intent.getStringExtra("deviceAddress"));
		}else
		if(isConnected2()){
			Logger.error("THService", "SM正在连接");
			currentUser.setConnect(true);
		}else{
			Logger.error("THService", "SM设备已经断开");
			currentUser.setConnect(false);
			connect(deviceInfo.getDevicename().split(",")[1]);
		}
	}

	/**
	 * 开始监测
	 */
	public void startMonitor2() {
		// Tag 1 routes the result to the matching case in bt4ThSuccess or bt4ThFailure.
		Bt4ThFacadeSingleton.getInstance().startMonitor(this,1);
	}

	/**
	 * 结束监测
	 */
	public void stopMonitor2() {
		// Tag 2; on success the service also disconnects.
		Bt4ThFacadeSingleton.getInstance().stopMonitor(this,2);
	}

	/**
	 * 是否连接上门户
	 * 
	 * @return
	 */
	public boolean isConnected2() {
		return Bt4ThFacadeSingleton.getInstance().isConnected(this);
	}

	/**
	 * Resumes reading from a given record position: refills references, preferring those since
	 * timeFilter and falling back to all of the user's references, then requests data from that
	 * position with tag 4.
	 */
	public void loadRecordsFromIndex(int index) {
		this.index = index;
		Logger.error("THService", "开始的索引：：" + this.index);
		references.clear();
		readings.clear();
		List<SMReferenceBean> referencesSince = ReferenceDao.getInstance(this)
				.getReferencesSince(currentUser.getUserId(),timeFilter);
		if (referencesSince != null&&referencesSince.size()!=0) {
			for (int i = 0; i < referencesSince.size(); i++) {
				references.add(referencesSince.get(i));
			}
		} else {
			references = ReferenceDao.getInstance(this).getReferences(currentUser.getUserId());
		}
		Bt4ThFacadeSingleton.getInstance().getAllDataFromIndex(this,
				4, index);
	}

	/**
	 * 获取门户中数据的总数
	 */
	public void requestDataCount() {
		// Tag 5; its success case decides between an indexed and a full fetch.
		Bt4ThFacadeSingleton.getInstance().getAllDataCount(this,5);
	}

	/**
	 * 获取门户中的模拟电流数据值
	 */
	public void requestAllData() {
		// Resets the counter and predictor so the full fetch numbers readings from 1 and
		// calibrates from scratch, then loads the references recorded for this device since its
		// start date and requests all data with tag 6.
		dataCount = 0;
		calculator = null;
		calculator = new TrendPredictor();
		references.clear();
		readings.clear();
		List<SMReferenceBean> referencesFromDate = ReferenceDao.getInstance(this).getReferencesFromDate(currentUser
				.getUserId(), deviceInfo.getDevicename(), deviceInfo
				.getStartdate());
		if (referencesFromDate != null&&referencesFromDate.size()!=0) {
			for (int i = 0; i < referencesFromDate.size(); i++) {
				references.add(referencesFromDate.get(i));
			}
		}
		Bt4ThFacadeSingleton.getInstance().getAllData(this,6);
	}
	/**
	 * 获取测量状态
	 */
	public void requestMonitorStatus(){
		// Tag 15; the result is broadcast with the monitor_status extra.
		Bt4ThFacadeSingleton.getInstance().getMonitorStatus(this, 15);
	}
	@Override
	public void bt4ThSuccess(int what, Object object) {
		// Timestamps below are offsets from the device's start date when a record is known,
		// otherwise from now.
		Calendar cal = Calendar.getInstance();
		if(deviceInfo!=null)
		cal = DateUtils2.toCalendar(deviceInfo.getStartdate(), datePattern);
		Logger.error("THService", "第一个点的时间：："+DateUtils2.format(cal, datePattern));
		switch (what) {
		case 1:
			Logger.error("THService","startMonitor执行成功: true");
			sendAppBroadcast(new Intent("THservice.ACTION_STARTMONITOR_SUCCEED"));
			break;
		case 2:
			Logger.error("THService","stopMonitor执行成功:true");
			sendAppBroadcast(new Intent("THservice.ACTION_STOPMONITOR_SUCDEED"));
			disconnect();
			break;
		case 5:
			Logger.error("THService","getAllDataCount执行成功:" + object);
			// Stores the device's reading count, which ends the fetch loops below. With a
			// calibration file present, reading resumes from index unless exactly one reference
			// exists for this device since its start; otherwise everything is fetched again.
			totalCount = (Integer) object;
			List<SMReferenceBean> list = ReferenceDao.getInstance(context).getReferencesFromDate(currentUser.getUserId(), deviceInfo.getDevicename(), deviceInfo.getStartdate());
			if (loadCalibration() != null&&(list==null||list.size()!=1)) {
			loadRecordsFromIndex(index);
			Logger.error("THService", "添加参比血糖值的时间：" + timeFilter + "对应的索引：" + index);
			} else {
				requestAllData();
			}
			break;
		case 4:
			Logger.error("THService","getAllDataFromIndex执行成功:");
			Double[] datas = (Double[]) object;
			// Each value advances index and is timed index*3+10 minutes after start, then cal is
			// moved back so the next offset starts from the same base; e.g. with index 20 before
			// the loop the first value lands 73 minutes after start. When index reaches totalCount
			// the collected readings are saved with the stored calibration.
			for (int j = 0; j < datas.length; j++) {
				index++;
				cal.add(Calendar.MINUTE, index * 3 + 10);
				MeasurementRecord record = new MeasurementRecord();
				record.setLevel(dataCount);
				record.setValue(datas[j]);
				record.setDate(cal.getTime());
				readings.add(record);
				if (totalCount == index) {
					saveReadingsWithCalibration(loadCalibration(), readings);
					break;
				}
				cal.add(Calendar.MINUTE, -(index * 3) - 10);
			}
			break;
		case 6:
			Logger.error("THService","getAllData执行成功:");
			Double[] alldata = (Double[]) object;
			Logger.error("THService","个数：" + alldata.length);
			// Same timing by dataCount, which restarts at 0 in requestAllData: the first value
			// lands 13 minutes after start, the second 16. Reaching totalCount sends message 0 to
			// the handler and returns at once.
			for (int j = 0; j < alldata.length; j++) {
				dataCount++;
				cal.add(Calendar.MINUTE, dataCount * 3 + 10);
				MeasurementRecord record = new MeasurementRecord();
				record.setLevel(dataCount);
				record.setValue(alldata[j]);
				record.setDate(cal.getTime());
				readings.add(record);
				Logger.error("THService","allCount::" + dataCount+ "allDataCount:::" + totalCount);
				if (dataCount == totalCount) {
					// 记录结束
					handler.sendEmptyMessage(0);
					return;
				}
				cal.add(Calendar.MINUTE, -(dataCount * 3) - 10);
			}
			break;
		case 8:
			Logger.error("THService","getMaxNumber执行成功:" + object);
			break;
		case 7:
			Logger.error("THService","getName执行成功:" + object);
			break;
		case 3:
			Logger.error("THService","getNumberDataFromIndex执行成功:");
			break;
		case 10:
			Logger.error("THService","getSn执行成功:" + object);
			break;
		case 11:
			Logger.error("THService","getVersion执行成功:" + object);
			break;
		case 9:			
			Logger.error("THService","disConnection执行成功:" + object);
			break;
		case 14:
			// Authorization success completes the connection: the manager is marked connected and
			// its connect timer stopped, monitor status is queried, and the data-check task is
			// scheduled to run first after 600000 ms (10 minutes) and then every 360000 ms (6
			// minutes).
			connectionManager.setConnected(true);
			connectionManager.stopConnectTimer();
			sendAppBroadcast(new Intent(
					"THservice.ACTION_CONNECT_SUCESS"));
			//查询监测状态
			this.requestMonitorStatus();
			//启动发送定时器
			this.scheduleTimer(600000, 6 * 60 * 1000);
			Logger.error("THService", "getAuth执行成功: true.");
			break;
		case 13:
			// Only the last status in the array is broadcast; an empty array sends nothing.
			THStatus[] thstatus = (THStatus[])object;
			if(thstatus.length>0){
				THStatus str = thstatus[thstatus.length-1];
				Intent temp = new Intent();
				temp.setAction("Thservice.ACTION_SM_NOT_WORKING");
				temp.putExtra("sm_records", str);
				sendAppBroadcast(temp);
				Logger.error("THService", "true:被连接上    false：断开状态  " + str.getZero());
				Logger.error("THService", "true：进入深度睡眠状态     false：工作状态 " + str.getOne());
				Logger.error("THService", "true：监测START  false:监测STOP " + str.getTwo());
				Logger.error("THService", "true:690nA报警    false：正常状态  " + str.getThree());
				Logger.error("THService", "true：开始极化或者已极化   false：未极化  " + str.getFour());
				Logger.error("THService", " true：发生重启操作    false：正常运行或者睡眠  " + str.getFive());
				Logger.error("THService", "true：具备授权状态       false：未具备授权状态 " + str.getSix());
				Logger.error("THService", "true：使用了超级密码状态    false：未使用超级密码  " + str.getSeven());
			}
			break;
		case 15:
			boolean start_or_stop_flag = (Boolean)object;
			Logger.error("THService", "getMonitorStatus执行成功："+ start_or_stop_flag);
			Intent temp = new Intent();
			temp.setAction("THservice.ACTION_GETMONITORSTATUS_SUCCEED");
			temp.putExtra("monitor_status", start_or_stop_flag);
			sendAppBroadcast(temp);
			break;
		default:
			break;
		}
	}

	@Override
	public void bt4ThFailure(int what) {
		// Only tags 1, 13 and 14 report a failure to the app; 2, 4, 6, 9 and any other tag are
		// dropped without a broadcast.
		Intent intent = new Intent();
		switch (what) {
		case 1:
			intent.setAction("THservice.ACTION_STARTMONITOR_FAILURE");
			sendAppBroadcast(intent);
			break;
		case 9:
		case 6:
		case 4:
		case 2:
			break;
		case 13:
			intent = new Intent();
			intent.setAction("Thservice.ACTION_GETRECORD_FAILURE");
			sendAppBroadcast(intent);
			break;
		case 14:
			intent = new Intent();
			intent.setAction("THservice.ACTION_GETAUTH_FAILURE");
			sendAppBroadcast(intent);
			break;
		}
	}

	public void connect(String macAddress) {
		// The address is stored even when already connected, so the manager keeps the latest one.
		// With no link, the connection layer is initialized with this service before the facade
		// connects; success arrives in bt4ThConnectSucess.
		this.macAddress = macAddress; 
		connectionManager.setAddress(macAddress);
		if (connected) {
			Logger.error("THService", "已绑定");
		} else {
			Logger.error("THService", "未绑定，准备绑定");
				Logger.error("THService", "TestBt4Th:-->"+ this.macAddress + " initBt failure");
				IBtConnectionImpl.getInstance().initialize(this);
				Bt4ThFacadeSingleton.getInstance().connectTh(this,this.macAddress);
		}
	}

	public void disconnect() {
		Logger.error("THService", "手动执行断开连接");
		// Set before the request so disConnectTh sees it when the link drops.
		manualDisconnect = true;
		Bt4ThFacadeSingleton.getInstance().disConnection(this, 9);
	}

	/**
	 * Returned to every binding client; LocalBinder adds nothing to Binder.
	 */
	private final IBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.error("THService", "圣美服务关闭");
		// A predictor that holds no calibration gives a null snapshot, which would overwrite the
		// one that the live readings saved.
		CalibrationState snapshot = getCalculator().takeSnapshot();
		if (snapshot != null) {
			saveCalibration(snapshot);
		}
		// Clears the stored connect flag and stops the data-check task so it does not fire after
		// the service is gone.
		UserPrefs.getInstance(this).setConnect(false);
		if(timer!=null){
			timer.cancel();
		}
		System.gc();
	}

	public class LocalBinder extends Binder {

	}


	// 用已保存的校正系数计算血糖值并保存

	public void saveReadingsWithCalibration(CalibrationState coefficient,
			ArrayList<MeasurementRecord> readings) {
		// Uses the shared predictor: every reference is added first, then the given coefficient is
		// restored, then each reading is predicted and saved, and the resulting state is written
		// back to the calibration file.
		TrendPredictor smartCalculator = getCalculator();
		for (int i = 0; i < references.size(); i++) {
			System.err.println(references.get(i).getDate()
					+ "===========" + references.get(i).getReValue());
			smartCalculator.addReading(DateConverter.parse(
							references.get(i).getDate()), references.get(i)
							.getReValue());
		}
		smartCalculator.restore(coefficient);

		for (MeasurementRecord record : readings) {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			// The prediction is rounded to one decimal, e.g. 6.46 becomes 6.5.
			Double value = smartCalculator.predict(record.getValue(),
					record.getDate(), 32);
			int level = record.getLevel();
			value = Double.valueOf(decimalFormat.format(value));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(record.getDate());

			SMSugarValueBean bean = new SMSugarValueBean();
			bean.setDevicename(deviceInfo.getDevicename());
			bean.setSensornum(deviceInfo.getSensornum());
			// The record id adds the reading's time in milliseconds to the user's phone number
			// parsed as a long; a phone string that is not numeric throws NumberFormatException.
			bean.setSmdataid(DateUtils2.toMillis(time, datePattern)
					+ Long.parseLong(currentUser.getUserPhone()));
			// The raw current is stored rounded half-up to two decimals, e.g. 12.3456 becomes
			// 12.35.
			bean.setElectric(new BigDecimal(record.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			bean.setCid(currentUser.getUserId());
			bean.setDate(time);
			bean.setNumber(record.getLevel());
			// A prediction of -1 is stored as 0.0.
			if (value == -1) {
				bean.setValue(0.0);
			} else {
				bean.setValue(value);
			}
			bean.setStatus(1);
			SugarValueDao.getInstance(context).save(bean);
			Logger.error("THService",level + "\t " + time + "\t " +value);
		}
		saveCalibration(smartCalculator.takeSnapshot());
	}

	// 不使用已保存的校正系数计算血糖值并保存

	public void saveReadingsNormal(ArrayList<MeasurementRecord> readings) {
		// Unlike the calibrated variant, a fresh predictor sees only the references, with no
		// restored state and without touching the shared one; its snapshot still replaces the
		// calibration file.
		TrendPredictor smartCalculator = new TrendPredictor();
		Logger.error("THService","---------------------测试正常情况------------------------------");
		for (int i = 0; i < references.size(); i++) {
			System.err.println(references.get(i).getDate()
					+ "===========" + references.get(i).getReValue());
			smartCalculator.addReading(DateConverter.parse(
							references.get(i).getDate()), references.get(i)
							.getReValue());
		}
		for (MeasurementRecord record : readings) {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			Double value = smartCalculator.predict(record.getValue(),
					record.getDate(), 32);
			int level = record.getLevel();
			value = Double.valueOf(decimalFormat.format(value));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(record.getDate());
			SMSugarValueBean bean = new SMSugarValueBean();
			bean.setCid(currentUser.getUserId());
			bean.setDevicename(deviceInfo.getDevicename());
			bean.setSensornum(deviceInfo.getSensornum());
			bean.setSmdataid(DateUtils2.toMillis(time, datePattern)+ Long.parseLong(currentUser.getUserPhone()));
			 bean.setElectric(new BigDecimal(record.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			bean.setDate(time);
			bean.setNumber(record.getLevel());
			if (value == -1) {
				bean.setValue(0.0);
			} else {
				bean.setValue(value);
			}
			bean.setStatus(1);
			SugarValueDao.getInstance(context).save(bean);
			Logger.error("THService", level + "\t " + time+"\t " +value);
		}
		saveCalibration(smartCalculator.takeSnapshot());
	}

	@SuppressWarnings("resource")
	private void saveCalibration(CalibrationState calibration) {
		// Serializes the state to serializable.txt in the cache directory, replacing any earlier
		// file; an I/O error is only printed.
		String cacheDir = this.getCacheDir().getPath();
		Logger.error("THService", cacheDir);
		cacheDir += "/serializable.txt";
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(cacheDir);
			ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream);
			oos.writeObject(calibration);
			oos.flush();
			oos.close();
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("resource")
	private CalibrationState loadCalibration() {
		// Reads back the state written by saveCalibration; a missing or unreadable file or an
		// unknown class yields null. Each call reads the file again.
		String cacheDir = this.getCacheDir().getPath();
		Logger.error("THService", cacheDir);
		cacheDir += "/serializable.txt";
		CalibrationState coefficient = null;
		try {
			FileInputStream fileInputStream = new FileInputStream(cacheDir);
			ObjectInputStream ois = new ObjectInputStream(fileInputStream);
			coefficient = (CalibrationState) ois.readObject();
			ois.close();
			fileInputStream.close();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return coefficient;
	}
	@Override
	public void bt4ThElec(Integer ipr, Double value_nA, Double volt) {
		// 糖尿仪回传数据电流

			electricReceived = true;
			// Called once per live reading; ipr is its sequence number, and its time is
			// (ipr-1)*3+10 minutes after the device's start date, e.g. reading 1 at 10 minutes and
			// reading 61 at 190.
			electricIndex = ipr;
			// The sensor's record is written by SmtDeviceConnectActivity after this service was
			// started for it, so the record in effect now is read again.
			deviceInfo = deviceDao.getDeviceInfo(currentUser.getUserId(), DateUtils2.format(Calendar.getInstance(), datePattern));
			Calendar calendarStartTime = null;
			calendarStartTime = DateUtils2.parseCalendar(deviceInfo.getStartdate(), datePattern);
			calendarStartTime.add(Calendar.MINUTE, (((ipr - 1) * 3) + 10));
			String time = DateUtils2.format(calendarStartTime, datePattern);
			double sugar_value = 0;
			// A fresh predictor is rebuilt from all of the user's references for every reading;
			// the saved calibration is restored only from the 61st reading on. The prediction uses
			// the current time, not the reading's computed time.
			TrendPredictor childTrendPredictor = new TrendPredictor();
			List<SMReferenceBean> list = ReferenceDao.getInstance(this).getReferences(currentUser.getUserId());
			if(list!=null&&list.size()!=0){
				for (int i = 0; i < list.size(); i++) {
					childTrendPredictor.addReading(DateConverter.parse(list.get(i).getDate()), list.get(i)
							.getReValue());
				}
				if (ipr > 60) {
					if (loadCalibration() != null) {
						childTrendPredictor.restore(loadCalibration());
					}
				}
				sugar_value = Double.parseDouble(format.format(childTrendPredictor
						.predict(value_nA, new Date(), 32)));
				Intent intent = new Intent();
				intent.setAction("THservice.ACTION_CATCH_SUGARVALUE");
				intent.putExtra("value", sugar_value);
				intent.putExtra("volt", volt);
				intent.putExtra("time", time);
				sendAppBroadcast(intent);
				// The new state replaces the calibration file, so the next reading restores from
				// it.
				saveCalibration(childTrendPredictor.takeSnapshot());
			}else{
				// Without references no value is predicted or broadcast, but the reading is still
				// stored below with value 0.
				sugar_value = 0;
			}

			SMSugarValueBean bean = new SMSugarValueBean();
			bean.setCid(currentUser.getUserId());
			bean.setDevicename(deviceInfo.getDevicename());
			bean.setSensornum(deviceInfo.getSensornum());
			bean.setSmdataid(DateUtils2.toMillis(time, datePattern)+ Long.parseLong(currentUser.getUserPhone()));
			bean.setElectric(new BigDecimal(value_nA).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue());
			bean.setDate(time);
			bean.setNumber(ipr);
			bean.setStatus(1);
			bean.setValue(sugar_value);
			SugarValueDao.getInstance(context).save(bean);
			
			Logger.error("THService", "返回电流bt4ThElec：电流序号："+ ipr+ " 电流值："+value_nA+"日期："
							+ DateUtils2.format(Calendar.getInstance(),datePattern)+"   血糖值"+childTrendPredictor.predict(value_nA,new Date(), 32));
	}

	@Override
	public void disConnectTh(UUID[] paramArrayOfUUID) {
		Logger.error("THService", "断开了连接");
		// Both the service flag and the manager are cleared first; the broadcast then tells the
		// app whether the drop was requested through disconnect. Only a manual drop cancels the
		// timer, so the data-check task keeps running across automatic drops.
		connected = false;
		connectionManager.setConnected(false);
		Intent intent = new Intent();
		if (manualDisconnect) {
			Logger.error("THService", "手动断开，将不自动连接。");
			intent.setAction("THservice.ACTION_DISCONNECT_MANUAL");
			sendAppBroadcast(intent);
			// 关闭定时器
			if (timer != null) {
				timer.cancel();
			}
		} else {
			Logger.error("THService", "自动断开...");
			intent.setAction("THservice.ACTION_DISCONNECT_AUTO");
			sendAppBroadcast(intent);
		}

	}
	public void requestAuthorization(){
		// Tag 14; success finishes the connection in bt4ThSuccess, failure broadcasts
		// ACTION_GETAUTH_FAILURE.
		Bt4ThFacadeSingleton.getInstance().doAuthorization(this,14);
		
	}
	public void scheduleTimer(long time,long delayTime){
		Logger.error("THService","@FEY-->> 启动监测数据发送定时器,waitTimem: " + time);
		// The first argument is the delay before the first run and the second the period, both in
		// milliseconds; each call creates a new Timer and replaces the field's reference.
		timer = new Timer();
		THserviceDataCheckTask task = new THserviceDataCheckTask(this); 
		timer.schedule(task, time, delayTime);
	}

	@Override
	public void bt4ThConnectSucess() {
		// The Bluetooth link is up, but the connection counts as complete only after authorization
		// succeeds.
		Logger.error("THService","蓝牙连接成功");
		Intent intent = new Intent();
		intent.setAction("Thservice.ACTION_BLUETOOTH_SUCCEED");
		sendAppBroadcast(intent);
		this.requestAuthorization();
	}

	private void sendAppBroadcast(Intent intent) {
		// Limits delivery to this app's own package.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
	
}
