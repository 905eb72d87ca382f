/*
 * Shows the blood sugar management screen as a pull-to-refresh list. Its adapter gets a
 * ManagerSugarBean built from today's local records and a sugar maximum. A refresh either shows
 * local data for guests or queries the server for every record since 2012-01-01 through
 * SugarDataCallback. When today has local records, a last-upload-device query follows.
 * saveGalleryBean stores one reading, grades it against the user's normal range, broadcasts
 * refresh actions and opens SugarCompositeScoresActivity with a composite score. The
 * package-visible fields bsValue, bsType, sugarMax and uploadTime carry state between these steps.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerPagerAdapter;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/***
 * 血糖管理Activity
 * 
 */
public class ManagerSugarActivity extends BaseActivityNoTitle implements
		RefreshableView.RefreshListener {
	private ListView sugarListView;
	private ManagerPagerAdapter adapter;
	RefreshableView refreshView;
	BloodSugarDao sugarDao;
	private SportRecordDao sportDao;
	private RecordEatDao dietDao;
	private SleepRecordDao sleepDao;
	/**
	 * Value and type of the reading being saved; saveGalleryBean puts both in its broadcast and in
	 * the score, and parses bsType as an integer, so bsType must hold an integer string by then.
	 */
	double bsValue;
	String bsType;
	ConnectService connectService;
	ManagerSugarBean sugarBean = new ManagerSugarBean();
	ManagerSugarGalleryBean galleryBean = new ManagerSugarGalleryBean();
	/**
	 * Zero means no maximum is cached, so refreshUi asks the DAO for the last year's maximum
	 * instead.
	 */
	double sugarMax;
	/**
	 * Created in initViewsAndListeners; saveGalleryBean creates it again if it is still null.
	 */
	SugarCompositeScoreBean compositeScore = null;
	/**
	 * Starts empty; passed to the adapter as its date key and copied into the composite score.
	 */
	String uploadTime = "";
	/**
	 * 血糖刷新广播接收器
	 */
	private BroadcastReceiver refreshReceiver = new SugarRefreshReceiver(this);
	/**
	 * Handed to the list adapter in goNext; its messages are handled by SugarMessageHandler built
	 * with this activity.
	 */
	private Handler handler = new SugarMessageHandler(this);
	/** This screen as a Context, for its split-out callbacks. */
	final Context context = this;
	ServiceConnection connection = new ManagerServiceConnection(this);
	ConnectService.ConnectListener connectListener = new ConnectServiceListenerAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpeechUtility.createUtility(ManagerSugarActivity.this,
				"appid=YOUR_APP_ID");
		setContentLayout(R.layout.activity_manager_sugar_layout);

		// goNext runs here, so refreshView and the adapter exist before onResume uses refreshView.
		goNext();

	}

	/**
	 * 申请写SD卡权限
	 */
	final void initViews() {
		String[] permsues = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE };
		PermissionUtils.requestPermissions(ManagerSugarActivity.this, permsues,
				1);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a refresh, which ends up in onRefresh. The bound-device query runs
		// alongside it, and SugarLoadRunnable is posted 500 ms later on a new Handler.
		refreshView.startRefresh();
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart("语音输入开始");
		downloadData();
		new Handler().postDelayed(new SugarLoadRunnable(this), 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FlowerCollector.onPageEnd("语音输入结束");
		FlowerCollector.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViewsAndListeners.
		unregisterReceiver(refreshReceiver);
		// The listener is removed and the service disconnected only when connectService was set.
		if (connectService != null) {
			connectService.disconnect();
			connectService.removeConnectListener(this, connectListener);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViewsAndListeners() {

		compositeScore = new SugarCompositeScoreBean();
		sugarDao = BloodSugarDao.getInstance(activity);
		sportDao = SportRecordDao.getInstance(activity);
		dietDao = RecordEatDao.getInstance(activity);
		sleepDao = SleepRecordDao.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_manager_sugar");
		registerReceiver(refreshReceiver, filter);

	}

	@Override
	protected void goNext() {
		sugarListView = (ListView) findViewById(R.id.activity_manager_sugar_lv);
		adapter = new ManagerPagerAdapter(activity, handler);
		refreshView = (RefreshableView) findViewById(R.id.activity_manager_sugar_refresh);
		refreshView.setTextColorRes(R.color.tabtext_color);
		refreshView.setHeaderBackgroundRes(R.color.white);
		sugarListView.setAdapter(adapter);

		refreshView.setRefreshListener(this);
		refreshView.startRefresh();

	}

	@Override
	protected void onClickId(int viewId) {
		// Only the network-error text is handled: tapping it hides the error view and reloads from
		// the local database with no server call.
		switch (viewId) {
		case R.id.activity_net_error_tv_error:
			hideNetError();
			refreshUi(getDatabase().getUserId());
			break;
		default:
			break;
		}

	}

	/**
	 * 发送请求，获取服务器血糖数据 参数：开始时间:2012-01-01 结束日期：
	 * 当天日期
	 */
	public void requestPermissions() {
		// Asks for all records from the fixed start 2012-01-01 to today, formatted yyyy-MM-dd;
		// SugarDataCallback handles the reply.
		ApiClient.getInstance().queryBloodSugarRecords(activity, "2012-01-01",
				SugarUtils.formatDate("yyyy-MM-dd", new Date()),new SugarDataCallback(ManagerSugarActivity.this));

		
	}

	
	/**
	 * Stores downloaded readings in one transaction, skipping entries whose value is 0 and marking
	 * each saved one with status 1. setTransactionSuccessful is reached only after the whole loop,
	 * so an exception leaves it unset and endTransaction rolls back every write; the exception is
	 * only printed.
	 */
	void saveGalleryList(List<ManagerSugarGalleryBean> galleryList) {

		sugarDao.getDatabase().beginTransaction();
		try {

			for (ManagerSugarGalleryBean bean : galleryList) {
				if (bean.getValue() != 0) {
					bean.setStatus(1);
					sugarDao.saveBloodSugar(getDatabase().getUserId(),
							bean.getType(), bean.getTime(),
							bean.getValue() + "", bean.getStatus(),
							bean.getBloodSugarLevel());
				}
			}
			sugarDao.getDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			sugarDao.getDatabase().endTransaction();
		}

	}

	/**
	 * 读取本地血糖数据并刷新界面
	 */

	void refreshUi(int userId) {
		// Both queries use the current time: today's records fill the gallery, and the last-year
		// maximum is used only while sugarMax is 0.
		Calendar calendar = Calendar.getInstance();
		if (sugarMax == 0) {
			sugarBean.setSugarMax(sugarDao.getMaxValueInLastYear(calendar, userId));
		} else {
			sugarBean.setSugarMax(sugarMax);
		}
		sugarBean.setGalleryBeans(sugarDao.getRecordsOfDay(calendar, userId));
		adapter.setSugarBean(sugarBean);
		adapter.setDateKey(uploadTime);
		adapter.notifyDataSetChanged();
		// The last-upload-device query runs only when today has at least one local record.
		if (sugarBean.getGalleryBeans().size() != 0) {
			uploadData();
		}
	}

	void saveGalleryBean(ManagerSugarGalleryBean bean) {
		SettingSugarNormalBean normalBean;
		int bloodSugarLevel;
		// The user's saved normal-range JSON is used when present; otherwise SugarTimeTypeHelper
		// gives the default range for the user's type. Either way, glucoseStatus turns the bean's
		// type and value into the level that is stored with the record and later set as the
		// score's state.
		if (!TextUtils.isEmpty(getDatabase().getSaveSugarNormal())) {
			normalBean = GsonHelper.getInstance().fromJson(
					getDatabase().getSaveSugarNormal(),
					SettingSugarNormalBean.class);
			bloodSugarLevel = SugarTimeTypeHelper.glucoseStatus(bean.getType(),
					bean.getValue(), normalBean);
		} else {
			normalBean = SugarTimeTypeHelper.normalRangeOf(getDatabase().getUserModyType());
			bloodSugarLevel = SugarTimeTypeHelper.glucoseStatus(bean.getType(),
					bean.getValue(), normalBean);
		}
		bean.setBloodSugarLevel(bloodSugarLevel);
		// The value is stored as a string. The health score call below uses the user id from
		// UserPrefs rather than getDatabase, and the reading time normalized with the yyyy-MM-dd
		// pattern.
		sugarDao.saveBloodSugar(getDatabase().getUserId(), bean.getType(),
				bean.getTime(), bean.getValue() + "", bean.getStatus(),
				bean.getBloodSugarLevel());
		//保存血糖后计算健康分
		HealthScoreCalculator.getInstance(activity).recordSugar(UserPrefs.getInstance(activity).getUserId(), SugarUtils.normalizeDate("yyyy-MM-dd", bean.getTime()), bean.getValue(), bean.getType());
		// This is the action refreshReceiver is registered for, so this screen also receives its
		// own broadcast while registered. The type and value come from the bsType and bsValue
		// fields, not from the bean.
		Intent intent = new Intent(
				"refresh_manager_sugar");
		intent.putExtra("sugar_time", bean.getTime());
		intent.putExtra("sugar_type", Integer.valueOf(bsType));
		intent.putExtra("sugar_value", Double.valueOf(bsValue));
		sendBroadcast(intent);

		// The home screen gets today's date as scoretime; the my-center screen gets a bare
		// refresh.
		Intent status = new Intent("refresh_home");
		status.putExtra("scoretime", DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd"));
		sendBroadcast(status);
	
		Intent i = new Intent("refresh_mycenter");
		sendBroadcast(i);
		Intent intent1 = new Intent(ManagerSugarActivity.this,
				SugarCompositeScoresActivity.class);
		if (compositeScore == null) {
			compositeScore = new SugarCompositeScoreBean();
		}
		Calendar calendar = Calendar.getInstance();
		Calendar weekCalendar = (Calendar)calendar.clone();
		Calendar yesterdayCalendar = (Calendar) calendar.clone();
		yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
		String yesterdayString = DateUtils2.formatDay(yesterdayCalendar);

		// Each of four checks adds 10 to a base of 60. Three of them look at yesterday: any diet
		// record, a sport record and a sleep record. The fourth needs more than one sugar record
		// in the week up to now.
		compositeScore.setDiet(dietDao
				.getRecordsByDate(yesterdayString, getDatabase().getUserId())
				.size() > 0 ? 10 : 0);
		compositeScore.setSport(sportDao.hasRecord(yesterdayString,
				getDatabase().getUserId()) ? 10 : 0);

		compositeScore.setSleep(sleepDao.getByUploadTime(getDatabase()
				.getUserId(), yesterdayString) != null ? 10 : 0);

		// weekCalendar is a clone of the same instant as calendar moved back seven days, so the
		// window is exactly one week ending now.
		weekCalendar.add(Calendar.DAY_OF_MONTH, -7);
		compositeScore.setSugar(sugarDao.getRecordsBetween(
				DateUtils2.formatCalendar(weekCalendar,
						"yyyy-MM-dd HH:mm:ss"),
				DateUtils2.formatCalendar(calendar,
						"yyyy-MM-dd HH:mm:ss"),
				getDatabase().getUserId()).size() > 1 ? 10 : 0);
		// The score ranges from 60 to 100; for example, diet and sugar alone give 60 + 10 + 10 =
		// 80.
		compositeScore.setScore(60 + compositeScore.getDiet()
				+ compositeScore.getSport() + compositeScore.getSleep()
				+ compositeScore.getSugar());

		// isFirst is 1 only when today holds exactly one record, such as when the reading just
		// saved is the day's only one.
		int firstTes = sugarDao.getTodayRecords(UserPrefs.getInstance(this).getUserId())
				.size() == 1 ? 1 : 0;
		compositeScore.setIsFirst(firstTes);
		compositeScore.setBsValue(bsValue);
		compositeScore.setBsType(Integer.parseInt(bsType));
		compositeScore.setUploadTime(uploadTime);
		compositeScore.setState(bloodSugarLevel);
		compositeScore.setGroupId(1);
		// The score travels inside a Bundle that is itself stored under the extra key
		// composite_score, so the receiving screen must read the Bundle first.
		Bundle bundle = new Bundle();
		bundle.putSerializable("composite_score", compositeScore);
		intent1.putExtra("composite_score", bundle);
		startActivity(intent1);
		com.torriren.sugar.framework.util.ActivityTransition.applySlideInTransition(this);
		
	}

	private void uploadData() {
		ApiClient.getInstance()
				.queryLastUploadDevice(
						activity,
						new LastDeviceDataCallback(this));
	}

	/**
	 * Called on every resume; DeviceListCallback handles the bound-device list.
	 */
	private void downloadData() {

		ApiClient.getInstance()
				.queryBoundDevices(
						activity,
						new DeviceListCallback(this));
	}

	@Override
	public void onRefresh(ViewGroup view) {
		// Guests skip the server: the refresh header closes at once and local data is shown. Other
		// users get the server query in requestPermissions.
		if (getDatabase().isGuest()) {
			refreshView.finishRefresh();
			refreshUi(getDatabase().getUserId());
		} else {
			requestPermissions();
		}
	}

	@Override
	protected void onNetRetry() {
		refreshUi(getDatabase().getUserId());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: instead of finishing, it broadcasts refresh_main_tab with goto 1 and
		// returns true. Other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent("refresh_main_tab");
			intent.putExtra("goto", 1);
			sendBroadcast(intent);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
