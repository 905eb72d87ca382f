/*
 * Counts, per cid and day, how many times something is added, in the home_eat table keyed by a
 * "yyyy-MM-dd" string. updateData reads the count through getTimes, then inserts a first row or
 * adjusts the existing one.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeAddEatDBHelper {
	
	private OpenHelper dbHelper;
	private SQLiteDatabase mWDb;
	private SQLiteDatabase mRDB;
	
	private SimpleDateFormat format;
	private String todayTime;
	
	public HomeAddEatDBHelper(Context context) {
		this.dbHelper = OpenHelper.getInstance(context);
		this.mWDb = dbHelper.getWritableDatabase();
		this.mRDB = dbHelper.getReadableDatabase();
		format = new SimpleDateFormat("yyyy-MM-dd");
		// Fixed at construction, so a long-lived instance keeps reading and writing under the day
		// it was created.
		todayTime = format.format(new Date());
	}
	
	public void close() {
		dbHelper.close();
	}

	public void insertData(int cid, int times) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("cid", cid);
		initialValues.put("recorddate", todayTime);
		initialValues.put("times", times);
		mWDb.insert("home_eat", null, initialValues);
	}
	
	// returns -10 when there is no record for today
	public int getTimes(int cid) {
		Cursor cursor = mRDB.query("home_eat", null, " cid = ? and recorddate = ? ", new String[]{cid + "", todayTime}, null, null, null);
		// -10 marks a missing row; updateData tests for exactly this value.
		int times = -10;
		if (cursor.moveToFirst()) {
			times = cursor.getInt(cursor.getColumnIndex("times"));
		}
		cursor.close();
		return times;
	}
	
	public void updateData(int cid, int addtype) {
		int times = getTimes(cid);
		if (times == -10) {
			// The first call of a day stores 1 whatever addtype is, even 0.
			insertData(cid, 1);
		} else {
			ContentValues initialValues = new ContentValues();
			initialValues.put("cid", cid);
			initialValues.put("recorddate", todayTime);
			// addtype 1 adds one and 0 subtracts one, so a count of 3 becomes 4 or 2; any other
			// addtype leaves times out, and the update only rewrites the key columns with the same
			// values.
			if (addtype == 1) {
				initialValues.put("times", times + 1);
			} else if (addtype == 0) {
				initialValues.put("times", times - 1);
			} 
			mWDb.update("home_eat", initialValues, " cid = ? and recorddate = ? ", new String[]{cid+"", todayTime});
		}
		
	}
	

}
