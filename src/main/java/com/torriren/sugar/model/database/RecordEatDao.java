/*
 * Persists meal records in record_eat, one row per recorddate, cid and recordtype, and reads them
 * back by user, by day, by meal or over a one-year window. saveRecordEat fills a missing
 * recommended target from HealthReportDao's latest report on or before the record time. It then
 * upserts through hasRecord, which delegates to getRecord or getRecordsByDate. Most readers catch
 * exceptions and fall back to an empty or partial list, null, 0 or -1. One shared instance uses
 * the database handle from SugarDatabaseHelper.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordEatDao {
	private Context context;
	private SQLiteDatabase database;
	private SugarDatabaseHelper dbHelper;
	/**
	 * Built lazily by getInstance; it keeps the first Context, which saveRecordEat also uses to
	 * reach HealthReportDao.
	 */
	private static RecordEatDao instance;


	public static synchronized RecordEatDao getInstance(Context context) {
		if(instance ==null){
			instance=new RecordEatDao(context);
		}
		return instance;
	}
	private RecordEatDao(Context context ){
		this.context=context;
		dbHelper= SugarDatabaseHelper.getInstance(context);
		database=dbHelper.getDatabase();
	}
	/**
	 * Exposes the shared handle, so callers run statements on the same connection these methods
	 * use.
	 */
	public SQLiteDatabase getDatabase() {
		return database;
	}

	/***
	 * 保存饮食记录
	 * 把推荐值存进去
	 * */
	public void saveRecordEat(RecordEatBean bean){
		HealthReportDao healthReportDao=HealthReportDao.getInstance(context);
		// The report is fetched even when the bean already has a target. getReportBeforeDate never
		// returns null, so the getters below are always safe to call.
		HealthReportBean healthReportBean=healthReportDao.getReportBeforeDate(bean.getRecordTime(),bean.getCid());
		// A target of 0 means unset. Record types 1, 3 and 5 take the breakfast, lunch and dinner
		// targets; any other type keeps 0.
		if(bean.getRecommendedTarget()==0){
			switch (bean.getRecordType()){
				case 1:
					bean.setRecommendedTarget(healthReportBean.getBreakfastCal());
					break;
				case 3:
					bean.setRecommendedTarget(healthReportBean.getLunchCal());
					break;
				case 5:
					bean.setRecommendedTarget(healthReportBean.getDinnerCal());
					break;
			}
		}
		// The upsert key is the exact recorddate string plus cid and recordtype, the same three
		// columns that updateRecordEat matches.
		if(hasRecord(bean.getRecordTime(),bean.getCid(),bean.getRecordType())){
			updateRecordEat(bean);
		}else {
			database.insert("record_eat",null,toContentValues(bean));
		}
	}
	/**
	 * Rewrites status to newStatus on every row of this cid whose status equals oldStatus. The cid
	 * value written is unchanged. If anything throws before setTransactionSuccessful,
	 * endTransaction in the catch rolls the update back.
	 */
	public synchronized void updateStatus(int oldStatus, int newStatus, int cid) {

		try {
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", newStatus);
			values.put("cid", cid);
			database.update("record_eat", values, "status = ? and cid = ? ",
					new String[]{oldStatus + "", cid + ""});
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			database.endTransaction();
		}
	}
	/***
	 * 获取年饮食记录
	 */
	public List<RecordEatBean> getRecordsInYear(Calendar calendar,int cid){
		// The end bound is the calendar's current time. The calendar is then moved back one year
		// to format the start bound and forward one year again, so the caller's object is briefly
		// mutated.
		String endDate= DateUtils2.formatDate(calendar, "yyyy-MM-dd HH:mm:ss");
		calendar.add(Calendar.YEAR,-1);
		String startDate=DateUtils2.formatDate(calendar, "yyyy-MM-dd HH:mm:ss");
		calendar.add(Calendar.YEAR,1);
		List<RecordEatBean> recordEatBeans=new ArrayList<RecordEatBean>();
		// Both bounds are inclusive text comparisons on recorddate, sorted ascending. The query
		// runs outside the try, so a failure there propagates to the caller.
		Cursor cursor=database.query("record_eat",null,"recorddate >= ? and recorddate <= ? and cid = ?",new String[]{startDate,endDate,cid+""},null,null,"recorddate");
		try {
			while (cursor.moveToNext()){
				RecordEatBean recordEatBean=new RecordEatBean();
				recordEatBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				recordEatBean.setConsumption(cursor.getFloat(cursor.getColumnIndex("consumption")));
				recordEatBean.setRecommendedTarget(cursor.getFloat(cursor.getColumnIndex("recommendedtarget")));
				recordEatBean.setRecordTime(cursor.getString(cursor.getColumnIndex("recorddate")));
				recordEatBean.setRecordType(cursor.getInt(cursor.getColumnIndex("recordtype")));
				recordEatBean.setCookbook(cursor.getString(cursor.getColumnIndex("cookbook")));
				recordEatBeans.add(recordEatBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return recordEatBeans;
	}
	/***
	 * 获取年饮食记录  饮食摄入最大热量
	 */
	public int getMaxConsumption(Calendar calendar,int cid){
		String endDate= DateUtils2.formatDate(calendar, "yyyy-MM-dd HH:mm:ss");
		calendar.add(Calendar.YEAR,-1);
		String startDate=DateUtils2.formatDate(calendar, "yyyy-MM-dd HH:mm:ss");
		calendar.add(Calendar.YEAR,1);
		// Only the consumption column is read, highest first, so the first row is the maximum.
		// getInt drops any fractional part, and the method returns -1 when there are no rows or
		// reading fails.
		Cursor cursor=database.query("record_eat",new String[]{"consumption"},"recorddate >= ? and recorddate <= ? and cid = ?",new String[]{startDate,endDate,cid+""},null,null,"consumption desc");
		try {
			if(cursor.moveToFirst()){
				return cursor.getInt(cursor.getColumnIndex("consumption"));
			}
		} catch (Exception e) {
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return -1;
	}
	private void updateRecordEat(RecordEatBean bean){
		ContentValues values = toContentValues(bean);
		// Matches on the same three keys that hasRecord checked, so exactly the row found there is
		// overwritten.
		database.update("record_eat",values,"recorddate = ? and cid = ? and recordtype = ?",new String[]{bean.getRecordTime(),bean.getCid()+"",bean.getRecordType()+""});
	}

	/* 获取饮食记录（通过cid）** */
	public ArrayList<RecordEatBean> getRecordsByCid(int cid) {
		ArrayList<RecordEatBean> list = new ArrayList<RecordEatBean>();


		Logger.error("查询",cid+"");
		// Returns all of this user's rows in ascending date order. An exception while reading
		// leaves the list holding only the rows mapped so far.
		Cursor cursor = database.query("record_eat", null,
				" cid = ?", new String[]{cid + ""}, null,
				null, " recorddate asc");
		try {
			while (cursor.moveToNext()) {
				RecordEatBean recordEatBean = new RecordEatBean();
				recordEatBean.setCid(cursor.getInt(cursor
						.getColumnIndex("cid")));
				recordEatBean.setConsumption(cursor.getFloat(cursor
						.getColumnIndex("consumption")));
				recordEatBean.setRecommendedTarget(cursor.getFloat(cursor
						.getColumnIndex("recommendedtarget")));
				recordEatBean.setRecordTime(cursor.getString(cursor
						.getColumnIndex("recorddate")));
				recordEatBean.setRecordType(cursor.getInt(cursor
						.getColumnIndex("recordtype")));
				recordEatBean.setCookbook(cursor.getString(cursor
						.getColumnIndex("cookbook")));
				list.add(recordEatBean);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	/*获取饮食记录（通过日期）*/
	public ArrayList<RecordEatBean> getRecordsByDate(String date,int cid){
		ArrayList<RecordEatBean> list = new ArrayList<RecordEatBean>();
		Cursor cursor = null;
		try {
			 cursor = database.query("record_eat",null,"recorddate = ? and cid = ?",new String[]{date,cid+""},null,null,null);
			while (cursor.moveToNext()){
				float consumption=cursor.getFloat(cursor.getColumnIndex("consumption"));
				// Rows with zero consumption are skipped. A day whose only rows have consumption 0
				// therefore yields an empty list, and hasRecord with type -1 reports false for it.
				if(consumption==0) continue;
				RecordEatBean recordEatBean = new RecordEatBean();
				recordEatBean.setCid(cursor.getInt(cursor
						.getColumnIndex("cid")));
				recordEatBean.setConsumption(cursor.getFloat(cursor
						.getColumnIndex("consumption")));
				recordEatBean.setRecommendedTarget(cursor.getFloat(cursor
						.getColumnIndex("recommendedtarget")));
				recordEatBean.setRecordTime(cursor.getString(cursor
						.getColumnIndex("recorddate")));
				recordEatBean.setRecordType(cursor.getInt(cursor
						.getColumnIndex("recordtype")));
				recordEatBean.setCookbook(cursor.getString(cursor
						.getColumnIndex("cookbook")));
				list.add(recordEatBean);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
	}
	/* 获取饮食记录 ** */
	public RecordEatBean getRecord(String date, int cid, int recordType) {
		RecordEatBean recordEatBean = null;
		Cursor cursor = null;
		try {
			// Reads only the first matching row. Null means either no match or a failed query.
			cursor = database.query("record_eat", null,
					"recorddate = ? and cid = ? and recordtype = ?",
					new String[] { date, cid + "", recordType + "" }, null,
					null, null);
			if (cursor.moveToNext()) {
				recordEatBean = new RecordEatBean();
				recordEatBean.setCid(cursor.getInt(cursor
						.getColumnIndex("cid")));
				recordEatBean.setConsumption(cursor.getFloat(cursor
						.getColumnIndex("consumption")));
				recordEatBean.setRecommendedTarget(cursor.getFloat(cursor
						.getColumnIndex("recommendedtarget")));
				recordEatBean.setRecordTime(cursor.getString(cursor
						.getColumnIndex("recorddate")));
				recordEatBean.setRecordType(cursor.getInt(cursor
						.getColumnIndex("recordtype")));
				recordEatBean.setCookbook(cursor.getString(
						cursor.getColumnIndex("cookbook")));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recordEatBean;
	}

	/* 是否存在饮食记录（recordType 为 -1 时不区分餐次）** */
	public boolean hasRecord(String date, int cid, int recordType) {
		// The two branches differ: -1 ignores zero-consumption rows through getRecordsByDate,
		// while a specific type counts any matching row, including one with consumption 0.
		if(recordType==-1){
			return getRecordsByDate(date,cid).size()!=0;
		}else {
			return getRecord(date, cid, recordType) != null;
		}
	}

	/*** 总的饮食热量 ***/
	public double sumConsumption(String date, int cid, int recordType) {
		double consumption = 0;
		Cursor cursor = null;
		try {
			if(recordType==-1){
				cursor = database.query("record_eat", null,
						"recorddate = ? and cid = ?",
						new String[]{date, cid + ""}, null, null, null);
			}else{
				cursor = database.query("record_eat", null,
						"recorddate = ? and cid = ? and recordtype = ?",
						new String[] { date, cid + "", recordType + "" }, null,
						null, null);
			}
			while (cursor.moveToNext()) {
				// Each value is truncated by getInt before summing. For example, rows of 120.7 and
				// 80.5 add up to 200, not 201.2. The result is 0 when no rows match or the query
				// fails.
				int c = cursor.getInt(cursor
						.getColumnIndex("consumption"));
				consumption += c;

			}
			Logger.error("饮食热量",recordType+"  "+consumption);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return consumption;
	}

	
	/*** 删除饮食记录（通过cid）** */
	public void deleteByCid(int cid) {
		// Removes every meal row for the user, across all dates and types.
		database.delete("record_eat",
				"cid = ?", new String[] { cid
						+ "" });
	}

	/*** 删除饮食记录（通过cid和日期）** */
	public void deleteByCidAndDate(int cid, String date) {
		// The date must match the stored recorddate string exactly; a day-only value does not
		// match rows that carry a time part.
		database.delete("record_eat",
				"cid = ? and recorddate = ?",
				new String[] { cid + "", date + "" });
	}

	/*** 将记录装换成ContentValue ** */
	private ContentValues toContentValues(RecordEatBean item) {
		ContentValues values = new ContentValues();
		values.put("recorddate", item.getRecordTime());
		values.put("cid", item.getCid());
		values.put("consumption", item.getConsumption());
		values.put("recommendedtarget", item.getRecommendedTarget());
		values.put("recordtype", item.getRecordType());
		values.put("cookbook", item.getCookbook());
		values.put("status",item.getStatus());
		// updatetime is reset to the current epoch milliseconds on every insert and every update
		// through saveRecordEat.
		values.put("updatetime", System.currentTimeMillis());
		return values;
	}
}
