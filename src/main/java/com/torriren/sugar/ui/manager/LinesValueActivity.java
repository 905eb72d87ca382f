/*
 * Shows one month of the user's readings as line charts on a ManagePathView: blood sugar, blood
 * pressure, diet or sport, chosen by insertFlag (0 to 3). checkFlag first looks in per-month
 * HashMaps keyed by selectMonth. On a miss it sends a GET whose request code (0 to 3) tells
 * handleJson how to parse the reply. A setSugar/setPress/setEat/setSport method then turns the
 * parsed beans into point lists, caches them, picks the y-axis top and calls InitPathView.
 * InitPathView fills the parallel colors/allData lists and redraws. The arrow buttons cycle the
 * metric, the time text opens a year-month picker that resets the month, and the two check boxes
 * choose which sugar series are drawn.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.DynamicTrendPointBean;
import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.SPHelper;
import com.torriren.sugar.utils.SelectTimeListener;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.utils.TimeUtil;
import com.torriren.sugar.view.otherview.ManagePathView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinesValueActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,SelectTimeListener{
	private ImageView imgLeft;
	private ImageView imgRight;
	/**
	 * Metric selector read from the "insertFlag" intent extra (default 0). checkFlag maps it as 0
	 * sugar, 1 pressure, 2 diet, 3 sport; the arrows keep it inside 0..3.
	 */
	private int insertFlag;
	private CheckBox cbBefore;
	private CheckBox cbAfter;
	private ManagePathView pathView;
	private LinearLayout llSugar;
	private TextView tvType;
	private TextView tvTime;
	/**
	 * Overwritten in initVariable by the stored "width" value. A missing value gives 0, which
	 * falls into the smallest size tier in setViews.
	 */
	private int width = 480;
	/**
	 * Top of the chart's value axis, passed to pathView.setXCount in InitPathView. It keeps 10
	 * until a metric's data sets it.
	 */
	private int maxValue = 10;
	/**
	 * Resource ids of line colors; entry i colors series i of allData, so both lists are rebuilt
	 * together in InitPathView.
	 */
	private ArrayList<Integer> colors;
	public ArrayList<ArrayList<DynamicTrendPointBean>> allData;

	private int height;
	private ArrayList<DynamicTrendPointBean> listSport;
	private int year;
	private int month;
	private int day;

	private int sugarMax;
	private int maxSugarValue;
	private ArrayList<DynamicTrendPointBean> listEmpty;
	private ArrayList<DynamicTrendPointBean> listAfter;
	
	private int bpMax;
	private int maxPressValue;
	private ArrayList<DynamicTrendPointBean> listGao;
	private ArrayList<DynamicTrendPointBean> listDi;
	
	private int eatMax;
	private ArrayList<DynamicTrendPointBean> listEat;
	
	private int sportMax;
	
	/**
	 * Per-month caches of chart points, keyed by selectMonth. A non-null entry means that month
	 * was already loaded, so checkFlag draws it without a request.
	 */
	private HashMap<String, ArrayList<DynamicTrendPointBean>> dataGao;
	private HashMap<String, ArrayList<DynamicTrendPointBean>> dataDi;
	private HashMap<String, ArrayList<DynamicTrendPointBean>> dataEmpty;
	private HashMap<String, ArrayList<DynamicTrendPointBean>> dataAfter;
	private HashMap<String, ArrayList<DynamicTrendPointBean>> dataEat;
	private HashMap<String, ArrayList<DynamicTrendPointBean>> dataSport;
	/**
	 * Per-month server maxima, kept so a cached month can recompute maxValue without a new
	 * request.
	 */
	private HashMap<String, Integer> hashMaxSugar;
	private HashMap<String, Integer> hashMaxPress;
	private HashMap<String, Integer> hashMaxEat;
	private HashMap<String, Integer> hashMaxSport;
	
	private List<ManagerCommonBean> requestGao;
	private List<ManagerCommonBean> requestDi;
	private List<ManagerSugarGalleryBean> requestSugarData;
	private List<ManagerEatBean> requestEat;
	private List<ServerRecordSportBean> requestSport;
	private ManagerSportBean msBean;	//管理中心运动记录
	
	/**
	 * Cache key built as year + "-" + month with no zero padding, so month 3 is keyed "<year>-3".
	 */
	private String selectMonth;
	private String beginDate;
	private String endDate;
	private Calendar c;
	private UserSharedData userShare;
	private SelectTimeUtil selectTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_lines_value_activity);
		setViews();
	}
	
	@Override
	protected void initVariable() {
		insertFlag=getIntent().getIntExtra("insertFlag",0);
		colors=new ArrayList<Integer>();
		allData = new ArrayList<ArrayList<DynamicTrendPointBean>>();
		dataGao = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
		dataDi = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
		dataEmpty = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
		dataAfter = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
		dataEat = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
		dataSport = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
		
		hashMaxSugar = new HashMap<String, Integer>();
		hashMaxPress = new HashMap<String, Integer>();
		hashMaxEat = new HashMap<String, Integer>();
		hashMaxSport = new HashMap<String, Integer>();
		
		listEmpty = new ArrayList<DynamicTrendPointBean>();
		listAfter = new ArrayList<DynamicTrendPointBean>();
		listGao = new ArrayList<DynamicTrendPointBean>();
		listDi = new ArrayList<DynamicTrendPointBean>();
		listEat = new ArrayList<DynamicTrendPointBean>();
		listSport = new ArrayList<DynamicTrendPointBean>();
		
		requestGao = new ArrayList<ManagerCommonBean>();
		requestDi = new ArrayList<ManagerCommonBean>();
		requestSugarData = new  ArrayList<ManagerSugarGalleryBean>();
		requestSport = new ArrayList<ServerRecordSportBean>();
		selectTime = new SelectTimeUtil(getApplicationContext());
		msBean = new ManagerSportBean();
		
		userShare=UserSharedData.getInstance(getApplicationContext());
		// Width and height come from SPHelper under "width"/"height"; only width is read in this
		// class.
		width = SPHelper.make(getApplicationContext()).getIntData("width", 0);
		height = SPHelper.make(getApplicationContext()).getIntData("height", 0);
		
		c = Calendar.getInstance();
		year=c.get(Calendar.YEAR);
		month= c.get(Calendar.MONTH)+1;
		day = c.get(Calendar.DAY_OF_MONTH);
		// Starts on the current month, with the request range running from day 1 to the month's
		// last day.
		selectMonth = year+"-"+month;
		beginDate  = year+"-"+month+"-1";
		endDate = year+"-"+month+"-"+TimeUtil.getLastDayOfMonth(year,month);
	}
	
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("曲线图");
	}

	@Override
	protected void setViews() {
		llSugar=(LinearLayout) findViewById(R.id.activity_lines_ll_sugar);
		cbBefore=(CheckBox) findViewById(R.id.activity_lines_cb_before);
		cbAfter=(CheckBox) findViewById(R.id.activity_lines_cb_after);
		imgLeft=(ImageView) findViewById(R.id.activity_lines_img_left);
		imgRight=(ImageView) findViewById(R.id.activity_lines_img_right);
		tvType=(TextView) findViewById(R.id.activity_lines_tv_type);
		tvTime=(TextView) findViewById(R.id.activity_lines_tv_time);
		
		cbBefore.setOnCheckedChangeListener(this);
		cbAfter.setOnCheckedChangeListener(this);
		imgLeft.setOnClickListener(this);
		imgRight.setOnClickListener(this);
		tvTime.setOnClickListener(this);
		
		tvTime.setText(year+"年"+month+"月");
		
		pathView=(ManagePathView) findViewById(R.id.activity_lines_pathview);
		pathView.SetColor(getApplicationContext(), R.color.line_color_weight, R.color.text_light, 
			R.color.line_color_weight, R.color.text_light, R.color.text_light);
		pathView.SetAllPaint(getApplicationContext(), colors);
		pathView.SetMonthDays(year, month, c.get(Calendar.DAY_OF_MONTH));
		pathView.SetYMax(c,30, year, month, day);
		pathView.postInvalidate();
		pathView.SetUnid("");
		// Picks the chart's left margin and paint sizes by screen width. For example, width 700
		// falls in the 641–720 tier: left 80 and paint size 20. Any width of 480 or less,
		// including 0, uses left 50 and size 15.
		if (width <= 480 ) {
			pathView.SetLeft(50);
			pathView.SetPaint(this, 15, 50, 150);
		} else if (width > 480&& width <= 640 ) {
			pathView.SetLeft(50);
			pathView.SetPaint(this, 15, 50, 150);
		} else if (width > 640&& width <= 720) {
			pathView.SetLeft(80);
			pathView.SetPaint(this,20,50, 150);
		} else if (width > 720&& width <= 960) {
			pathView.SetLeft(100);
			pathView.SetPaint(this, 25, 50, 150);
		}	else if (width > 960&& width <= 1080) {
			pathView.SetLeft(100);
			pathView.SetPaint(this, 30, 50, 150);
		}else if (width > 1080) {
			pathView.SetLeft(100);
			pathView.SetPaint(this, 30, 50, 150);
		}
		
		// Flag 0 adds no series, so this draws an empty chart using the default maxValue before
		// checkFlag loads the real data.
		InitPathView(0);
		
		checkFlag();
	}
	
	//根据标识判断展示血糖、血压、饮食还是运动
	public void checkFlag(){
		// Each case sets the title text, then either draws cached data for selectMonth or requests
		// it. The reply path ends in the matching setXxx method, which draws the chart.
		switch (insertFlag) {
		case 0:
			tvType.setText("血糖");
			// A month counts as cached when either sugar series exists. The axis is recomputed
			// from the stored maxVal, e.g. a stored 12 gives an axis top of 15.
			if (dataEmpty.get(selectMonth) != null || dataAfter.get(selectMonth) != null) {
				maxValue = setMaxSugar(hashMaxSugar.get(selectMonth));
				InitPathView(1);
			} else {
				requestSugarData();
			}
			llSugar.setVisibility(View.VISIBLE);
			// Each setChecked fires onCheckedChanged only if it changes the box's state. Checking
			// both ends with InitPathView(1) when a box was off.
			cbAfter.setChecked(true);
			cbBefore.setChecked(true);
			break;
		case 1:
			tvType.setText("血压");
			if (dataGao.get(selectMonth) != null || dataDi.get(selectMonth) != null) {
				maxValue = setPressMax(hashMaxPress.get(selectMonth));
				InitPathView(4);
			} else {
				requestPressData();
			}
			llSugar.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tvType.setText("饮食");
			if (dataEat.get(selectMonth) != null) {
				// Rounds the cached maximum down to a hundred and adds 100: 1234 gives 1300, 1200
				// gives 1300, 0 gives 100.
				maxValue = hashMaxEat.get(selectMonth)/100*100+100;
				InitPathView(5);
			} else {
				requestEatData();
			}
			llSugar.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tvType.setText("运动");
			if (dataSport.get(selectMonth) != null) {
				maxValue = hashMaxSport.get(selectMonth)/100*100+100;
				InitPathView(6);
			} else {
				requsetSportData();
			}
			llSugar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the series from the caches for selectMonth. Flag 1 draws both sugar lists, 2 only
	 * listEmpty's series, 3 only listAfter's, 4 the Gao and Di lists, 5 diet, 6 sport; any other
	 * flag draws nothing. maxValue must already be set, because the axis is sized first.
	 */
	public void InitPathView(int flag){
		pathView.setXCount(maxValue, 0, 5);
		colors.clear();
		allData.clear();
		switch (flag) {
		case 1:
			colors.add(R.color.manager_press_kongfu);
			colors.add(R.color.manager_press_canhou);
			allData.add(dataEmpty.get(selectMonth));
			allData.add(dataAfter.get(selectMonth));
			break;
		case 2:
			colors.add(R.color.manager_press_kongfu);
			allData.add(dataEmpty.get(selectMonth));		
			break;
		case 3:
			colors.add(R.color.manager_press_canhou);
			allData.add(dataAfter.get(selectMonth));
			break;
		case 4:
			colors.add(R.color.manager_press_gao);
			colors.add(R.color.manager_press_di);
			allData.add(dataGao.get(selectMonth));		
			allData.add(dataDi.get(selectMonth));		
			break;
		case 5:
			colors.add(R.color.manager_press_canhou);
			allData.add(dataEat.get(selectMonth));		
			break;
		case 6:
			colors.add(R.color.manager_press_canhou);
			allData.add(dataSport.get(selectMonth));		
			break;

		default:
			break;
		}
		// colors and allData are handed over after both are filled, keeping color index i paired
		// with series i.
		pathView.SetAllPaint(getApplicationContext(), colors);//设置画笔颜色
		pathView.setType(0);
		pathView.SetAllData(allData);
		pathView.postInvalidate();
	}
	
	@Override
	protected void doClickAction(int viewId) {
		// The arrows cycle the metric: left goes 0→3→2→1→0, right goes 0→1→2→3→0. checkFlag then
		// redraws from the cache or fetches.
		switch(viewId){
		case R.id.activity_lines_img_left:
			// 判断标识
			if (insertFlag==0) {
				insertFlag=3;
			} else {
				insertFlag=insertFlag-1;
			}
			checkFlag();
			break;
		case R.id.activity_lines_img_right:
			// 判断标识
			if (insertFlag==3) {
				insertFlag=0;
			} else {
				insertFlag=insertFlag+1;
			}
			checkFlag();
			break;
		case R.id.activity_lines_tv_time:
			// The picker is seeded with c's year and month, which stay at the current date. Its
			// result comes back through setTime.
			selectTime.selctYearMonth(getWindow().getDecorView(),c.get(Calendar.YEAR),(c.get(Calendar.MONTH)+1),this);
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		}
	}


	//获取血糖
	public void requestSugarData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("beginDate", beginDate);
		params.put("endDate",endDate );
		// Request code 0 sends the reply to handleJson case 0. The pressure, diet and sport
		// requests use codes 1, 2 and 3 the same way.
		requestGet("http://facade.sugarapp.example/tgMonitoring_queryAllBloodSugar.do", params, 0);
	}
	
	//获取血压
	public void requestPressData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("beginDate", beginDate);
		params.put("endDate",endDate );
		requestGet("http://facade.sugarapp.example/tgMonitoring_queryBloodPressureWeek.do", params, 1);
	}
	
	//获取管理中心的饮食记录
	public void requestEatData() {
		showLoading();
		HttpParams params=new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		// The diet and sport endpoints take the range as beginTime/endTime, while the sugar and
		// pressure endpoints use beginDate/endDate.
		params.put("beginTime", beginDate);
		params.put("endTime",endDate );
		requestGet("http://facade.sugarapp.example/timeLineMeals_queryClientTimeLineMeals.do", params, 2);
	}
	
	//获取服务端运动记录
	private void requsetSportData(){
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("beginTime", beginDate);
		params.put("endTime",endDate );
		requestGet("http://facade.sugarapp.example/ntgSport_queryNTgSport.do", params, 3);
	}
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		// Each case stores the reply under whatever selectMonth holds when the reply is handled,
		// then builds and draws the chart.
		switch (reqeustCode) {
		case 0:
			try {
				JSONObject obj = new JSONObject(jsonString);
				sugarMax = obj.optInt("maxVal");
				// The month's maximum is cached before the list is parsed, so a later cached
				// redisplay of sugar can size the axis.
				hashMaxSugar.put(selectMonth, sugarMax);
				requestSugarData =  LogicManager.parseSugarYear(obj.optString("list"));
				setSugar();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 1:
			try {
				JSONObject obj = new JSONObject(jsonString);
				bpMax = obj.optInt("bpMax");
				hashMaxPress.put(selectMonth, bpMax);
				requestGao = LogicManager.parsePressYear(obj.optString("sbp"));
				requestDi = LogicManager.parsePressYear(obj.optString("dbp"));
				setPress();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 2:
			try {
				JSONObject obj = new JSONObject(jsonString);
				requestEat = LogicManager.parseEatYear(obj.optString("list"));
				eatMax = obj.optInt("bigCalorie");
				hashMaxEat.put(selectMonth, eatMax);
				setEat();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:		//服务端运动记录数据
			// LogicManager parses the whole sport reply into msBean; this case has no JSON try
			// block of its own.
			msBean = LogicManager.parseSportYear(jsonString);
			sportMax = msBean.getBigCalorie();
			hashMaxSport.put(selectMonth, sportMax);
			setSport();
			break;
		}
	}
	
	public void setSugar() {
		// Fresh lists are made on each call so the lists already cached under other months are not
		// cleared or mixed.
		listEmpty = new ArrayList<DynamicTrendPointBean>();
		listAfter = new ArrayList<DynamicTrendPointBean>();
		listEmpty.clear();
		listAfter.clear();
		for (ManagerSugarGalleryBean bean : requestSugarData) {
			DynamicTrendPointBean dpBean=new DynamicTrendPointBean();
			
			// Records of type 1, 10, 12 or 14 go to listEmpty, and types 2, 11, 13 or 15 go to
			// listAfter. Records of any other type are dropped.
			if (bean.getType()==1 || bean.getType()==10 || bean.getType()==12|| bean.getType()==14) {
				dpBean.setDate(bean.getTime());
				dpBean.setData((float) bean.getValue());
				listEmpty.add(dpBean);
			} else if (bean.getType()==2 || bean.getType()==11 || bean.getType()==13 || bean.getType()==15) {
				dpBean.setDate(bean.getTime());
				dpBean.setData((float) bean.getValue());
				listAfter.add(dpBean);
			} 
		}
		// Both lists are stored even when empty. A month that returned no readings stays cached
		// and is not requested again.
		dataEmpty.put(selectMonth, listEmpty);
		dataAfter.put(selectMonth, listAfter);
		// setMaxSugar stores its result in maxSugarValue as well as returning it, which is why the
		// next line reads that field.
		setMaxSugar(sugarMax);
		maxValue = maxSugarValue;
		InitPathView(1);
	}

	public int setMaxSugar(int maxValue) {
		// Maps the maximum reading to an axis top: 10 or less gives 10, then 15, 20, 30 and 40 by
		// range, and anything above 40 gives 50. For example, 12 gives 15 and 33 gives 40.
		if (maxValue <= 10) {
			maxSugarValue = 10;
		} else if (maxValue > 10 && maxValue <= 15) {
			maxSugarValue = 15;
		} else if (maxValue > 15 && maxValue <= 20) {
			maxSugarValue = 20;
		} else if (maxValue > 20 && maxValue <= 30) {
			// 分度
			maxSugarValue = 30;
		} else if (maxValue > 30 && maxValue <= 40) {
			// 分度
			maxSugarValue = 40;
		} else if (maxValue > 40) {
			// 分度
			maxSugarValue = 50;
		}
		return maxSugarValue;
	}
	
	public void setPress(){
		// New lists per call for the same reason as in setSugar. The "sbp" series feeds listGao
		// and the "dbp" series feeds listDi.
		listGao = new ArrayList<DynamicTrendPointBean>();
		listDi = new ArrayList<DynamicTrendPointBean>();
		listGao.clear();
		listDi.clear();
		for (ManagerCommonBean bean : requestGao) {
			DynamicTrendPointBean dpBean = new DynamicTrendPointBean();
			dpBean.setDate(bean.getTestDate());
			dpBean.setData((float) bean.getTypeval());
			listGao.add(dpBean);
		}
		for (ManagerCommonBean bean : requestDi) {
			DynamicTrendPointBean dpBean = new DynamicTrendPointBean();
			dpBean.setDate(bean.getTestDate());
			dpBean.setData((float) bean.getTypeval());
			listDi.add(dpBean);
		}
		dataGao.put(selectMonth, listGao);
		dataDi.put(selectMonth, listDi);
		maxValue = setPressMax(bpMax);
		InitPathView(4);
	}
	
	public int setPressMax(int maxValue) {
		// Axis top for pressure: 100 or less gives 100, then 150 and 200, and above 200 gives 300.
		// For example, 140 gives 150.
		if (maxValue <= 100) {
			maxPressValue = 100;
		} else if (maxValue > 100 && maxValue <= 150) {
			maxPressValue = 150;
		} else if (maxValue > 150 && maxValue <= 200) {
			maxPressValue = 200;
		} else if (maxValue > 200) {
			// 分度
			maxPressValue = 300;
		}
		return maxPressValue;
	}
	
	public void setEat(){
		listEat = new ArrayList<DynamicTrendPointBean>();
		listEat.clear();
		for (ManagerEatBean bean : requestEat) {
			// Each day's record yields up to three points, at 08:00, 12:00 and 18:00 added to its
			// createTime. A meal with 0 consumed adds no point.
			if(bean.getZaocanConsumed()!=0){
				DynamicTrendPointBean dtpBean = new DynamicTrendPointBean();
				dtpBean.setData((float) bean.getZaocanConsumed());
				dtpBean.setDate(bean.getCreateTime()+" 08:00:00");
				listEat.add(dtpBean);
			}
			if(bean.getLunchConsumed()!=0){
				DynamicTrendPointBean dtpBean = new DynamicTrendPointBean();
				dtpBean.setData((float) bean.getLunchConsumed());
				dtpBean.setDate(bean.getCreateTime()+" 12:00:00");
				listEat.add(dtpBean);
			}
			if(bean.getDinnerConsumed()!=0){
				DynamicTrendPointBean dtpBean = new DynamicTrendPointBean();
				dtpBean.setData((float) bean.getDinnerConsumed());
				dtpBean.setDate(bean.getCreateTime()+" 18:00:00");
				listEat.add(dtpBean);
			}
		}
		dataEat.put(selectMonth, listEat);
		// Same rounding as the cached path: an eatMax of 850 gives 800 + 100 = 900.
		maxValue = eatMax / 100*100+100;
		InitPathView(5);
	}
	
	public void setSport(){
		listSport = new ArrayList<DynamicTrendPointBean>();
		listSport.clear();
		// When the parsed bean has no list, an empty series is still cached, so the month counts
		// as loaded.
		if (msBean.getList()!=null) {
			for (ServerRecordSportBean bean : msBean.getList()) {
				DynamicTrendPointBean dtpBean = new DynamicTrendPointBean();
				dtpBean.setData(bean.getCalorie());
				dtpBean.setDate(bean.getTestTime()+" 00:00:00");
				listSport.add(dtpBean);
			}
		}
		dataSport.put(selectMonth, listSport);
		maxValue = sportMax / 100*100+100;
		InitPathView(6);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// At least one sugar box always stays checked. Unchecking the only checked box re-checks
		// it, and that call re-enters this method with isChecked true. Example: with only "after"
		// checked, unchecking it re-checks it and redraws flag 3.
		switch (buttonView.getId()) {
		case R.id.activity_lines_cb_before:
			if (isChecked) {
				if (cbAfter.isChecked()) {
					InitPathView(1);
				} else {
					InitPathView(2);
				}
			} else {
				if (cbAfter.isChecked()) {
					InitPathView(3);
				} else {
					// Re-checking fires this listener again with isChecked true, so this path
					// draws via InitPathView(2).
					cbBefore.setChecked(true);
				}
			}
			break;
		case R.id.activity_lines_cb_after:
			if (isChecked) {
				if (cbBefore.isChecked()) {
					InitPathView(1);
				} else {
					InitPathView(3);
				}
			} else {
					if (cbBefore.isChecked()) {
					InitPathView(2);
				} else {
					cbAfter.setChecked(true);
				}
			}
			break;
		}
	}

	@Override
	public void setTime(String year, String month, String day, String hour,
			String minute) {
		// The picker returns strings; a non-numeric value makes Integer.valueOf throw
		// NumberFormatException before any state changes.
		int newYear = Integer.valueOf(year);
		int newMonth = Integer.valueOf(month);
		Integer.valueOf(day);
		tvTime.setText(year+"年"+month+"月");
		// Resizes the chart for the chosen month using that month's last day.
		pathView.SetYMax(c,30, newYear, newMonth, TimeUtil.getLastDayOfMonth(newYear, newMonth));
		selectMonth = year+"-"+month;
		beginDate  = year+"-"+month+"-1";
		endDate = year+"-"+month+"-"+TimeUtil.getLastDayOfMonth(newYear,newMonth);
		// With the key and range updated, the current metric is drawn from that month's cache or
		// fetched for it.
		checkFlag();
	}
	
}
