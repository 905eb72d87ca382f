/*
 * Keeps a flag and a time string per message id in table doctor_phone_record; the id is stored in
 * column megid. The constructor opens both a read and a write handle from a new OpenHelper. Writes
 * go through mWDB and reads through mRDB.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PhoneAskRecordDBhelper {
	private OpenHelper dbHelper;
	private  SQLiteDatabase mRDB ;
	private  SQLiteDatabase mWDB ;

	public PhoneAskRecordDBhelper(Context context) {
		dbHelper = new OpenHelper(context);
		mRDB = dbHelper.getReadableDatabase();
		mWDB = dbHelper.getWritableDatabase();
	}

	/**
	 * 插入数据
	 */
	public void insertData(String msgid, String time, int flag) {
		ContentValues values = new ContentValues();
		values.put("megid", msgid);
		values.put("time", time);
		values.put("flag", flag);
		Log.e("values",""+values);
		// Does not check for an existing megid, so repeated inserts add duplicate rows, and
		// getFlag and getTime read only the first match.
		mWDB.insert("doctor_phone_record", null, values);
	}

	/**
	 * 修改数据
	 */
	public void updateData(String msgid, int flag) {
		ContentValues values = new ContentValues();
		values.put("flag", flag);
		mWDB.update("doctor_phone_record", values,
				" megid = ? ", new String[]{msgid});

	}

	/**
	 * 查询状态，无记录时为 2
	 */
	public int getFlag(String msgId) {
		Cursor cursor = null;
		// 2 is returned when no row matches or the query throws.
		int flag = 2;
		try {
			cursor = mRDB.rawQuery("select * from "
							+ "doctor_phone_record" + " where megid = ? "
					, new String[]{msgId});


			if (cursor.moveToFirst()) {
				Log.e("","first flag");
				flag = cursor.getInt(cursor.getColumnIndex("flag"));
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}

	/**
	 * The time is stored as text and parsed with Long.valueOf. A missing row, a non-numeric value
	 * or a query error all return 0.
	 */
	public long getTime(String msgId) {
		Cursor cursor = null;
		try {
			cursor = mRDB.query("doctor_phone_record", null,
					" megid = ? ", new String[]{msgId}, null, null, null);
			if (cursor.moveToFirst()) {
				Log.e("","first time");
				long time = Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
				return time;
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}


}
