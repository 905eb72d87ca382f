/*
 * Runs the screen for a multi-parameter health measuring device. It shows blood pressure, SpO2,
 * pulse, temperature and blood sugar readings that reach uiHandler from the Bluetooth connector,
 * the draw view and a simulator thread, and it formats them for display. It saves ECG data and
 * periodic heart-rate and pulse records through the static PullControl and a ReportWriterThread.
 * It uploads whatever the value views currently show through MachineUploader on a pool thread, and
 * the result comes back on measureHandler. The static flags measuring, bluetoothConnected and
 * ecgPending, plus dataManager, are shared with the other classes through static access.
 */
package com.torriren.sugar.view.machine;

import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.MachineUploadBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.view.machine.db.ReportWriterThread;
import com.torriren.sugar.view.machine.db.SimulatorThread;
import com.torriren.sugar.view.machine.db.PullControl;
import com.torriren.sugar.view.machine.db.ValueRecord;
import com.torriren.sugar.view.machine.draw.DrawThreadPC300;
import com.torriren.sugar.view.machine.net.MachineUploader;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.fennolor.base.Isender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 多参数检测仪设备界面
 */
public class OneMachineActivity extends BaseActivity{
	/** 标签 */
	String tag = "OneMachineActivity";


	/**
	 * Static, so it is shared with code outside this activity; initTitleBar picks the Bluetooth
	 * icon from it, and the start button refuses to act while it is false.
	 */
	public static boolean bluetoothConnected = false;
	/** 设备状态－测量 */
	public static boolean measuring = false;
	/** 设备状态－心电是否有效 */
	public static boolean ecgPending = false;
	/** 心电显示框 */
	DrawThreadPC300 drawThread;
	/** 屏幕尺寸信息 */
	private static DisplayMetrics displayMetrics = new DisplayMetrics();
	/** 血糖类型 */
	int sugarType = 1;

	/** 高压值 */
	public int systolic = 0;
	/** 低压值、脉率 */
	public int diastolic = 0, heartRate = 0, pulseRate = 0;
	public float sugarValue = 0;
	/**
	 * Displayed by showSugarText for every code other than 0, -1 and -2, whatever argument that
	 * call receives.
	 */
	public float sugarLevel = -0.0F;
	/**
	 * Raw reading read by formatSugarValue; any value below 1 makes that method return the no-data
	 * string.
	 */
	public int sugarRaw = 0;
	int tempRaw = 0;
	int pulseCounter = 0;

	/**
	 * Created in startMeasure and set back to null in stopMeasure, so it is non-null only while
	 * measuring is true.
	 */
	private SimulatorThread sugarThread;
	private int currentSeconds;
	private static int hour, minute, second;
	String userKey = new String();
	boolean needsInit = true;
	/** SD卡状态 */
	private boolean sdCardReady = false;
	private TextView dateView, tempUnitView;
	/** SD卡数据管理 */
	static PullControl dataManager;
	/**
	 * Seconds since boot, as returned by currentSeconds(); updateRecord treats values below 10 as
	 * unset, and setUserKey resets it to 0.
	 */
	static int lastSaveTime;
	ReportWriterThread recordThread;
	private Time time;
	/** 上次保存的时间标记 */
	private String lastTimeKey = "a";
	/** 当前的时间标记 */
	private String timeKey = "a";
	/** 按钮点击事件的监听器 */
	private ButtonClickListener clickListener = new ButtonClickListener();
	/** 当前压力单位 */
	private boolean useKpa = false;
	/**
	 * Selects the second conversion branch in formatSugarValue.
	 */
	private boolean useFahrenheit = false;
	/**
	 * Set to true just before an UploadTask is queued; the task clears it when its loop starts.
	 */
	public boolean uploading;
	/** 是否正在退出 */
	boolean exiting = false;
	private float textSize = 0;
	DialogHelper cacheHelper;

	/** 上次点击时间 */
	private long lastClickTime = 0;
	private boolean ecgSaved = false;
	boolean ecgRunning = false;
	boolean sugarSaved = false;
	/** 心电测量结果弹窗 */
	AlertDialog ecgDialog;
	AlertDialog measureDialog;
	/** 头像图片，提示脉率信号 */
	ImageView headImage;
	/** 蓝牙连接状态图标 */
	private ImageView bluetoothIcon;
	public TextView systolicView, diastolicView, pulseView;
	public TextView spo2View, tempView, sugarView;
	private String[] ecgResults;
	String[] pressureErrors1, pressureErrors2;
	Thread thread;
	Isender sender;
	public Button startButton;
	public Button uploadButton;
	public TextView pressureUnitView;

	UserPrefs userInfo;
	BloodSugarDao userModel;
	BloodPressDao machineModel;
	BluetoothConnector bluetoothHelper;

	private String sugarStatus;
	/**
	 * 保存post请求返回信息
	 */
	String uploadResult;

	MachineUploadBean uploadBean;
	/** 监控血糖的正常范围和异常范围*/
	private float sugarHighType1,sugarLowType1,sugarHighType2Float,sugarLowType2Float ;
	int tickCount = 0;

	/**
	 * The screen stays on while this activity is visible. initDevices reads userInfo, which is
	 * assigned in initViews, so initViews has to run before this point or getUserPhone would fail
	 * on null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentLayout(R.layout.activity_machine_layout);
		exiting = false;
		initViews2();
		initDevices();
	}

	/**
	 * Binds the views and hands uiHandler to the draw view. Field initializers run before
	 * onCreate, so the handler already exists here.
	 */
	private void initViews2() {

		pressureErrors1 = getResources().getStringArray(R.array.nibp_err_1);
		pressureErrors2 = getResources().getStringArray(R.array.nibp_err_2);

		// Fills the static displayMetrics; onWindowFocusChanged later uses its density to size the
		// grid rectangle.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		drawThread = (DrawThreadPC300) findViewById(R.id.main_drawthread);
		drawThread.setHandler(uiHandler);

		startButton = (Button) findViewById(R.id.machine_start_bt);
		startButton.setOnClickListener(clickListener);
		uploadButton = (Button) findViewById(R.id.machine_upload_bt);
		uploadButton.setOnClickListener(clickListener);

		systolicView = (TextView) findViewById(R.id.machine_gaoya_tv);
		systolicView.setOnClickListener(clickListener);
		diastolicView = (TextView) findViewById(R.id.machine_diya_tv);
		diastolicView.setOnClickListener(clickListener);
		spo2View = (TextView) findViewById(R.id.machine_spo2_tv);
		tempView = (TextView) findViewById(R.id.machine_temp_tv);
		tempView.setOnClickListener(clickListener);
		pulseView = (TextView) findViewById(R.id.machine_pr_tv);
		sugarView = (TextView) findViewById(R.id.machine_sugar_tv);
		bluetoothIcon = (ImageView) findViewById(R.id.machine_IV_bluetooth);
		headImage = (ImageView) findViewById(R.id.main_headImg);

		pressureUnitView = (TextView) findViewById(R.id.machine_pressure_unit_tv);
		tempUnitView = (TextView) findViewById(R.id.machine_temp_unit_tv);
		textSize = systolicView.getTextSize();

		dateView = (TextView) findViewById(R.id.machine_TV_time_show);
		showDate();

		registerForContextMenu(spo2View);
		
		sugarRadioGroup = (RadioGroup) findViewById(R.id.machine_sugar_radiogroup);
		sugarRadioGroup.setOnCheckedChangeListener(new OneMachineRadioListener(this));
		userModel = BloodSugarDao.getInstance(activity);
		machineModel = BloodPressDao.getInstance(activity);
		// Reuses the same "common" preferences file that onWindowFocusChanged reads for screen
		// width and height.
		SharedPreferences sharedPreferences = getSharedPreferences("common", MODE_PRIVATE);
		sugarHighType1 = sharedPreferences.getFloat("fbgMax", 6.1F);
		sugarLowType1 = sharedPreferences.getFloat("fbgMin", 3.9F);
		sugarHighType2Float = sharedPreferences.getFloat("pbgMax", 7.8F);
		sugarLowType2Float = sharedPreferences.getFloat("pbgMin", 3.9F);
	}

	private RadioGroup sugarRadioGroup;
	
	/**
	 * Calendar months are zero-based, so one is added; for example, a MONTH of 0 is shown as 1月.
	 */
	private void showDate() {
		Calendar calendar=Calendar.getInstance();
		
		dateView.setText(calendar.get(Calendar.YEAR) + "年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日");
	}

	/**
	 * Clears all items, so long-pressing spo2View (registered in initViews2) brings up no entries
	 * from this method.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.clear();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Item ids 3 and 4 search-and-connect and disconnect. When bluetoothHelper is null (SDK 18 or
	 * lower, or no adapter), both ids fall straight through to the superclass.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (bluetoothHelper == null)
			return super.onMenuItemSelected(featureId, item);
		if (item.getItemId() == 3) {
			bluetoothHelper.searchAndConnect();
		} else if (item.getItemId() == 4) {
			bluetoothHelper.disconnect();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Item id 1 switches between startMeasure and stopMeasure, depending on the static measuring
	 * flag.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	     if (item.getItemId() == 1) {
			if (measuring) {
				stopMeasure();
			} else {
				startMeasure();
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Calling it again while already measuring does nothing. Otherwise it posts message 513 and
	 * starts a fresh SimulatorThread that reports on uiHandler.
	 */
	private void startMeasure() {
		if (measuring)
			return;
		measuring = true;
		uiHandler.sendEmptyMessage(513);
		sugarThread = new SimulatorThread(uiHandler);
		sugarThread.start();
	}

	/**
	 * Does nothing when not measuring. Otherwise it posts 514, stops the thread and drops the
	 * reference, so the next start builds a new thread.
	 */
	private void stopMeasure() {
		if (!measuring)
			return;
		measuring = false;
		uiHandler.sendEmptyMessage(514);
		sugarThread.Stop();
		sugarThread = null;
	}

	/** 初始化蓝牙线程及配置等操作 */
	private void initDevices() {

		// The directory and database must be ready before setUserKey, which passes the user's
		// sub-folder to this manager.
		dataManager = new PullControl(this);
		dataManager.ensureDirectory();
		dataManager.openDatabase();
		
		userKey = userInfo.getUserPhone();
		setUserKey(userKey);

		// sdCardReady gates updateRecord; when it is false, no heart-rate records are written.
		sdCardReady = dataManager.hasEnoughSpace();
		if (!sdCardReady) {
			Toast.makeText(this, R.string.string_SDCardavailableins,
					Toast.LENGTH_SHORT).show();
		}
		ecgResults = getResources().getStringArray(R.array.ecg_measureres);
		// On SDK 18 or lower, or when there is no adapter, bluetoothHelper stays null; every later
		// use of it checks for that.
		if (Build.VERSION.SDK_INT > 18) {
			if (((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter() == null) {
				ToastUtil.getInstance().showResId(R.string.bluetooth_not_supported);
				return;
			}
			bluetoothHelper = new BluetoothConnector(this);
			bluetoothHelper.setHandler(uiHandler);
		} else {
			ToastUtil.getInstance().showResId(R.string.bluetooth_not_supported);
		}

	}

	/**
	 * 上传测量数据
	 */
	public void requestPermissions() {
		// Builds the upload body from the text currently shown, not from the numeric fields. Each
		// measurement is flagged present only when its view does not show the no-data string.
		boolean b = NetworkUtil.isNetworkAvailable(activity);
		if (b) {
			uploadBean = new MachineUploadBean();
			uploadBean.setPhone(userInfo.getUserPhone());
			uploadBean.setCid(userInfo.getUserId());
			String diastolicS=diastolicView.getText().toString().trim();
			String systolicS=systolicView.getText().toString().trim();
			String spo2S=spo2View.getText().toString().trim();
			String pulseS=pulseView.getText().toString().trim();
			String tempS=tempView.getText().toString().trim();
			String sugarS=sugarView.getText().toString().trim();
			//血糖
			if(getResources().getString(R.string.string_main_nodata).equals(sugarS)){
				uploadBean.setSugar_flag(false);
			}else{
				uploadBean.setSugar_flag(true);
				uploadBean.setBloodSugarType(sugarType);
				uploadBean.setBloodSugarValue(sugarS);
			}
			//血氧
			if(getResources().getString(R.string.string_main_nodata).equals(spo2S)){
				uploadBean.setOximeter_flag(false);
			}else{
				uploadBean.setOximeter_flag(true);
				// These values are parsed with Integer.valueOf straight from the view text, so the
				// views must hold plain integers whenever they are not showing no-data.
				uploadBean.setHeartbeat(Integer.valueOf(pulseS));
				uploadBean.setBloodOxygen(Integer.valueOf(spo2S));
			}
			//血压
			if(getResources().getString(R.string.string_main_nodata).equals(systolicS)){
				uploadBean.setPressure_flag(false);
			}else{
				uploadBean.setPressure_flag(true);
				uploadBean.setDbp(Integer.valueOf(diastolicS));
				uploadBean.setSdp(Integer.valueOf(systolicS));
			}
			//体温
			if(getResources().getString(R.string.string_main_nodata).equals(tempS) || "L".equals(tempS) || "H".equals(tempS)){
				uploadBean.setTemp_flag(false);
			}else{
				uploadBean.setTemp_flag(true);
				uploadBean.setTemp(Float.valueOf(tempS));
			}
			//心电
			if(ecgPending){
				//有心电
				ecgPending=false;
				uploadBean.setEcg_flag(true);
				String ecgFilePath=dataManager.queryLatestEcg(userInfo.getUserPhone()).getFilePath();
				// Keeps only the part after the last '/', so "/x/ecg/a.scp" becomes "a.scp".
				String name=ecgFilePath.substring(ecgFilePath.lastIndexOf("/")+1,ecgFilePath.length());
				uploadBean.setFilename(name);
				byte[] ecgData=readEcgFile(ecgFilePath);
				uploadBean.setEcg_data(ecgData);
			}else{
				uploadBean.setEcg_flag(false);
			}
			
			// When all five flags are false, nothing is queued and only a toast appears.
			if(!uploadBean.isSugar_flag()&&!uploadBean.isOximeter_flag()&&!uploadBean.isPressure_flag()&&!uploadBean.isTemp_flag()
					&&!uploadBean.isEcg_flag()){
				showToast("暂时没有测量数据要上传");
			}else{
				uploadBean.setTestDateTime(dataManager.getTimestamp());
				showLoading();
				uploading=true;
				ThreadPool.executor.execute(new UploadTask());
			}
			
		} else {
			showToastRes(R.string.no_network, Toast.LENGTH_SHORT);
		}
	}
	//上传任务
	class UploadTask implements Runnable {

		@Override
		public void run() {
			synchronized (this) {
				Message message = new Message();
				boolean addParams = true;
				boolean sendMsg = true;
				while (uploading) {
					uploading = false;
					MachineUploader waveUploader = new MachineUploader(
							activity);
					if (addParams) {
						uploadResult=waveUploader.uploadMonitoringData(uploadBean);
						addParams = false;
					}
					if (sendMsg) {
							message.what = 1;
							measureHandler.sendMessage(message);
							sendMsg = false;
					}
				}
			}
		}
	}

	/**
	 * Default branch: sugarRaw / 100 + 30, rounded half-up to one decimal; 675 gives 36.75, shown
	 * as 36.8. The other branch works on sugarRaw + 3000 with integer * 9 / 5 + 3200, then divides
	 * by 100: 675 gives 3675, then 6615 + 3200 = 9815, then 98.15, and intValue() shows 98.
	 */
	private String formatSugarValue() {

		if (sugarRaw < 1)
			return getResources().getString(R.string.string_main_nodata);
		String val;
		int Fval = sugarRaw;
		if (useFahrenheit) {
			Fval = sugarRaw + 3000;
			BigDecimal d = new BigDecimal((Fval * 9 / 5 + 3200) / 100.0F);
			int f = d.setScale(1, BigDecimal.ROUND_HALF_UP).intValue();
			val = String.valueOf(f);
		} else {
			sugarValue = Fval / 100.0F + 30.0F;
			BigDecimal d = new BigDecimal(sugarValue);
			sugarValue = d.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			val = String.valueOf(sugarValue);
		}
		return val;
	}

	/**
	 * A pressure of 0 returns "", which setTextOrNoData shows as no-data. In kPa mode the value is
	 * multiplied by 133 / 1000 and rounded to one decimal, so 120 becomes 15.96, shown as "16.0".
	 */
	private String formatPressure(int pressure) {
		if (pressure == 0) return "";
		if (useKpa) {
			BigDecimal d = new BigDecimal(pressure * 133.0F / 1000.0F);
			float f = d.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			return String.valueOf(f);
		} else {
			return String.valueOf(pressure);
		}
	}

	/**
	 * 首次获得焦点时开启蓝牙搜索
	 */
	private boolean firstFocus = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Both drawing rectangles are recomputed on every focus change, gaining or losing. The
		// Bluetooth search starts only on the first call, and only if a helper exists and is not
		// already searching.
		SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);

		int leftPadding = 60;
		// The grid is 60 px in from the left, and its width is 30 dp converted through density;
		// for example, a density of 2.0 gives a right edge of 120.
		Rect rect = new Rect(leftPadding, systolicView
				.getTop() - 40, (int) (displayMetrics.density * 30.0F) + leftPadding,
				systolicView.getBottom() - 10);
		drawThread.setGridRect(rect);
		int width= sp.getInt("width", 480);
		int height=sp.getInt("height", 800);
		int top = 0;
		// Heights up to 960 use 150, 961..1280 use 200, and anything taller uses 280. With the
		// defaults 480x800, the rect is (30, 50, 60, 150).
		if (height <= 854) {
			top = 150;
		}else if(height >854&&height <=960) {
			top = 150;
		}else if(height >960&&height <=1280) {
			top = 200;
		}else {
			top = 280;
		}
		Rect rect2 = new Rect((int) (width * 0.0625),
				(int) (height * 0.0625),
				(int) (width * 0.125), top);
		drawThread.setWaveRect(rect2);
		// 首次进入时开启搜索蓝牙
		if (firstFocus) {
			if (bluetoothHelper != null && !bluetoothHelper.searching) {
				bluetoothHelper.searchAndConnect();
			}
			firstFocus = false;
		}
	}

	/**
	 * Shows the head image and starts a PulseThread tagged "showPulse".
	 */
	final void showHeadImage() {
		headImage.setVisibility(View.VISIBLE);
		new PulseThread(this, "showPulse").start();
	}

	/**
	 * The dialog cannot be dismissed by touching outside it. The confirm button and a
	 * TimeoutThread both receive the raw resultType, not the mapped index.
	 */
	final void showEcgDialog(final int resultType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.string_dialog_title);
		String msg = "";
		int typeIdx = resultType;
		// 0xff is mapped to the second-to-last entry of ecgResults; any other value is used
		// directly as an index, so it must be within the array's bounds.
		if (resultType == 0xff) {
			typeIdx = ecgResults.length - 2;
		}

		if (pulseRate > 0) {
			msg = getString(R.string.ecg_PRdialog) + pulseRate + ",  "
					+ ecgResults[typeIdx] + ".  "
					+ getString(R.string.ecg_issave) + "   "
					+ getString(R.string.ecg_autosave);
		} else {
			msg = getString(R.string.ecg_PRdialog)
					+ getString(R.string.string_main_nodata)
					+ ",  " + ecgResults[typeIdx] + ".  "
					+ getString(R.string.ecg_issave) + "   "
					+ getString(R.string.ecg_autosave);
		}
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.string_dialog_confirm,
				new RetryClickListener(this, resultType));
		builder.setNegativeButton(R.string.string_dialog_cancel, null);
		ecgDialog = builder.create();
		ecgDialog.setCanceledOnTouchOutside(false);
		ecgDialog.show();
		TimeoutThread dismissThread = new TimeoutThread(this, "ECGDialog", resultType);
		dismissThread.start();
	}

	/** 保存心电数据 */
	final void saveEcg(int startDiv, int stopDiv) {
		// Wave data is written and the database row inserted only when createExport returns a
		// record; the unit and note stored come from that record.
		ValueRecord export = dataManager.createExport();
		if (export == null) {
			showToast("保存失败，请重新测量！");
		} else {
			dataManager.writeWaveData(startDiv, stopDiv);
			dataManager.insertEcg(userKey, export.getUnit(), export.getNote());
		}
		showToastRes(R.string.ecg_datasaveover, Toast.LENGTH_SHORT);
	}

	/** 读取心电scp文件 */
	protected byte[] readEcgFile(String ecgFileName) {
		Log.d(tag, "Scp文件名为 ：  " + ecgFileName );
		File scpfile = new File(ecgFileName);
		// The file must supply exactly 20108 bytes in a single read; a shorter read returns null
		// and shows a toast.
		byte[] scpbuffer = new byte[20108];
		if (scpfile.exists()) {
			FileInputStream fis;
			try {
				fis = new FileInputStream(scpfile);
				int readSize = fis.read(scpbuffer);
				Log.d(tag, "读取字节数：  " + readSize);
				if (readSize != scpbuffer.length) {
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
			return scpbuffer;
		} else {
			showToast("心电文件不存在，请重新测量");
			return null;
		}
	}
	/** 根据血糖类型判断血糖状态 */
	public void judgeSugarLevel(int type, double sugarLevel) {

		// Types 1, 10, 12 and 14 use the first bounds, and 2, 11, 13 and 15 use the second. Any
		// other type leaves sugarStatus unchanged. For example, 7.0 is high for type 1 but normal
		// for type 2.
		switch (type) {
		case 10:
		case 12:
		case 14:
		case 1: {

			if ((sugarLevel>=sugarLowType1)&&(sugarLevel<=sugarHighType1)) {	
				sugarStatus = "血糖正常";
			} else if (sugarLevel > sugarHighType1) {
				sugarStatus = "血糖值偏高";
			} else if (sugarLevel < sugarLowType1) {
				sugarStatus = "血糖值偏低";
			}

		}
			break;
		case 11:
		case 13:
		case 15:
		case 2: {

			if ((sugarLevel>=sugarLowType2Float)&&(sugarLevel<=sugarHighType2Float)) {	
				sugarStatus = "血糖正常";
			} else if (sugarLevel > sugarHighType2Float) {
				sugarStatus = "血糖值偏高";
			} else if (sugarLevel < sugarLowType2Float) {
				sugarStatus = "血糖值偏低";
			}

		}
			break;
		default:
			break;
		}
	}

	/**
	 * These show helpers pass text through setTextOrNoData, so a reading of 0 is shown as the
	 * no-data string.
	 */
	final void showSystolic(int waveVal) {
		setTextOrNoData(systolicView, formatPressure(waveVal));
	}

	final void showDiastolic(int val) {
		setTextOrNoData(diastolicView, formatPressure(val));
	}

	final void showSpo2(int val) {
		setTextOrNoData(spo2View, val + "");
	}
	
	final void showPulseRate(int val) {
		setTextOrNoData(pulseView, val + "");
	}
	
	/**
	 * Ranges: below 1 is no-data; 1–199 is "L" in blue; 200–800 is the formatted value in blue;
	 * 801–1299 is the value in red; 1300 and above is "H" in red. The value text comes from
	 * formatSugarValue, which uses sugarRaw, not val.
	 */
	final void showTemp(int val) {
		if (val < 1) {
			tempView.setTextColor(getResources().getColor(R.color.text_color_nomal));
			tempView.setText(R.string.string_main_nodata);
		} else if (val < 200) {
			tempView.setTextColor(Color.rgb(57, 164, 255));
			tempView.setText("L");
		} else if (val > 800 && val < 1300) {
			tempView.setTextColor(Color.RED);
			tempView.setText(formatSugarValue());
		} else if (val >= 1300) {
			tempView.setTextColor(Color.RED);
			tempView.setText("H");
		} else {
			tempView.setTextColor(Color.rgb(57, 164, 255));
			tempView.setText(formatSugarValue());
		}
	}

	final void showSugarText(float Val) {
		if (Val == -1) {
			sugarView.setText("Lo");
		} else if (Val == -2) {
			sugarView.setText("Hi");
		} else if (Val == 0) {
			sugarView.setText(R.string.string_main_nodata);
		} else {
			// For any value other than 0, -1 or -2, this shows the sugarLevel field, not the
			// argument.
			sugarView.setText(String.valueOf(sugarLevel));
		}
	}

	/**
	 * null, "" and "0" are all replaced by the no-data resource string.
	 */
	private void setTextOrNoData(TextView field, String text) {
		if (text == null || text.equals("") || text.equals("0")) {
			text = getResources().getString(R.string.string_main_nodata);
		}
		field.setText(text);
	}

	/**
	 * Returns every reading view to its no-data state; showTemp(0) also restores the normal text
	 * color.
	 */
	final void resetDisplay() {
		showSystolic(0);
		showDiastolic(0);
		showSpo2(0);
		showPulseRate(0);
		showTemp(0);
		showSugarText(0);

	}

	/**
	 * Status 0 schedules message 769 after 500 ms unless one is already pending, so repeated zeros
	 * do not stack. Any non-zero status cancels it. 0x3006 does the same with 770, and every other
	 * status cancels 770.
	 */
	final void handleStatus(int status) {
		if (status == 0) {
			if (!uiHandler.hasMessages(769)) {
				uiHandler.sendEmptyMessageDelayed(769, 500);
			}
			return;
		}
		uiHandler.removeMessages(769);
		if (status == 0x3006) {
			if (!uiHandler.hasMessages(770)) {
				uiHandler.sendEmptyMessageDelayed(770, 500);
			}
			return;
		}
		uiHandler.removeMessages(770);
	}

	/**
	 * An empty key is ignored. A non-empty key restarts updateRecord's initial export timing and
	 * points dataManager at that user's sub-folder.
	 */
	private void setUserKey(String userKey) {
		if (!userKey.equals("")) {
			needsInit = true;
			lastSaveTime = 0;
			this.userKey = userKey;
			dataManager.setSubFolder(this.userKey);
		}
	}

	/**
	 * Only the label changes; compound drawables are cleared in both states.
	 */
	public void setMeasureButtonState(Button state, boolean isNormal) {
		if (isNormal) {
			state.setText(R.string.string_main_menu1_2);
			state.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		} else {
			state.setText(R.string.string_main_menu1);
			state.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}
	}

	public void initTitleBar() {
		if (bluetoothConnected) {
			bluetoothIcon.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.machine_mainbluetooth_ok));
		} else {
			bluetoothIcon.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.machine_mainbluetooth_no));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// After the screen stops, the next upload does not attach an ECG until the flag is set
		// again.
		ecgPending = false;
	}

	@Override
	protected void onDestroy() {
		// The back key already performs this cleanup and sets exiting, so it is skipped here to
		// avoid closing everything twice.
		if (!exiting) {
			if (recordThread != null) {
				recordThread.resumeWriting();
				recordThread.stopWriting();
				recordThread = null;
			}
			if (dataManager != null) {
				dataManager.releaseHelper();
				dataManager.closeFileStream();
				dataManager.closeDatabase();
				dataManager = null;
			}
			if (bluetoothHelper != null && bluetoothHelper.searching) {
				// The device stop and disconnect happen only when the helper exists and is still
				// searching.
				Pc300Controller.stop();
				bluetoothHelper.disconnect();
			}
		}
		super.onDestroy();
	}

	/** 获取当前时间对应的秒数 */
	final int currentSeconds() {
		// Besides the return value, this writes the static hour, minute and second. Eight is added
		// to the hour and wrapped past 23, so hour 20 becomes 4.
		if (time == null)
			time = new Time();
		time.setToNow();
		// The result is whole seconds since boot, which keep increasing across midnight.
		hour = time.hour + 8;
		if (hour > 23) {
			hour -= 24;
		}
		minute = time.minute;
		second = time.second;
		return (int) (SystemClock.elapsedRealtime() / 1000);
	}

	/** 根据已有的测量值，写数据 */
	final void updateRecord() {
		String curTime;
		// The writer thread is started lazily on the first call, even when the rest of the method
		// returns early.
		if (recordThread == null) {
			recordThread = new ReportWriterThread();
			recordThread.start();
		}
		// A record needs positive heart and pulse rates and enough SD space.
		if (heartRate <= 0 || pulseRate <= 0 || sdCardReady == false)
			return;
		timeKey = dataManager.getTimestamp();//得到当前时间，用作保存在本地的key值
		// A timestamp equal to the previous one adds nothing, so each timestamp produces at most
		// one record, formatted like "72-75-<timestamp>".
		if (lastTimeKey.equals(timeKey))//过滤重复的数据
			return;
		curTime = heartRate + "-" + pulseRate + "-" + timeKey;
		recordThread.appendRecord(curTime);
		lastTimeKey = timeKey;
		currentSeconds = currentSeconds();
		// First phase: the timer is set on the first pass, and one export runs once more than 28 s
		// have passed and a user key exists. After that, an export runs every 1800 s; for example,
		// a last save at 1000 and a current time of 2800 gives exactly 1800 and triggers it.
		if (needsInit) {
			if (lastSaveTime < 10)
				lastSaveTime = currentSeconds();
			if (currentSeconds - lastSaveTime > 28) {
				if (!userKey.equals("")) {
					dataManager.exportDataFile();
					needsInit = false;
				}
			}
		} else {
			if (currentSeconds - lastSaveTime >= 1800) {
				dataManager.closeFileStream();
				dataManager.exportDataFile();
				lastSaveTime = currentSeconds();
			} else
				recordThread.resumeWriting();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e(tag, "KeyEvent.KEYCODE_BACK");
			// Marking exiting makes onDestroy skip the cleanup that this branch performs itself.
			exiting = true;
			uiHandler = null;
			drawThread.requestStop();
			if (thread != null) {

				thread = null;
			}
			if (thread != null) {

				thread = null;
			}
			if (recordThread != null) {
				recordThread.resumeWriting();
				recordThread.stopWriting();
				recordThread = null;
			}
			if (dataManager != null) {
				dataManager.releaseHelper();
				dataManager.closeFileStream();
				dataManager.closeDatabase();
				dataManager = null;
			}
			if (bluetoothHelper != null && bluetoothHelper.searching) {
				Pc300Controller.stop();
				bluetoothHelper.disconnect();
			}
			
			// The key event is still passed to the superclass after the cleanup and finish.
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showToastRes(int resId, int duration) {
		Toast.makeText(this, resId, duration).show();
	}

	final void showToast(CharSequence content, int duration) {
		Toast.makeText(this, content, duration).show();
	}

	// 监听点击事件
	private class ButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.machine_start_bt:
				// A second press within 2000 ms of the last accepted press is rejected, and the
				// rejected press does not reset the timer.
				if (System.currentTimeMillis() - lastClickTime < 2000) {
					showToast("操作过于频繁");
					return;
				}
				lastClickTime = System.currentTimeMillis();
				if (measuring) {
					// While measuring, the button switches the simulator's simulation on and off;
					// stopping it also shows a cancel toast.
					if (!sugarThread.simulating) {
						sugarThread.startSimulation();
					} else {
						sugarThread.stopSimulation();
						showToastRes(R.string.string_err_measure_cancel,
								Toast.LENGTH_LONG);
					}
				} else {
					if (bluetoothConnected) {
						// While connected, playback is switched according to ecgRunning, and the
						// stored systolic and diastolic values are shown again.
						if (ecgRunning) {
							Pc300Controller.stopPlayback();
						} else {
							Pc300Controller.startPlayback();
						}
						showSystolic(systolic);
						showDiastolic(diastolic);
					} else {
						showToastRes(R.string.string_bluetooth_noconnect,
								Toast.LENGTH_SHORT);
					}
				}
				break;
			case R.id.machine_upload_bt:
				// Logged-in users upload straight away; others are sent to LoginActivity with a
				// slide transition.
				if (userInfo.isUserFlag()) {
					requestPermissions();
				} else {
					intent.setClass(OneMachineActivity.this, LoginActivity.class);
					startActivity(intent);
					ActivityTransition.applySlideInTransition(OneMachineActivity.this);
				}
				break;
			default:
				break;
			}
			
		}

	}

	/** 设备消息处理 */
	public Handler uiHandler = new MachineMessageHandler(this);
	// 当接收到上传结果时
	public Handler measureHandler = new UploadResultHandler(this);
	/**
	 * Static access to the shared manager; it returns null after the back key or onDestroy has
	 * released it.
	 */
	public static PullControl getDataManager() {

		return dataManager;
	}
	
	@Override
	protected void initViews() {
		// Assigns userInfo, which initDevices and the upload path rely on being non-null.
		userInfo = UserPrefs.getInstance(activity);
		cacheHelper = new DialogHelper(activity);	
	}

	@Override
	protected void initData() {
		// The right title-bar icon opens the history through OpenHistoryClickListener.
		setRightIconWithListener(true, R.drawable.machine_top_bt_selector, new OpenHistoryClickListener(this));
		setTitleText("健E行多参数检测仪");
		setBackEnabled(true);
	}

	@Override
	protected void onViewClicked(int viewId) {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void retryLoad() {

	}

}
