/*
 * Keeps one row per cid and calendar day in the doctor_free_ask_times table, holding a request
 * flag and a count of free asks. Every query and write matches on the date read from the Calendar
 * captured in the constructor, so an instance keeps using that day even if it lives past midnight.
 * checkFreeAsk and getFreeAskTimes read today's row, while insertFreeAsk and updateFreeAsk write
 * the values built by getValue.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public class FreeAskTimesDBHelper {
	
	private OpenHelper dbHelper;
	private SQLiteDatabase mWDb;
	private SQLiteDatabase mRDB;
	
	private String TAB_CID = "cid";
	private String TAB_TIMES = "times";
	private String TAB_YEAR = "year";
	private String TAB_MONTH = "month";
	private String TAB_DAY = "day";
	private String TAB_REQUEST_FLAG = "requestflag";
	
	private Calendar cal = null;
	
	public FreeAskTimesDBHelper(Context context) {
		this.dbHelper = OpenHelper.getInstance(context);
		cal = Calendar.getInstance();
		this.mWDb = dbHelper.getWritableDatabase();
		this.mRDB = dbHelper.getReadableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}

	public boolean checkFreeAsk(int cid) {
		// Calendar.MONTH is zero-based, hence the +1: March is read as 2 and matched as 3.
		Cursor cursor = mRDB.query("doctor_free_ask_times", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		int request_flag = 0;
		try {
			if (cursor.moveToFirst()) {
				// If the column is missing, getColumnIndex gives -1 and getInt throws; the empty
				// catch then turns that into a false result.
				request_flag =  cursor.getInt(cursor.getColumnIndex(TAB_REQUEST_FLAG));
				if (request_flag == 0) {
					return false;
				} else {
					return true;
				}
			} 
		} catch(Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	public int getFreeAskTimes(int cid) {
		Cursor cursor = mRDB.query("doctor_free_ask_times", null, " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH)+""}, null, null, null);
		int request_flag = 0;
		int times = 0;
		try {
			if (cursor.moveToFirst()) {
				request_flag =  cursor.getInt(cursor.getColumnIndex(TAB_REQUEST_FLAG));
				// Only flag 1 yields the stored count, so a row with flag 0 or any other value
				// returns 0, though checkFreeAsk treats any nonzero flag as true.
				if (request_flag == 1) {
					times =  cursor.getInt(cursor.getColumnIndex(TAB_TIMES));
					return times;
				}
			} 
		} catch(Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}
	
	public void insertFreeAsk(int cid, int times, int isFlag) {
		// Inserts without looking for an existing row for today.
		mWDb.insert("doctor_free_ask_times", null, getValue(cid, times, isFlag));
	}
	
	
	public void updateFreeAsk(int cid, int times, int isFlag) {
		// Rewrites all six columns, including the key columns with the same values; if today has
		// no row, nothing changes.
		mWDb.update("doctor_free_ask_times", getValue(cid, times, isFlag), " cid = ? and year = ? and month = ? and day = ?", new String[]{cid+"", cal.get(Calendar.YEAR)+"", (cal.get(Calendar.MONTH) + 1) + "",cal.get(Calendar.DAY_OF_MONTH) + ""});
	}
	
	/**
	 * Key columns come from the same Calendar snapshot as the queries, so rows written here are
	 * the ones the reads match.
	 */
	public ContentValues getValue(int cid, int times, int isFlag) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(TAB_CID, cid);
		initialValues.put(TAB_YEAR, cal.get(Calendar.YEAR));
		initialValues.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
		initialValues.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
		initialValues.put(TAB_TIMES, times);
		initialValues.put(TAB_REQUEST_FLAG, isFlag);
		
		return initialValues;
	}

}
