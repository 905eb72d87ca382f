/*
 * Stores medicine-taking records in the take_medicine_record table, keyed per user cid. save calls
 * exists, which matches cid, record id, remind id and eat date, and then either calls update or
 * inserts a row built by toContentValues, all without a transaction. Reads return one eat date for
 * a cid, sorted by medicaltime. Deletes work by cid, by cid plus remind id, or on the whole table.
 * The single shared instance holds the database handle from SugarDatabaseHelper.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;

import java.util.ArrayList;
import java.util.List;

public class TakeMedicineRecordDao {

	private SQLiteDatabase database;
	private SugarDatabaseHelper helper;

	private static TakeMedicineRecordDao instance;

	public static synchronized TakeMedicineRecordDao getInstance(Context context) {
		synchronized (TakeMedicineRecordDao.class) {
			if (instance == null) {
				instance = new TakeMedicineRecordDao(context);
			}
		}
		return instance;
	}

	private TakeMedicineRecordDao(Context context) {
		helper = SugarDatabaseHelper.getInstance(context);
		database = helper.getDatabase();
	}

	/**
	 * 删除记录
	 *
	 * @param cid
	 */
	public void deleteByCid(int cid) {
		// Drops every record of the cid across all dates and reminders.
		database.delete("take_medicine_record", "cid = ?", new String[]{"" + cid});
	}

	/**
	 * 删除表中全部记录
	 */
	public void deleteAll() {
		database.delete("take_medicine_record", null, null);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}


	/**
	 * 保存用药记录，已存在则更新
	 *
	 * @param bean
	 */
	public void save(TakeMedicineRecordBean bean) {
		// exists and update use different keys: exists also requires the record id, while update
		// matches on cid, remind id and eat date only.
		if (exists(bean)) {
			update(bean);
		} else {
			database.insert("take_medicine_record", null,
					toContentValues(bean));
		}
	}

	/**
	 * 更新数据 如需更新时间 先调用删除指定记录 再新增
	 *
	 * @param bean
	 */
	public void update(TakeMedicineRecordBean bean) {
		// Every row sharing the bean's cid, remind id and eat date is rewritten, record id
		// included. Because eat date is in the where clause, a bean with a new eat date matches
		// nothing, so a date change needs a delete followed by a new insert.
		database.update("take_medicine_record", toContentValues(bean),
				"cid = ? and remindid = ? and eatdate = ?",
				new String[]{"" + bean.getCid(), "" + bean.getRemindId(),
						bean.getEatDate()});
	}

	/**
	 * 判断当前cid，recordid，remindid，eatdate数据是否存在
	 *
	 * @param bean
	 * @return
	 */
	public boolean exists(TakeMedicineRecordBean bean) {
		// A query error is swallowed and reported as false, which makes save insert a new row.
		boolean result = false;
		Cursor cursor = null;
		try {
			// 查询数据库是否存在相同的数据
			cursor = database.query("take_medicine_record", null,
					"cid = ? and recordid = ? and remindid = ? and eatdate = ?",
					new String[]{"" + bean.getCid(), "" + bean.getId(), "" + bean.getRemindId(),
							bean.getEatDate()}, null, null, null);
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
	 * 根据cid和remindid删除用药记录
	 *
	 * @param cid
	 * @param remindid
	 */
	public void deleteByCidAndRemindId(int cid, int remindid) {
		// Removes this reminder's records for every eat date, not just one day.
		database.delete("take_medicine_record", "cid = ? and remindid = ?",
				new String[]{"" + cid, "" + remindid});
	}

	/**
	 * 查询 eatdate 和cid
	 *
	 * @param datesource
	 * @param cid
	 * @return
	 */
	public List<TakeMedicineRecordBean> queryByDateAndCid(String datesource, int cid) {
		List<TakeMedicineRecordBean> beans = new ArrayList<TakeMedicineRecordBean>();
		Cursor cursor = null;
		try {
			// Returns an empty list when nothing matches or the query throws; rows read before a
			// failure are kept.
			cursor = database.query("take_medicine_record",
					null,
					"eatdate = ? and cid = ?",
					new String[]{"" + datesource, "" + cid}, null, null,
					"medicaltime asc");
			while (cursor.moveToNext()) {
				TakeMedicineRecordBean bean = new TakeMedicineRecordBean();
				bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				// The account column holds the amount, and recordid is read back into the bean's
				// id.
				bean.setAmount(cursor.getInt(cursor.getColumnIndex("account")));
				bean.setBeginDate(cursor.getString(cursor.getColumnIndex("begindate")));
				bean.setDrug(cursor.getString(cursor.getColumnIndex("drug")));
				bean.setHasTakenMedicine(cursor.getInt(cursor.getColumnIndex("hastakemedicine")));
				bean.setId(cursor.getInt(cursor.getColumnIndex("recordid")));
				bean.setMedicalTime(cursor.getString(cursor.getColumnIndex("medicaltime")));
				bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
				bean.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
				bean.setEatDate(cursor.getString(cursor.getColumnIndex("eatdate")));
				bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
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
	 * Every field, including cid and recordid, is written on both insert and update, so an update
	 * replaces the whole row's contents with the bean's values.
	 */
	public ContentValues toContentValues(TakeMedicineRecordBean bean) {
		ContentValues values = new ContentValues();
		values.put("account", bean.getAmount());
		values.put("begindate", bean.getBeginDate());
		values.put("drug", bean.getDrug());
		values.put("medicaltime", bean.getMedicalTime());
		values.put("remark", bean.getRemark());
		values.put("eatdate", bean.getEatDate());
		values.put("hastakemedicine", bean.getHasTakenMedicine());
		values.put("recordid", bean.getId());
		values.put("remindid", bean.getRemindId());
		values.put("unit", bean.getUnit());
		values.put("cid", bean.getCid());
		values.put("status", bean.getStatus());
		return values;
	}
}
