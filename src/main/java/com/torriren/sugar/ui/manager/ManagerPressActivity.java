/*
 * Shows a blood pressure trend screen: a horizontal chart of systolic and diastolic readings with
 * a scale column on its left and a readout of the focused reading, all inside a header that
 * scrolls with a list of entries. Readings for the past year come from a server request with code
 * 0. handleJson writes them into the local database and rebuilds the chart from that database;
 * when offline, setErrorNetwork uses the stored records instead. The list adapter's handler sends
 * a new reading for upload as request code 1. On success the reading is stored and a
 * "refresh_manager_press" broadcast makes this activity's own receiver redraw the chart. Whenever
 * records are loaded, gallerybeans gets seven zero-value beans on each side, so the focused bar is
 * always seven items after the first visible one.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerBSKPressAdapter;
import com.torriren.sugar.adapter.manager.ManagerPressAdapter;
import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestPressDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.mycenter.GradeDetailsActivity;
import com.torriren.sugar.ui.test.TestPressActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.HttpUtil;
import com.torriren.sugar.utils.TestSuccessPopWindow;
import com.torriren.sugar.view.otherview.MyRecyclerView;
import com.torriren.sugar.view.RefreshableView;
import com.jky.struct2.http.FinalHttp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血压趋势页面
 */
public class ManagerPressActivity extends BaseActivity implements
		MyRecyclerView.OnItemScrollChangeListener ,RefreshableView.RefreshListener{

	private String TAG = "ManagerPressActivity";
	private MyRecyclerView myRecycler;
	private ManagerPressAdapter recyclerAdapter;
	private Calendar cal;
	private SimpleDateFormat format;
	private Button btnTest, btnAnalysis;
	private TextView tvHeight, tvLow, tvFlag, tvTime;
	private ViewGroup leftLayout;

	private FinalHttp httpRequest_update;

	private List<ManagerPressGalleryBean> gallerybeans;
	private List<ManagerCommonBean> listGao, listDi;

	private Intent intent;
	private TestPressDBHelper testPressDBHelper;
	private int recyclerWidth, recyclerHeight;
	/**
	 * Top of the chart scale, set to 100, 150, 200 or 300 from the highest systolic value.
	 * setLeftValue and each new ManagerPressAdapter read it.
	 */
	private int maxPress = 100;
	private UserSharedData userShare;
	private TestSuccessPopWindow popSuccess;
	/**
	 * Last reading taken from recordSugarHandler. It is kept so that the upload success branch of
	 * handleResult can store and broadcast the same values.
	 */
	private int sbp, dbp;
	private LinearLayout.LayoutParams lp;
	private ViewGroup.MarginLayoutParams mp;
	private String testDateTime;
	/**
	 * Highest systolic value, from the server's bpMax field or computed from stored records. It is
	 * only used to choose maxPress.
	 */
	private int bpMax;
	private ListView mylistview;
	private LinearLayout lvTitle;
	private View lvTopView;
	private ManagerBSKPressAdapter bskpressadapter;
	private int istop = 0;
	/**
	 * Read from the upload response. The popup close button uses them to decide whether to open
	 * the grade details screen.
	 */
	private int isUpgrade = 0;
	private String medal = "";

	private RefreshableView mPullToRefreshView;
	private int height;
	/**
	 * Query range built in initVariable, from the same day one year back to today, in y-M-d form
	 * without zero padding.
	 */
	private String beginDate;
	private String endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_bskmanager_press_layout);
		dismissTop();
		setViews();
	}

	@Override
	protected void initVariable() {
		httpRequest_update = new FinalHttp(this);
		userShare = UserSharedData.getInstance(getApplicationContext());
		testPressDBHelper = new TestPressDBHelper(getApplicationContext());
		popSuccess = new TestSuccessPopWindow(getApplicationContext(),
				getWindow().getDecorView());

		height = getSharedPreferences("common", Context.MODE_PRIVATE).getInt(
				"height", 800);

		gallerybeans = new ArrayList<ManagerPressGalleryBean>();
		listGao = new ArrayList<ManagerCommonBean>();
		listDi = new ArrayList<ManagerCommonBean>();

		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
		beginDate = (cal.get(Calendar.YEAR) - 1) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DAY_OF_MONTH);
		endDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
				+ "-" + cal.get(Calendar.DAY_OF_MONTH);
		// Two calls add fourteen empty beans, so the chart has placeholder slots before any data
		// arrives.
		addEmptyData();
		addEmptyData();
		recyclerAdapter = new ManagerPressAdapter(getApplicationContext(),
				gallerybeans, recyclerHeight, recyclerWidth, 200);

		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_manager_press");
		registerReceiver(receiver, filter);
	}

	/**
	 * Appends seven beans with high and low set to 0. It is called before and after the real
	 * records so that the first and last readings can reach the focus slot, which is seven items
	 * after the first visible one (see onChange).
	 */
	public void addEmptyData() {
		for (int i = 0; i < 7; i++) {
			ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
			bean.setHigh(0);
			bean.setLow(0);
			gallerybeans.add(bean);
		}
	}

	/**
	 * Rebuilds gallerybeans from this year's stored records, padded on both sides. The adapter
	 * takes the scale at construction, so it is only recreated when the new systolic value reaches
	 * maxPress. For example, a reading of 165 while maxPress is 150 raises the scale to 200,
	 * rebuilds the adapter and relabels the scale column.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refresh_manager_press")) {
				ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
				bean.setTime(intent.getStringExtra("press_sugar"));
				bean.setHigh(intent.getIntExtra("press_sbp", 0));
				bean.setLow(intent.getIntExtra("press_dbp", 0));
				gallerybeans.clear();
                addEmptyData();
				gallerybeans.addAll(testPressDBHelper.getRecordsInYear(
						Calendar.getInstance(), userShare.getUserID()));
				addEmptyData();
				// Below the current scale the existing adapter can draw the new bar, so notifying
				// it is enough.
				if (bean.getHigh() < maxPress) {
					recyclerAdapter.notifyDataSetChanged();
				} else {
					if (bean.getHigh() <= 100) {
						maxPress = 100;
					} else if (bean.getHigh() > 100 && bean.getHigh() <= 150) {
						maxPress = 150;
					} else if (bean.getHigh() > 150 && bean.getHigh() <= 200) {
						maxPress = 200;
					} else if (bean.getHigh() > 200) {
						maxPress = 300;
					}
					recyclerAdapter = new ManagerPressAdapter(
							getApplicationContext(), gallerybeans,
							recyclerHeight, recyclerWidth, maxPress);
					// Position 7 is the first slot after the leading padding.
					recyclerAdapter.setPosition(7);
					myRecycler.setAdapter(recyclerAdapter);
					setLeftValue();
				}
			}
		}
	};

	@Override
	protected void setTitleViews() {

	}

	@Override
	protected void setViews() {
		mylistview = (ListView) findViewById(R.id.activity_press_lv_listview);
		mPullToRefreshView = (RefreshableView) findViewById(R.id.activity_manager_press_refresh);
		lvTitle = (LinearLayout) this.findViewById(R.id.layout_title);
		// The chart and its controls are inflated apart from the activity layout and added as the
		// list header, so they scroll together with the list entries.
		lvTopView = LayoutInflater.from(this).inflate(
				R.layout.activity_manager_press_layout, null);
		leftLayout = (ViewGroup) lvTopView
				.findViewById(R.id.activity_manager_press_include);
		tvHeight = (TextView) lvTopView
				.findViewById(R.id.activity_manager_press_tv_height);
		tvLow = (TextView) lvTopView
				.findViewById(R.id.activity_manager_press_tv_low);
		tvFlag = (TextView) lvTopView
				.findViewById(R.id.activity_manager_press_tv_flag);
		tvTime = (TextView) lvTopView
				.findViewById(R.id.activity_manager_press_tv_time);
		btnTest = (Button) lvTopView
				.findViewById(R.id.activity_manager_press_btn_test);
		btnAnalysis = (Button) lvTopView
				.findViewById(R.id.activity_manager_press_btn_analysis);

		btnTest.setOnClickListener(this);
		btnAnalysis.setOnClickListener(this);

		myRecycler = (MyRecyclerView) lvTopView
				.findViewById(R.id.activity_manager_press_gallery);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		myRecycler.setLayoutManager(layoutManager);

		// Chart size is only known after layout, so the adapter is rebuilt there with real
		// dimensions.
		getViewHW();

		myRecycler.setOnItemScrollChangeListener(this);

		mPullToRefreshView.setRefreshListener(this);

		// Tapping the floating title hides it and scrolls the list back to the header.
		lvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lvTitle.setVisibility(View.GONE);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						mylistview.smoothScrollToPositionFromTop(0, 0);
					}
				});
			}
		});

		mylistview.setSmoothScrollbarEnabled(true);
		mylistview.addHeaderView(lvTopView);
		bskpressadapter = new ManagerBSKPressAdapter(this, recordSugarHandler,
				clickTitleHandler);
		mylistview.setAdapter(bskpressadapter);

		mylistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, final int totalItemCount) {

				// Item 0 is the header, so the title appears once the chart has scrolled out of
				// view.
				if (firstVisibleItem >= 1) {
					lvTitle.setVisibility(View.VISIBLE);

				} else {
					lvTitle.setVisibility(View.GONE);

				}
			}
		});

		// Online, the server data is fetched. Offline, the chart falls back to locally stored
		// records.
		if (HttpUtil.isNetworkAvailable(this)) {
			showRequestLoading();
			RequestPress();
		} else {
			setErrorNetwork();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(istop == 0){
			mylistview.smoothScrollToPositionFromTop(0, 0);
		}
		
	}

	/**
	 * Offline path that uses every stored record for the user, not only this year's. bpMax is only
	 * raised from non-zero systolic values, then mapped to a scale: a top reading of 132 gives
	 * maxPress 150. With no stored records, gallerybeans stays empty and only a toast is shown.
	 */
	public void setErrorNetwork() {
		gallerybeans.clear();
		if (testPressDBHelper.getAllByCid(userShare.getUserID()).size() == 0) {
			showToast("您还没有上传过血压数据");
		} else {
			addEmptyData();
			gallerybeans.addAll(testPressDBHelper.getAllByCid(userShare
					.getUserID()));
			addEmptyData();
			for (ManagerPressGalleryBean bean : gallerybeans) {
				if (bean.getHigh() != 0 && bean.getHigh() > bpMax) {
					bpMax = (int) bean.getHigh();
				}
			}
			if (bpMax <= 100) {
				maxPress = 100;
			} else if (bpMax > 100 && bpMax <= 150) {
				maxPress = 150;
			} else if (bpMax > 150 && bpMax <= 200) {
				maxPress = 200;
			} else if (bpMax > 200) {
				maxPress = 300;
			}
			setLeftValue();
		}

	}

	/**
	 * 请求血压
	 */
	public void RequestPress() {
      	// Request code 0 goes through the cache-aware GET, and its JSON arrives in handleJson.
      	HttpParams params = new HttpParams();
      	params.put("cid", ""+userShare.getUserID());
      	params.put("mobile", userShare.getPhone());
      	params.put("beginDate", beginDate);
      	params.put("endDate", endDate);
      	requestGetWithCache("http://facade.health.example/tgMonitoring_queryBloodPressureWeek.do", params, 0);
	}

	@Override
	protected void handleResult(int requestCode, String result,
			boolean fromCache) {
		super.handleResult(requestCode, result, fromCache);
		System.out.println("-----json:------" + result);
		switch (requestCode) {
		case 1:
			dismissLoading();
			if(result!=null && !"".equals(result)){
				if("time_out".equals(result)){
					showToast("上传数据超时,请重新上传！");
					return;
				}
				try {
					JSONObject json_result = new JSONObject(result);
					int code = json_result.getInt("code");
					if(code == 0){ //成功
						JSONObject dataJsonObject = json_result.getJSONObject("data");
						String healthTips = dataJsonObject.getString("healthTips");
						isUpgrade = dataJsonObject.optInt("isUpgrade");
						medal = dataJsonObject.optString("medal");
						String list = dataJsonObject.getString("list");
						//解析出result，复用测试血糖结果弹窗
						JSONArray arrayObj = new JSONArray(list);
						// Shows the first list entry's result together with healthTips. This
						// activity is passed as the listener, and doClickAction handles the
						// popup's close button.
						popSuccess.showTestSuccess(arrayObj.getJSONObject(0).optString("result"), healthTips, this);

						//跟新数据库
						ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
						// The server response holds no reading values, so the values saved when
						// the upload was sent are stored.
						bean.setHigh(sbp);
						bean.setLow(dbp);
						bean.setTime(testDateTime);
			    		testPressDBHelper.insertData(bean, userShare.getUserID());
			    		
			    		// 发送广播，刷新界面
			    		Intent intent = new Intent("refresh_manager_press");
		    	        intent.putExtra("press_sugar", testDateTime);
		    	        intent.putExtra("press_sbp", sbp);
		    	        intent.putExtra("press_dbp", dbp);
		    	        sendBroadcast(intent);
		    	        sendBroadcast(new Intent("refresh_mycenter"));

					}else{  //失败
						String msg = json_result.getString("msg");
						showToast(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				showToast("上传数据失败,请重新测量！");
			}
			break;
		}
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
            mPullToRefreshView.finishRefresh();
			try {
				JSONObject data = new JSONObject(jsonString);
				bpMax = data.optInt("bpMax");
				listGao = LogicManager
						.parsePressYear((data.optString("sbp")));
				listDi = LogicManager.parsePressYear((data.optString("dbp")));
				if (listGao.size() == 0) {
					showToast("您还没有上传过血压数据");
					setLeftValue();
				}

				if (bpMax <= 100) {
					maxPress = 100;
				} else if (bpMax > 100 && bpMax <= 150) {
					maxPress = 150;
				} else if (bpMax > 150 && bpMax <= 200) {
					maxPress = 200;
				} else if (bpMax > 200) {
					maxPress = 300;
				}

				gallerybeans.clear();
				addEmptyData();
				// 设置事物中
				testPressDBHelper.getDb().beginTransaction();
				try {
					for (int i = 0; i < listGao.size(); i++) {
						ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
						bean.setTime(listGao.get(i).getTestDate());
						bean.setLow(listDi.get(i).getTypeval());
						bean.setHigh(listGao.get(i).getTypeval());
						testPressDBHelper.insertData(bean,
								userShare.getUserID());
					}
					// 设置事物的标志为成功
					testPressDBHelper.getDb().setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				}
				testPressDBHelper.getDb().endTransaction();
				// The chart is built from this year's database records rather than straight from
				// the response, so earlier uploads also appear.
				List<ManagerPressGalleryBean> pressYearDatas = testPressDBHelper
                        .getRecordsInYear(Calendar.getInstance(),userShare.getUserID());
                for (int i = 0; i < pressYearDatas.size(); i++) {
                    gallerybeans.add(pressYearDatas.get(i));
                }
				addEmptyData();
				recyclerAdapter = new ManagerPressAdapter(
						getApplicationContext(), gallerybeans, recyclerHeight,
						recyclerWidth, maxPress);
				recyclerAdapter.setPosition(7);
				myRecycler.setAdapter(recyclerAdapter);
				setLeftValue();
				// With 30 readings this scrolls to 29. The focus slot is then at 29 + 7 = 36, the
				// last real reading, since the readings fill indices 7 to 36.
				myRecycler.scrollToPosition(listGao.size() - 1);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		showErrorLayout();
		if (errorCode == 2) {
			showToast("请检查网络");
		} else {
			showToast("请求失败");
		}
	}

	/**
	 * 设置左边的血压值
	 */
	public void setLeftValue() {
		int[] leftIDs = { R.id.manager_gallery_left_tv1,
				R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3,
				R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5,
				R.id.manager_gallery_left_tv6, R.id.manager_gallery_left_tv7,
				R.id.manager_gallery_left_tv8, R.id.manager_gallery_left_tv9,
				R.id.manager_gallery_left_tv10, };
		for (int i = 0; i < 10; i++) {
			TextView leftTv = (TextView) leftLayout.findViewById(leftIDs[i]);
			leftTv.setText("" + maxPress / 10 * i);
		}
	}

	/**
	 * The listener removes itself on first call, so the size is read and the adapter rebuilt only
	 * once per registration. The width is cut down to a multiple of 14, for example 1000 becomes
	 * 71 * 14 = 994.
	 */
	public void getViewHW() {
		ViewTreeObserver vto2 = myRecycler.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				myRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				recyclerHeight = myRecycler.getHeight();
				recyclerWidth = myRecycler.getWidth();
				Log.e(TAG, myRecycler.getHeight() + ","
						+ myRecycler.getWidth());
				mp = new ViewGroup.MarginLayoutParams(recyclerWidth / 14 * 14,
						ViewGroup.LayoutParams.MATCH_PARENT);
				lp = new LinearLayout.LayoutParams(mp);
				myRecycler.setLayoutParams(lp);
				recyclerAdapter = new ManagerPressAdapter(
						getApplicationContext(), gallerybeans, recyclerHeight,
						recyclerWidth, maxPress);
				recyclerAdapter.setPosition(7);
				myRecycler.setAdapter(recyclerAdapter);
				// With 14 padding beans and 30 readings the size is 44, so this scrolls to 29,
				// whose focus slot at 36 is the latest reading.
				myRecycler.scrollToPosition(gallerybeans.size() - 15);
			}
		});
	}

	@Override
	public void onChange(View view, int position) {
		if (position >= 0) {
			if (gallerybeans.size() != 0) {
				recyclerAdapter.setPosition(position + 7);
				recyclerAdapter.notifyDataSetChanged();
				setTime(tvTime, gallerybeans.get(position + 7).getTime());
				tvHeight.setText("收缩压"
						+ (int) gallerybeans.get(position + 7).getHigh());
				tvLow.setText("舒张压"
						+ (int) gallerybeans.get(position + 7).getLow());
				setTvFlag(position + 7);
			}
			if(position == gallerybeans.size()-14){
				recyclerAdapter.setPosition(position + 6);
				recyclerAdapter.notifyDataSetChanged();
				setTime(tvTime, gallerybeans.get(position + 6).getTime());
				tvHeight.setText("收缩压"
						+ (int) gallerybeans.get(gallerybeans.size()-8).getHigh());
				tvLow.setText("舒张压"
						+ (int) gallerybeans.get(gallerybeans.size()-8).getLow());
				setTvFlag(gallerybeans.size()-8);
			}
		}
	}

	/**
	 * Expects the "yyyy-MM-dd HH:mm:ss" form of format. Empty or unparsable times leave the text
	 * view unchanged. Hour and minute are not zero-padded, so 09:05 displays as 9:5.
	 */
	private void setTime(TextView tv, String time) {
		if (!TextUtils.isEmpty(time)) {
			try {
				Date date = format.parse(time);
				cal.setTime(date);
				tv.setText(cal.get(Calendar.YEAR) + "年"
						+ (cal.get(Calendar.MONTH) + 1) + "月"
						+ cal.get(Calendar.DAY_OF_MONTH) + "日 "
						+ cal.get(Calendar.HOUR_OF_DAY) + ":"
						+ cal.get(Calendar.MINUTE));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Systolic is checked before diastolic, so 145/55 is reported as high, not low. Normal needs
	 * systolic from 90 to 139 and diastolic from 60 to 90.
	 */
	public void setTvFlag(int position) {
		if (gallerybeans.get(position).getHigh() < 90) {
			tvFlag.setText("血压偏低");
		} else if (gallerybeans.get(position).getHigh() > 139) {
			tvFlag.setText("血压偏高");
		} else if (gallerybeans.get(position).getLow() < 60) {
			tvFlag.setText("血压偏低");
		} else if (gallerybeans.get(position).getLow() > 90) {
			tvFlag.setText("血压偏高");
		} else {
			tvFlag.setText("血压正常");
		}
	}

	/**
	 * The message bundle holds a JSON array string under "msg". The first entry's time and values
	 * are kept for the success branch of handleResult. An empty or unparsable array leaves the
	 * previous values. The whole string is uploaded as request code 1 even when parsing fails.
	 */
	private Handler recordSugarHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			try {
				JSONArray array = new JSONArray(data.getString("msg"));
				if (array.length() != 0) {
					JSONObject obj = array.getJSONObject(0);
					testDateTime = obj.optString("testDateTime");
					sbp = (int) obj.optDouble("sbp");
					dbp = (int) obj.optDouble("dbp");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showLoading();
			HttpParams params = new HttpParams();
            params.put("msg", data.getString("msg"));
            System.out.println("msg::::"+data.getString("msg"));
            params.put("mobile",userShare.getPhone());
            params.put("cid",""+userShare.getUserID() );
            requestPost("http://facade.health.example/uploadMonitoringData_uploadBloodPressureV3.do", params,1);

		};
	};

	private Handler clickTitleHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
            // Show type 2 scrolls to list item 2 and shows the floating title. Other show types
            // return the list to the header.
            if(userShare.getPressShowType() == 2){
                mylistview.smoothScrollToPositionFromTop(2, 0);
                lvTitle.setVisibility(View.VISIBLE);
            }else{
                mylistview.smoothScrollToPositionFromTop(0, 0);
            }
		};
	};

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_manager_press_btn_test:
			intent = new Intent(ManagerPressActivity.this,
					TestPressActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(ManagerPressActivity.this);
			break;
		case R.id.activity_net_error_ll:
			showRequestLoading();
			RequestPress();
			break;
		case R.id.pop_test_success_btn_close:
			// Type 1 and the medal from the upload response are passed to the grade details
			// screen.
			if(isUpgrade == 1){//0未升级  1升级  跳转到 段位详情页面
				Intent gradeIntent = new Intent(this, GradeDetailsActivity.class);
				gradeIntent.putExtra("type_int", 1);//血压
				gradeIntent.putExtra("hardMedal", medal);
				startActivity(gradeIntent);	
				AnimUtil.pushLeftInAndOut(this);
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentReceiver = new Intent("refresh_main_tab");
			intentReceiver.putExtra("main_tab_posi", 1);
			sendBroadcast(intentReceiver);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
    public void onRefresh(RefreshableView view) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshHandler.sendEmptyMessage(0);
                return null;
            }

            protected void onPostExecute(Void result) {
                bskpressadapter.notifyDataSetChanged();
                mPullToRefreshView.finishRefresh();
            }
        }.execute();
    }
	
	/**
	 * Created with the no-argument Handler constructor while the activity is built, so it is bound
	 * to the main looper and can touch views and start requests.
	 */
	Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (HttpUtil.isNetworkAvailable(ManagerPressActivity.this)) {
                showRequestLoading(); 
                RequestPress();
            } else {
                setErrorNetwork();
            }
        }
    };

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made when the screen is created.
		unregisterReceiver(receiver);
	}
}
