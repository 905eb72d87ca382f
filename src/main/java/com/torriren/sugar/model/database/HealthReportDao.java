/*
 * Stores per-user, per-date calorie targets for sport, breakfast, lunch and dinner in
 * tab_health_report_score, where schema column 0 holds the cid and column 1 the test date.
 * saveReport is an upsert: it checks for an exact cid and date match through getReport, then
 * updates that row or inserts a new one. getReportBeforeDate finds the most recent row on or
 * before a date and builds a default report from HealthScoreCalculator limits when none exists.
 * One shared instance holds a single database handle taken from SugarDatabaseHelper when it is
 * built.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.HealthScoreCalculator;

/***
 * 健康报告
 * **/
public class HealthReportDao {

	private Context context;
	private SQLiteDatabase database;
	private SugarDatabaseHelper dbHelper;
	/**
	 * Created lazily by getInstance and then reused, so it keeps the Context passed on the first
	 * call.
	 */
	private static HealthReportDao instance;


	/**
	 * Synchronized so that two threads making the first call cannot each build an instance; after
	 * that, the context argument is ignored.
	 */
	public static synchronized HealthReportDao getInstance(Context context) {
		if(instance ==null){
			instance=new HealthReportDao(context);
		}
		return instance;
	}
	private HealthReportDao(Context context ){
		this.context=context;
		dbHelper= SugarDatabaseHelper.getInstance(context);
		// The handle is fetched once here and reused by every query, insert and update in this
		// class.
		database=dbHelper.getDatabase();
	}
	/*****保存健康报告*/
	public void saveReport(HealthReportBean healthReportBean){
		// Only an exact match on date string and cid counts as existing, so the same day written
		// with and without a time part gives two rows.
		HealthReportBean oldBean=getReport(healthReportBean.getTestDate(),healthReportBean.getCid());
		if(oldBean!=null){
			updateReport(healthReportBean);
		}else{
			database.insert("tab_health_report_score",null,toContentValues(healthReportBean));
		}
	}
	/*** 更新健康报告**/
	private void updateReport(HealthReportBean healthReportBean) {
		ContentValues values = toContentValues(healthReportBean);
		// The selection arguments must follow the placeholder order: cid for column 0, then test
		// date for column 1. The key columns are also rewritten, but with the same values.
		database.update("tab_health_report_score",values, TableSchema.healthReportScoreColumns[0] + " = ? and "
				+ TableSchema.healthReportScoreColumns[1] + " =? ", new String[]{healthReportBean.getCid()+"",healthReportBean.getTestDate()});
	}

	/****获取 测试日期小于等于date的第一个记录**/
	public HealthReportBean getReportBeforeDate(String date,int cid){
		Logger.info("查询推荐值记录",date+"  "+cid);
		// A day-only value in yyyy-MM-dd form is ten characters long. Appending " 23:59:59" makes
		// the <= comparison include rows stamped at any time on that day.
		if(date.length()==10){
			date=date+" 23:59:59";
		}

		HealthReportBean reportBean=new HealthReportBean();
		Cursor cursor=null;
		try{
			// Dates are compared as text, so ordering is correct only while all stored dates share
			// the same zero-padded format. The descending sort puts the latest qualifying row
			// first.
			cursor=database.query("tab_health_report_score", null, TableSchema.healthReportScoreColumns[0] + " = ? and "
					+ TableSchema.healthReportScoreColumns[1] + " <= ? ", new String[]{cid+"",date}, null,
					null, TableSchema.healthReportScoreColumns[1]+" desc");
			boolean hasRecord=false;
			if(cursor.moveToFirst()){
				reportBean.setCid(cid);
				reportBean.setTestDate(cursor.getString(cursor.getColumnIndex(TableSchema.healthReportScoreColumns[1])));
				reportBean.setSportCal(cursor.getDouble(cursor.getColumnIndex(TableSchema.healthReportScoreColumns[2])));
				reportBean.setBreakfastCal(cursor.getDouble(cursor.getColumnIndex(TableSchema.healthReportScoreColumns[3])));
				reportBean.setLunchCal(cursor.getDouble(cursor.getColumnIndex(TableSchema.healthReportScoreColumns[4])));
				reportBean.setDinnerCal(cursor.getDouble(cursor.getColumnIndex(TableSchema.healthReportScoreColumns[5])));
				Logger.info("找到小于等于今天的风险评估",GsonHelper.getInstance().toJson(reportBean));
				hasRecord=true;
			}
			// Default when no row qualifies: the sport target takes lowerLimit and each meal
			// target takes upperLimit. The test date becomes the possibly extended query date. The
			// method never returns null; if the query throws, the bean returns with whichever
			// fields were already set.
			if(!hasRecord){
				reportBean.setCid(cid);
				reportBean.setTestDate(date);
				reportBean.setSportCal(HealthScoreCalculator.lowerLimit);
				reportBean.setBreakfastCal(HealthScoreCalculator.upperLimit);
				reportBean.setLunchCal(HealthScoreCalculator.upperLimit);
				reportBean.setDinnerCal(HealthScoreCalculator.upperLimit);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}

		return reportBean;
	}


	// 数据库查询
	public HealthReportBean getReport(String date, int cid) {
		Logger.error("查询时间","Day2"+date);
		HealthReportBean healthReportBean = null;
		Cursor cursor = null;
		try {
			// Exact match on cid and date, so the descending order matters only if duplicates
			// exist. It returns null both when nothing matches and when the query throws.
			cursor = database.query("tab_health_report_score",
					null, TableSchema.healthReportScoreColumns[0]
							+ " = ? and "+ TableSchema.healthReportScoreColumns[1]+" = ? ", new String[]{cid+"",date}, null, null,TableSchema.healthReportScoreColumns[1]+" desc");
			if (cursor.moveToFirst()) {
				healthReportBean = new HealthReportBean();
				healthReportBean.setCid(cid);
				healthReportBean.setTestDate(cursor.getString(cursor
						.getColumnIndex(TableSchema.healthReportScoreColumns[1])));
				healthReportBean.setSportCal(cursor.getDouble(cursor
						.getColumnIndex(TableSchema.healthReportScoreColumns[2])));
				healthReportBean.setBreakfastCal(cursor.getDouble(cursor
						.getColumnIndex(TableSchema.healthReportScoreColumns[3])));
				healthReportBean.setLunchCal(cursor.getDouble(cursor
						.getColumnIndex(TableSchema.healthReportScoreColumns[4])));
				healthReportBean.setDinnerCal(cursor.getDouble(cursor
						.getColumnIndex(TableSchema.healthReportScoreColumns[5])));
				String json = GsonHelper.getInstance().toJson(healthReportBean);
				Logger.error("库中有这条推荐数据bean", json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return healthReportBean;
	}

	/*** 装换成 ContentValues**/
	public ContentValues toContentValues(HealthReportBean healthReportBean) {
		ContentValues values = new ContentValues();
		values.put(TableSchema.healthReportScoreColumns[0],
				healthReportBean.getCid());
		values.put(TableSchema.healthReportScoreColumns[1],
				healthReportBean.getTestDate());
		values.put(TableSchema.healthReportScoreColumns[2],
				healthReportBean.getSportCal());
		values.put(TableSchema.healthReportScoreColumns[3],
				healthReportBean.getBreakfastCal());
		values.put(TableSchema.healthReportScoreColumns[4],
				healthReportBean.getLunchCal());
		values.put(TableSchema.healthReportScoreColumns[5],
				healthReportBean.getDinnerCal());
		return values;
	}

}
