/*
 * Tracks a daily get-up task per cid in home_get_up, storing whether it is finished and a task
 * time, and keeps display content keyed by flag in home_get_up_content. Daily rows are matched on
 * year, month and day from a Calendar taken in the constructor. checkGetUp tells a caller whether
 * today's row exists, which decides between insertGetUp and updateGetUp, and getIsfinish reads
 * that row back. Content rows carry no cid or date, so insertGetUpContent and getGetUpContent work
 * across all days and users.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.HomeGetUpBean;
import com.torriren.sugar.bean.HomeGetUpContentBean;

import java.util.Calendar;

public class HomeGetUpDBHelper {
	
	private OpenHelper dbHelper;
	private SQLiteDatabase mWDb;
	private SQLiteDatabase mRDB;
	
	private String TAB_CID = "cid";
	private String TAB_YEAR = "year";
	private String TAB_MONTH = "month";
	private String TAB_DAY = "day";
	
	private Calendar cal = null;
	
	public HomeGetUpDBHelper(Context context) {
		this.dbHelper = OpenHelper.getInstance(context);
		cal = Calendar.getInstance();
		this.mWDb = dbHelper.getWritableDatabase();
		this.mRDB = dbHelper.getReadableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}

	public boolean checkGetUp(int cid) {
		Cursor cursor = mRDB.query("home_get_up", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// Only existence counts; isFinish and taskTime are not read here.
				return true;
			} 
		} catch(Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	public HomeGetUpBean getIsfinish(int cid) {
		Cursor cursor = mRDB.query("home_get_up", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// The bean is built only when today's row exists.
				HomeGetUpBean bean = new HomeGetUpBean();
				int isfinish = cursor.getInt(cursor.getColumnIndex("isFinish"));
				String taskTime = cursor.getString(cursor.getColumnIndex("taskTime"));
				bean.setIsFinish(isfinish);
				bean.setTaskTime(taskTime);
				return bean;
			} 
		} catch(Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// null both when no row exists and when reading throws, so callers must check for it,
		// unlike getGetUpContent, which returns an empty bean.
		return null;
	}
	
	public void insertGetUp(int cid, int isFinish, String taskTime) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(TAB_CID, cid);
		initialValues.put(TAB_YEAR, cal.get(Calendar.YEAR));
		initialValues.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
		initialValues.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
		initialValues.put("isFinish", isFinish);
		initialValues.put("taskTime", taskTime);
		
		// Inserts without checking for an existing row, so two calls on one day give two matching
		// rows, and reads take whichever the cursor returns first.
		mWDb.insert("home_get_up", null, initialValues);
	}
	
	public void updateGetUp(int cid, int isFinish, String taskTime) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(TAB_CID, cid);
		initialValues.put(TAB_YEAR, cal.get(Calendar.YEAR));
		initialValues.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
		initialValues.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
		initialValues.put("isFinish", isFinish);
		initialValues.put("taskTime", taskTime);
		
		// If today has no row, nothing is updated and no row is created.
		mWDb.update("home_get_up", initialValues, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DAY_OF_MONTH) + ""});
	}
	
	public void insertGetUpContent(String flag, String header, String body, String img, String footer) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("flag", flag);
		initialValues.put("header", header);
		initialValues.put("body", body);
		initialValues.put("img", img);
		initialValues.put("footer", footer);
		
		// Rows are not deduplicated by flag; getGetUpContent reads only the first match.
		mWDb.insert("home_get_up_content",null, initialValues);
	} 
	
	public HomeGetUpContentBean getGetUpContent(String flag) {
		Cursor cursor = mRDB.query("home_get_up_content", null, " flag = ? ", new String[]{flag}, null, null, null);
		// Created before the query, so a flag with no row yields an empty bean whose flag is left
		// unset.
		HomeGetUpContentBean bean = new HomeGetUpContentBean();
		try {
			if (cursor.moveToFirst()) {
				bean.setHeader(cursor.getString(cursor.getColumnIndex("header")));
				bean.setBody(cursor.getString(cursor.getColumnIndex("body")));
				bean.setImg(cursor.getString(cursor.getColumnIndex("img")));
				bean.setFooter(cursor.getString(cursor.getColumnIndex("footer")));
				bean.setFlag(flag);
			}
		} catch(Exception e){
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}
}
