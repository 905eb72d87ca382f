/*
 * Stores and reads blood-sugar readings in the test_sugar table; each row holds a person id (cid),
 * split year/month/day columns, a type, the time string, the value and a result text. Writes go
 * through insertData, which always adds a row, or updateOrInsert, which keeps one row per cid, day
 * and type. Reads filter by cid plus today's date, a year and month, or a string range on time,
 * and map rows to ManagerSugarGalleryBean. The today queries take their date from the cal field,
 * which is set once in the constructor, so a long-lived instance keeps answering for the day it
 * was created.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.utils.CalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestSugarDBHelper {

	private OpenHelper dbHelper;
	private SQLiteDatabase mRDB;
	private String TAB_CID = "cid";
	private String TAB_YEAR = "year";
	private String TAB_MONTH = "month";
	private String TAB_DAY = "day";
	/**
	 * Captured once at construction and never refreshed; checkTestSugar, getTodayValue and
	 * getTodayBuCid read its year, month + 1 and day, so they compare against the creation date,
	 * not the call date.
	 */
	private Calendar cal;

	public TestSugarDBHelper(Context context) {
		dbHelper = OpenHelper.getInstance(context);
		// Inserts, updates and deletes below also run through this handle.
		mRDB = dbHelper.getReadableDatabase();
		cal = Calendar.getInstance();
	}

	public SQLiteDatabase getDb() {
		return mRDB;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * 判断今天是否已经测量血糖
	 */
	public boolean checkTestSugar(int cid) {
		Cursor query = null;
		boolean isMeasure = false;
		try {
			query = mRDB.query("test_sugar", null, " cid = ? and year = ? and month = ? and day = ?",
					new String[]{cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DAY_OF_MONTH) + ""}, null, null, null);
			// True as soon as one row exists for this cid on the stored date; a failing query
			// leaves it false.
			if (query.moveToFirst()) {
				isMeasure = true;
			}
		} catch (Exception e) {
			if (query != null) {
				query.close();
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return isMeasure;
	}

	/**
	 * Always returns a bean, even when nothing matches; absence shows only as unset fields, unlike
	 * getLastValue, which returns null.
	 */
	public ManagerSugarGalleryBean getTodayValue(int cid) {
		ManagerSugarGalleryBean bean = new ManagerSugarGalleryBean();
		Cursor query = null;
		try {
			query = mRDB.query("test_sugar", null, " cid = ? and year = ? and month = ? and day = ?",
					new String[]{cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DAY_OF_MONTH) + ""}, null, null, null);
			// With no ORDER BY, the last row is the last in the order SQLite returns, so which
			// same-day reading wins is not fixed by time.
			if (query.moveToLast()) {
				bean.setTime(query.getString(query.getColumnIndex("time")));
				// value is read as text and parsed; if that throws, the catch leaves a bean whose
				// time is already set but whose later fields are not.
				bean.setValue(Double.valueOf(query.getString(query.getColumnIndex("value"))));
				bean.setType(query.getInt(query.getColumnIndex("type")));
				bean.setResult(query.getString(query.getColumnIndex("result")));
			}
		} catch (Exception e) {
			if (query != null) {
				query.close();
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return bean;
	}

	/**
	 * 只获得最后一条数据
	 */
	public ManagerSugarGalleryBean getLastValue(int cid) {

		// Stays null when this cid has no reading, which is how callers detect the empty case.
		ManagerSugarGalleryBean bean = null;
		Cursor query = null;
		try {
			// With the yyyy-MM-dd HH:mm:ss strings used in this class, time DESC puts the latest
			// reading on the first row.
			query = mRDB.query("test_sugar", null, " cid = ? ",
					new String[]{cid + ""}, null, null, " time DESC");
			if (query.moveToFirst()) {
				bean = new ManagerSugarGalleryBean();
				bean.setTime(query.getString(query.getColumnIndex("time")));
				bean.setValue(Double.valueOf(query.getString(query.getColumnIndex("value"))));
				bean.setType(query.getInt(query.getColumnIndex("type")));
				// Result is deliberately left null; only time, value and type are filled here.
				bean.setResult(null);
			}
		} catch (Exception e) {
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return bean;

	}

	/**
	 * 向数据库中插入血糖信息
	 */
	public void insertData(ManagerSugarGalleryBean bsb, int cid) throws ParseException {
		// Only the date part is parsed; DateFormat.parse reads from the start and ignores trailing
		// text, so a full yyyy-MM-dd HH:mm:ss string also works, while a malformed one throws
		// ParseException before anything is written.
		SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(fromat.parse(bsb.getTime()));
		ContentValues values = new ContentValues();
		values.put(TAB_CID, cid);
		values.put(TAB_YEAR, cal.get(Calendar.YEAR));
		values.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
		values.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
		values.put("type", bsb.getType());
		values.put("time", bsb.getTime());
		// Stored as a Double here, whereas updateOrInsert stores the value String it is given.
		values.put("value", Double.valueOf(bsb.getValue()));
		values.put("result", bsb.getResult());
		// Always adds a new row, even for an identical reading; updateOrInsert is the path that
		// keeps one row per type per day.
		mRDB.insert("test_sugar", null, values);
	}

	/**
	 * 如果有记录就修改，没有记录就插入的操作
	 */
	public void updateOrInsert(int cid, int type, String time, String value, String result) throws ParseException {
		Cursor query = null;
		try {
			SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			// A parse failure lands in the catch below, so despite the throws clause the method
			// returns quietly and writes nothing.
			cal.setTime(fromat.parse(time));
			// The match key is cid, calendar date and type, not the exact time; e.g. a second
			// type-1 reading on the same day overwrites the first, its time included.
			query = mRDB.query("test_sugar", null, " cid = ? and year = ? and month = ? and day = ? and type = ? ",
					new String[]{cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DAY_OF_MONTH) + "", type + ""}, null, null, null);
			ContentValues values = new ContentValues();
			values.put(TAB_CID, cid);
			values.put(TAB_YEAR, cal.get(Calendar.YEAR));
			values.put(TAB_MONTH, cal.get(Calendar.MONTH) + 1);
			values.put(TAB_DAY, cal.get(Calendar.DAY_OF_MONTH));
			values.put("type", type);
			values.put("time", time);
			values.put("value", value);
			values.put("result", result);
			// The update hits every row with that key, so several same-day rows of one type left
			// by insertData are all overwritten.
			if (query.moveToFirst()) {
				mRDB.update("test_sugar", values, " cid = ? and year = ? and month = ? and day = ? and type = ? ",
						new String[]{cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DAY_OF_MONTH) + "", type + ""});
			} else {
				mRDB.insert("test_sugar", null, values);
			}
		} catch (Exception e) {
			if (query != null) {
				query.close();
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
	}

	/**
	 * 获取对应用户今天的血糖值
	 */
	public List<ManagerSugarGalleryBean> getTodayBuCid(int cid) {
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		Cursor cur = null;
		try {
			// No ORDER BY, so the list follows whatever row order SQLite returns.
			cur = mRDB.query("test_sugar", null, " cid = ? and year = ? and month = ? and day = ? ",
					new String[]{cid + "", cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DAY_OF_MONTH) + ""}, null, null, null);
			while (cur.moveToNext()) {
				ManagerSugarGalleryBean bsb = new ManagerSugarGalleryBean();
				bsb.setResult(cur.getString(cur.getColumnIndex("result")));
				bsb.setTime(cur.getString(cur.getColumnIndex("time")));
				bsb.setType(cur.getInt(cur.getColumnIndex("type")));
				// Read with getDouble here, while getTodayValue and getLastValue parse the value
				// as text.
				bsb.setValue(cur.getDouble(cur.getColumnIndex("value")));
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
	 * 获取某个人所有的记录
	 */
	public List<ManagerSugarGalleryBean> getAllByCid(int cid) {
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		Cursor cur = null;
		try {
			cur = mRDB.query("test_sugar", null, " cid = ? ",
					new String[]{cid + ""}, null, null, " time ");
			while (cur.moveToNext()) {
				ManagerSugarGalleryBean bsb = new ManagerSugarGalleryBean();
				bsb.setResult(cur.getString(cur.getColumnIndex("result")));
				bsb.setTime(cur.getString(cur.getColumnIndex("time")));
				bsb.setType(cur.getInt(cur.getColumnIndex("type")));
				bsb.setValue(cur.getDouble(cur.getColumnIndex("value")));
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
	 * 查询GalleryBean 类型的数据，用于图表展示 时间范围查询
	 */
	public List<ManagerSugarGalleryBean> getGalleryBeansByDate(String starttime, String endtime, int cid) {
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		Cursor cursor = null;
		try {
			// Bounds are inclusive string comparisons, so starttime and endtime must share the
			// stored format; e.g. an endtime of only yyyy-MM-dd excludes that whole day, since
			// every yyyy-MM-dd HH:mm:ss string sorts after its own date prefix.
			cursor = mRDB.query("test_sugar", null,
					" time >= ? and time <= ? and cid = ?",
					new String[]{starttime, endtime, cid + ""}, null, null,
					" time ");
			while (cursor.moveToNext()) {
				ManagerSugarGalleryBean bsb = new ManagerSugarGalleryBean();
				bsb.setResult(cursor.getString(cursor.getColumnIndex("result")));
				bsb.setTime(cursor.getString(cursor.getColumnIndex("time")));
				bsb.setType(cursor.getInt(cursor.getColumnIndex("type")));
				bsb.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				list.add(bsb);
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			// Returns whatever rows were collected before the failure.
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 查询GalleryBean 类型的数据，用于图表展示 年月查询
	 */
	public List<ManagerSugarGalleryBean> getGalleryBeansByDate(int year, int month, int cid) {
		Cursor cursor = null;
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		try {
			// month is 1-based, matching the Calendar.MONTH + 1 stored by both write paths.
			cursor = mRDB.query("test_sugar", null,
					" year = ?  and month = ? and cid = ?",
					new String[]{year + "", month + "", cid + ""}, null, null,
					" time ");
			while (cursor.moveToNext()) {
				ManagerSugarGalleryBean bsb = new ManagerSugarGalleryBean();
				bsb.setResult(cursor.getString(cursor.getColumnIndex("result")));
				bsb.setTime(cursor.getString(cursor.getColumnIndex("time")));
				bsb.setType(cursor.getInt(cursor.getColumnIndex("type")));
				bsb.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				list.add(bsb);
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}


	/**
	 * 将某个人的一年数据都获取到
	 */
	public List<ManagerSugarGalleryBean> getYearGalleryBeans(Calendar argcal, int cid) {
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		String endTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss"); // 当前时间

		// Step back one year to get the start bound, then add it back so the caller's Calendar
		// ends where it started.
		argcal.add(Calendar.YEAR, -1);
		String starTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss"); //一年以前时间
		argcal.add(Calendar.YEAR, 1);

		Cursor cur = mRDB.query("test_sugar", null,
				"time >= ? and time <= ? and cid = ?",
				new String[]{starTime, endTime, cid + ""}, null, null,
				"time");
		try {
			while (cur.moveToNext()) {
				ManagerSugarGalleryBean bsb = new ManagerSugarGalleryBean();
				bsb.setResult(cur.getString(cur.getColumnIndex("result")));
				bsb.setTime(cur.getString(cur.getColumnIndex("time")));
				bsb.setType(cur.getInt(cur.getColumnIndex("type")));
				bsb.setValue(cur.getDouble(cur.getColumnIndex("value")));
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
	 * 获取一年时间内的最高血糖
	 *
	 * @param argcal 截止时间，方法结束时恢复原值
	 * @param cid
	 * @return 最高血糖值，没有记录时返回 -1
	 */
	public double getMaxSugarValueInYear(Calendar argcal, int cid) {
		Cursor cur = null;
		String endTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss");

		argcal.add(Calendar.YEAR, -1);
		String starTime = CalendarUtil.calendar2string(argcal, "yyyy-MM-dd HH:mm:ss");
		argcal.add(Calendar.YEAR, 1);
		// Ordering by value descending puts the highest reading on the first row, so only that row
		// is read.
		cur = mRDB.query("test_sugar", new String[]{"value"},
				"time >= ? and time <= ? and cid = ?",
				new String[]{starTime, endTime, cid + ""}, null, null,
				"value desc");
		try {
			if (cur.moveToFirst()) {
				return cur.getDouble(cur.getColumnIndex("value"));
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		// Reached when no reading falls in the year or the read fails.
		return -1;
	}

	/**
	 * 清空所有数据
	 */
	public void clearDB() {
		// Removes every person's readings, not just one cid; there is no per-cid delete in this
		// class.
		mRDB.delete("test_sugar", null, null);
	}
}
