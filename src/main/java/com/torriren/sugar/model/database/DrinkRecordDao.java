/*
 * Stores per-client drink records in the drink_record table, keyed in practice by client id and a
 * day-level drink date. save trims the date to the day, then picks update or insert through
 * exists, so repeated saves for one client and day rewrite a single row instead of adding rows.
 * Rows also carry a status column that updateStatus moves between values and getBatchDrinks
 * filters on to gather rows for batch upload. Every method runs on the one database handle taken
 * from the shared helper when the singleton is built.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchDrinkBean;
import com.torriren.sugar.bean.manager.ManagerDrinkBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 喝白酒记录
 * 
 */
public class DrinkRecordDao {

	/**
	 * Lazily created single instance; its creation is guarded by both the synchronized method and
	 * the class lock.
	 */
	private static DrinkRecordDao instance;
	private Context context;
	private SugarDatabaseHelper dbHelper;

	/**
	 * Fetched once in the constructor and reused by every query and write below.
	 */
	private SQLiteDatabase database;

	public static synchronized DrinkRecordDao getInstance(Context context) {
		synchronized (DrinkRecordDao.class) {
			if (instance == null) {
				instance = new DrinkRecordDao(context);
			}
		}
		return instance;
	}

	private DrinkRecordDao(Context context) {
		this.context = context;
		this.dbHelper = SugarDatabaseHelper.getInstance(context);
		this.database = this.dbHelper.getDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 插入、更新记录
	 * 
	 * @param record
	 */
	public void save(ManagerDrinkBean record) {
		
		// Trimming the time to yyyy-MM-dd first makes both the exists lookup and the update's
		// where clause match on the day, so two saves on the same day for one client hit the same
		// row.
		record.setDrinkTime(SugarUtils.normalizeDate("yyyy-MM-dd", record.getDrinkTime()));
		// If exists fails with an exception it reports false, so the record falls through to
		// insert.
		if (exists(record.getCid(), record.getDrinkTime())) {
			Logger.info("\u66f4\u65b0\u996e\u9152",record.getCid() +" "+ record.getDrinkTime() +" "+ record.getType() + "   " +record.getAmount());
			update(record);
		} else {
			Logger.info("\u63d2\u5165\u996e\u9152",record.getCid() +" "+ record.getDrinkTime() +" "+ record.getType() + "   " +record.getAmount());
			insert(record);
		}
	}

	private void insert(ManagerDrinkBean record) {
		database.insert("drink_record", null, toValues(record));
	}

	private void update(ManagerDrinkBean record) {
		database.update("drink_record", toValues(record),
				"drinktime = ? and cid = ? ",
				new String[] { record.getDrinkTime(), record.getCid() + "" });
	}

	
	/**
	 * 只更新数据中status
	 * @param oldStatus
	 * @param newStatus
	 * @param cid
	 */
	public synchronized void updateStatus(int oldStatus, int newStatus, int cid) {
		try {
		// The status change for all of this client's matching rows is committed as one unit; on an
		// exception the transaction ends without being marked successful, so the change is rolled
		// back.
		database.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("status", newStatus);
		values.put("cid", cid);
		database.update("drink_record", values, "status = ? and cid = ? ",
				new String[] { oldStatus + "", cid + "" });
		database.setTransactionSuccessful();
		database.endTransaction();
		} catch (Exception e) {
			database.endTransaction();
		}
	}
	
	
	/**
	 * 判断是否存在记录
	 * 
	 * @param cid
	 * @param drinkTime
	 */
	public boolean exists(int cid, String drinkTime) {
		Cursor cursor = null;
		try {
			cursor = database.query("drink_record", null, "cid = ? and drinktime = ? ",
					new String[] { cid + "", drinkTime + "" }, null, null, null);
			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 批量上传
	 * @param cid
	 * @param status
	 */
	public List<BatchDrinkBean> getBatchDrinks(int cid, int status) {
		List<BatchDrinkBean> drinkBeans = new ArrayList<BatchDrinkBean>();
		// Rows come back ordered by date, oldest first; no match gives an empty list, and a
		// failure while reading returns the rows collected so far.
		Cursor cursor = database.query("drink_record", null, " cid = ? and status = ?",
				new String[] { cid + "", status + "" }, null, null, " drinktime ");
		try {
			while (cursor.moveToNext()) {
				BatchDrinkBean bean = new BatchDrinkBean();
				bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// amount is read as a string here, while getLatest reads the same column as an
				// int.
				bean.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
				bean.setDrinkTime(cursor.getString(cursor.getColumnIndex("drinktime")));
				drinkBeans.add(bean);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return drinkBeans;
	}

	/**
	 * 获取白酒记录
	 * 
	 * @param date
	 * @param cid
	 */
	public ManagerDrinkBean getLatest(String date , int cid) {
		ManagerDrinkBean record = null;
		// Returns null when this client has no row with this drinktime. If several rows match, the
		// returned fields come from the last row read.
		Cursor cursor = database.query("drink_record", null, "drinktime = ? and cid = ? ",
				new String[] { date, cid + "" }, null, null, "drinktime desc");
		Logger.error("\u67e5\u8be2\u559d\u9152\u8bb0\u5f55", " " + date + " " +cid );
		try {
			while (cursor.moveToNext()) {
				record = new ManagerDrinkBean();
				record.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				record.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
				record.setDrinkTime(cursor.getString(cursor.getColumnIndex("drinktime")));
				Logger.error("\u559d\u9152"," " + record.getAmount()+" "+  record.getDrinkTime() + " " +record.getCid());
				record.setType(cursor.getInt(cursor.getColumnIndex("type")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return record;
	}


	/**
	 * 删除
	 * @param cid
	 */
	public void deleteByClient(int cid){
		// Removes every drink row of the client, whatever its date or status.
		database.delete("drink_record", "cid = ?", new String[]{cid+""});
	}
	/**
	 * Status is copied too, so an update through save overwrites the stored status with the bean's
	 * value.
	 */
	public ContentValues toValues(ManagerDrinkBean record) {
		ContentValues values = new ContentValues();
		values.put("cid", record.getCid());
		values.put("type", record.getType());
		values.put("amount", record.getAmount());
		values.put("drinktime", record.getDrinkTime());
		values.put("status", record.getStatus());
		return values;
	}

}
