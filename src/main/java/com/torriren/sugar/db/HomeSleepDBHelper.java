/*
 * Records whether a user id already has a home_sleep row for the current date, with year, month
 * and day stored as separate columns. The date comes from one Calendar taken in the constructor,
 * so both methods on an instance use that same day even after midnight passes. insertHomeSleep
 * does not check for an existing row, so calling checkHomeSleep first is what keeps to one row per
 * user per day.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public class HomeSleepDBHelper {
	private Calendar cal;
	// 操作数据库对象
	private SQLiteDatabase mRDB, mWDb;
	// 打开helper
	private OpenHelper dbHelper;
	private  String TAB_CID = "cid";
	private  String TAB_YEAR = "year";
	private  String TAB_MONTH = "month";
	private  String TAB_DAY = "day";
	public HomeSleepDBHelper(Context context) {
		dbHelper = OpenHelper.getInstance(context);
		mWDb = dbHelper.getWritableDatabase();
		mRDB = dbHelper.getReadableDatabase();
		cal = Calendar.getInstance();
	}
	
	public void close(){
		dbHelper.close();
	}

	/**
	 * 	查询该用户今天是否已有记录
	 * @param cid
	 * @return
	 */
	public boolean checkHomeSleep(int cid) {
		boolean result = false;
		String where = " cid = ? and year = ? and month = ? and day = ?";
		// Calendar.MONTH counts from zero, hence the +1. On March 5 the args are cid, the year,
		// "3" and "5", which match the values insertHomeSleep writes.
		String[] args = { cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "",
				cal.get(Calendar.DAY_OF_MONTH) + "" };
		Cursor cursor = mRDB.query("home_sleep", null, where,
				args, null, null, null);
		try {
			// Any matching row counts as a record for today, whatever its flag value.
			if (cursor.moveToFirst()) { // 有
				result =  true;
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 插入该用户今天的一条记录
	 * @param cid
	 * @param flag
	 */
	public void insertHomeSleep(int cid ,int flag) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(TAB_CID, cid);
		initialValues.put(TAB_YEAR, cal.get(Calendar.YEAR));
		initialValues.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
		initialValues.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
		initialValues.put("flag", flag);
		mWDb.insert("home_sleep", null, initialValues);
	}

}
