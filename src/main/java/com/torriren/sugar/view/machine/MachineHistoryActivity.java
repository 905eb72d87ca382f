/*
 * Shows a user's stored device readings (blood pressure, ECG, oximeter, temperature and blood
 * sugar) in one list, swapping the data set and adapter when the radio group changes. Each row
 * reports a delete or upload through onResult with a type flag and its position in historyItems. A
 * delete removes the record from the shared data store and posts a what code to deleteHandler. An
 * upload copies the reading into per-kind preferences, builds a request (JSON in the query string,
 * or a bean for ECG) and runs UploadRunnable on a pool thread, which posts uploadType to
 * uploadHandler.
 */
package com.torriren.sugar.view.machine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.EcgHistoryAdapter;
import com.torriren.sugar.adapter.machine.OximeterHistoryAdapter;
import com.torriren.sugar.adapter.machine.PressureHistoryAdapter;
import com.torriren.sugar.adapter.machine.SugarHistoryAdapter;
import com.torriren.sugar.adapter.machine.TempHistoryAdapter;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.torriren.sugar.bean.machine.BloodSugar;
import com.torriren.sugar.bean.machine.MachineUploadBean;
import com.torriren.sugar.bean.machine.ShortBloodOxygen;
import com.torriren.sugar.bean.machine.TempBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.OnResultListener;
import com.torriren.sugar.helper.SuccessPopup;
import com.torriren.sugar.helper.TempPrefs;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.view.machine.db.DataInfo;
import com.torriren.sugar.view.machine.db.PullControl;
import com.torriren.sugar.view.machine.net.MachineUploader;
import com.torriren.sugar.view.machine.prefs.BloodSharePrefs;
import com.torriren.sugar.view.machine.prefs.EcgSharePrefs;
import com.torriren.sugar.view.machine.prefs.GlucoseSharePrefs;
import com.torriren.sugar.view.machine.prefs.OximeterSharePrefs;
import com.torriren.sugar.view.machine.prefs.ShareDataPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class MachineHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,OnResultListener{
	ListView historyListView;
	PressureHistoryAdapter pressureAdapter;
	TempHistoryAdapter tempAdapter;
	OximeterHistoryAdapter oximeterAdapter;
	SugarHistoryAdapter sugarAdapter;
	EcgHistoryAdapter ecgAdapter;
	/**
	 * List behind the adapter currently set on historyListView; row positions passed to onResult
	 * index into it, so it is always replaced together with the adapter.
	 */
	List<DataInfo> historyItems;
	PullControl dataStore;
	UserPrefs userSession;
	private RadioButton tempRadio;
	private RadioButton sugarRadio;
	private OximeterSharePrefs oximeterRecord;
	EcgSharePrefs ecgRecord;
	BloodSharePrefs pressureRecord;
	GlucoseSharePrefs sugarRecord;
	private ShareDataPrefs uploadProgress;
	TempPrefs tempRecorder;
	/**
	 * Set true on the UI thread just before an UploadRunnable is queued and cleared by the worker
	 * after it posts its message; volatile so the pool thread sees the UI thread's write.
	 */
	volatile boolean uploadRunning;
	private MachineUploadBean ecgUploadBean;
	private String uploadUrl;
	/**
	 * Written on the worker thread with the server reply, or null when the ECG upload throws.
	 */
	String uploadResult;
	SuccessPopup progressDialog;
	BloodSugarDao machineDao;
	BloodPressDao userDao;
	private String glucoseStatus;
	/**
	 * Glucose bounds used by classifyGlucose; both ends of each range count as normal.
	 */
	private float fastingMax;
	private float fastingMin;
	private float postMealMax;
	private float postMealMin;
	/**
	 * Set in onResult before the worker starts; the worker reads it to choose the ECG path and
	 * copies it into message.what.
	 */
	public int uploadType;
	public int selectedIndex;
	private RadioGroup radioGroup;
	private RadioButton pressureRadio;
	private RadioButton ecgRadio;
	private RadioButton oximeterRadio;
	String logTag = "MachineHistoryActivity";
	/**
	 * What codes for deleteHandler, one per record kind, sent after the odd type flags 1, 3, 5, 7
	 * and 9 in onResult.
	 */
	public final int deletePressureWhat = 1;
	public final int deleteEcgWhat = 2;
	public final int deleteOximeterWhat = 3;
	public final int deleteTempWhat = 4;
	public final int deleteSugarWhat = 5;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_machine_history_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		machineDao = BloodSugarDao.getInstance(activity);
		userDao = BloodPressDao.getInstance(activity);
		
		// The store comes from OneMachineActivity rather than being created here, and every list,
		// delete and timestamp in this screen goes through it.
		dataStore = OneMachineActivity.getDataManager();
		userSession = UserPrefs.getInstance(activity);
		uploadProgress = new ShareDataPrefs(activity);
		ecgRecord = new EcgSharePrefs(activity);
		oximeterRecord = new OximeterSharePrefs(activity);
		pressureRecord = new BloodSharePrefs(activity);
		sugarRecord = new GlucoseSharePrefs(activity);
		tempRecorder = new TempPrefs(activity);
		progressDialog = new SuccessPopup(activity,getWindow().getDecorView());
		
		// When no value is stored, the bounds fall back to a fasting range of 3.9 to 6.1 and a
		// post-meal range of 3.9 to 7.8.
		SharedPreferences pre = getSharedPreferences("common", MODE_PRIVATE);
		fastingMax = pre.getFloat("fbgMax", 6.1f);
		fastingMin = pre.getFloat("fbgMax", 3.9f);
		postMealMax = pre.getFloat("fbgMax", 7.8f);
		postMealMin = pre.getFloat("fbgMax", 3.9f);
	}

	@Override
	protected void initData() {
		setTitleText("历史数据");
		setBackEnabled(true);
	}

	@Override
	protected void initListeners() {
		// Loads the pressure list through dataStore and userSession, which initViews assigns, so
		// initViews must have run before this method.
		pressureRadio = (RadioButton) findViewById(R.id.machine_history_pressure_rb);
		ecgRadio = (RadioButton) findViewById(R.id.machine_history_ecg_rb);
		oximeterRadio = (RadioButton) findViewById(R.id.machine_history_oximeter_rb);
		tempRadio = (RadioButton) findViewById(R.id.machine_history_temp_rb);
		sugarRadio = (RadioButton) findViewById(R.id.machine_history_sugar_rb);
		
		radioGroup = (RadioGroup)findViewById(R.id.machine_history_radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		historyListView = (ListView) findViewById(R.id.machine_history_lv);
		
		//默认查询的是血压
		historyItems = dataStore.listPressure(userSession.getMobile());
		// Pressure is the list shown first, so its adapter is built here before any radio change.
		pressureAdapter = new PressureHistoryAdapter(activity, historyItems);
		pressureAdapter.setCallback(this);
		historyListView.setAdapter(pressureAdapter);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.machine_history_ecg_rb://心电
			// Empties the list the current adapter was built on before the new kind's list is
			// loaded and a fresh adapter is set.
			historyItems.clear();
			historyItems = dataStore.listEcg(userSession.getMobile());
			ecgAdapter = new EcgHistoryAdapter(activity, historyItems);
			ecgAdapter.setCallback(this);
			historyListView.setAdapter(ecgAdapter);
			break;

		case R.id.machine_history_oximeter_rb://血氧
			historyItems.clear();
			historyItems = dataStore.listOximeter(userSession.getMobile());
			oximeterAdapter = new OximeterHistoryAdapter(activity, historyItems);
			oximeterAdapter.setCallback(this);
			historyListView.setAdapter(oximeterAdapter);
			break;

		case R.id.machine_history_pressure_rb://血压
			historyItems.clear();
			historyItems = dataStore.listPressure(userSession.getMobile());
			pressureAdapter = new PressureHistoryAdapter(activity, historyItems);
			pressureAdapter.setCallback(this);
			historyListView.setAdapter(pressureAdapter);
			break;

		case R.id.machine_history_sugar_rb://血糖
			historyItems.clear();
			historyItems = dataStore.listSugar(userSession.getMobile());
			sugarAdapter = new SugarHistoryAdapter(activity, historyItems);
			sugarAdapter.setCallback(this);
			historyListView.setAdapter(sugarAdapter);
			break;

		case R.id.machine_history_temp_rb://体温
			historyItems.clear();
			historyItems = dataStore.listTemp(userSession.getMobile());
			tempAdapter = new TempHistoryAdapter(activity, historyItems);
			tempAdapter.setCallback(this);
			historyListView.setAdapter(tempAdapter);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onViewClicked(int viewId) {
		
	}

	@Override
	protected void retryLoad() {
		
	}
	@Override
	public void onResult(Object object, int typeFlag, int position,String msg) {
		// Position comes from the adapter row and must still be valid in historyItems, or get
		// throws IndexOutOfBoundsException.
		selectedIndex = position;
		DataInfo data = historyItems.get(selectedIndex);
		
		// Flags come in pairs per kind: odd deletes and even uploads, so 1/2 pressure, 3/4 ECG,
		// 5/6 oximeter, 7/8 temperature, 9/10 sugar.
		switch (typeFlag) {
		case 1://删除血压
			// Only the store record is removed here; historyItems itself is not changed by this
			// case.
			dataStore.deletePressure(historyItems.get(selectedIndex).getRecordId());// 删除数据库记录
			deleteHandler.sendEmptyMessage(deletePressureWhat);
			break;
		case 2://上传血压
			showLoading();
			uploadType = 1;
			pressureRecord.setUsername(userSession.getMobile());
			// Stored display form of the reading, e.g. systolic "120" and diastolic "80" give
			// "120/80".
			String uploadData = data.getSys() + "/" + data.getDia();
			pressureRecord.setUpload(uploadData);
			pressureRecord.setHighPressure(data.getSys());
			pressureRecord.setLowPressure(data.getDia());
			pressureRecord.setCreateTime(data.getTime());
			pressureRecord.setTestTime(dataStore.getTimestamp());
			// Server kind codes differ from uploadType: 3 pressure, 1 ECG, 2 oximeter, 5
			// temperature, 4 sugar.
			uploadProgress.setInterServer(3);// 血压
			BloodPressureBean pressureBean = new BloodPressureBean();
			// Integer.valueOf throws NumberFormatException on a non-numeric value, which leaves
			// onResult after the loading indicator is already shown.
			pressureBean.setDbp(Integer.valueOf(data.getDia()));
			pressureBean.setSbp(Integer.valueOf(data.getSys()));
			if (!"".equals(data.getTime()) || data.getTime() != null) {
				pressureBean.setTestDateTime(data.getTime());// 测量时间
			}
			pressureBean.setUploadDateTime(dataStore.getTimestamp());// 上传时间
			String pressureJson = gson.toJson(pressureBean); 
			Logger.error(logTag + "-msg", "|" + pressureJson);
			// The query ends with msg=[json]&mobile=…&m_area=…&cid=…, with the JSON placed inside
			// square brackets.
			uploadUrl = "https://facade.monitor.example/uploadMonitoringData_uploadBloodPressure.do"
					+ CommonParams.buildQueryString(activity) + "&";
			uploadUrl += "msg=[";
			uploadUrl += pressureJson;
			uploadUrl += "]&";
			uploadUrl += "mobile=";
			uploadUrl += userSession.getMobile();
			uploadUrl += "&m_area=";
			uploadUrl += AppConfig.defaultPageSize;
			uploadUrl += "&cid=";
			uploadUrl += userSession.getUserId();

			Logger.error(logTag + "-url", uploadUrl);
			// Percent-encodes only quotes, braces and spaces, after the raw URL was logged; for
			// example {"sbp":120} becomes %7b%22sbp%22:120%7d, while brackets and colons stay as
			// they are.
			uploadUrl = uploadUrl.toString().replace("\"", "%22")
					.replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
			// Must be set before execute, because the worker's loop runs only while this is true;
			// if it were false no result message would be posted.
			uploadRunning = true;
			ThreadPool.executor.execute(new UploadRunnable());
			break;
			
		case 3://删除心电
			dataStore.deleteEcg(historyItems.get(selectedIndex)
					.getRecordId());
			deleteHandler.sendEmptyMessage(deleteEcgWhat);
			break;
		case 4://上传心电
			showLoading();
			uploadType = 2;
			ecgRecord.setUsername(userSession.getMobile());
			ecgRecord.setFilePath(data.getFilePath());
			ecgRecord.setCreateTime(data.getTime());

			uploadProgress.setInterServer(1);// 心电
			// Null means the file is missing, unreadable or not exactly the expected length;
			// loading is hidden and nothing is queued.
			byte[] ecgContent = readEcgFile(data.getFilePath());
			if (ecgContent == null) {
				hideLoading();
				break;
			}

			String content = new String(ecgContent);
			ecgUploadBean = new MachineUploadBean();
			ecgUploadBean.setPhone(userSession.getMobile());
			ecgUploadBean.setCid(userSession.getUserId());
			// Keeps the text after the last slash, so "dir/rec.dat" gives "rec.dat"; with no slash
			// lastIndexOf is -1 and the whole path is kept.
			ecgUploadBean.setFilename(data.getFilePath().substring(data.getFilePath().lastIndexOf("/") + 1, data.getFilePath().length()));
			ecgUploadBean.setEcg_data(ecgContent);

			ecgUploadBean.setTestDateTime(data.getTime());
			// Only the common parameters go in this URL; the reading itself travels in
			// ecgUploadBean, which the worker posts.
			uploadUrl = "https://facade.monitor.example/uploadMonitoringData_uploadElectrocardiogram.do"
					+ CommonParams.buildQueryString(activity);
			// Unlike the other kinds, spaces are not encoded here.
			uploadUrl = uploadUrl.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");
			Logger.error("url--", uploadUrl);
			uploadRunning = true;
			ThreadPool.executor.execute(new UploadRunnable());
			break;
			
		case 5://删除血氧
			dataStore.deleteOximeter(historyItems.get(selectedIndex)
					.getRecordId());// 删除数据库记录
			deleteHandler.sendEmptyMessage(deleteOximeterWhat);
			break;
		case 6://上传血氧
			showLoading();
			uploadType = 3;
			oximeterRecord.setUsername(userSession.getMobile());
			uploadData = data.getSpo2() + "/" + data.getPulse();
			oximeterRecord.setUpload(uploadData);
			oximeterRecord.setSpo(data.getSpo2());
			oximeterRecord.setPr(data.getPulse());
			oximeterRecord.setCreateTime(data.getTime());

			uploadProgress.setInterServer(2);// 血氧
			// The loading indicator is shown a second time for the oximeter upload.
			showLoading();
			ShortBloodOxygen bloodOxygenBean = new ShortBloodOxygen();
			bloodOxygenBean.setBloodOxygen(Integer.valueOf(data.getSpo2()));
			bloodOxygenBean.setHeartbeat(Integer.valueOf(data.getPulse()));
			bloodOxygenBean.setTestDateTime(data.getTime());// 测量时间
			String bloodjson = gson.toJson(bloodOxygenBean);
			Logger.error(logTag + "-msg", "|" + bloodjson);

			uploadUrl = "https://facade.monitor.example/uploadMonitoringData_uploadBloodOxygen.do"
					+ CommonParams.buildQueryString(activity);
			uploadUrl += "msg=[";
			uploadUrl += bloodjson;
			uploadUrl += "]&";
			uploadUrl += "mobile=";
			uploadUrl += userSession.getMobile();
			uploadUrl += "&m_area=";
			uploadUrl += AppConfig.defaultPageSize;
			uploadUrl += "&cid=";
			uploadUrl += userSession.getUserId();

			Logger.error(logTag + "-url", uploadUrl);
			uploadUrl = uploadUrl.toString().replace("\"", "%22")
					.replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
			uploadRunning = true;
			ThreadPool.executor.execute(new UploadRunnable());
			break;
			
		case 7://删除体温
			dataStore.deleteTemp(historyItems.get(selectedIndex)
					.getRecordId());
			deleteHandler.sendEmptyMessage(deleteTempWhat);
			break;
		case 8://上传体温
			showLoading();
			uploadType = 4;
			tempRecorder.setUsername(userSession.getMobile());
			// This parse sits outside the try below, so a bad temperature string throws before any
			// request is built.
			tempRecorder.setTemperature(Float.valueOf(data.getTemp()).floatValue());
			tempRecorder.setCreateTime(data.getTime());

			uploadProgress.setInterServer(5);// 体温
			// Any exception while building or queuing the request is caught and ignored, so no
			// worker runs and no message reaches uploadHandler.
			try {
				TempBean tempbean = new TempBean();
				tempbean.setTemperature(Float.valueOf(data.getTemp()));
				tempbean.setTestDateTime(data.getTime());
				String tempjson = gson.toJson(tempbean);
				uploadUrl = "https://facade.monitor.example/uploadMonitoringData_uploadTemperature.do"
						+ CommonParams.buildQueryString(activity);
				// Temperature sends its JSON under the parameter tp instead of msg.
				uploadUrl += "tp=[";
				uploadUrl += tempjson;
				uploadUrl += "]&";
				uploadUrl += "mobile=";
				uploadUrl += userSession.getMobile();
				uploadUrl += "&m_area=";
				uploadUrl += AppConfig.defaultPageSize;
				uploadUrl += "&cid=";
				uploadUrl += userSession.getUserId();

				Logger.error(logTag + "-url", uploadUrl);
				uploadUrl = uploadUrl.toString().replace("\"", "%22")
						.replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
				uploadRunning = true;
				ThreadPool.executor.execute(new UploadRunnable());
			} catch (Exception e) {
				
			}
			break;
			
		case 9://删除血糖
			dataStore.deleteSugar(historyItems.get(selectedIndex)
					.getRecordId());
			deleteHandler.sendEmptyMessage(deleteSugarWhat);//血糖删除
			break;
		case 10://上传血糖
			showLoading();
			uploadType = 5;
			
			uploadData = data.getSugar();
			sugarRecord.setUsername(userSession.getMobile());
			sugarRecord.setUpload(uploadData);
			sugarRecord.setCreateTime(data.getTime());
			// The integer sugar flag is stored as a string, e.g. 1 becomes "1".
			sugarRecord.setPrepareDial(data.getSugarFlag() + "");
			sugarRecord.setGlucose(data.getSugar());

			uploadProgress.setInterServer(4);// 血糖

			BloodSugar bloodSugarBean = new BloodSugar();
			// Double.valueOf throws NumberFormatException on a non-numeric sugar value.
			bloodSugarBean.setBloodSugarValue(Double.valueOf(data
					.getSugar()));
			bloodSugarBean.setBloodSugarType(data.getSugarFlag());
			bloodSugarBean.setTestDateTime(data.getTime());// 测量时间
			String sugarJson = gson.toJson(bloodSugarBean);
			Logger.error(logTag + "-msg", "|" + sugarJson);

			uploadUrl = "https://facade.monitor.example/uploadMonitoringData_uploadBloodSugar.do"
					+ CommonParams.buildQueryString(activity);
			uploadUrl += "msg=[";
			uploadUrl += sugarJson;
			uploadUrl += "]&";
			uploadUrl += "mobile=";
			uploadUrl += userSession.getMobile();
			uploadUrl += "&m_area=";
			uploadUrl += AppConfig.defaultPageSize;
			uploadUrl += "&cid=";
			uploadUrl += userSession.getUserId();

			Logger.error(logTag + "-url", uploadUrl);
			uploadUrl = uploadUrl.toString().replace("\"", "%22")
					.replace("{", "%7b").replace("}", "%7d").replace(" ", "%20");
			uploadRunning = true;

			ThreadPool.executor.execute(new UploadRunnable());
			break;
		default:
			break;
		}
	}

	// 读取本地心电文件
	protected byte[] readEcgFile(String filePath) {
		Logger.debug(logTag, "Scp文件名为 ：  " + filePath);
		FileInputStream inputStream = null;
		int len = 0;
		// The read is one call into a fixed 20108-byte buffer, and the buffer is returned only
		// when that call fills it exactly; an empty file (read returns -1) or a short read gives a
		// toast and null, while a longer file yields only its first 20108 bytes.
		byte[] buf = new byte[20108];
		File f = new File(filePath);
		if (f.exists()) {
			try {
				inputStream = new FileInputStream(f);
				len = inputStream.read(buf);
				Logger.debug(logTag, "读取字节数：  " + len);
				if (len != 20108) {
					showToast("文件读取错误，请重新测量");
					return null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				showToast("文件读取错误，请重新测量");
				return null;
			}
			// When the file cannot be opened, execution falls through to here and the buffer is
			// returned as far as it was filled.
			return buf;
		} else {
			showToast("心电文件不存在，请重新测量");
			return null;
		}
	}

	/**
	 * 判断血糖标准
	 * @param prepare
	 *            预备值
	 * @param glucose
	 *            血糖
	 */
	public void classifyGlucose(int prepare, double glucose) {
		// Codes 1, 10, 12 and 14 use the fasting range and 2, 11, 13 and 15 the post-meal range;
		// any other code, or a NaN glucose, leaves glucoseStatus unchanged. With the defaults,
		// prepare 1 and glucose 6.1 is normal, 7.0 is high and 3.5 is low.
		if (prepare == 1 || prepare == 10 || prepare == 12 || prepare == 14) {// 空腹
			if (glucose <= fastingMax && glucose >= fastingMin) {// 血糖正常
				glucoseStatus = "血糖正常";
			} else if (glucose > fastingMax) {// 血糖值偏高
				glucoseStatus = "血糖值偏高";
			} else if (glucose < fastingMin) {// 血糖值偏低
				glucoseStatus = "血糖值偏低";
			}
		} else if (prepare == 2 || prepare == 11 || prepare == 13
				|| prepare == 15) {// 餐后
			if (glucose <= postMealMax && glucose >= postMealMin) {// 血糖正常
				glucoseStatus = "血糖正常";
			} else if (glucose > postMealMax) {// 血糖值偏高
				glucoseStatus = "血糖值偏高";
			} else if (glucose < postMealMin) {// 血糖值偏低
				glucoseStatus = "血糖值偏低";
			}
		}
	}

	/**
	 * One queued upload: it sends the request chosen by uploadType using the fields onResult set,
	 * then posts a single message to uploadHandler and clears uploadRunning.
	 */
	class UploadRunnable implements Runnable {

		@Override
		public void run() {
			uploadData(1);
		}

		/**
		 * Runs on a pool thread. The upload runs at most once (flag) and the result message is
		 * sent at most once (flag2), because a Message must not be sent twice. After that
		 * uploadRunning is cleared and the loop ends. message.what carries uploadType: 1
		 * pressure, 2 ECG, 3 oximeter, 4 temperature, 5 sugar.
		 */
		private void uploadData(int uploadFlag) {
			// The lock is this runnable instance, and onResult creates a new instance for each
			// upload.
			synchronized (this) {
				boolean flag = true;
				boolean flag2 = true;

				Message message = new Message();
				// With uploadRunning true on entry, the body runs exactly once: the request is
				// made, the message is sent, and the flag is cleared, so the loop exits.
				while (uploadRunning) {
					MachineUploader uploader = new MachineUploader(activity);
					if (flag) {
						// The ECG upload posts ecgUploadBean through uploadElectrocardiogram
						// rather than fetching uploadUrl. An exception there clears uploadResult,
						// and the message is still sent.
						if (uploadType == 2) {
							try {
								uploadResult = uploader
										.uploadElectrocardiogram(ecgUploadBean);
							} catch (Exception e) {
								uploadResult = null;
								e.printStackTrace();
							}
						} else {
							// Non-ECG kinds fetch the already encoded uploadUrl that onResult
							// built.
							uploadResult = uploader.fetchUrl(uploadUrl);
						}
						
						flag = false;
					}
					if (flag2) {
						message.what = uploadType;
						
						// The message is sent whatever the outcome; the handler gets the reply
						// only through uploadResult.
						uploadHandler.sendMessage(message);
						flag2 = false;
						uploadRunning = false;
					}
				}
			}
		}
	}
	
	/**
	 *  删除记录后的处理
	 */
	public Handler deleteHandler = new MachineHistoryHandler(this);
	
	/**
	 * 上传结果Handler
	 */
	public Handler uploadHandler = new MachineResultHandler(this);
}
