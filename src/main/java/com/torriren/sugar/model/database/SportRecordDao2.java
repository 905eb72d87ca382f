/*
 * Stores exercise entries in the tab_add_sport table, one row per combination of user cid, sport
 * id, add time and name. saveSport is the upsert entry point: inside one transaction it calls
 * exists with those four values, then calls either updateSport, which rewrites the row matched on
 * the same four columns, or insertSport. querySports and deleteSport act on every row for a cid at
 * one add time. The single shared instance holds the database handle from SugarDatabaseHelper.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.SportNewBean;

import java.util.ArrayList;

public class SportRecordDao2 {
	private Context context;
	private SQLiteDatabase database;
	private SugarDatabaseHelper helper;

	private static SportRecordDao2 instance;

	public static synchronized SportRecordDao2 getInstance(Context context) {
		synchronized (SportRecordDao2.class) {
			if (instance == null) {
				instance = new SportRecordDao2(context);
			}
		}
		return instance;
	}

	private SportRecordDao2(Context context) {
		this.context = context;
		helper = SugarDatabaseHelper.getInstance(context);
		database = helper.getDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 新增运动信息
	 *
	 * @param bean
	 */
	public void insertSport(SportNewBean bean) {
		database.insert("tab_add_sport", null, toContentValues(bean));
	}

	/**
	 * 保存运动记录，已存在则更新
	 *
	 * @param bean
	 */
	public void saveSport(SportNewBean bean) {
		try {
			// The check and the write share one transaction, so a failure in either leaves nothing
			// committed, since endTransaction in the catch runs without marking success.
			database.beginTransaction();
			if (exists(bean.getCid(), bean.getId(), bean.getAddTime(), bean.getItem())) {
				updateSport(bean);
			} else {
				insertSport(bean);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			database.endTransaction();
		}
	}

	/**
	 * 更新数据 如需更新时间 先调用删除指定记录 再新增
	 *
	 * @param bean
	 */
	public void updateSport(SportNewBean bean) {
		// The where clause uses the bean's own add time, so a bean carrying a new time matches no
		// row and nothing changes; a time change therefore needs deleteSport followed by
		// insertSport.
		database.update("tab_add_sport", toContentValues(bean), "add_time = ? and cid = ? and sport_id = ? and name = ?", new String[]{bean.getAddTime(), "" + bean.getCid(), "" + bean.getId(), "" + bean.getItem()});
	}

	/**
	 * 根据给定时间判断是否存在记录
	 *
	 * @param cid
	 * @param sportid
	 * @param timeStr
	 * @param name
	 * @return
	 */
	public boolean exists(int cid, int sportid, String timeStr, String name) {
		// Becomes true as soon as one row matches. A query error is swallowed and reported as
		// false, which leads saveSport to insert.
		boolean result = false;
		Cursor cursor = null;
		try {
			// 查询数据库是否存在相同的数据
			cursor = database.query("tab_add_sport", null, "cid = ? and sport_id = ? and add_time = ? and name = ?",
					new String[]{"" + cid, "" + sportid, "" + timeStr, "" + name}, null, null, null);
			if (cursor.moveToFirst()) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {

		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 根据给定时间查询运动记录
	 *
	 * @param timeStr
	 * @param cid
	 * @return
	 */
	public ArrayList<SportNewBean> querySports(String timeStr, int cid) {
		ArrayList<SportNewBean> beans = new ArrayList<SportNewBean>();
		Cursor cursor = null;
		try {
			cursor = database.query("tab_add_sport", null, "add_time = ? and cid = ?", new String[]{timeStr, ""
					+ cid}, null, null, null);
			// Reads back cid, time, name, type, id, minutes, image and calorie; the status and
			// history flag written by toContentValues are not copied onto these beans.
			while (cursor.moveToNext()) {
				SportNewBean bean = new SportNewBean();
				bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				bean.setAddTime(cursor.getString(cursor.getColumnIndex("add_time")));
				bean.setItem(cursor.getString(cursor.getColumnIndex("name")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("sporttype")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("sport_id")));
				bean.setMinutes(cursor.getInt(cursor.getColumnIndex("sport_duration")));
				bean.setItemImg(cursor.getString(cursor.getColumnIndex("img_url")));
				bean.setCalorie(cursor.getDouble(cursor.getColumnIndex("kcalratio")));
				beans.add(bean);
			}
		} catch (Exception e) {

		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return beans;
	}

	/**
	 * 删除记录
	 *
	 * @param cid
	 * @param datetime
	 */
	public void deleteSport(int cid, String datetime) {
		// Removes every sport entry for that cid at that add time, whatever its sport id or name.
		database.delete("tab_add_sport", "cid = ? and add_time = ?", new String[]{"" + cid, "" + datetime});
	}

	/**
	 * The column names here are literals and must match those used in querySports and in the where
	 * clauses; minutes go to sport_duration and calorie goes to kcalratio.
	 */
	public ContentValues toContentValues(SportNewBean bean) {
		ContentValues values = new ContentValues();
		values.put("add_time", bean.getAddTime());
		values.put("sporttype", bean.getType());
		values.put("cid", bean.getCid());
		values.put("name", bean.getItem());
		values.put("sport_duration", bean.getMinutes());
		values.put("kcalratio", bean.getCalorie());
		values.put("isHistoryRecord", bean.isHistoryRecord());
		values.put("img_url", bean.getItemImg());
		values.put("sport_id", bean.getId());
		values.put("status", bean.getStatus());
		return values;
	}
}
