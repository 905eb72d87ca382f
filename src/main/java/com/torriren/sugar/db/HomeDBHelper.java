/*
 * Holds one snapshot per cid and day in the home table: breakfast, lunch, dinner, get-up, sleep,
 * bs and sport text plus a base path and last blood sugar, copied from a HomeBean. Rows are
 * matched on year, month and day from a Calendar taken when the helper is built. insertData acts
 * as an upsert, checkData reports whether today's row exists, queryByCid reads it back and
 * deleteByCidTime removes it. It builds its own OpenHelper rather than calling getInstance, and
 * close closes that helper.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.HomeBean;

import java.util.Calendar;

public class HomeDBHelper {
	
	private OpenHelper dbHelper;
	private SQLiteDatabase mWDb;
	private SQLiteDatabase mRDB;
	
	private String TAB_CID = "cid";
	private String TAB_YEAR = "year";
	private String TAB_MONTH = "month";
	private String TAB_DAY = "day";
	
	private Calendar cal = null;
	
	public HomeDBHelper(Context context) {
		this.dbHelper = new OpenHelper(context);
		cal = Calendar.getInstance();
		this.mWDb = dbHelper.getWritableDatabase();
		this.mRDB = dbHelper.getReadableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public boolean checkData(int cid) {
		Cursor cursor = mRDB.query("home", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// Only existence counts; the row's contents are not read.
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

	public void insertData(HomeBean bean, int cid) {
		// Looked up first, so the same values go either to an update of today's row or to a new
		// insert.
		Cursor cursor = mRDB.query("home", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		ContentValues initialValues = new ContentValues();
		initialValues.put(TAB_CID, cid);
		initialValues.put(TAB_YEAR, cal.get(Calendar.YEAR));
		initialValues.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
		initialValues.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
		initialValues.put("breakfast", bean.getBreakfast());
		initialValues.put("lunch", bean.getLunch());
		initialValues.put("dinner", bean.getDinner());
		initialValues.put("getUp", bean.getGetUp());
		initialValues.put("sleep", bean.getSleep());
		initialValues.put("bs", bean.getBs());
		initialValues.put("sport", bean.getSport());
		initialValues.put("basePath", bean.getBasePath());
		initialValues.put("lastBloodSugar", bean.getLastBloodSugar());
		
		// The cursor is closed before writing, so it is not held open across the update or insert.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		if (exists) {
			// The update also sets the key columns to the values they already match.
			mWDb.update("home", initialValues, " cid = ? and year = ? and month = ? and day = ? ", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""});
		} else {
			mWDb.insert("home", null, initialValues);
		}
	}
	
	
	public HomeBean queryByCid(int cid) {
		Cursor cursor = mRDB.query("home", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		// Created before the query, so with no row, or a failed read, callers get a non-null
		// HomeBean whose fields stay unset.
		HomeBean bean = new HomeBean();
		try {
			if (cursor.moveToFirst()) {
				bean.setBreakfast(cursor.getString(cursor.getColumnIndex("breakfast")));
				bean.setLunch(cursor.getString(cursor.getColumnIndex("lunch")));
				bean.setDinner(cursor.getString(cursor.getColumnIndex("dinner")));
				bean.setBs(cursor.getString(cursor.getColumnIndex("bs")));
				bean.setGetUp(cursor.getString(cursor.getColumnIndex("getUp")));
				bean.setSport(cursor.getString(cursor.getColumnIndex("sport")));
				bean.setSleep(cursor.getString(cursor.getColumnIndex("sleep")));
				bean.setBasePath(cursor.getString(cursor.getColumnIndex("basePath")));
				bean.setLastBloodSugar(cursor.getString(cursor.getColumnIndex("lastBloodSugar")));
			}
		} catch (Exception e){
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}
	
	public void deleteByCidTime(int cid) {
		// Deletes only the snapshot day's rows; rows of other days for the same cid stay.
		mWDb.delete("home", " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""});
	}
}
