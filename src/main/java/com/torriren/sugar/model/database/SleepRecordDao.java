/*
 * Keeps sleep records in the tab_sleep table, each with sleep and wake times, an upload time and
 * an upload status. save writes through toContentValues and keeps at most one row per cid and
 * upload time: getByUploadTime decides whether it updates or inserts. updateStatus moves a cid's
 * rows from one status to another. getSleepRecordsByStatus turns the rows of a given status into
 * batch beans. getSleepDuration finds the row saved under today's date and computes the time slept
 * from its two times.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torriren.sugar.bean.batchupload.BatchSleepBean;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepRecordDao {
	private SQLiteDatabase db;
	private SugarDatabaseHelper dbHelper;
	private Context context;

	private static SleepRecordDao instance;
	public static synchronized SleepRecordDao getInstance(final Context context) {
		if (instance == null)
			instance = new SleepRecordDao(context);
		return instance;
	}


	private SleepRecordDao(final Context context) {
		this.context = context;
		dbHelper = SugarDatabaseHelper.getInstance(context);
		db = dbHelper.getDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	/**
	 * Upsert: an existing row for this cid and upload time is overwritten in full; otherwise a new
	 * row is inserted.
	 */
	public void save(int cid, SleepRecordBean bean) {
		SleepRecordBean s = getByUploadTime(cid, bean.getUploadTime());
		if (s != null) {
			update(cid, bean);
		} else {
			db.insert("tab_sleep", null, toContentValues(cid, bean));
		}
	}

	private void update(int cid, SleepRecordBean bean) {
		db.update("tab_sleep", toContentValues(cid, bean), "cid = ? and " + TableSchema.sleepColumns[4] + " = ? ", new String[] { "" + cid, bean.getUploadTime() });
	}

	/**
	 * Synchronized on the instance and run inside a transaction. If the update throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls the change back. Example:
	 * updateStatus(0, 1, cid) marks every status-0 row of that cid as 1.
	 */
	public synchronized void updateStatus(int oldStatus, int newStatus, int cid) {
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			// cid is written with the same value the where clause selects on, so it stays
			// unchanged.
			values.put(TableSchema.sleepColumns[1], cid);
			values.put(TableSchema.sleepColumns[5], newStatus);
			db.update("tab_sleep", values, "status = ? and cid = ?", new String[] { "" + oldStatus, "" + cid });
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception ex) {
			db.endTransaction();
		}
	}


	/**
	 * Returns null when no row matches or reading fails; only the first matching row is read.
	 */
	public SleepRecordBean getByUploadTime(int cid, String uploadTime) {
		Cursor cursor = null;
		SleepRecordBean sleepBean = null;
		try {
			cursor = db.query("tab_sleep", null, "cid = ? and " + TableSchema.sleepColumns[4] + " = ? ", new String[] { "" + cid, uploadTime }, null, null, null);
			if (cursor.moveToFirst()) {
				sleepBean = new SleepRecordBean();
				sleepBean.setSleepTime(cursor.getString(cursor.getColumnIndex(TableSchema.sleepColumns[2])));
				sleepBean.setWakeUpTime(cursor.getString(cursor.getColumnIndex(TableSchema.sleepColumns[3])));
				sleepBean.setUploadTime(cursor.getString(cursor.getColumnIndex(TableSchema.sleepColumns[4])));
				sleepBean.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.sleepColumns[5])));

				Logger.error("获取睡眠", sleepBean.getUploadTime() + "  " + sleepBean.getSleepTime() + "-" + sleepBean.getWakeUpTime());

			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sleepBean;
	}

	/**
	 * Builds one BatchSleepBean per matching row. The list is empty when nothing matches or the
	 * query fails, and holds only the rows read so far if a later row fails.
	 */
	public List<BatchSleepBean> getSleepRecordsByStatus(int cid, int status) {
		Cursor cursor = null;
		final List<BatchSleepBean> upLoadSleepBeans = new ArrayList<BatchSleepBean>();
		try {
			cursor = db.query("tab_sleep", null, "cid = ? and status = ?", new String[] { "" + cid, "" + status }, null, null, null);
			while (cursor.moveToNext()) {
				BatchSleepBean bean = new BatchSleepBean();
				bean.setSleepTime(cursor.getString(cursor.getColumnIndex("sleepTime")));
				bean.setWeakUpTime(cursor.getString(cursor.getColumnIndex("wakeupTime")));
				// The upload time sent is the createtime value with a midnight time appended, so a
				// day value D becomes "D 00:00:00".
				bean.setUploadTime(cursor.getString(cursor.getColumnIndex("createtime")) + " 00:00:00");
				Logger.error("所有睡眠数据", bean.getSleepTime() + " " + bean.getWeakUpTime() + "  " + bean.getUploadTime());
				upLoadSleepBeans.add(bean);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return upLoadSleepBeans;
	}
	
	/**
	 * Returns the time slept for today's row as a string, or "0" when there is no such row or
	 * either stored time lacks a time part.
	 */
	public String getSleepDuration(int cid){
		SleepRecordBean sleepBean = null;
		Cursor cursor = null;
		try {
			// Today's date in yyyy-MM-dd form is matched against the same column that save uses as
			// its upload-time key, so only a record saved under today's date is found.
			cursor = db.query("tab_sleep", null, "cid = ? and " + TableSchema.sleepColumns[4] + " = ? ", new String[] { "" + cid, SugarUtils.formatDate("yyyy-MM-dd", new Date()) }, null, null, null);
			if (cursor.moveToFirst()) {
				sleepBean = new SleepRecordBean();
				sleepBean.setSleepTime(cursor.getString(cursor.getColumnIndex(TableSchema.sleepColumns[2])));
				sleepBean.setWakeUpTime(cursor.getString(cursor.getColumnIndex(TableSchema.sleepColumns[3])));
				sleepBean.setUploadTime(cursor.getString(cursor.getColumnIndex(TableSchema.sleepColumns[4])));
				sleepBean.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.sleepColumns[5])));

				Logger.error("获取睡眠", sleepBean.getUploadTime() + "  " + sleepBean.getSleepTime() + "-" + sleepBean.getWakeUpTime());

			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		String duration = "0";
		if(sleepBean != null ){
			// Each stored time must split into exactly two parts on spaces, a day and a time; only
			// then is the part after the space kept, so "<day> 23:30" gives "23:30". A value with
			// no space, or with more than one, leaves its part empty and the result stays "0".
			String[] tempSleepTime = sleepBean.getSleepTime().split(" ");
			String[] tempWakeTime = sleepBean.getWakeUpTime().split(" ");
			String sleepTime = "";
			String wakeTime = "";
			if(tempSleepTime.length == 2){
				sleepTime = tempSleepTime[1];
			}
			if(tempWakeTime.length == 2){
				wakeTime = tempWakeTime[1];
			}
			if(!TextUtils.isEmpty(wakeTime) && !TextUtils.isEmpty(sleepTime)){
				duration = CurrentTime.getTimeDifference(sleepTime, wakeTime);
			}
		}
		return duration;
	}

	/**
	 * Removes every sleep row for this cid.
	 */
	public void delete(int cid) {
		String whereClause = "cid = ?";
		String[] whereArgs = new String[] { "" + cid };
		db.delete("tab_sleep", whereClause, whereArgs);
	}

	private ContentValues toContentValues(int cid, SleepRecordBean bean) {
		ContentValues values = new ContentValues();
		values.put(TableSchema.sleepColumns[1], cid);
		values.put(TableSchema.sleepColumns[2], bean.getSleepTime());
		values.put(TableSchema.sleepColumns[3], bean.getWakeUpTime());
		values.put(TableSchema.sleepColumns[4], bean.getUploadTime());
		values.put(TableSchema.sleepColumns[5], bean.getStatus());
		// Every save stamps this column with the current time in milliseconds, whether the row is
		// inserted or updated.
		values.put(TableSchema.sleepColumns[6], System.currentTimeMillis());
		return values;
	}

}
