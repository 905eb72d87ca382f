/*
 * Shows a year of the user's blood-sugar records in a ListView whose adapter wraps a chart
 * adapter. With a network it requests the records from one year ago to today. handleJson then
 * rebuilds the chart list, splits the records into before and after groups by type code, picks a
 * chart ceiling and caches the real records in the local database. Without a network,
 * setErrorNetwork rebuilds the same structures from that cache. Both paths place seven zero-valued
 * entries on each side of the records in the chart list.
 */
package com.torriren.sugar.ui.manager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerAndRecordSugarAdapter;
import com.torriren.sugar.adapter.manager.ManagerSugarAdapter;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ManagerNewSugarActivity extends BaseActivity{
	/**
	 * gallerybeans is the padded chart list, addDatas holds only the real records, and beforeDatas
	 * and afterDatas hold those records sorted by type code.
	 */
	private List<ManagerSugarGalleryBean> gallerybeans,addDatas,beforeDatas,afterDatas;
	/**
	 * Chart ceiling handed to both adapters; it stays 10 until a maximum reading is known.
	 */
	private int maxSugar = 10;
	private TestSugarDBHelper testSugarDBHelper;
	private UserSharedData userShare;
	private ListView lvSugar ;
	private ManagerSugarAdapter recyclerAdapter;
	private int recyclerHeight,recyclerWidth;
	private Calendar cal;
	private String beginDate,endDate;
	/**
	 * Highest reading seen, which setErrorNetwork and handleJson round up into maxSugar.
	 */
	private float sugarMax;

	private ManagerAndRecordSugarAdapter managerAndRecordSugarAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_manager_sugar_new_layout);
		dismissTop();
		setViews();
	}
	/**
	 * 记录标准
	 * */
	private double fbgMax;
	private double fbgMin;
	private double pbgMax;
	private double pbgMin;
	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		// Thresholds come from the "common" preferences and fall back to 6.1 and 3.9 for fbg and
		// 7.8 and 3.9 for pbg when unset; they are passed to both adapters.
		final 	SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
		fbgMax = sp.getFloat("fbgMax", (float) 6.1);
		fbgMin = sp.getFloat("fbgMin", (float) 3.9);
		pbgMax = sp.getFloat("pbgMax", (float) 7.8);
		pbgMin = sp.getFloat("pbgMin", (float) 3.9);
		gallerybeans = new ArrayList<ManagerSugarGalleryBean>();
		addDatas = new ArrayList<ManagerSugarGalleryBean>();
		beforeDatas = new ArrayList<ManagerSugarGalleryBean>();
		afterDatas = new ArrayList<ManagerSugarGalleryBean>();
		testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
		cal = Calendar.getInstance();
		// The query range runs from this day one year earlier to today. MONTH is zero-based, hence
		// the +1, and no part is zero-padded.
		beginDate = cal.get(Calendar.YEAR) - 1 + "-"+(cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
		endDate = cal.get(Calendar.YEAR) + "-"+(cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
		// Two rounds give fourteen zero-valued placeholders, so the adapters built below start on
		// a non-empty list.
		addEmptyData(gallerybeans);
		addEmptyData(gallerybeans);
		// These first adapters use a ceiling of 10; setErrorNetwork or handleJson replace them
		// once data is loaded.
		recyclerAdapter = new ManagerSugarAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, 10);
		managerAndRecordSugarAdapter = new ManagerAndRecordSugarAdapter(ManagerNewSugarActivity.this, maxSugar, recyclerAdapter, gallerybeans, addDatas, beforeDatas, afterDatas, fbgMax, fbgMin, pbgMax, pbgMin);
	}
	/**
	 * Appends seven zero-valued beans; it is called before and after the records so the chart has
	 * empty slots on both sides.
	 */
	public void addEmptyData(List<ManagerSugarGalleryBean> list ){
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
		lvSugar = (ListView) findViewById(R.id.activity_manager_sugar_lv);
		// Online, data arrives through requestData and handleJson; offline, it comes from the
		// local cache.
		if (HttpUtil.isNetworkAvailable(this)) {
			showRequestLoading();
			requestData();
		} else {

			setErrorNetwork();
		}
	}
	public void setErrorNetwork(){
		gallerybeans.clear();
		// These are the cached rows for this user. When there are none, no adapter is set on the
		// ListView.
		addDatas = testSugarDBHelper.getAllByCid(userShare.getUserID());
		if (addDatas.size() > 0){
			addEmptyData(gallerybeans);
			gallerybeans.addAll(testSugarDBHelper.getAllByCid(userShare.getUserID()));
			addEmptyData(gallerybeans);
			// Placeholders have value 0 and so never raise sugarMax. Types other than the eight
			// listed go into neither group.
			for (ManagerSugarGalleryBean bean : gallerybeans) {
				if(bean.getValue() > sugarMax){
					sugarMax = (float)bean.getValue();
				}
				if(bean.getType() == 1 || bean.getType() == 10 || bean.getType() == 12 || bean.getType() == 14){
					beforeDatas.add(bean);
				}else if(bean.getType() == 2 || bean.getType() == 11 || bean.getType() == 13 || bean.getType() == 15){
					afterDatas.add(bean);
				}
			}
			// Rounds the maximum up to the next chart step: for example 12.3 gives 15, and 45
			// gives 50.
			if(sugarMax <= 10){
				maxSugar = 10;
			}else if(sugarMax > 10 && sugarMax <= 15){
				maxSugar = 15;
			}else if(sugarMax > 15 && sugarMax <= 20){
				maxSugar = 20;
			}else if(sugarMax > 20 && sugarMax <= 30){
				maxSugar = 30;
			}else if(sugarMax > 30 && sugarMax <= 40){
				maxSugar = 40;
			}else if(sugarMax > 40){
				maxSugar = 50;
			}
			recyclerAdapter = new ManagerSugarAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
			recyclerAdapter.setValue(fbgMax, fbgMin,pbgMax, pbgMin);
			// This is the index of the last real record. Seven placeholders occupy 0 to 6, so
			// three records sit at 7, 8 and 9, and the position is 3 + 6 = 9.
			recyclerAdapter.setPosition(addDatas.size() + 6);
			managerAndRecordSugarAdapter = new ManagerAndRecordSugarAdapter(ManagerNewSugarActivity.this, maxSugar, recyclerAdapter, gallerybeans, addDatas, beforeDatas, afterDatas, fbgMax, fbgMin, pbgMax, pbgMin);
			lvSugar.setAdapter(managerAndRecordSugarAdapter);
		}
	}
	/**
	 * Requests the user's records between beginDate and endDate, using request code 0.
	 */
	public void requestData() {
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("beginDate", beginDate);
		params.put("endDate", endDate);
		requestGet("http://api.glucose.example/tgMonitoring_queryAllBloodSugar.do", params, 0);
	}

	@Override
	protected void doClickAction(int viewId) {

	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		try {
			JSONObject obj = new JSONObject(jsonString);
			// optDouble yields NaN when maxVal is absent. NaN fails every comparison below, so
			// maxSugar then keeps its previous value.
			sugarMax = (float) obj.optDouble("maxVal");
			gallerybeans.clear();
			addEmptyData(gallerybeans);
			addDatas.clear();
			// addDatas is replaced by the parsed list, so the clear above only empties the
			// previous list object.
			addDatas = LogicManager.parseSugarYear(obj.optString("list"));
			if (addDatas.size() == 0){
				showToast("您还没有上传过血糖数据");
			}

			// Records go between the two padding runs and are sorted into before and after groups
			// by the same type codes as the offline path.
			for (int i = 0; i < addDatas.size(); i++) {
				gallerybeans.add(addDatas.get(i));
				final ManagerSugarGalleryBean bean = addDatas.get(i);
				if(bean.getType() == 1 || bean.getType() == 10 || bean.getType() == 12 || bean.getType() == 14){
					beforeDatas.add(addDatas.get(i));
				}else if(bean.getType() == 2 || bean.getType() == 11 || bean.getType() == 13 || bean.getType() == 15){
					afterDatas.add(addDatas.get(i));
				}
			}
			addEmptyData(gallerybeans);
			if(sugarMax <= 10){
				maxSugar = 10;
			}else if(sugarMax > 10 && sugarMax <= 15){
				maxSugar = 15;
			}else if(sugarMax > 15 && sugarMax <= 20){
				maxSugar = 20;
			}else if(sugarMax > 20 && sugarMax <= 30){
				maxSugar = 30;
			}else if(sugarMax > 30 && sugarMax <= 40){
				maxSugar = 40;
			}else if(sugarMax > 40){
				maxSugar = 50;
			}
			recyclerAdapter = new ManagerSugarAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, maxSugar);
			recyclerAdapter.setValue(fbgMax, fbgMin,pbgMax, pbgMin);
			// Same last-record index as in setErrorNetwork: record count plus six.
			recyclerAdapter.setPosition(addDatas.size() + 6);
			managerAndRecordSugarAdapter = new ManagerAndRecordSugarAdapter(ManagerNewSugarActivity.this, maxSugar, recyclerAdapter, gallerybeans, addDatas, beforeDatas, afterDatas, fbgMax, fbgMin, pbgMax, pbgMin);
			lvSugar.setAdapter(managerAndRecordSugarAdapter);
			// 缓存到本地数据库，无网络时使用
			testSugarDBHelper.clearDB();
			testSugarDBHelper.getDb().beginTransaction();
			try {
				for (ManagerSugarGalleryBean bean : gallerybeans) {
					// Placeholders are skipped by their zero value, so only real records are
					// stored.
					if (bean.getValue() != 0) {
						testSugarDBHelper.insertData(bean, userShare.getUserID());
					}
				}
				// Reached only if every insert succeeds. Otherwise endTransaction rolls back, and
				// the cache stays empty after the clearDB above.
				testSugarDBHelper.getDb().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
			testSugarDBHelper.getDb().endTransaction();
			if (addDatas.size()>0){

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
