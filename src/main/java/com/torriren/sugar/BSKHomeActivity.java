/*
 * Home screen that shows one panel at a time and cycles it on each tap: latest blood glucose,
 * breakfast, lunch, exercise, dinner, then back to glucose. Each panel reads today's local
 * database records first and falls back to data parsed from a cached home row or to an HTTP
 * request. Responses come back through handleJson, where request codes 0 to 4 select the parser
 * and what is stored and redrawn. The fields type, homeBean with its parsed sub-beans,
 * requestFlag, reloadFlag and calorie carry state between the click handler, the request builders
 * and the response handler. A broadcast receiver registered in initVariable lets this screen and
 * others trigger a redraw, a full reload or an app close.
 */
package com.torriren.sugar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.bean.HomeBean;
import com.torriren.sugar.bean.HomeEatBean;
import com.torriren.sugar.bean.HomeLastSugarBean;
import com.torriren.sugar.bean.HomeSportBean;
import com.torriren.sugar.bean.HomeSugarBean;
import com.torriren.sugar.bean.HomeWheelBean;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.HomeDBHelper;
import com.torriren.sugar.db.RecordEatDBHelper;
import com.torriren.sugar.db.RecordSportDBHelper;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.LogicHome;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.ui.test.TestSportActivity;
import com.torriren.sugar.ui.test.TestSugarActivity;
import com.torriren.sugar.utils.AnimUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BSKHomeActivity extends BaseActivity {
	private TextView bskactivity_afterlunch_time;
	private ImageView mbskactivity_narrate;
	private TextView bskactivity_afterlunch_txt;
	private TextView bskactivity_type2;
	private LinearLayout bskactivity_type2_1;
	private LinearLayout bskactivity_type3;
	private LinearLayout act_type;
	private RelativeLayout bskactivity_quick_askdoctor;
	private RelativeLayout bskactivity_record_blood;
	/**
	 * Tapping this panel cycles the panels, and its background drawable is switched to green, red
	 * or orange to show the status of the current value.
	 */
	private RelativeLayout bskactivity_scoll;// 轮
	/**
	 * This label is both the panel title and the rotation state: doClickAction compares its exact
	 * text to choose the next panel, so the titles set in doClickAction must match the strings it
	 * compares against.
	 */
	private TextView activity_bskhome_tv_sugar_value;
	private RelativeLayout activity_center_round;
	private RelativeLayout bskactivity_record;
	private TextView activity_bskhome_tv_sugar_unit;
	private RelativeLayout bskactivity_record_exercise;

	/**
	 * Large number shared by every panel; each panel's render method overwrites it.
	 */
	private TextView activity_bskhome_tv_sugar_num;

	/**
	 * The accepted entry is an integer from 1 to 1000 inclusive; the check is in doClickAction.
	 */
	private EditText bskactivity_jilu_num_edt;// 输入吃的热量值
	private Button bskactivity_jilu_num_btn;// 建议中间输入框button

	/**
	 * Set to GMT+8 in initVariable and read only by requestSugarLast to build the start date one
	 * year back.
	 */
	private Calendar c;

	private UserSharedData userShare;
	private HomeDBHelper homeDBHelper;
	private RecordSportDBHelper sportDBHelper;// 运动表
	private TestSugarDBHelper testSugarDBHelper;// 所有糖表

	/**
	 * A separate instance of the same helper class, eatDBHelper, is used by setRightEatView; both
	 * work on the same eat records by day, user and meal type.
	 */
	private RecordEatDBHelper dbHelper;// 饮食表
	private RecordEatBean bean;

	private RecordSportBean sportBean;

	private RelativeLayout sbkactivity_topview;

	private HomeBean homeBean;// 首页主体
	private HomeSportBean homeSportBean;
	private HomeLastSugarBean homeLastSugar;
	private HomeEatBean homeBreakBean;
	private HomeEatBean homeLunchBean;
	private HomeEatBean homeDinnerBean;
	private TextView act_type3_txt;
	private ManagerEatBean eatbean;

	/**
	 * Filled from the case-2 response and then copied into the local glucose table.
	 */
	private List<ManagerSugarGalleryBean> listRequestSugar;

	/**
	 * beginDate is today as yyyy-MM-dd and keys every per-day query and request; nowDate is HH:mm
	 * and is used by getCurrentIten. Both are set once in initVariable and not refreshed.
	 */
	private String beginDate, nowDate;

	private List<HomeWheelBean> wheelNames;

	private RecordEatDBHelper eatDBHelper;
	private ManagerSugarGalleryBean homeSugarBean;
	private HomeSugarBean homeBS;

	/**
	 * Meal code for the current food panel: 1 breakfast, 3 lunch, 5 dinner. It is 0 until the
	 * first tap, and it stays 3 while the exercise panel is shown.
	 */
	private int type;
	/**
	 * Set true once a case-0 response has been handled, meaning eatbean holds server meal targets;
	 * case 1 then takes the recommended target from eatbean instead of the stored record.
	 */
	private boolean requestFlag = false;
	/**
	 * Set by the reload_home broadcast; makes cases 3 and 4 delete the cached home row for this
	 * user before the new one is used.
	 */
	private boolean reloadFlag = false;

	/**
	 * calorie is the last accepted intake entry, uploaded by updateData and saved by case 1.
	 * bigCalorie is set to 0 in setViews and is the threshold for adding the bigCalorie extra in
	 * case 1.
	 */
	private int calorie;
	private int bigCalorie;

	/**
	 * Normal glucose bounds in mmol/L, fasting (fbg) and post-meal (pbg). initVariable loads them
	 * from preferences, and setHomeTopSugar compares readings against them.
	 */
	private double fbgMin, fbgMax, pbgMin, pbgMax;

	/**
	 * Default-locale formatter with the platform's default of at most three fraction digits. Case
	 * 0 parses its output back into floats.
	 */
	private NumberFormat nf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_bskhome_layout);
		// setViews is called directly after the layout is set. It reads userShare, which
		// initVariable assigns, so initVariable must already have run.
		setViews();
	}

	@Override
	protected void initVariable() {
		// Creates the helpers, blank beans and date strings that the render and request methods
		// read, loads the glucose thresholds and registers the receiver.
		userShare = UserSharedData.getInstance(getApplicationContext());

		c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		// These formatters use the device's default time zone, not the GMT+8 zone set on c.
		SimpleDateFormat nowFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();

		homeBean = new HomeBean();
		homeSportBean = new HomeSportBean();
		sportBean = new RecordSportBean();
		homeLastSugar = new HomeLastSugarBean();
		homeBreakBean = new HomeEatBean();
		homeLunchBean = new HomeEatBean();
		homeDinnerBean = new HomeEatBean();

		// Both strings are built from the same Date, so day and time come from one instant.
		beginDate = beforeFormat.format(date);
		nowDate = nowFormat.format(date);

		dbHelper = new RecordEatDBHelper(getApplicationContext());
		testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
		homeDBHelper = new HomeDBHelper(getApplicationContext());
		sportDBHelper = new RecordSportDBHelper(getApplicationContext());

		eatDBHelper = new RecordEatDBHelper(getApplicationContext());

		eatbean = new ManagerEatBean();

		nf = NumberFormat.getInstance();

		listRequestSugar = new ArrayList<ManagerSugarGalleryBean>();

		wheelNames = new ArrayList<HomeWheelBean>();

		homeSugarBean = new ManagerSugarGalleryBean();

		homeBS = new HomeSugarBean();
		// Stored floats are widened to double. With nothing stored the defaults are 3.9 to 6.1
		// fasting and 3.9 to 7.8 post-meal.
		SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
		fbgMax = sp.getFloat("fbgMax", 6.1F);
		fbgMin = sp.getFloat("fbgMin", 3.9F);
		pbgMax = sp.getFloat("pbgMax", 7.8F);
		pbgMin = sp.getFloat("pbgMin", 3.9F);

		// The three actions are handled in receiver's onReceive.
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_home");
		filter.addAction("reload_home");
		filter.addAction("close_all_activity");
		// From Android 13 an export flag is accepted; RECEIVER_NOT_EXPORTED delivers only
		// broadcasts from this app. Older versions use the two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void setTitleViews() {
		// The left title icon is hidden and the right one shown with a 20-pixel right padding.
		titleIvRight.setVisibility(View.VISIBLE);
		titleIvRight.setImageResource(R.drawable.ic_home_activity_right_icon);
		titleIvRight.setPadding(0, 0, 20, 0);
		titleIvLeft.setVisibility(View.INVISIBLE);
		titleText.setText("首页");
	}

	@Override
	protected void setViews() {
		bskactivity_quick_askdoctor = (RelativeLayout) findViewById(R.id.bskactivity_quick_askdoctor);
		bskactivity_record_blood = (RelativeLayout) findViewById(R.id.bskactivity_record_blood);
		bskactivity_record_exercise = (RelativeLayout) findViewById(R.id.bskactivity_record_exercise);
		bskactivity_record = (RelativeLayout) findViewById(R.id.bskactivity_record);
		bskactivity_scoll = (RelativeLayout) findViewById(R.id.bskactivity_scoll);
		sbkactivity_topview = (RelativeLayout) findViewById(R.id.sbkactivity_topview);
		activity_center_round = (RelativeLayout) findViewById(R.id.activity_center_round);
		// The center background comes from a resource in the anim folder, like the status
		// backgrounds used on bskactivity_scoll.
		activity_center_round.setBackgroundResource(R.anim.img_back);

		activity_bskhome_tv_sugar_value = (TextView) findViewById(R.id.activity_bskhome_tv_sugar_value);
		activity_bskhome_tv_sugar_value.setText("最新血糖");
		act_type3_txt = (TextView) findViewById(R.id.act_type3_txt);
		activity_bskhome_tv_sugar_unit = (TextView) findViewById(R.id.activity_bskhome_tv_sugar_unit);
		activity_bskhome_tv_sugar_num = (TextView) findViewById(R.id.activity_bskhome_tv_sugar_num);

		bskactivity_afterlunch_txt = (TextView) findViewById(R.id.bskactivity_afterlunch_txt);
		bskactivity_type2 = (TextView) findViewById(R.id.bskactivity_type2);
		bskactivity_afterlunch_time = (TextView) findViewById(R.id.bskactivity_afterlunch_time);
		bskactivity_type2_1 = (LinearLayout) findViewById(R.id.bskactivity_type2_1);
		bskactivity_type3 = (LinearLayout) findViewById(R.id.bskactivity_type3);
		act_type = (LinearLayout) findViewById(R.id.act_type);

		bskactivity_jilu_num_edt = (EditText) findViewById(R.id.bskactivity_jilu_num_edt);
		bskactivity_jilu_num_btn = (Button) findViewById(R.id.bskactivity_jilu_num_btn);
		mbskactivity_narrate = (ImageView) findViewById(R.id.bskactivity_narrate);

		// The activity itself is the click listener; doClickAction switches on these view ids.
		bskactivity_scoll.setOnClickListener(this);
		bskactivity_jilu_num_btn.setOnClickListener(this);
		mbskactivity_narrate.setOnClickListener(this);
		bskactivity_record_blood.setOnClickListener(this);
		bskactivity_record_exercise.setOnClickListener(this);

		// Each time the views are set up, the upload threshold in case 1 goes back to 0.
		bigCalorie = 0;

		// getRisk true renders from the cached home row through setData. Otherwise a loading
		// indicator and a prompt to test are shown, and a year of readings is fetched (code 2),
		// which ends in setLastSugar.
		if (userShare.getRisk()) {
			setData();
		} else {
			showRequestLoading();
			showToast("您还没有检测数据，请去检测血糖。");
			requestSugarLast();
		}

		// The initial panel is glucose, so its unit is shown from the start.
		activity_bskhome_tv_sugar_unit.setText("mmol/L");

	}

	/**
	 * Shows the stored record for today and the current meal type: target in act_type3_txt,
	 * consumption in the big number, status through setEatType. With no record nothing changes, so
	 * the previous panel's number stays.
	 */
	public void haveData() {
		if (dbHelper.isSaveInfo(beginDate, userShare.getUserID(), type)) {
			bean = dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type);
			if (bean != null) {
				act_type3_txt.setText(nf.format(bean.getRecommendedTarget()) + "kcal");
				activity_bskhome_tv_sugar_num.setText(nf.format(bean.getConsumption()) + "");
				setEatType((float) bean.getConsumption(), (float) bean.getRecommendedTarget());
			}
		}
	}

	/**
	 * Prefers today's local glucose reading. Only when its result text is empty is the value
	 * classified and colored here. Without a local reading it uses the server task in homeBS:
	 * isFinish 0 shows 0, and otherwise the uploaded value is shown and classified.
	 */
	public void haveXTData() {
		if (testSugarDBHelper.checkTestSugar(userShare.getUserID())) {
			homeSugarBean = testSugarDBHelper.getTodayValue(userShare.getUserID());

			setSugarValue(homeSugarBean.getType(), (float) homeSugarBean.getValue());

			bskactivity_afterlunch_time.setText(homeSugarBean.getTime());
			activity_bskhome_tv_sugar_num.setText(nf.format(homeSugarBean.getValue()) + "");
			if (TextUtils.isEmpty(homeSugarBean.getResult())) {
				int result = setHomeTopSugar(homeSugarBean.getType(), (float) homeSugarBean.getValue());
				if (result == 1) {
					bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_green);
					showToast("结果:血糖正常");
				} else if (result == 2) {
					bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_red);
					showToast("结果:血糖值偏高");
				} else if (result == 3) {
					bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_orange);
					showToast("结果:血糖值偏低");
				}
			}
		} else {
			// isFinish 0 means the task has no uploaded value, so only 0 is shown and the
			// background is left as it is.
			if (homeBS.getIsFinish() == 0) {
				activity_bskhome_tv_sugar_num.setText("0");
			} else {
				bskactivity_afterlunch_time.setText(homeBS.getTaskTime());
				activity_bskhome_tv_sugar_num.setText(nf.format(homeBS.getUploadedVal()) + "");
				setSugarValue(homeBS.getUploadedType(), homeBS.getUploadedVal());

				int result = setHomeTopSugar(homeBS.getUploadedType(), homeBS.getUploadedVal());
				if (result == 1) {
					bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_green);
					showToast("结果:血糖正常");
				} else if (result == 2) {
					bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_red);
					showToast("结果:血糖值偏高");
				} else if (result == 3) {
					bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_orange);
					showToast("结果:血糖值偏低");
				}
			}
		}
	}

	/**
	 * Exercise panel: takes the first of today's stored sport records, or falls back to
	 * homeSportBean. There an unfinished task shows its initial target and 0, and a finished one
	 * shows the uploaded target and actual values with a status.
	 */
	public void havaSportData() {
		if (sportDBHelper.isSaveInfo(beginDate, userShare.getUserID())) {
			// get(0) relies on isSaveInfo having confirmed at least one record for the day.
			sportBean = sportDBHelper.queryAllRecordSport(beginDate, userShare.getUserID()).get(0);
			bskactivity_type2.setText("最佳运动量：" + sportBean.getRecommendedTarget() + "kcal");
			activity_bskhome_tv_sugar_num.setText(sportBean.getConsumption() + "");
			setSportValue((float) sportBean.getConsumption(), (float) sportBean.getRecommendedTarget());
		} else {
			if (homeSportBean.getIsFinish() == 0) {
				bskactivity_type2.setText("最佳运动量:" + homeSportBean.getInitCal() + "kcal");
				activity_bskhome_tv_sugar_num.setText("0");
			} else {
				bskactivity_type2.setText("最佳运动量:" + homeSportBean.getUploadedBestCal() + "kcal");
				activity_bskhome_tv_sugar_num.setText(homeSportBean.getUploadedAutualCal() + "");
				setSportValue(homeSportBean.getUploadedAutualCal(), homeSportBean.getUploadedBestCal());
			}
		}
	}

	/**
	 * If a home row is cached for this user, its sport, glucose-task and last-reading parts are
	 * parsed into fields before setLastSugar runs. Otherwise the year of readings is requested
	 * (code 2).
	 */
	public void setData() {
		if (homeDBHelper.checkData(userShare.getUserID())) {
			homeBean = homeDBHelper.queryByCid(userShare.getUserID());
			homeSportBean = LogicHome.parseHomeSport(homeBean.getSport());
			homeBS = LogicHome.parseHomeSugar(homeBean.getBs());
			homeLastSugar = LogicHome.parseHomeLastSugar(homeBean.getLastBloodSugar());
			setLastSugar();
		} else {
			showRequestLoading();
			requestSugarLast();
		}
	}

	/**
	 * Sport-only variant: it parses just the sport part from the cached row. Without a row it
	 * requests with code 4, whose handler calls havaSportData.
	 */
	public void setSPData() {
		if (homeDBHelper.checkData(userShare.getUserID())) {
			homeBean = homeDBHelper.queryByCid(userShare.getUserID());
			homeSportBean = LogicHome.parseHomeSport(homeBean.getSport());
			havaSportData();
		} else {
			showToast("您还没有运动记录");
			showRequestLoading();
			requestSData();
		}
	}

	/**
	 * Used for redraws on refresh_home. It checks the eat table for today and meal ty, then loads
	 * the home row and parses all three meals before setRightEatView. If there is no eat record it
	 * requests the home content (code 3).
	 */
	public void setCanData(int ty) {
		if (dbHelper.isSaveInfo(beginDate, userShare.getUserID(), ty)) {
			homeBean = homeDBHelper.queryByCid(userShare.getUserID());
			homeBreakBean = LogicHome.parseHomeEat(homeBean.getBreakfast());
			homeLunchBean = LogicHome.parseHomeEat(homeBean.getLunch());
			homeDinnerBean = LogicHome.parseHomeEat(homeBean.getDinner());
			setRightEatView(ty);
		} else {
			showRequestLoading();
			requestHomeData();
		}
	}

	/**
	 * Called from case 3. It checks the home table, which case 3 has just written to, instead of
	 * the eat table, so a day without an eat record is drawn from the fresh row rather than
	 * requested again.
	 */
	public void setCanData2(int ty) {
		if (homeDBHelper.checkData(userShare.getUserID())) {
			homeBean = homeDBHelper.queryByCid(userShare.getUserID());
			homeBreakBean = LogicHome.parseHomeEat(homeBean.getBreakfast());
			homeLunchBean = LogicHome.parseHomeEat(homeBean.getLunch());
			homeDinnerBean = LogicHome.parseHomeEat(homeBean.getDinner());
			setRightEatView(ty);
		} else {
			showRequestLoading();
			requestHomeData();
		}
	}

	/**
	 * Compares times as integers with the colon removed. For example, now "13:05" gives 1305
	 * against "08:00"=800, "12:00"=1200, "18:30"=1830, and the result is 2. An empty list, or no
	 * later entry, gives 0.
	 */
	public int getCurrentIten() {
		int posi = 0;
		for (int i = 0; i < wheelNames.size(); i++) {
			if (Integer.valueOf(wheelNames.get(i).getTime().replaceAll(":", "")) > Integer.valueOf(nowDate.replaceAll(
					":", ""))) {
				posi = i;
				break;
			}
		}

		return posi;
	}

	/**
	 * Registered in initVariable, so it only receives while this activity's registration is
	 * active.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("refresh_home".equals(intent.getAction())) {
				// Redraws the current meal panel. Case 1 sends this action after a successful
				// upload when getRisk is true.
				setCanData(type);
			} else if ("reload_home".equals(intent.getAction())) {
				// reloadFlag makes the code-3 handler replace the cached home row instead of only
				// adding one.
				reloadFlag = true;
				showLoading();
				requestHomeData();
			} else if ("close_all_activity".equals(intent.getAction())) {
				// Brings up the launcher with FLAG_ACTIVITY_CLEAR_TOP, then calls killProcess.
				Intent intentTemp = new Intent(Intent.ACTION_MAIN);
				intentTemp.addCategory(Intent.CATEGORY_HOME);
				intentTemp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentTemp);
				android.os.Process.killProcess(0);
			}
		}

	};

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		// Slides the top view 450 pixels left over 200 ms. The label text then picks the next
		// panel: glucose, breakfast (type 1), lunch (type 3), exercise, dinner (type 5), glucose.
		// Each branch shows or hides the record buttons and the target rows for that panel.
		case R.id.bskactivity_scoll:
			TranslateAnimation mHiddenAction = new TranslateAnimation(0, -450, 0, 0);
			mHiddenAction.setDuration(200);
			mHiddenAction.setRepeatMode(TranslateAnimation.REVERSE);
			sbkactivity_topview.setAnimation(mHiddenAction);
			mHiddenAction.startNow();
			if (activity_bskhome_tv_sugar_value.getText().equals("最新血糖")) {
				// type must be set before haveData, which reads it to select the meal record.
				type = 1;
				haveData();

				activity_bskhome_tv_sugar_value.setText("今日早餐");
				bskactivity_quick_askdoctor.setVisibility(View.GONE);
				bskactivity_record_blood.setVisibility(View.GONE);
				act_type.setVisibility(View.INVISIBLE);
				activity_bskhome_tv_sugar_unit.setText("");

				bskactivity_record_exercise.setVisibility(View.GONE);
				bskactivity_record.setVisibility(View.VISIBLE);
				bskactivity_type3.setVisibility(View.VISIBLE);
				bskactivity_type2.setVisibility(View.INVISIBLE);
				bskactivity_type2_1.setVisibility(View.INVISIBLE);

			} else if (activity_bskhome_tv_sugar_value.getText().equals("今日早餐")) {
				type = 3;
				haveData();
				activity_bskhome_tv_sugar_value.setText("今日午餐");
				bskactivity_quick_askdoctor.setVisibility(View.GONE);
				bskactivity_record_blood.setVisibility(View.GONE);
				act_type.setVisibility(View.INVISIBLE);
				activity_bskhome_tv_sugar_unit.setText("");

				bskactivity_record_exercise.setVisibility(View.GONE);
				bskactivity_record.setVisibility(View.VISIBLE);
				bskactivity_type3.setVisibility(View.VISIBLE);
				bskactivity_type2.setVisibility(View.INVISIBLE);
				bskactivity_type2_1.setVisibility(View.INVISIBLE);

			} else if (activity_bskhome_tv_sugar_value.getText().equals("今日午餐")) {
				// Exercise does not change type, so an upload or refresh_home while this panel is
				// shown uses lunch (3).
				setSPData();

				activity_bskhome_tv_sugar_value.setText("今日运动");
				bskactivity_quick_askdoctor.setVisibility(View.GONE);
				bskactivity_record_blood.setVisibility(View.GONE);
				bskactivity_record_exercise.setVisibility(View.VISIBLE);
				activity_bskhome_tv_sugar_unit.setText("12345步");

				bskactivity_record.setVisibility(View.GONE);
				bskactivity_type3.setVisibility(View.INVISIBLE);
				bskactivity_type2.setVisibility(View.VISIBLE);
				bskactivity_type2_1.setVisibility(View.VISIBLE);
				act_type.setVisibility(View.INVISIBLE);

			} else if (activity_bskhome_tv_sugar_value.getText().equals("今日运动")) {
				type = 5;
				haveData();
				activity_bskhome_tv_sugar_value.setText("今日晚餐");
				bskactivity_quick_askdoctor.setVisibility(View.GONE);
				bskactivity_record_blood.setVisibility(View.GONE);
				act_type.setVisibility(View.INVISIBLE);
				activity_bskhome_tv_sugar_unit.setText("");

				bskactivity_record_exercise.setVisibility(View.GONE);
				bskactivity_record.setVisibility(View.VISIBLE);
				bskactivity_type3.setVisibility(View.VISIBLE);
				bskactivity_type2.setVisibility(View.INVISIBLE);
				bskactivity_type2_1.setVisibility(View.INVISIBLE);

			} else if (activity_bskhome_tv_sugar_value.getText().equals("今日晚餐")) {
				// Returning to glucose redraws from the local last reading or the cached home row.
				setLastSugar();
				activity_bskhome_tv_sugar_value.setText("最新血糖");
				bskactivity_quick_askdoctor.setVisibility(View.VISIBLE);
				bskactivity_record_blood.setVisibility(View.VISIBLE);
				activity_bskhome_tv_sugar_unit.setText("mmol/L");

				bskactivity_record_exercise.setVisibility(View.GONE);
				bskactivity_record.setVisibility(View.GONE);
				bskactivity_type3.setVisibility(View.INVISIBLE);
				bskactivity_type2.setVisibility(View.INVISIBLE);
				bskactivity_type2_1.setVisibility(View.INVISIBLE);
				act_type.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bskactivity_record_blood:
			Intent intent = new Intent(BSKHomeActivity.this, TestSugarActivity.class);
			// Started for a result with request code 101.
			startActivityForResult(intent, 101);
			AnimUtil.pushLeftInAndOut(BSKHomeActivity.this);
			break;
		case R.id.bskactivity_record_exercise:
			Intent intent2 = new Intent(BSKHomeActivity.this, TestSportActivity.class);
			startActivity(intent2);
			AnimUtil.pushLeftInAndOut(BSKHomeActivity.this);
			break;
		case R.id.bskactivity_jilu_num_btn:
			// Empty or blank input is refused with a prompt. Text that is not an integer makes
			// Integer.valueOf throw, since nothing here catches it.
			if (TextUtils.isEmpty(bskactivity_jilu_num_edt.getText().toString().trim())) {
				showToast("请输入摄入热量");
			} else {
				calorie = Integer.valueOf(bskactivity_jilu_num_edt.getText().toString().trim());
				if (calorie <= 0) {
					showToast("请合理输入摄入热量");
				} else {
					// Only 1 to 1000 inclusive is accepted: 0 and 1200 are refused, 1000 goes
					// through. The number is shown right away, and updateData uploads it for the
					// current type.
					if (calorie > 1000) {
						showToast("请合理输入摄入热量");
					} else {
						activity_bskhome_tv_sugar_num.setText(calorie + "");
						updateData();
					}
				}
			}
			break;
		case R.id.bskactivity_narrate:
			showToast("help");
			break;
		}
	}

	/**
	 * Codes 1, 10, 12 and 14 use the fasting bounds; codes 2, 11, 13 and 15 use the post-meal
	 * bounds. Bounds are inclusive. It returns 1 normal, 2 high or 3 low. Any other code, such as
	 * 16 or 17, returns 1. Example with the default bounds: type 11 with 8.2 is over 7.8 and gives
	 * 2, and type 1 with 3.5 is under 3.9 and gives 3.
	 */
	public int setHomeTopSugar(int type, float value) {
		int result = 1;
		if (type == 1 || type == 10 || type == 12 || type == 14) {
			if (value <= fbgMax && value >= fbgMin) {
				result = 1;
			} else if (value > fbgMax) {
				result = 2;
			} else if (value < fbgMin) {
				result = 3;
			}
		} else if (type == 2 || type == 11 || type == 13 || type == 15) {
			if (value <= pbgMax && value >= pbgMin) {
				result = 1;
			} else if (value > pbgMax) {
				result = 2;
			} else if (value < pbgMin) {
				result = 3;
			}
		}

		return result;
	}

	/**
	 * Sets only the reading-type label. A code not listed leaves the previous label in place.
	 */
	public void setSugarValue(int type, float value) {
		switch (type) {
		case 1:
			bskactivity_afterlunch_txt.setText("数值:空腹   ");
			break;
		case 2:
			bskactivity_afterlunch_txt.setText("   餐后 ");
			break;
		case 10:
			bskactivity_afterlunch_txt.setText("   早餐前");
			break;
		case 11:
			bskactivity_afterlunch_txt.setText("   早餐后");
			break;
		case 12:
			bskactivity_afterlunch_txt.setText("   午餐前");
			break;
		case 13:
			bskactivity_afterlunch_txt.setText("   午餐后");
			break;
		case 14:
			bskactivity_afterlunch_txt.setText("   晚餐前");
			break;
		case 15:
			bskactivity_afterlunch_txt.setText("   晚餐后 ");
			break;
		case 16:
			bskactivity_afterlunch_txt.setText("   睡前 ");
			break;
		case 17:
			bskactivity_afterlunch_txt.setText("   凌晨   ");
			break;
		}
	}

	/**
	 * Treats 50% to 150% of the recommendation as on target. With recommen 300 the band is 150 to
	 * 450: real 100 is orange with 200 still to burn, real 500 is red, and real 300 is green. The
	 * ends of the band count as green.
	 */
	public void setSportValue(float real, float recommen) {
		double minDoub = recommen * 0.5;
		double maxDoub = recommen * 1.5;

		if (real < minDoub) {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_orange);
			showToast("运动不足\n还需消耗" + (recommen - real) + "kcal");

		} else if (real > maxDoub) {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_red);
			showToast("运动过量\n消耗已超标" + (real - sportBean.getRecommendedTarget()) + "kcal");

		} else {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_green);
			showToast("运动量达标\n恭喜您，运动量达标");

		}
	}

	/**
	 * Asks for today's meal targets and consumption; the reply is parsed in case 0.
	 */
	public void requestData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("date", beginDate);
		requestGet("http://api.example/timeLineMeals_queryClientDayMeals.action", params, 0);
	}

	/**
	 * The server meal index differs from the local type: 1 is sent as "1", 3 as "2" and 5 as "3".
	 * Any other type, including 0, is sent unchanged. The reply goes to case 1.
	 */
	public void updateData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("date", beginDate);
		if (type == 3) {
			Log.i("aaa", "type == 3");
			params.put("canci", "2");
		} else if (type == 5) {
			params.put("canci", "3");
			Log.i("aaa", "type == 5");
		} else {
			params.put("canci", "" + type);
			Log.i("aaa", "type == 1");
		}
		params.put("calorie", "" + calorie);

		requestGet("http://api.example/timeLineMeals_updateClientTimeLineMeals.do", params, 1);
	}

	/**
	 * The reply goes to case 3, which caches the home row and redraws the meal panel.
	 */
	public void requestHomeData() {
		HttpParams params = new HttpParams();
		params.put("clientInfo.id", "" + userShare.getUserID());
		params.put("mobile", "" + userShare.getPhone());
		params.put("cid", "" + userShare.getUserID());
		params.put("source", "android");
		requestGet("http://api.example/ntgTimeLineTask_getTimeLineTaskContent.do", params, 3);
	}

	/**
	 * Same endpoint and parameters as requestHomeData. Only request code 4 differs, so the reply
	 * is handled as sport data.
	 */
	public void requestSData() {
		HttpParams params = new HttpParams();
		params.put("clientInfo.id", "" + userShare.getUserID());
		params.put("mobile", "" + userShare.getPhone());
		params.put("cid", "" + userShare.getUserID());
		params.put("source", "android");
		requestGet("http://api.example/ntgTimeLineTask_getTimeLineTaskContent.do", params, 4);
	}

	public void requestSugarLast() {
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		// Start date is today one year earlier. Calendar.MONTH counts from 0, so 1 is added, and
		// parts are not zero-padded: year Y, month index 2, day 5 gives "(Y-1)-3-5". The end date
		// uses the padded beginDate format.
		params.put("beginDate", (c.get(Calendar.YEAR) - 1) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DAY_OF_MONTH));
		params.put("endDate", beginDate);
		requestGet("http://api.example/tgMonitoring_queryAllBloodSugar.do", params, 2);
	}

	/**
	 * A local last reading takes priority. Otherwise the last reading parsed from homeBean is
	 * used, where type 0 means no reading. The result code sets the background and message, and
	 * code 0 gets green with the prompt to test.
	 */
	public void setLastSugar() {
		int resultType;
		if (testSugarDBHelper.getLastValue(userShare.getUserID()) != null) {
			homeSugarBean = testSugarDBHelper.getLastValue(userShare.getUserID());
			bskactivity_afterlunch_time.setText(homeSugarBean.getTime());
			activity_bskhome_tv_sugar_num.setText((nf.format(homeSugarBean.getValue())) + "");
			setSugarValue(homeSugarBean.getType(), (float) homeSugarBean.getValue());
			resultType = setHomeTopSugar(homeSugarBean.getType(), (float) homeSugarBean.getValue());

		} else {
			homeLastSugar = LogicHome.parseHomeLastSugar(homeBean.getLastBloodSugar());
			if (homeLastSugar.getType() == 0) {
				resultType = 0;
			} else {
				bskactivity_afterlunch_time.setText(homeLastSugar.getTestTime());
				activity_bskhome_tv_sugar_num.setText(nf.format(homeLastSugar.getVal()) + "");
				setSugarValue(homeLastSugar.getType(), homeLastSugar.getVal());
				resultType = setHomeTopSugar(homeLastSugar.getType(), homeLastSugar.getVal());
			}
		}

		if (resultType == 1) {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_green);
			showToast("恭喜！您的血糖值属于正常范围，请继续保持");
		} else if (resultType == 2) {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_red);
			showToast("您的血糖值偏高，建议咨询专业医生并适当改变生活方式");

		} else if (resultType == 3) {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_orange);
			showToast("您的血糖值偏低，疑似低血糖，建议咨询专业医生并适当改变生活方式");
		} else {
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_green);
			showToast("您还没有检测数据，请去检测血糖。");
		}

	}

	/**
	 * A local eat record for today wins. Zero consumption shows 0 with no status, and anything
	 * else goes through setEatType. Otherwise the parsed home meal for the type is used:
	 * unfinished or zero actual calories show only the number, and otherwise the status is
	 * computed.
	 */
	public void setRightEatView(int type) {
		if (eatDBHelper.isSaveInfo(beginDate, userShare.getUserID(), type)) {
			RecordEatBean bean;
			bean = eatDBHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type);
			if (bean.getConsumption() == 0) {
				activity_bskhome_tv_sugar_num.setText("0");
			} else {
				setEatType((float) bean.getConsumption(), (float) bean.getRecommendedTarget());
			}
		} else {
			if (type == 1) { // 早餐
				if (homeBreakBean.getIsFinish() == 0 || homeBreakBean.getActualCal() == 0) {
					activity_bskhome_tv_sugar_num.setText(nf.format(homeBreakBean.getActualCal()) + "");
				} else {
					setEatType(homeBreakBean.getActualCal(), homeBreakBean.getBestCal());
				}
			} else if (type == 3) {
				if (homeLunchBean.getIsFinish() == 0 || homeLunchBean.getActualCal() == 0) {
					activity_bskhome_tv_sugar_num.setText(nf.format(homeLunchBean.getActualCal()) + "");
				} else {
					setEatType(homeLunchBean.getActualCal(), homeLunchBean.getBestCal());
				}
			} else if (type == 5) {
				if (homeDinnerBean.getIsFinish() == 0 || homeDinnerBean.getActualCal() == 0) {
					activity_bskhome_tv_sugar_num.setText(nf.format(homeDinnerBean.getActualCal()) + "");
				} else {
					setEatType(homeDinnerBean.getActualCal(), homeDinnerBean.getBestCal());
				}
			}
		}
	}

	/**
	 * Treats plus or minus 10% of recommend as on target. With recommend 600 the band is 540 to
	 * 660: real 500 is orange with 100.0 left, real 700 is red with 100.0 over, and real 600 is
	 * green. The difference goes through BigDecimal rounded half-up to two decimals.
	 */
	public void setEatType(float real, float recommend) {
		activity_bskhome_tv_sugar_num.setText((nf.format(real)) + "");
		act_type3_txt.setText(nf.format(recommend) + "kcal");
		if (real < (recommend * 0.9)) { // 不足
			BigDecimal bg = new BigDecimal(recommend - real);
			double result = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_orange);
			showToast("摄入不足\n还可摄入" + result + "大卡");
		} else if (real > (recommend * 1.1)) { // 超标
			BigDecimal bg = new BigDecimal(real - recommend);
			double result = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_red);
			showToast("摄入过量\n摄入已超标" + result + "大卡");
		} else if (nf.format(real).equals("0")) {// 无数据
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_red);
			showToast("您还没有饮食数据呢");
		} else { // 达标
			bskactivity_scoll.setBackgroundResource(R.anim.img_scoll_green);
			showToast("摄入达标\n恭喜您，摄入达标");
		}
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		// reqeustCode is the last argument passed to requestGet in the request methods.
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			// An empty body sets a placeholder. Parsing still runs, and new JSONObject("") throws
			// a JSONException, which is caught below, so the placeholder stays.
			if (TextUtils.isEmpty(jsonString)) {
				showToast("您没有推荐热量");
				act_type3_txt.setText("暂无数据");
			}
			try {
				requestFlag = true;
				JSONObject jObject = new JSONObject(jsonString);
				String name = jObject.optString("list");
				// Uses the first entry of the list. Values go through nf and back through
				// Float.parseFloat, which rounds them to at most three fraction digits before the
				// status check.
				eatbean = LogicManager.parseEatYear(name).get(0);
				if (type == 1) {
					setEatType(Float.parseFloat(nf.format(eatbean.getZaocanConsumed())),
							Float.parseFloat(nf.format(eatbean.getZaocanCal())));
					act_type3_txt.setText(nf.format(eatbean.getZaocanCal()) + "kcal");
					activity_bskhome_tv_sugar_num.setText((nf.format(eatbean.getZaocanConsumed())) + "");
				} else if (type == 3) {
					setEatType(Float.parseFloat(nf.format(eatbean.getLunchConsumed())),
							Float.parseFloat(nf.format(eatbean.getLunchCal())));
					act_type3_txt.setText(nf.format(eatbean.getLunchCal()) + "kcal");
					activity_bskhome_tv_sugar_num.setText((nf.format(eatbean.getLunchConsumed())) + "");
				} else if (type == 5) {
					setEatType(Float.parseFloat(nf.format(eatbean.getDinnerConsumed())),
							Float.parseFloat(nf.format(eatbean.getDinnerCal())));
					act_type3_txt.setText(nf.format(eatbean.getDinnerCal()) + "kcal");
					activity_bskhome_tv_sugar_num.setText((nf.format(eatbean.getDinnerConsumed())) + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			showToast("上传成功");
			// Builds today's record for the current type after a successful upload. The target
			// comes from eatbean when requestFlag is set, otherwise from the existing stored
			// record. A new record without server targets gets no target set here.
			RecordEatBean bean = new RecordEatBean();
			bean.setCid(userShare.getUserID());
			bean.setRecordTime(beginDate);
			bean.setRecordType(type);
			bean.setConsumption(calorie);
			if (requestFlag) {
				if (type == 1) {
					bean.setRecommendedTarget((float) eatbean.getZaocanCal());
				} else if (type == 3) {
					bean.setRecommendedTarget((float) eatbean.getLunchCal());
				} else if (type == 5) {
					bean.setRecommendedTarget((float) eatbean.getDinnerCal());
				}
			}

			// An existing record for the same day, user and type is updated; otherwise a new one
			// is inserted, so each day and meal keeps a single row.
			if (dbHelper.isSaveInfo(beginDate, userShare.getUserID(), type)) {
				if (!requestFlag) {
					bean.setRecommendedTarget(dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type)
							.getRecommendedTarget());
				}
				dbHelper.updateRecordEat(bean);
			} else {
				dbHelper.insertRecordEat(bean);
			}

			Intent intent = new Intent("refresh_manager_eat");
			// bigCalorie is reset to 0 in setViews and this class never raises it, so every
			// accepted value from 1 to 1000 adds the extra.
			if (calorie > bigCalorie) {
				intent.putExtra("bigCalorie", calorie);
			}
			sendBroadcast(intent);
			// Also redraws this screen's meal panel through the receiver's refresh_home branch.
			if (userShare.getRisk()) {
				sendBroadcast(new Intent("refresh_home"));
			}
			break;
		case 2:
			try {
				// Inserts the year of readings in one transaction, skipping zero values, and then
				// renders the newest reading. Any exception, including a JSON error, is printed
				// and the panel is left unchanged.
				JSONObject jObject = new JSONObject(jsonString);
				String year = jObject.optString("list");
				listRequestSugar = LogicManager.parseSugarYear(year);
				if (listRequestSugar.size() > 0) {
					testSugarDBHelper.getDb().beginTransaction();
					for (ManagerSugarGalleryBean sugarBean : listRequestSugar) {
						if (sugarBean.getValue() != 0.0) {
							testSugarDBHelper.insertData(sugarBean, userShare.getUserID());
						}
					}
					testSugarDBHelper.getDb().setTransactionSuccessful();
					testSugarDBHelper.getDb().endTransaction();
					setLastSugar();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			// reloadFlag controls whether the cached row is deleted before the new one is
			// inserted. The calling thread pauses 500 ms before the meal panel is drawn with
			// setCanData2.
			homeBean = LogicHome.parseHome(jsonString);
			if (reloadFlag) {
				homeDBHelper.deleteByCidTime(userShare.getUserID());
			}
			homeDBHelper.insertData(homeBean, userShare.getUserID());
			homeBS = LogicHome.parseHomeSugar(homeBean.getBs());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			setCanData2(type);
			break;
		case 4:
			// Unlike case 3, the parsed row is not written to homeDBHelper here. Only
			// homeSportBean changes in memory before havaSportData runs.
			homeBean = LogicHome.parseHome(jsonString);
			if (reloadFlag) {
				homeDBHelper.deleteByCidTime(userShare.getUserID());
			}
			homeSportBean = LogicHome.parseHomeSport(homeBean.getSport());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			havaSportData();
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// errorCode -1 gets a check-the-network message and any other code a generic failure
		// message, whatever the request code.
		if (errorCode == -1) {
			showToast("请检查网络");
		} else {
			showToast("请求失败");
		}
	}
}
