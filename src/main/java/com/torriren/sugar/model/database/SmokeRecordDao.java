/*
 * Records cigarette counts per cid and time in the smoke_record table and works out how many still
 * have status 0 and are waiting to be listed for upload. save inserts or overwrites the row for a
 * time and cid. toContentValues and updateStatus keep a second amount column,
 * smokeRecordColumns[6], equal to the amount whenever a row is set to status 1. getUnsyncedSmokes
 * reads status-0 rows and expands the part of each amount above that second column into
 * single-cigarette batch beans.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchSmokeBean;
import com.torriren.sugar.bean.manager.SmokeRecordBean;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SmokeRecordDao {
	private SQLiteDatabase db;
	private SugarDatabaseHelper dbHelper;
	private final String cidColumn = "cid";

	private static SmokeRecordDao instance;

	private SmokeRecordDao(final Context context) {
		dbHelper = SugarDatabaseHelper.getInstance(context);
		db = dbHelper.getDatabase();
	}

	public static synchronized SmokeRecordDao getInstance(final Context context) {
		if (instance == null) {
			instance = new SmokeRecordDao(context);
		}

		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	/**
	 * Upsert keyed on time and cid; the bean's own cid is used both for the lookup and for the
	 * written row.
	 */
	public void save(SmokeRecordBean bean) {
		SmokeRecordBean smoke = getByTimeAndCid(bean.getTime(), bean.getCid());
		if (smoke == null) {
			Logger.info("插入抽烟", bean.getAmount() + " " + bean.getTime() + " " + bean.getStatus());
			db.insert("smoke_record", null, toContentValues(bean, bean.getCid()));
		} else {
			Logger.info("更新抽烟", bean.getAmount() + " " + bean.getTime() + " " + bean.getStatus());
			update(bean, bean.getCid());
		}
	}

	private void update(SmokeRecordBean bean, int cid) {
		db.update("smoke_record", toContentValues(bean, cid), TableSchema.smokeRecordColumns[3] + " = ? and " + TableSchema.smokeRecordColumns[1] + " = ?", new String[] { bean.getTime(), "" + cid });
	}

	private ContentValues toContentValues(SmokeRecordBean bean, int cid) {
		ContentValues values = new ContentValues();
		values.put(cidColumn, cid);
		values.put(TableSchema.smokeRecordColumns[2], bean.getAmount());
		values.put(TableSchema.smokeRecordColumns[3], bean.getTime());
		values.put(TableSchema.smokeRecordColumns[4], bean.getStatus());
		// smokeRecordColumns[6] is copied from the amount only for status 1. For any other status
		// it is left out, so an update keeps the value already stored there.
		if (bean.getStatus() == 1) {
			values.put(TableSchema.smokeRecordColumns[6], bean.getAmount());
		}
		values.put(TableSchema.smokeRecordColumns[5], System.currentTimeMillis());
		return values;
	}

	/**
	 * Both statements run in one transaction; an exception skips setTransactionSuccessful, so
	 * endTransaction rolls both back.
	 */
	public synchronized void updateStatus(final int fromStatus, final int toStatus, final int cid) {
		try {
			db.beginTransaction();
			final ContentValues values = new ContentValues();
			values.put("status", toStatus);
			values.put("cid", cid);
			// When the target status is 1, the amount is copied into smokeRecordColumns[6] before
			// the status changes. This statement selects rows by their old status, so running it
			// after the status update would match nothing.
			if (toStatus == 1) {
				db.execSQL("update smoke_record set " + TableSchema.smokeRecordColumns[6] + " = " + TableSchema.smokeRecordColumns[2] + " where status = ? and cid = ? ", new Object[] { "" + fromStatus, "" + cid });
			}
			db.update("smoke_record", values, "status = ? and cid = ? ", new String[] { "" + fromStatus, "" + cid });
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception ex) {
			db.endTransaction();
		}
	}

	/**
	 * Reads status-0 rows for cid in smoketime order. Example: a row saved with amount 3 and
	 * status 1, then saved again with amount 5 and status 0, keeps 3 in smokeRecordColumns[6] and
	 * yields 5 - 3 = 2 entries.
	 */
	public List<BatchSmokeBean> getUnsyncedSmokes(int cid) {
		Logger.error("查询需要同步的抽烟数据", "" + cid);
		final List<BatchSmokeBean> smokes = new ArrayList<BatchSmokeBean>();
		Cursor cursor = db.query("smoke_record", null, TableSchema.smokeRecordColumns[1] + " = ? and " + TableSchema.smokeRecordColumns[4] + " = ?", new String[] { "" + cid, "0" }, null, null, " smoketime ");
		try {
			while (cursor.moveToNext()) {
				final BatchSmokeBean bean = new BatchSmokeBean();
				bean.setAmount(cursor.getInt(cursor.getColumnIndex(TableSchema.smokeRecordColumns[2])));
				bean.setSmokeTime(cursor.getString(cursor.getColumnIndex(TableSchema.smokeRecordColumns[3])));
				int smokeNum = bean.getAmount() - cursor.getInt(cursor.getColumnIndex(TableSchema.smokeRecordColumns[6]));
				Logger.error("查询需要同步的抽烟数据", bean.getSmokeTime() + "  " + cursor.getInt(cursor.getColumnIndex(TableSchema.smokeRecordColumns[4])) + " " + bean.getAmount() + " " + cursor.getInt(cursor.getColumnIndex(TableSchema.smokeRecordColumns[6])));
				List<BatchSmokeBean> smokeBeans = new ArrayList<BatchSmokeBean>();
				// Each pending cigarette adds an entry with amount 1. All entries from one row are
				// the same bean object, and a row whose difference is zero or negative adds none.
				for (int i = 0; i < smokeNum; i++) {
					bean.setAmount(1);
					smokeBeans.add(bean);
				}
				smokes.addAll(smokeBeans);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return smokes;
	}

	/**
	 * Returns null when no row matches. With several matches, the bean ends up holding the last
	 * row's cid, amount and time; status is not read.
	 */
	public SmokeRecordBean getByTimeAndCid(String time, int cid) {
		Cursor cursor = db.query("smoke_record", null, TableSchema.smokeRecordColumns[3] + " = ?  and " + TableSchema.smokeRecordColumns[1] + " = ?", new String[] { time, "" + cid }, null, null, null);
		SmokeRecordBean bean = null;
		try {
			if (cursor.getCount() > 0) {
				bean = new SmokeRecordBean();
				while (cursor.moveToNext()) {
					bean.setCid(cursor.getInt(cursor.getColumnIndex(TableSchema.smokeRecordColumns[1])));
					bean.setAmount(cursor.getInt(cursor.getColumnIndex(TableSchema.smokeRecordColumns[2])));
					bean.setTime(cursor.getString(cursor.getColumnIndex(TableSchema.smokeRecordColumns[3])));
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}

	/**
	 * Removes every smoke row for this cid.
	 */
	public void delete(int cid) {
		db.delete("smoke_record", TableSchema.smokeRecordColumns[1] + " = ?", new String[] { "" + cid });
	}

}
