/*
 * Shows a user's blood-sugar readings as a horizontally scrolling bar gallery, with a scale column
 * on its left and a detail panel for the reading at the selection point. A year of readings comes
 * from a remote request, or from the local database when there is no network. handleJson rebuilds
 * the list, picks a chart ceiling, recreates the adapter and writes the non-zero readings back to
 * the database. The pre/post-meal checkboxes, the refresh broadcast and the offline path all read
 * from that database. The adapter needs the recycler's measured size, so it is built again once
 * layout has run.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSugarAdapter;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.test.TestSugarActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.HttpUtil;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class ManagerSugarActivity extends BaseActivity implements
		MyRecyclerView.OnItemScrollChangeListener,
		CompoundButton.OnCheckedChangeListener {
	private String TAG = "ManagerSugarActivity";

	private Intent intent;
	private UserSharedData userShare;

	private MyRecyclerView myRecycler;
	private LinearLayout llGoal;

	private ManagerSugarAdapter recyclerAdapter;

	private CheckBox cbBefore, cbAfter;

	private TextView btnTest, btnAnalysis, btnLookDoc;

	private TextView tvTime, tvType, tvValue, tvFlag, tvStand;

	private TextView tvImgFlag;

	/**
	 * List handed to the adapter. When built, it is seven zero-value padding beans, then the
	 * readings, then seven more padding beans, so reading k sits at index k + 7.
	 */
	private List<ManagerSugarGalleryBean> gallerybeans;
	/**
	 * All readings as last loaded. beforeDatas holds the type codes 1, 10, 12 and 14, and
	 * afterDatas holds 2, 11, 13 and 15; codes 16 and 17 fall into neither subset.
	 */
	private List<ManagerSugarGalleryBean> addDatas;
	private List<ManagerSugarGalleryBean> beforeDatas;
	private List<ManagerSugarGalleryBean> afterDatas;

	/**
	 * Query range from one year ago to today, built without zero padding; for example, month 3 and
	 * day 5 give "-3-5" after the year.
	 */
	private String beginDate;
	private String endDate;

	/**
	 * Largest reading, taken either from the server's maxVal or by scanning the local records;
	 * maxSugar is the chart ceiling banded from it.
	 */
	private float sugarMax;
	private int height;
	private int recyclerWidth;
	private int recyclerHeight;
	private ViewGroup leftLayout;
	/**
	 * Target ranges for the pre-meal (fbg) and post-meal (pbg) groups, loaded from the "common"
	 * preferences with fallback defaults.
	 */
	private double fbgMax;
	private double fbgMin;
	private double pbgMax;
	private double pbgMin;
	private LinearLayout.LayoutParams lp;
	private ViewGroup.MarginLayoutParams mp;

	private String lastResult;

	private SimpleDateFormat format;

	private Calendar cal;

	private TestSugarDBHelper testSugarDBHelper;

	private int maxSugar = 10;

	/**
	 * Rebuilds the gallery from the database rather than from the broadcast extras. Only the new
	 * reading's value is used, to decide whether the chart ceiling must grow.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refresh_manager_sugar")) {
				ManagerSugarGalleryBean addData = new ManagerSugarGalleryBean();
				addData.setTime(intent.getStringExtra("sugar_time"));
				addData.setType(intent.getIntExtra("sugar_type", 10));
				addData.setValue(intent.getDoubleExtra("sugar_value", 0));
				gallerybeans.clear();
				addEmptyData(gallerybeans);
				List<ManagerSugarGalleryBean> addDatas = testSugarDBHelper
						.getAllByCid(userShare.getUserID());
				gallerybeans.addAll(addDatas);
				addEmptyData(gallerybeans);
				// Below the current ceiling, the existing adapter already holds this same
				// gallerybeans list, so a refresh is enough. Otherwise the ceiling is re-banded,
				// for example 17.2 becomes 20. A value equal to the ceiling also takes this
				// branch.
				if (addData.getValue() < maxSugar) {
					recyclerAdapter.notifyDataSetChanged();
				} else {
					if (addData.getValue() <= 10) {
						maxSugar = 10;
					} else if (addData.getValue() > 10
							&& addData.getValue() <= 15) {
						maxSugar = 15;
					} else if (addData.getValue() > 15
							&& addData.getValue() <= 20) {
						maxSugar = 20;
					} else if (addData.getValue() > 20
							&& addData.getValue() <= 30) {
						maxSugar = 30;
					} else if (addData.getValue() > 30
							&& addData.getValue() <= 40) {
						maxSugar = 40;
					} else if (addData.getValue() > 40) {
						maxSugar = 50;
					}
					// The ceiling is a constructor argument, so a new adapter is needed.
					// setPosition(7) selects index 7, the first real reading after the padding.
					recyclerAdapter = new ManagerSugarAdapter(
							getApplicationContext(), gallerybeans,
							recyclerHeight, recyclerWidth, maxSugar);
					recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
					recyclerAdapter.setPosition(7);
					myRecycler.setAdapter(recyclerAdapter);
					setLeftValue();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_manager_sugar_layout);
		dismissTop();
		setViews();
	}

	@Override
	protected void initVariable() {
		// Loads the preferences and lists, registers the refresh receiver, and sets up a
		// placeholder adapter.
		userShare = UserSharedData.getInstance(getApplicationContext());
		SharedPreferences selectPreferences = getSharedPreferences("common", MODE_PRIVATE);
		height = selectPreferences.getInt("height", 800);
		fbgMax = selectPreferences.getFloat("fbgMax", (float) 6.1);
		fbgMin = selectPreferences.getFloat("fbgMin", (float) 3.9);
		pbgMax = selectPreferences.getFloat("pbgMax", (float) 7.8);
		pbgMin = selectPreferences.getFloat("pbgMin", (float) 3.9);
		gallerybeans = new ArrayList<ManagerSugarGalleryBean>();
		addDatas = new ArrayList<ManagerSugarGalleryBean>();
		beforeDatas = new ArrayList<ManagerSugarGalleryBean>();
		afterDatas = new ArrayList<ManagerSugarGalleryBean>();
		testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_manager_sugar");
		registerReceiver(receiver, intentFilter);
		cal = Calendar.getInstance();
		// The subtraction runs before the string concatenation, because the expression is
		// evaluated left to right, so the year is decremented as a number.
		beginDate = cal.get(Calendar.YEAR) - 1 + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DAY_OF_MONTH);
		endDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
				+ "-" + cal.get(Calendar.DAY_OF_MONTH);
		// Two padding blocks give 14 empty bars before any data arrives. The adapter gets sizes of
		// 0 because the recycler is not yet measured.
		addEmptyData(gallerybeans);
		new Random();
		addEmptyData(gallerybeans);
		recyclerAdapter = new ManagerSugarAdapter(getApplicationContext(),
				gallerybeans, recyclerHeight, recyclerWidth, 10);
	}

	/**
	 * Appends seven zero-value beans. onChange depends on exactly seven leading beans when it
	 * offsets by 7.
	 */
	public void addEmptyData(List<ManagerSugarGalleryBean> list) {
		for (int i = 0; i < 7; i++) {
			ManagerSugarGalleryBean bean = new ManagerSugarGalleryBean();
			bean.setValue(0);
			list.add(bean);
		}
	}

	@Override
	protected void setTitleViews() {
	}

	@Override
	protected void setViews() {
		tvTime = (TextView) findViewById(R.id.activity_manager_sugar_tv_time);
		tvType = (TextView) findViewById(R.id.activity_manager_sugar_tv_type);
		tvValue = (TextView) findViewById(R.id.activity_manager_sugar_tv_value);
		tvFlag = (TextView) findViewById(R.id.activity_manager_sugar_tv_flag);
		tvStand = (TextView) findViewById(R.id.activity_manager_sugar_tv_stand);
		tvImgFlag = (TextView) findViewById(R.id.activity_manager_sugar_tv_imgflag);
		llGoal = (LinearLayout) findViewById(R.id.activity_manager_sugar_ll_my_goal);
		cbBefore = (CheckBox) findViewById(R.id.activity_manager_sugar_cb_before);
		cbAfter = (CheckBox) findViewById(R.id.activity_manager_sugar_cb_after);
		btnTest = (TextView) findViewById(R.id.activity_manager_sugar_btn_test);
		btnAnalysis = (TextView) findViewById(R.id.activity_manager_sugar_btn_analysis);
		btnLookDoc = (TextView) findViewById(R.id.activity_manager_sugar_btn_lookDoctor);
		cbBefore.setOnCheckedChangeListener(this);
		cbAfter.setOnCheckedChangeListener(this);
		llGoal.setOnClickListener(this);
		btnTest.setOnClickListener(this);
		btnAnalysis.setOnClickListener(this);
		btnLookDoc.setOnClickListener(this);
		leftLayout = (ViewGroup) findViewById(R.id.activity_manager_sugar_include);
		myRecycler = (MyRecyclerView) findViewById(R.id.activity_manager_sugar_gallery);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		myRecycler.setLayoutManager(linearLayoutManager);
		// Registered before any data loads, so that the first layout pass rebuilds the adapter
		// with real dimensions.
		getViewHW();
		myRecycler.setOnItemScrollChangeListener(this);
		// With a network connection the data comes from requestData; without one it comes from the
		// local database.
		if (HttpUtil.isNetworkAvailable(this)) {
			showRequestLoading();
			requestData();
		} else {
			setErrorNetwork();
		}
	}

	/**
	 * Offline path. It does not set an adapter; the layout callback from getViewHW later builds
	 * one from gallerybeans and uses addDatas for the selection.
	 */
	public void setErrorNetwork() {
		gallerybeans.clear();
		addDatas = testSugarDBHelper.getAllByCid(userShare.getUserID());
		if (addDatas.size() > 0) {
			addEmptyData(gallerybeans);
			gallerybeans.addAll(testSugarDBHelper.getAllByCid(userShare
					.getUserID()));
			addEmptyData(gallerybeans);
			for (ManagerSugarGalleryBean bean : gallerybeans) {
				// Padding beans have value 0, so they never raise sugarMax.
				if (bean.getValue() > sugarMax) {
					sugarMax = (float) bean.getValue();
				}
				if (bean.getType() == 1
						|| bean.getType() == 10
						|| bean.getType() == 12
						|| bean.getType() == 14) {
					beforeDatas.add(bean);
				} else if (bean.getType() == 2
						|| bean.getType() == 11
						|| bean.getType() == 13
						|| bean.getType() == 15) {
					afterDatas.add(bean);
				}
			}
			// Bands the maximum into a chart ceiling. For example, 12.4 gives 15, 41 gives 50, and
			// 0 gives 10.
			if (sugarMax <= 10) {
				maxSugar = 10;
			} else if (sugarMax > 10 && sugarMax <= 15) {
				maxSugar = 15;
			} else if (sugarMax > 15 && sugarMax <= 20) {
				maxSugar = 20;
			} else if (sugarMax > 20 && sugarMax <= 30) {
				maxSugar = 30;
			} else if (sugarMax > 30 && sugarMax <= 40) {
				maxSugar = 40;
			} else if (sugarMax > 40) {
				maxSugar = 50;
			}
			setLeftValue();
		}
	}

	@Override
	protected void doClickAction(int resId) {
		switch (resId) {
		case R.id.activity_manager_sugar_btn_test:
			intent = new Intent(ManagerSugarActivity.this,
					TestSugarActivity.class);
			// Both this screen and the goal screen are started with request code 101.
			startActivityForResult(intent, 101);
			AnimUtil.pushLeftInAndOut(ManagerSugarActivity.this);
			break;
		case R.id.activity_manager_sugar_btn_analysis:
			intent = new Intent(ManagerSugarActivity.this,
					ManagerAnalysisActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_manager_sugar_btn_lookDoctor:
			// Broadcasts a request for the main tab at index 3 instead of opening a screen here.
			intent = new Intent("refresh_main_tab");
			intent.putExtra("main_tab_posi", 3);
			sendBroadcast(intent);
			break;
		// Retry from the network-error layout, which repeats the request with the loading
		// indicator shown.
		case R.id.activity_net_error_ll:
			dismissErrorLayout();
			showRequestLoading();
			requestData();
			break;
		case R.id.activity_manager_sugar_ll_my_goal:
			intent = new Intent(ManagerSugarActivity.this,
					ManagerSugarGoalActivity.class);
			intent.putExtra("fbgMax", fbgMax);
			intent.putExtra("fbgMin", fbgMin);
			intent.putExtra("pbgMax", pbgMax);
			intent.putExtra("pbgMin", pbgMin);
			startActivityForResult(intent, 101);
			AnimUtil.pushLeftInAndOut(ManagerSugarActivity.this);
			break;
		}
	}

	/**
	 * One-shot layout listener. It removes itself first, so it runs only once, then captures the
	 * recycler size and rebuilds the adapter.
	 */
	public void getViewHW() {
		ViewTreeObserver vto = myRecycler.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				myRecycler.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				recyclerHeight = myRecycler.getHeight();
				recyclerWidth = myRecycler.getWidth();
				// Rounds the width down to a multiple of 14; for example, 1080 gives 1078.
				mp = new ViewGroup.MarginLayoutParams(recyclerWidth / 14 * 14,
						ViewGroup.LayoutParams.MATCH_PARENT);
				lp = new LinearLayout.LayoutParams(mp);
				myRecycler.setLayoutParams(lp);
				recyclerAdapter = new ManagerSugarAdapter(
						getApplicationContext(), gallerybeans, recyclerHeight,
						recyclerWidth, maxSugar);
				recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
				// Readings occupy indexes 7 to size + 6, so this selects the last one. With three
				// readings they sit at 7, 8 and 9, and 3 + 6 = 9.
				recyclerAdapter.setPosition(addDatas.size() + 6);
				myRecycler.setAdapter(recyclerAdapter);
				if (addDatas.size() > 0) {
					myRecycler.scrollToPosition(addDatas.size() - 1);
				}
			}
		});
	}

	@Override
	public void onChange(View view, int position) {
		if (position >= 0) {
			if (gallerybeans.size() != 0) {
				recyclerAdapter.setPosition(position + 7);
				recyclerAdapter.notifyDataSetChanged();
				setTvType(gallerybeans.get(position + 7).getType());
				setTime(tvTime, gallerybeans.get(position + 7).getTime());
				tvValue.setText("血糖值:"
						+ gallerybeans.get(position + 7).getValue());
				setFlag(gallerybeans.get(position + 7).getType(),
						gallerybeans.get(position + 7).getValue());
			}
			// Since gallerybeans holds n readings plus 14 padding beans, size - 14 equals n. At
			// position n the index n + 7 is the first trailing padding bean, so this overrides the
			// selection with index n + 6, the last reading. For example, with n = 3, index 10
			// becomes 9.
			if (position == gallerybeans.size() - 14) {
				recyclerAdapter.setPosition(position + 6);
				recyclerAdapter.notifyDataSetChanged();
				setTvType(gallerybeans.get(position + 6).getType());
				setTime(tvTime, gallerybeans.get(position + 6).getTime());
				tvValue.setText("血糖值:"
						+ gallerybeans.get(position + 6).getValue());
				setFlag(gallerybeans.get(position + 6).getType(),
						gallerybeans.get(position + 6).getValue());
			}
		}
	}

	/**
	 * Parses the stored "yyyy-MM-dd HH:mm:ss" time and writes year, month, day and hour:minute
	 * with no zero padding, so 08:05 shows as 8:5. An empty or unparsable time leaves the text
	 * unchanged. It reuses the shared cal.
	 */
	private void setTime(TextView tv, String time) {
		if (!TextUtils.isEmpty(time)) {
			try {
				Date date = format.parse(time);
				cal.setTime(date);
				tv.setText(cal.get(Calendar.YEAR)
						+ "年"
						+ (cal.get(Calendar.MONTH) + 1)
						+ "月"
						+ cal.get(Calendar.DAY_OF_MONTH)
						+ "日 "
						+ cal.get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ cal.get(Calendar.MINUTE));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps type codes to labels. A code not listed here, such as the default type of a padding
	 * bean, leaves the previous label in place.
	 */
	public void setTvType(int type) {
		switch (type) {
		case 1:
			tvType.setText("空腹");
			break;
		case 2:
			tvType.setText("餐后");
			break;
		case 10:
			tvType.setText("早餐前");
			break;
		case 12:
			tvType.setText("午餐前");
			break;
		case 14:
			tvType.setText("晚餐前");
			break;
		case 16:
			tvType.setText("睡前");
			break;
		case 13:
			tvType.setText("午餐后");
			break;
		case 15:
			tvType.setText("晚餐后");
			break;
		case 17:
			tvType.setText("凌晨");
			break;
		case 11:
			tvType.setText("早餐后");
			break;
		}
	}

	public void setFlag(int type, double sugar) {
		// The bounds are floats from the prefs (6.1f is 6.0999999...), so the reading is compared
		// at float precision too.
		sugar = (float) sugar;
		// Pre-meal codes are checked against the fbg range and post-meal codes against the pbg
		// range. Both bounds are inclusive: with the defaults 3.9 to 6.1, a reading of 6.1 counts
		// as within range. Any other code leaves the flags as they were.
		if (type == 1 || type == 10
				|| type == 12
				|| type == 14) {
			if (sugar <= fbgMax && sugar >= fbgMin) {
				tvFlag.setText("正常");
				tvStand.setText("达标");
				lastResult = "正常";
				// The image flag shows only for in-range readings; out-of-range readings hide it.
				tvImgFlag.setVisibility(View.VISIBLE);
			} else if (sugar > fbgMax) {
				tvFlag.setText("偏高");
				tvStand.setText("未达标");
				lastResult = "偏高";
				tvImgFlag.setVisibility(View.INVISIBLE);
			} else if (sugar < fbgMin) {
				tvFlag.setText("偏低");
				tvStand.setText("未达标");
				lastResult = "偏低";
				tvImgFlag.setVisibility(View.INVISIBLE);
			}
		} else if (type == 2 || type == 11
				|| type == 13 || type == 15) {
			if (sugar <= pbgMax && sugar >= pbgMin) {
				tvFlag.setText("正常");
				tvStand.setText("达标");
				lastResult = "正常";
				tvImgFlag.setVisibility(View.VISIBLE);
			} else if (sugar > pbgMax) {
				tvFlag.setText("偏高");
				tvStand.setText("未达标");
				lastResult = "偏高";
				tvImgFlag.setVisibility(View.INVISIBLE);
			} else if (sugar < pbgMin) {
				tvFlag.setText("偏低");
				tvStand.setText("未达标");
				lastResult = "偏低";
				tvImgFlag.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sends the user id, phone and date range with request code 0; the reply is processed in
	 * handleJson.
	 */
	public void requestData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("cid", userShare.getUserID() + "");
		httpParams.put("mobile", userShare.getPhone());
		httpParams.put("beginDate", beginDate);
		httpParams.put("endDate", endDate);
		requestGet("http://api.monitor.example/tgMonitoring_queryAllBloodSugar.do", httpParams, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		try {
			JSONObject obj = new JSONObject(jsonString);
			// optDouble returns NaN when maxVal is missing. Every comparison against NaN is false,
			// so no ceiling band below matches and maxSugar keeps its previous value.
			sugarMax = (float) obj.optDouble("maxVal");
			gallerybeans.clear();
			addEmptyData(gallerybeans);
			// Clears the old list object before the reference is replaced with the parsed list.
			addDatas.clear();
			addDatas = LogicManager.parseSugarYear(obj.optString("list"));
			// An empty result shows a message and still continues, leaving the gallery with only
			// the 14 padding beans.
			if (addDatas.size() == 0) {
				showToast("您还没有上传过血糖数据");
				setLeftValue();
			}
			for (int i = 0; i < addDatas.size(); i++) {
				gallerybeans.add(addDatas.get(i));
				ManagerSugarGalleryBean bean = addDatas.get(i);
				if (bean.getType() == 1
						|| bean.getType() == 10
						|| bean.getType() == 12
						|| bean.getType() == 14) {
					beforeDatas.add(addDatas.get(i));
				} else if (bean.getType() == 2
						|| bean.getType() == 11
						|| bean.getType() == 13
						|| bean.getType() == 15) {
					afterDatas.add(addDatas.get(i));
				}
			}
			addEmptyData(gallerybeans);
			if (sugarMax <= 10) {
				maxSugar = 10;
			} else if (sugarMax > 10 && sugarMax <= 15) {
				maxSugar = 15;
			} else if (sugarMax > 15 && sugarMax <= 20) {
				maxSugar = 20;
			} else if (sugarMax > 20 && sugarMax <= 30) {
				maxSugar = 30;
			} else if (sugarMax > 30 && sugarMax <= 40) {
				maxSugar = 40;
			} else if (sugarMax > 40) {
				maxSugar = 50;
			}
			setLeftValue();
			// Rebuilt so the adapter gets the new ceiling and the measured recycler size captured
			// by the layout callback.
			recyclerAdapter = new ManagerSugarAdapter(getApplicationContext(),
					gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
			recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
			recyclerAdapter.setPosition(addDatas.size() + 6);
			myRecycler.setAdapter(recyclerAdapter);
			// Replaces the stored readings inside a single transaction. Skipping zero values keeps
			// the padding beans out, and it also skips any real reading of 0.
			testSugarDBHelper.clearDB();
			testSugarDBHelper.getDb().beginTransaction();
			for (ManagerSugarGalleryBean bean : gallerybeans) {
				if (bean.getValue() != 0) {
					testSugarDBHelper.insertData(bean, userShare.getUserID());
				}
			}
			testSugarDBHelper.getDb().setTransactionSuccessful();
			testSugarDBHelper.getDb().endTransaction();
			// setChecked invokes onCheckedChanged only when the state actually changes; the
			// handler then rebuilds the gallery from the rows just written.
			cbBefore.setChecked(true);
			cbAfter.setChecked(true);
			if (addDatas.size() > 0) {
				myRecycler.scrollToPosition(addDatas.size() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleNetErr(int reqeustCode, int errorNubmer) {
		super.handleNetErr(reqeustCode, errorNubmer);
		showErrorLayout();
		// Error number 2 gets the network message; any other number gets the generic failure
		// message.
		if (errorNubmer == 2) {
			showToast("请检查网络");
		} else {
			showToast("请求失败");
		}
	}

	/**
	 * 设置左侧控件值
	 * */
	public void setLeftValue() {
		// The ten scale labels are set to maxSugar / 10 × i for i from 0 to 9. With a ceiling of
		// 15 they read 0.0, 1.5, up to 13.5.
		int[] resId = new int[] { R.id.manager_gallery_left_tv1,
				R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3,
				R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5,
				R.id.manager_gallery_left_tv6, R.id.manager_gallery_left_tv7,
				R.id.manager_gallery_left_tv8, R.id.manager_gallery_left_tv9,
				R.id.manager_gallery_left_tv10 };
		for (int i = 0; i < resId.length; i++) {
			TextView top = (TextView) leftLayout.findViewById(resId[i]);
			top.setText(maxSugar / 10f * i + "");
		}
	}

	/**
	 * 餐前、餐后复选框监听
	 * */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.activity_manager_sugar_cb_before:
			myData_after_before();
			if (isChecked) {
				if (cbAfter.isChecked()) {
					setData(addDatas);
				} else {
					setData(beforeDatas);
				}
			} else {
				if (cbAfter.isChecked()) {
					setData(afterDatas);
				} else {
					cbBefore.setChecked(true);
				}
			}
			break;
		case R.id.activity_manager_sugar_cb_after:
			myData_after_before();
			if (isChecked) {
				if (cbBefore.isChecked()) {
					// Reloads all readings again; the gallery is set only when the database has
					// rows.
					addDatas.clear();
					addDatas = testSugarDBHelper
							.getAllByCid(userShare.getUserID());
					if (addDatas.size() > 0) {
						setData(addDatas);
					}
				} else {
					setData(afterDatas);
				}
			} else {
				if (cbBefore.isChecked()) {
					setData(beforeDatas);
				} else {
					cbAfter.setChecked(true);
				}
			}
			break;
		}
	}

	/**
	 * Refills gallerybeans and the two type subsets from the database. When the database is empty,
	 * the subsets are kept and gallerybeans holds only seven padding beans.
	 */
	public void myData_after_before() {
		gallerybeans.clear();
		addEmptyData(gallerybeans);
		addDatas.clear();
		addDatas = testSugarDBHelper.getAllByCid(userShare.getUserID());
		if (addDatas.size() > 0) {
			beforeDatas.clear();
			afterDatas.clear();
			for (int i = 0; i < addDatas.size(); i++) {
				gallerybeans.add(addDatas.get(i));
				ManagerSugarGalleryBean bean = addDatas.get(i);
				if (bean.getType() == 1
						|| bean.getType() == 10
						|| bean.getType() == 12
						|| bean.getType() == 14) {
					beforeDatas.add(addDatas.get(i));
				} else if (bean.getType() == 2
						|| bean.getType() == 11
						|| bean.getType() == 13
						|| bean.getType() == 15) {
					afterDatas.add(addDatas.get(i));
				}
			}
			addEmptyData(gallerybeans);
		}
	}

	/**
	 * Pads the given readings on both sides and builds a new adapter with the last reading
	 * selected at index size + 6. The data panel is hidden when the list is empty.
	 */
	public void setData(List<ManagerSugarGalleryBean> addTemp) {
		gallerybeans.clear();
		addEmptyData(gallerybeans);
		gallerybeans.addAll(addTemp);
		addEmptyData(gallerybeans);
		recyclerAdapter = new ManagerSugarAdapter(getApplicationContext(),
				gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
		recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
		recyclerAdapter.setPosition(addTemp.size() + 6);
		myRecycler.setAdapter(recyclerAdapter);
		if (addTemp.size() > 0) {
			findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
			myRecycler.scrollToPosition(addTemp.size() - 1);
		} else {
			findViewById(R.id.layout_data).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish this screen; it broadcasts a request for main tab index 1 and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("refresh_main_tab");
			intent.putExtra("main_tab_posi", 1);
			sendBroadcast(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
