/*
 * Shows a year of exercise records as a horizontally scrolling calorie chart. The data comes from
 * the server when a network is available and from the local record database otherwise. Server
 * results are written back to that database through a handler message, and a
 * "refresh_manager_sport" broadcast reloads the chart from the database. The chart list is built
 * as seven zero-calorie placeholders, then the real records, then seven more placeholders, so
 * adding seven to the scroll position gives the selected record. maxSport sets the chart scale and
 * the ten axis labels, and the adapter is rebuilt when that scale or the measured list size
 * changes.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSportFlowAdapter;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.bean.manager.SportInfoBean;
import com.torriren.sugar.bean.test.RecordSportBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.RecordSportDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.test.TestSportActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.HttpUtil;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 运动管理
 */
public class ManagerSportActivity extends BaseActivity implements MyRecyclerView.OnItemScrollChangeListener  {
	// 左侧的运动大卡 10个 TextView

	private String TAG="ManagerSportActivity";
	private UserSharedData userShare;
	private Intent intent;
	private Button btnTest;
    private TextView tvTime,tvFlag,tvValue;
	/**
	 * Chart scale ceiling in kcal, recomputed as the largest calorie value rounded down to a
	 * hundred plus one hundred; for example 345 gives 400, and 300 also gives 400.
	 */
	private int maxSport=100;
	private String beginDate, endDate;
	private ManagerSportBean sports;
	private MyRecyclerView myRecycler;
    private ManagerSportFlowAdapter recyclerAdapter;
	private LinearLayout.LayoutParams lp;
	private ViewGroup.MarginLayoutParams mp;
	private RecordSportDBHelper dbHelper;
	/**
	 * recyclerWidth and recyclerHeight are 0 until the layout listener in getViewHW measures the
	 * list; height comes from the "common" preferences and is 800 if unset.
	 */
	private int recyclerWidth,recyclerHeight,height;
    /**
     * Chart data source, padded with seven placeholder beans at each end.
     */
    private List<ServerRecordSportBean> gallerybeans;
	private List<RecordSportBean> dbBeans;
	private SimpleDateFormat format;
    /**
     * Shared calendar: it first builds the query date range, and setTime later resets it to each
     * selected record's date.
     */
    private Calendar cal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_manager_sport_layout);
		setViews();
		dismissTop();
	}
	/**
	 * Rebuilds the chart from the database on a refresh broadcast. The adapter is replaced only
	 * when the broadcast's bigCalorie exceeds the current scale; otherwise the existing adapter is
	 * notified that the list contents changed.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("refresh_manager_sport".equals(intent.getAction())){
				// With no extra the value is 0, which leaves the scale unchanged while maxSport is
				// positive.
				int max = intent.getIntExtra("bigCalorie", 0);
				gallerybeans.clear();
				addEmptyData(gallerybeans);
		    	dbBeans = dbHelper.queryAllRecordByCid(userShare.getUserID());
		    	for (RecordSportBean bean : dbBeans) {
		    		ServerRecordSportBean sportBean = new ServerRecordSportBean();
		    		sportBean.setCalorie(bean.getConsumption());
					sportBean.setStepCalorie(bean.getStepCalorie());
		    		sportBean.setCalorieConsumed(bean.getRecommendedTarget());
		    		sportBean.setTestTime(bean.getRecordTime());
		    		gallerybeans.add(sportBean);
		    	}
		    	addEmptyData(gallerybeans);
		    	if(max>maxSport){
		    		// Integer division rounds down, so a max of 1234 gives 1200 + 100 = 1300.
		    		maxSport=max/100*100+100;
		    		recyclerAdapter=new ManagerSportFlowAdapter(getApplicationContext(),gallerybeans,recyclerWidth,height,maxSport);
					// Index 7 is the first real record after the leading placeholders.
					recyclerAdapter.setPosition(7);
					myRecycler.setAdapter(recyclerAdapter);
					setLeftValue();
		    	}else{
		    		recyclerAdapter.notifyDataSetChanged();
		    	}
			}
		}
	};
	@Override
	protected void initVariable() {
		userShare=UserSharedData.getInstance(getApplicationContext());
		sports=new ManagerSportBean();
		dbHelper = new RecordSportDBHelper(this);
		height=getSharedPreferences("common", MODE_PRIVATE).getInt("height", 800);
		gallerybeans=new ArrayList<ServerRecordSportBean>();
		dbBeans=new ArrayList<RecordSportBean>();
		format=new SimpleDateFormat("yyyy-MM-dd");
		cal = Calendar.getInstance();
		// The query runs from the same day one year back up to today. MONTH is zero-based, so 1 is
		// added, and no field is zero-padded.
		beginDate =  (cal.get(Calendar.YEAR)-1)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH);
		endDate =  (cal.get(Calendar.YEAR))+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH);
		
		// Two placeholder blocks give the list fourteen entries and no records until data arrives.
		addEmptyData(gallerybeans);
		addEmptyData(gallerybeans);
		// This first adapter uses a scale of 1000 and the width measured so far, which is 0 before
		// the layout listener runs; getViewHW and anlysisData replace it.
		recyclerAdapter=new ManagerSportFlowAdapter(getApplicationContext(),gallerybeans,recyclerWidth,height,1000);
		IntentFilter f = new IntentFilter();
		f.addAction("refresh_manager_sport");
		registerReceiver(receiver, f);
	}

	@Override
	protected void setTitleViews() {
		
	}
	@Override
	protected void setViews() {
		tvTime=(TextView)findViewById(R.id.activity_manager_sport_tv_time);
		tvFlag = (TextView) findViewById(R.id.activity_manager_sport_tv_flag);
		tvValue = (TextView) findViewById(R.id.activity_manager_sport_tv_value);
		leftLayout = (ViewGroup) findViewById(R.id.activity_manager_sport_include);
		btnAnalysis=(Button)findViewById(R.id.activity_manager_sport_btn_analysis);
		btnTest=(Button)findViewById(R.id.activity_manager_sport_btn_test);
		btnAnalysis.setOnClickListener(this);
		btnTest.setOnClickListener(this);
		
		myRecycler = (MyRecyclerView) findViewById(R.id.activity_manager_sport_gallery);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		myRecycler.setLayoutManager(layoutManager);
		// The list size is only known after layout, so the measurement and adapter rebuild are
		// deferred to a layout callback.
		getViewHW();
		myRecycler.setOnItemScrollChangeListener(this);

		// Online, data is loaded from the server under request code 0; offline, it falls back to
		// the local database.
		if (HttpUtil.isNetworkAvailable(this)) {
			showRequestLoading();
			requsetSport();
		} else {
			setErrorNetwork();
		}
	}


	/**
	 * Offline path: fills the chart list from stored records and sets the scale from their largest
	 * consumption.
	 */
	public void setErrorNetwork() {
		// 展示数据库的数据
		dbBeans = dbHelper.queryAllRecordByCid(userShare.getUserID());
		// With no stored records, the list and scale are left as they were.
		if (dbBeans.size() == 0)
			showToast("您还没有上传运动数据");
		else {
			// 设置数据源
			gallerybeans.clear();
			addEmptyData(gallerybeans);
	    	for (RecordSportBean bean : dbBeans) {
	    		// bigCalorie is not reset here, so a larger earlier value is kept.
	    		if(bean.getConsumption()>bigCalorie){
	    			bigCalorie=bean.getConsumption();
	    		}
	    		ServerRecordSportBean sportBean = new ServerRecordSportBean();
	    		sportBean.setCalorie(bean.getConsumption());
	    		sportBean.setCalorieConsumed(bean.getRecommendedTarget());
	    		sportBean.setTestTime(bean.getRecordTime());
	    		gallerybeans.add(sportBean);
	    	}
	    	addEmptyData(gallerybeans);
	    	maxSport=bigCalorie/100*100+100;
	    	setLeftValue();

		}
	}

	/**
	 * Appends seven zero-calorie placeholders, so that with the selection at scroll position plus
	 * seven, position 0 selects the first real record.
	 */
	public void addEmptyData(List<ServerRecordSportBean> list){
		for(int i=0;i<7;i++){
			ServerRecordSportBean bean = new ServerRecordSportBean();
			bean.setCalorie(0);
			list.add(bean);
		}
	}

	private int bigCalorie;
	private ViewGroup leftLayout;
	private Button btnAnalysis;
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_manager_sport_btn_test:
			intent=new Intent(ManagerSportActivity.this,TestSportActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(ManagerSportActivity.this);
			break;
		// Retry from the error layout that handleNetErr shows.
		case R.id.activity_net_error_ll:
			showRequestLoading();
			requsetSport();
			break;
		default:
			break;
		}
	}

	/**
	 * Request code 0 routes the response to the case 0 branch of handleJson.
	 */
	private void requsetSport(){
		HttpParams params=new HttpParams();
		params.put("cid", userShare.getUserID()+"");
		params.put("mobile", userShare.getPhone());
		params.put("beginTime", beginDate);
		params.put("endTime", endDate);
		requestGet("http://api.example/ntgSport_queryNTgSport.do", params, 0);
	}

	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		switch (reqeustCode) {
		case 0:
			// An empty body is treated as no records, so only the axis labels are refreshed at the
			// current scale.
			if(TextUtils.isEmpty(jsonString)){
				showToast("您还没有上传运动数据");
				setLeftValue();
			}else{
				sports = LogicManager.parseSportYear(jsonString);
				// The save is posted to the handler, so the database rewrite runs after this
				// method returns, once the chart has already been rebuilt.
				handler.sendEmptyMessage(0);
				bigCalorie = sports.getBigCalorie();
				maxSport=bigCalorie/100*100+100;
				anlysisData();
				setLeftValue();
			}
			break;

		default:
			break;

		}
	}
	
	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		showErrorLayout();
		// Error code 2 gets the network-check message; every other code gets the generic failure
		// message.
		if (errorCode == 2) {
			showToast("请检查网络");
		} else {
			showToast("请求失败");
		}
		
	}

	/**
	 * The message content is ignored; any message saves whatever the sports field holds at that
	 * moment.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			saveToDB(sports);
		};
	};
	
	/**
	 * Replaces the whole local store with the server list, so the offline view and the refresh
	 * broadcast show the last server result.
	 */
	private void saveToDB(ManagerSportBean sport) {
		// 删除本地数据库 然后重新插入HTTP返回的数据
		dbHelper.clearDB();
		List<ServerRecordSportBean> serverRecords = sport
				.getList();
		List<RecordSportBean> recordSports = new ArrayList<RecordSportBean>();
		for (int i = 0; i < serverRecords.size(); i++) {
			ServerRecordSportBean serverBean = serverRecords.get(i);
			RecordSportBean bean = new RecordSportBean();
			bean.setCid(userShare.getUserID());
			bean.setConsumption(serverBean.getCalorie());
			bean.setRecommendedTarget(serverBean.getCalorieConsumed());
			bean.setRecordTime(serverBean.getTestTime());
			bean.setStepCalorie(serverBean.getStepCalorie());
			List<SportInfoBean> sportInfos = serverBean.getSportInfo();
			StringBuilder typeBuilder = new StringBuilder();
			StringBuilder timeBuilder = new StringBuilder();

			// Each record's sport types and times become two parallel comma-separated strings:
			// types a and b give "a,b" with no trailing comma, and an empty list gives empty
			// strings.
			for (int j = 0; j < sportInfos.size(); j++) {
				SportInfoBean sportInfoBean = sportInfos.get(j);
				if (j == sportInfos.size() - 1) {
					typeBuilder.append(sportInfoBean.getType());
					timeBuilder.append(sportInfoBean.getTime());
				} else {
					typeBuilder.append(sportInfoBean.getType() + ",");
					timeBuilder.append(sportInfoBean.getTime() + ",");
				}
			}

			bean.setTimes(timeBuilder.toString());
			bean.setTypes(typeBuilder.toString());
			recordSports.add(bean);
		}
		for (int i = 0; i < recordSports.size(); i++)
			dbHelper.insertRecordSport(recordSports.get(i));
	}

	/**
	 * Rebuilds the padded list from the parsed server records, using the measured size and the new
	 * scale, then scrolls to the index equal to the record count minus one.
	 */
	public void anlysisData(){
		gallerybeans.clear();
		addEmptyData(gallerybeans);
		gallerybeans.addAll(sports.getList());
		addEmptyData(gallerybeans);
		recyclerAdapter=new ManagerSportFlowAdapter(getApplicationContext(),gallerybeans,recyclerWidth,recyclerHeight,maxSport);
		recyclerAdapter.setPosition(7);
		myRecycler.setAdapter(recyclerAdapter);
		myRecycler.scrollToPosition(sports.getList().size() - 1);
	}

    /**
     * 布局完成后获取列表宽高 并重建适配器
     */
    public void getViewHW(){
		ViewTreeObserver vto = myRecycler.getViewTreeObserver();  
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// The listener removes itself at once, so the measurement and adapter rebuild
				// happen only on the first layout pass.
				myRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				recyclerHeight = myRecycler.getHeight();
				recyclerWidth = myRecycler.getWidth();
				// The width is rounded down to a multiple of 14, so 1000 becomes 994 = 14 × 71,
				// and the list is resized to that width.
				mp=new ViewGroup.MarginLayoutParams(recyclerWidth / 14*14,
		                ViewGroup.LayoutParams.MATCH_PARENT);
				lp = new LinearLayout.LayoutParams(mp);
				myRecycler.setLayoutParams(lp);
				recyclerAdapter=new ManagerSportFlowAdapter(getApplicationContext(),gallerybeans,recyclerWidth,recyclerHeight,maxSport);
				// size minus 8 is the last real record, because seven placeholders follow it.
				recyclerAdapter.setPosition(gallerybeans.size()-8);
				myRecycler.setAdapter(recyclerAdapter);
				// More than 14 entries means at least one real record. Scrolling to size minus 15,
				// the record count minus one, puts the last record at the selection index through
				// the plus-seven mapping.
				if(gallerybeans.size()>14){
					myRecycler.scrollToPosition(gallerybeans.size() - 15);				
				}
			}  
		});  
	}

    /**
     * Labels the ten axis values as tenths of the scale from 0 upward; with maxSport 400 they read
     * 0, 40, ... 360, so the top label is one step below the scale.
     */
    public void setLeftValue(){
        int[] leftIDs=new int[] {R.id.manager_gallery_left_tv1,
                R.id.manager_gallery_left_tv2,
                R.id.manager_gallery_left_tv3,
                R.id.manager_gallery_left_tv4,
                R.id.manager_gallery_left_tv5,
                R.id.manager_gallery_left_tv6,
                R.id.manager_gallery_left_tv7,
                R.id.manager_gallery_left_tv8,
                R.id.manager_gallery_left_tv9,
                R.id.manager_gallery_left_tv10};
        TextView tv;
        for (int i=0;i<leftIDs.length;i++){
            tv=(TextView)leftLayout.findViewById(leftIDs[i]);
            tv.setText(maxSport/10*i+"");
        }
    }

	/**
	 * Adds seven to the first visible position to find the selected record, then shows its date,
	 * its status and the sum of its exercise and step calories.
	 */
	@Override
	public void onChange(View view, int position ) {
		Log.e(TAG, position+"--->"+"onChange");
		if (position >= 0) {
			if (gallerybeans.size() != 0) {
				recyclerAdapter.setPosition(position + 7);
				recyclerAdapter.notifyDataSetChanged();
				ServerRecordSportBean tempBean = gallerybeans.get(position + 7);
				setTime(tvTime, gallerybeans.get(position + 7).getTestTime());
				setTvType(tempBean.getCalorie()+tempBean.getStepCalorie(), gallerybeans.get(position + 7).getCalorieConsumed());
				tvValue.setText("运动消耗:" + (tempBean.getCalorie()+tempBean.getStepCalorie()) + "kcal");
			}
			// At the last scroll position, position + 7 lands on the first trailing placeholder,
			// so the selection moves back to position + 6, the last real record. For example, 30
			// records give 44 entries, and position 30 selects index 36 instead of 37.
			if (position == gallerybeans.size() - 14) {
				recyclerAdapter.setPosition(position + 6);
				recyclerAdapter.notifyDataSetChanged();
				ServerRecordSportBean tempBean = gallerybeans.get(position+6);
				setTime(tvTime,gallerybeans.get(position + 6).getTestTime());
				setTvType(tempBean.getCalorie()+tempBean.getStepCalorie(), gallerybeans.get(position+6).getCalorieConsumed());
				tvValue.setText("运动消耗:"+(tempBean.getCalorie()+tempBean.getStepCalorie())+"kcal");
			}
		}
	}
	/**
	 * Shows a yyyy-MM-dd time as year, month and day text; an empty or unparseable time leaves the
	 * text unchanged.
	 */
	private void setTime(TextView tv,String time){
		if(!TextUtils.isEmpty(time)){
			try {
				Date date = format.parse(time);
				cal.setTime(date);
				tv.setText(cal.get(Calendar.YEAR)+"年"+(cal.get(Calendar.MONTH)+1)+"月"+cal.get(Calendar.DAY_OF_MONTH)+"日 ");
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Rates calories against the recommended target. Zero counts as normal, below half as too
	 * little and above one and a half times as too much; a target of 200 gives too little under
	 * 100 and too much over 300.
	 */
	public void setTvType(double cal,double recommend){
		Log.e(TAG, cal+"  "+recommend);
		if(cal==0){
			tvFlag.setText("运动正常");
		}else{
			double minDoub = recommend * 0.5;
			double maxDoub = recommend * 1.5;
			if (cal < minDoub) {
				tvFlag.setText("运动不足");
			} else if (cal > maxDoub) {
				tvFlag.setText("运动过量");
			} else {
				tvFlag.setText("运动正常");
			}
			
		}

	}
	 // 把返回键返回指定界面
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed: it broadcasts a request for main tab 1 and returns true without
			// calling super, so this method does not close the screen itself.
			boolean flag = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent=new Intent("refresh_main_tab");
				intent.putExtra("main_tab_posi", 1);
				sendBroadcast(intent);
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made when the screen is created.
		unregisterReceiver(receiver);
	}
}
