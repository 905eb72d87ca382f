/*
 * Stores and reads blood-pressure readings in the test_press table, keyed by a person id (cid) and
 * a time string in yyyy-MM-dd HH:mm:ss form. Writes go through insertData, which calls isExist and
 * then either updates the row with the same cid and time or inserts a new one. Both paths use
 * values built by getValues, which also splits the time into year, month and day columns. Reads
 * filter by cid plus either those split columns or a string range on time, and map rows to
 * ManagerPressGalleryBean. Failures inside each reader's try block are swallowed, so callers get
 * an empty list, false or -1 instead of an exception.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.utils.CalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestPressDBHelper {
	/**
	 * Obtained once in the constructor; close() goes through it rather than through mRDB.
	 */
	private OpenHelper dbHelper;
	/**
	 * Single database handle that every insert, update, delete and query below runs against.
	 */
	private SQLiteDatabase mRDB;
	private Calendar cal;

	/**
	 * Column names for the split date columns written by getValues; the readers match the same
	 * names as literals.
	 */
	private String TAB_CID = "cid";
	private String TAB_YEAR = "year";
	private String TAB_MONTH = "month";
	private String TAB_DAY = "day";

	public TestPressDBHelper(Context context) {
		dbHelper = OpenHelper.getInstance(context);
		mRDB = dbHelper.getWritableDatabase();
		cal = Calendar.getInstance();
	}

	public SQLiteDatabase getDb() {
		return mRDB;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * 插入血压测量数据
	 */
	public void insertData(ManagerPressGalleryBean bsb, int cid) throws ParseException {
		// A reading with the same cid and exact time string replaces the stored one instead of
		// adding a duplicate row.
		if (isExist(cid, bsb.getTime())) {
			updateDataByTime(bsb, cid);
		} else {
			mRDB.insert("test_press", null, getValues(bsb, cid));
		}
	}

	/**
	 * 修改测量的数据 以测量的时间来判断是否更新
	 */
	public void updateDataByTime(ManagerPressGalleryBean bsb, int cid) {
		mRDB.update("test_press", getValues(bsb, cid), "time = ? and cid = ?", new String[]{
				bsb.getTime(), cid + ""});
	}

	/**
	 * 判断数据是否存在
	 */
	public boolean isExist(int cid, String date) {
		Cursor cur = null;
		try {
			cur = mRDB.query("test_press", null, "cid = ? and time = ?", new String[]{cid + "",
					date}, null, null, null);
			// One matching row is enough; a failing query falls through to false.
			if (cur.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return false;
	}

	/**
	 * 获取一年时间内的最高血压
	 *
	 * @param argcal 截止时间，方法结束时恢复原值
	 * @param cid
	 * @return 最高血压，没有记录时返回 -1
	 */
	public int getMaxHighPressInYear(Calendar argcal, int cid) {
		Cursor cur = null;
		// The fixed-width yyyy-MM-dd HH:mm:ss format makes string comparison in SQL follow
		// chronological order, which the range filter below relies on.
		String endTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss");

		argcal.add(Calendar.YEAR, -1);
		String starTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss");
		// Adding the year back leaves the caller's Calendar at the value it came in with, so it
		// can be passed on to other range methods.
		argcal.add(Calendar.YEAR, 1);

		// Sorting by high descending puts the maximum on the first row, so only that row is read.
		cur = mRDB.query("test_press", new String[]{"high"},
				"time >= ? and time <= ? and cid = ?",
				new String[]{starTime, endTime, cid + ""}, null, null,
				"high desc");
		try {
			if (cur.moveToFirst()) {
				return cur.getInt(cur.getColumnIndex("high"));
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		// Reached when no row falls inside the year or reading the column fails.
		return -1;
	}

	/**
	 * 获取某一月的所有测量血压数值
	 */
	public List<ManagerPressGalleryBean> getRecordsInMonth(int year, int month, int cid) {
		List<ManagerPressGalleryBean> list = new ArrayList<ManagerPressGalleryBean>();
		Cursor cur = null;
		try {
			// month is 1-based here, matching getValues, which stores Calendar.MONTH + 1; e.g.
			// March is queried as 3, not 2.
			cur = mRDB.query("test_press", null, "year = ? and month = ? and cid = ?",
					new String[]{year + "", month + "", cid + ""}, null, null, "time");
			while (cur.moveToNext()) {
				ManagerPressGalleryBean galleryBean = new ManagerPressGalleryBean();
				galleryBean.setTime(cur.getString(cur.getColumnIndex("time")));
				galleryBean.setHigh(cur.getInt(cur.getColumnIndex("high")));
				galleryBean.setLow(cur.getInt(cur.getColumnIndex("low")));
				list.add(galleryBean);
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}


	/**
	 * 查询1年之内的血压记录
	 *
	 * @param argcal 截止时间，方法结束时恢复原值
	 * @param cid
	 */
	public List<ManagerPressGalleryBean> getRecordsInYear(Calendar argcal, int cid) {
		List<ManagerPressGalleryBean> list = new ArrayList<ManagerPressGalleryBean>();
		Cursor cur = null;
		String endTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss");

		argcal.add(Calendar.YEAR, -1);
		String starTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss");
		argcal.add(Calendar.YEAR, 1);

		try {
			// Both bounds are inclusive, so a reading stamped exactly one year before argcal is
			// included.
			cur = mRDB.query("test_press", null,
					"time >= ? and time <= ? and cid = ?",
					new String[]{starTime, endTime, cid + ""}, null, null, "time");
			while (cur.moveToNext()) {
				ManagerPressGalleryBean bsb = new ManagerPressGalleryBean();
				bsb.setTime(cur.getString(cur.getColumnIndex("time")));
				bsb.setHigh(cur.getInt(cur.getColumnIndex("high")));
				bsb.setLow(cur.getInt(cur.getColumnIndex("low")));
				list.add(bsb);
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}


	/**
	 * 获取某个人所有的记录
	 */
	public List<ManagerPressGalleryBean> getAllByCid(int cid) {
		List<ManagerPressGalleryBean> list = new ArrayList<ManagerPressGalleryBean>();
		Cursor cur = null;
		try {
			cur = mRDB.query("test_press", null, " cid = ? ",
					new String[]{cid + ""}, null, null, " time ");
			while (cur.moveToNext()) {
				ManagerPressGalleryBean bsb = new ManagerPressGalleryBean();
				bsb.setTime(cur.getString(cur.getColumnIndex("time")));
				bsb.setHigh(cur.getInt(cur.getColumnIndex("high")));
				bsb.setLow(cur.getInt(cur.getColumnIndex("low")));
				list.add(bsb);
			}
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 删除对应人的所有血压数据
	 */
	public void deleteByCid(int cid) {
		mRDB.delete("test_press", "cid = ?", new String[]{cid + ""});
	}

	/**
	 * 清空所有数据
	 */
	public void clearDB() {
		mRDB.delete("test_press", null, null);
	}

	private ContentValues getValues(ManagerPressGalleryBean bsb, int cid) {
		ContentValues values = new ContentValues();
		SimpleDateFormat fromat = null;
		Calendar cal;
		try {
			// parse runs before any put, so a time that does not match this pattern leaves the
			// returned ContentValues empty.
			fromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal = Calendar.getInstance();
			cal.setTime(fromat.parse(bsb.getTime()));
			values.put(TAB_CID, cid);
			values.put(TAB_YEAR, cal.get(Calendar.YEAR));
			// Calendar.MONTH counts from 0, so the +1 stores January as 1.
			values.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
			values.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
			values.put("time", bsb.getTime());
			values.put("low", Double.valueOf(bsb.getLow()));
			values.put("high", Double.valueOf(bsb.getHigh()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return values;
	}
}
