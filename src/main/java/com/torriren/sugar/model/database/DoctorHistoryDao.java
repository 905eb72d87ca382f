/*
 * Stores and reads per-account doctor records in the doctor_my_history table, each row found by a
 * cid plus either a doctorId or the doctorPhone column. One shared instance holds the
 * SQLiteDatabase taken from SugarDatabaseHelper, and every method runs on it. insertIfAbsent
 * creates rows and update rewrites them, both keyed on cid and doctorId. The close-state and
 * evaluation methods and getByPhone look rows up by cid and doctorPhone instead.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;

public class DoctorHistoryDao {

	private SQLiteDatabase db;

	private SugarDatabaseHelper dbHelper;


	/**
	 * Created on the first getInstance call, so only the Context passed then is used; Contexts
	 * passed later are ignored.
	 */
	private static DoctorHistoryDao instance;
	public static synchronized DoctorHistoryDao getInstance(final Context context) {
		if (instance == null) {
			instance = new DoctorHistoryDao(context);
		}

		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	private DoctorHistoryDao(final Context context) {
		dbHelper = SugarDatabaseHelper.getInstance(context);
		db = dbHelper.getDatabase();
	}


	/**
	 * Inserts only when no row exists for this cid and doctorId, so a repeat call leaves the
	 * stored row untouched, including any close state or evaluation set since. Exceptions thrown
	 * while checking or inserting are swallowed, and the cursor is still closed.
	 */
	public void insertIfAbsent(DMyHistoryBuyBean bean, int cid) {
		Cursor cursor = db.query("doctor_my_history", null, " cid = ? and doctorId = ? ", new String[] { "" + cid , "" + bean.getDoctorId()}, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("cid", cid);
				values.put("doctorId", bean.getDoctorId());
				// New rows always start with close state 0.
				values.put("closestate", 0);
				values.put("doctorName", bean.getDoctorName());
				// The doctorPhone column is filled from the HuanXin code, so the phone-keyed
				// methods below must be given that value.
				values.put("doctorPhone", bean.getHuanXinCode());
				values.put("doctorImage", bean.getDoctorImage());
				values.put("buyTime", bean.getBuyTime());
				values.put("care", bean.getCare());
				values.put("eval", bean.getEval());
				values.put("isover", bean.getIsover());
				values.put("phoneUse", bean.getPhoneUse());
				values.put("flag", bean.getFlag());
				db.insert("doctor_my_history", null, values);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Overwrites every column of the row matching this cid and doctorId and resets closestate to
	 * 0. When no such row exists nothing is written, so insertIfAbsent must have created it first.
	 */
	public void update(DMyHistoryBuyBean bean, int cid) {
		ContentValues values = new ContentValues();
		values.put("cid", cid);
		values.put("doctorId", bean.getDoctorId());
		values.put("closestate", 0);
		values.put("doctorName", bean.getDoctorName());
		values.put("doctorPhone", bean.getHuanXinCode());
		values.put("doctorImage", bean.getDoctorImage());
		values.put("buyTime", bean.getBuyTime());
		values.put("care", bean.getCare());
		values.put("eval", bean.getEval());
		values.put("isover", bean.getIsover());
		values.put("phoneUse", bean.getPhoneUse());
		values.put("flag", bean.getFlag());
		db.update("doctor_my_history", values, " cid = ? and doctorId = ? ", new String[] { "" + cid,  "" + bean.getDoctorId()});
	}

	/**
	 * Changes only closestate, on every row whose cid and doctorPhone match; no row is created
	 * when none match.
	 */
	public void updateCloseState(String phone, int cid,int closestate) {
		ContentValues values = new ContentValues();
		values.put("closestate", closestate);
		db.update("doctor_my_history", values, " cid = ? and doctorPhone = ? ", new String[] { "" + cid,  phone});
	}

	/**
	 * Returns the stored close state, or 2 when no matching row can be read.
	 */
	public int getCloseState(String doctorPhone ,int cid) {
		Cursor cursor = db.query("doctor_my_history", null, " cid = ? and doctorPhone = ? ", new String[] { "" + cid, doctorPhone }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// Only the first matching row is read.
				int eval = cursor.getInt(cursor.getColumnIndex("closestate"));
				return eval;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 2;
	}

	/**
	 * Sets eval on every row matching cid and doctorPhone and leaves the other columns as they
	 * are.
	 */
	public void updateEval(String doctorPhone ,int cid ,int evalState) {
		ContentValues values = new ContentValues();
		values.put("eval", evalState);
		db.update("doctor_my_history", values, " cid = ? and doctorPhone = ? ", new String[] { "" + cid,  doctorPhone});
	}
	/**
	 * Returns null when no row matches; otherwise the bean is filled from the first matching row,
	 * without closestate. If reading a column throws, the bean filled so far is returned rather
	 * than null.
	 */
	public DMyHistoryBuyBean getByPhone(String phone, int cid) {
		Cursor cursor = db.query("doctor_my_history", null, " cid = ? and doctorPhone = ? ", new String[] { "" + cid, phone }, null, null, null);
		DMyHistoryBuyBean bean = new DMyHistoryBuyBean();
		try {
			if (cursor.moveToFirst()) {
				bean.setDoctorId(cursor.getInt(cursor.getColumnIndex("doctorId")));
				bean.setBuyTime(cursor.getString(cursor.getColumnIndex("buyTime")));
				bean.setDoctorImage(cursor.getString(cursor.getColumnIndex("doctorImage")));
				bean.setDoctorName(cursor.getString(cursor.getColumnIndex("doctorName")));
				bean.setDoctorPhone(cursor.getString(cursor.getColumnIndex("doctorPhone")));
				bean.setCare(cursor.getInt(cursor.getColumnIndex("care")));
				bean.setEval(cursor.getInt(cursor.getColumnIndex("eval")));
				bean.setIsover(cursor.getInt(cursor.getColumnIndex("isover")));
				bean.setPhoneUse(cursor.getInt(cursor.getColumnIndex("phoneUse")));
				bean.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));

				return bean;
			}
		} catch (Exception e) {
			return bean;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

}
