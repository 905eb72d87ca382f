/*
 * Stores and reads blood-sugar readings per client in the "test_sugar" table through one shared
 * SQLiteDatabase taken from SugarDatabaseHelper at construction. Each row carries the reading's
 * "yyyy-MM-dd HH:mm:ss" time string plus separate year, month (1-12) and day columns, so lookups
 * either match those columns or compare time strings, which sort correctly only because every
 * stored time uses that fixed-width pattern. saveBloodSugar is the single writer and keeps at most
 * one row per client, day and type; the status column is what getRecordsByStatus and updateStatus
 * use to select and move batches of rows. Nearly every method catches exceptions silently and then
 * returns null, an empty list, -1 or nothing.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchBloodSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodSugarDao {

	private static BloodSugarDao instance;
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	private Calendar calendar;

	private String cidColumn = "cid";
	private String yearColumn = "year";
	private String monthColumn = "month";
	private String dayColumn = "day";

	private BloodSugarDao(Context context) {
		this.context = context;
		dbHelper = SugarDatabaseHelper.getInstance(context);
		database = dbHelper.getDatabase();
		// Captured once when the instance is built. getTodayRecords takes the current day at each
		// call instead of reading this field.
		calendar = Calendar.getInstance();
	}

	/**
	 * Lazily creates one shared instance on first call; later calls ignore their context argument
	 * and return that same instance.
	 */
	public static synchronized BloodSugarDao getInstance(Context context) {
		if (instance == null) {
			instance = new BloodSugarDao(context);
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 插入或更新血糖值
	 * 
	 * 若同一客户同一天同一类型的血糖值在数据库中无记录，执行插入动作；若有记录，执行更新动作
	 */
	public void saveBloodSugar(int cid, int type, String time, String value,
			int status, int bloodsugarlevel) {

		Cursor cursor = null;

		try {

			// The time string must match this pattern, because the year, month and day that key
			// the row are taken from it; if parsing fails, the catch below leaves the table
			// unchanged.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.setTime(dateFormat.parse(time));

			// Looks for an existing row with the same client, calendar day and type. Month is
			// stored as Calendar.MONTH + 1, so the query must add 1 the same way or it would miss
			// the row.
			cursor = database.query("test_sugar",
					null,
					" cid = ? and year = ? and month = ? and day = ? and type = ? ",
					new String[] { cid + "",
							currentCalendar.get(Calendar.YEAR) + "",
							(currentCalendar.get(Calendar.MONTH) + 1) + "",
							currentCalendar.get(Calendar.DAY_OF_MONTH) + "",
							type + "" }, null, null, null);

			// The same values serve both branches: result is written as "" and uploadtime is set
			// equal to the reading time, which is what getLatestRecord later orders by.
			ContentValues contentValues = buildValues(cid, type, time, value,
					"", time, currentCalendar, status, bloodsugarlevel);

			if (cursor.moveToFirst()) {

				Logger.info("更新血糖值",
						time
								+ "     "
								+ (currentCalendar.get(Calendar.MONTH) + 1)
								+ "-"
								+ currentCalendar.get(Calendar.DAY_OF_MONTH));

				// Overwrites every row matching the day key, so a second reading of the same type
				// on the same day replaces the first instead of adding a row.
				database
						.update("test_sugar",
								contentValues,
								" cid = ? and year = ? and month = ? and day = ? and type = ? ",
								new String[] { cid + "",
										currentCalendar.get(Calendar.YEAR)
												+ "",
										(currentCalendar.get(Calendar.MONTH) + 1)
												+ "",
										currentCalendar
												.get(Calendar.DAY_OF_MONTH)
												+ "", type + "" });

			} else {

				Logger.info("插入血糖值", time);

				database.insert("test_sugar", null,
						contentValues);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Builds one full row: the day key columns come from the parsed calendar, and value is stored
	 * as the caller's string rather than a number.
	 */
	private ContentValues buildValues(int cid, int type, String time,
			String value, String result, String uploadtime,
			Calendar currentCalendar, int status, int bloodsugarlevel) {

		ContentValues contentValues = new ContentValues();
		contentValues.put(cidColumn, cid);

		contentValues.put(yearColumn,
				currentCalendar.get(Calendar.YEAR));

		contentValues.put(monthColumn,
				currentCalendar.get(Calendar.MONTH) + 1);

		contentValues.put(dayColumn,
				currentCalendar.get(Calendar.DAY_OF_MONTH));

		contentValues.put("type", type);
		contentValues.put("time", time);
		contentValues.put("value", value);

		contentValues.put("result", result);

		contentValues.put("uploadtime", uploadtime);

		contentValues.put("status", status);

		contentValues.put("bloodsugarlevel",
				bloodsugarlevel);

		return contentValues;
	}

	/**
	 * 将某个客户下处于指定status的血糖值改为目标status
	 */
	public synchronized void updateStatus(int current, int target, int cid) {

		// Runs inside a transaction and is synchronized on the shared instance, so two status
		// moves do not interleave. The cid value written equals the one matched, so only status
		// actually changes; for example, moving rows of client 5 from status 0 to 1 touches only
		// rows with cid 5 and status 0.
		try {

			database.beginTransaction();

			ContentValues contentValues = new ContentValues();
			contentValues.put("status", target);
			contentValues.put("cid", cid);

			database.update("test_sugar",
					contentValues, "status = ? and cid = ?", new String[] {
							current + "", cid + "" });

			database.setTransactionSuccessful();

			database.endTransaction();

		} catch (Exception e) {

			database.endTransaction();

		}

	}

	/**
	 * 获取给定日期当天或之前最近一天中类型值最大的血糖值和类型
	 */
	public ManagerSugarGalleryBean getDailyBloodSugar(int cid, String datetime) {

		// Searching up to the start of the following day makes the string comparison below include
		// every reading on the given date: a time such as "D HH:mm:ss" sorts before the bare
		// next-day string "D+1", while any time on that next day sorts after it and is left out.
		Date dateToDeal = new Date(SugarUtils.parseToMillis("yyyy-MM-dd",
				datetime));

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateToDeal);
		calendar.add(Calendar.DATE, 1);
		String strSearchtime = SugarUtils.formatDateWithPattern(
				"yyyy-MM-dd", calendar.getTime());

		Cursor cursor = null;
		ManagerSugarGalleryBean sugarRecordBean = null;

		try {

			// Newest first, so the first row belongs to the most recent day on or before the given
			// date.
			cursor = database.query("test_sugar",
					null, " cid = ? and time <= ? ", new String[] { cid + "",
							strSearchtime }, null, null,
					" time DESC");

			String date = null;
			String strTime = null;
			int type = -1;
			int lastType = -1;
			double value = 0.0f;
			int bloodSugarLevel = -1;

			// The first row fixes which day is examined; if there are no rows, date stays null and
			// lastType stays -1, giving a null result.
			if (cursor.moveToFirst() == true) {
				strTime = cursor.getString(cursor
						.getColumnIndex("time"));
				date = SugarUtils.normalizeDate("yyyy-MM-dd", cursor
						.getString(cursor
								.getColumnIndex("time")));
			}

			for (int index = 0; index < cursor.getCount(); index++) {

				cursor.moveToPosition(index);

				// Reduces each row's time to its date so rows can be compared against the chosen
				// day.
				String strDate = SugarUtils.normalizeDate("yyyy-MM-dd", cursor
						.getString(cursor
								.getColumnIndex("time")));

				type = cursor.getInt(cursor
						.getColumnIndex("type"));

				// 类型17参与比较时按0处理，结果中再还原
				if (type == 17) {
					type = 0;
				}

				// Stops at the first row from an earlier day, since rows arrive in descending time
				// order.
				if (strDate.equals(date)) {

					// Keeps the row with the highest type; the strict comparison means a tie keeps
					// the row seen first, which is the later one. For example, types 3, 17 and 5
					// on that day compare as 3, 0 and 5, so type 5 wins; if only a type 17 reading
					// exists, lastType becomes 0 and is turned back into 17 below.
					if (type > lastType) {
						// Value is read as a string and parsed, so a non-numeric stored value
						// throws and the method returns null.
						value = Double.valueOf(cursor.getString(cursor
								.getColumnIndex("value")));
						strTime = cursor.getString(cursor
								.getColumnIndex("time"));
						lastType = type;

						bloodSugarLevel = cursor
								.getInt(cursor
										.getColumnIndex("bloodsugarlevel"));

					}
				} else {
					break;
				}
			}

			// A lastType still at -1 means no row from the chosen day was taken, and null is
			// returned.
			if (lastType >= 0) {

				sugarRecordBean = new ManagerSugarGalleryBean();
				sugarRecordBean.setTime(strTime);
				sugarRecordBean.setValue(value);

				if (lastType == 0) {
					lastType = 17;
				}

				sugarRecordBean.setType(lastType);

				sugarRecordBean.setResult(null);

				sugarRecordBean.setBloodSugarLevel(bloodSugarLevel);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBean;
	}

	/**
	 * 获取上传时间最新的血糖数据
	 */
	public ManagerSugarGalleryBean getLatestRecord(int cid) {

		ManagerSugarGalleryBean sugarRecordBean = null;

		// Orders by uploadtime, which saveBloodSugar sets equal to the reading time, so the first
		// row is the newest reading; with no rows the result is null.
		Cursor cursor = database.query("test_sugar",
				null, " cid = ? ", new String[] { cid + "" }, null, null,
				"uploadtime desc");

		try {

			if (cursor.moveToFirst() == true) {

				sugarRecordBean = new ManagerSugarGalleryBean();

				sugarRecordBean.setResult(cursor.getString(cursor
						.getColumnIndex("result")));

				sugarRecordBean.setTime(cursor.getString(cursor
						.getColumnIndex("time")));

				sugarRecordBean.setType(cursor.getInt(cursor
						.getColumnIndex("type")));

				sugarRecordBean.setValue(cursor.getDouble(cursor
						.getColumnIndex("value")));

				sugarRecordBean
						.setUploadtime(cursor.getString(cursor
								.getColumnIndex("uploadtime")));

				sugarRecordBean
						.setBloodSugarLevel(cursor.getInt(cursor
								.getColumnIndex("bloodsugarlevel")));

			}

		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBean;
	}

	/**
	 * Returns all readings of this client on the current day, in table order.
	 */
	public List<ManagerSugarGalleryBean> getTodayRecords(int cid) {

		// Takes the current date at the moment of the call, matching the year, month and day
		// columns written by saveBloodSugar.
		Calendar calendar = Calendar.getInstance();

		List<ManagerSugarGalleryBean> sugarRecordBeans = new ArrayList<ManagerSugarGalleryBean>();

		Cursor cursor = null;

		try {

			cursor = database
					.query("test_sugar",
							null,
							" cid = ? and year = ? and month = ? and day = ? ",
							new String[] {
									cid + "",
									calendar.get(Calendar.YEAR) + "",
									(calendar.get(Calendar.MONTH) + 1) + "",
									calendar.get(Calendar.DAY_OF_MONTH) + "", },
							null, null, null);

			while (cursor.moveToNext() == true) {

				ManagerSugarGalleryBean sugarRecordBean = new ManagerSugarGalleryBean();
				sugarRecordBean.setResult(cursor.getString(cursor
						.getColumnIndex("result")));
				sugarRecordBean.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				sugarRecordBean.setType(cursor.getInt(cursor
						.getColumnIndex("type")));
				sugarRecordBean.setValue(cursor.getDouble(cursor
						.getColumnIndex("value")));

				sugarRecordBean
						.setBloodSugarLevel(cursor.getInt(cursor
								.getColumnIndex("bloodsugarlevel")));

				sugarRecordBeans.add(sugarRecordBean);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBeans;
	}

	/**
	 * 返回某个客户下指定status的血糖值集合
	 */
	public List<BatchBloodSugarBean> getRecordsByStatus(int cid, int status) {

		List<BatchBloodSugarBean> sugarRecordBeans = new ArrayList<BatchBloodSugarBean>();

		Cursor cursor = null;

		try {

			// Ascending by time, so a batch comes out oldest first; only time, type and value are
			// copied into each bean.
			cursor = database.query("test_sugar",
					null, " cid = ? and status = ?", new String[] { cid + "",
							status + "" }, null, null,
					" time ");
			while (cursor.moveToNext() == true) {
				BatchBloodSugarBean sugarRecordBean = new BatchBloodSugarBean();
				sugarRecordBean.setTestDateTime(cursor.getString(cursor
						.getColumnIndex("time")));
				sugarRecordBean.setBloodSugarType(cursor.getInt(cursor
						.getColumnIndex("type")));
				sugarRecordBean.setBloodSugarValue(cursor.getDouble(cursor
						.getColumnIndex("value")));

				sugarRecordBeans.add(sugarRecordBean);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBeans;
	}

	/***
	 * 获取某个客户在一个时间段内的所有血糖值
	 */
	public List<ManagerSugarGalleryBean> getRecordsBetween(String start,
			String stop, int cid) {

		List<ManagerSugarGalleryBean> sugarRecordBeans = new ArrayList<ManagerSugarGalleryBean>();

		Cursor cursor = null;

		try {

			// Both bounds are inclusive and compared as strings, so start and stop must use the
			// same "yyyy-MM-dd HH:mm:ss" form as the stored times.
			cursor = database.query("test_sugar",
					null, " time >= ? and time <= ? and cid = ?", new String[] {
							start, stop, cid + "" }, null, null,
					" time ");

			while (cursor.moveToNext() == true) {
				ManagerSugarGalleryBean sugarRecordBean = new ManagerSugarGalleryBean();

				sugarRecordBean.setResult(cursor.getString(cursor
						.getColumnIndex("result")));

				sugarRecordBean.setTime(cursor.getString(cursor
						.getColumnIndex("time")));

				sugarRecordBean.setType(cursor.getInt(cursor
						.getColumnIndex("type")));

				sugarRecordBean.setValue(cursor.getDouble(cursor
						.getColumnIndex("value")));

				sugarRecordBean
						.setBloodSugarLevel(cursor.getInt(cursor
								.getColumnIndex("bloodsugarlevel")));

				sugarRecordBeans.add(sugarRecordBean);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBeans;
	}

	/**
	 * 获取给定年月的血糖数据
	 */
	public List<ManagerSugarGalleryBean> getRecordsByMonth(int year, int month,
			int cid) {

		List<ManagerSugarGalleryBean> sugarRecordBeans = new ArrayList<ManagerSugarGalleryBean>();

		Cursor cursor = null;

		try {

			// Month here is 1-12, the same range saveBloodSugar stores, not the 0-based
			// Calendar.MONTH value.
			cursor = database.query("test_sugar",
					null, " year = ?  and month = ? and cid = ?", new String[] {
							year + "", month + "", cid + "" }, null, null,
					" time ");

			while (cursor.moveToNext() == true) {
				ManagerSugarGalleryBean sugarRecordBean = new ManagerSugarGalleryBean();

				sugarRecordBean.setResult(cursor.getString(cursor
						.getColumnIndex("result")));

				sugarRecordBean.setTime(cursor.getString(cursor
						.getColumnIndex("time")));

				sugarRecordBean.setType(cursor.getInt(cursor
						.getColumnIndex("type")));

				sugarRecordBean.setValue(cursor.getDouble(cursor
						.getColumnIndex("value")));

				sugarRecordBean
						.setBloodSugarLevel(cursor.getInt(cursor
								.getColumnIndex("bloodsugarlevel")));

				sugarRecordBeans.add(sugarRecordBean);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBeans;
	}

	/**
	 * 返回从给定时间前一年起到给定日期次日00:00:00为止的所有记录
	 */
	public List<ManagerSugarGalleryBean> getRecordsOfDay(Calendar calendar,
			int cid) {

		List<ManagerSugarGalleryBean> sugarRecordBeans = new ArrayList<ManagerSugarGalleryBean>();

		// Changes the caller's calendar and then moves it back: one day forward for the stop
		// bound, one day back, one year back for the start bound, then one year forward again. The
		// start keeps the calendar's own time of day, while the stop is midnight at the start of
		// the next day; for a calendar at 14:30 on day D, the range runs from 14:30 on D one year
		// earlier to 00:00:00 on D+1.
		calendar.add(Calendar.DATE, 1);
		String stop = DateUtils2.formatDay(calendar) + " 00:00:00";

		calendar.add(Calendar.DATE, -1);
		calendar.add(Calendar.YEAR, -1);
		String start = DateUtils2.formatWithPattern(calendar, "yyyy-MM-dd HH:mm:ss");

		calendar.add(Calendar.YEAR, 1);

		Cursor cursor = database.query("test_sugar",
				null, "time >= ? and time <= ? and cid = ?", new String[] {
						start, stop, cid + "" }, null, null,
				"time");

		try {
			while (cursor.moveToNext() == true) {
				ManagerSugarGalleryBean sugarRecordBean = new ManagerSugarGalleryBean();

				sugarRecordBean.setResult(cursor.getString(cursor
						.getColumnIndex("result")));

				sugarRecordBean.setTime(cursor.getString(cursor
						.getColumnIndex("time")));

				sugarRecordBean.setType(cursor.getInt(cursor
						.getColumnIndex("type")));

				sugarRecordBean.setValue(cursor.getDouble(cursor
						.getColumnIndex("value")));

				sugarRecordBean
						.setBloodSugarLevel(cursor.getInt(cursor
								.getColumnIndex("bloodsugarlevel")));

				Logger.info(
						"查询时间段内血糖值",
						sugarRecordBean.getTime() + "  "
								+ sugarRecordBean.getValue() + "  "
								+ sugarRecordBean.getBloodSugarLevel());

				sugarRecordBeans.add(sugarRecordBean);
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return sugarRecordBeans;
	}

	/**
	 * Range runs from exactly one year before the calendar's moment up to that moment; the
	 * calendar is shifted back a year and then restored. Returns the value of the first row in
	 * descending value order, or -1 when no reading falls in the range.
	 */
	public double getMaxValueInLastYear(Calendar calendar, int cid) {

		double value = -1;

		String stop = DateUtils2.formatWithPattern(calendar, "yyyy-MM-dd HH:mm:ss");
		calendar.add(Calendar.YEAR, -1);
		String start = DateUtils2.formatWithPattern(calendar, "yyyy-MM-dd HH:mm:ss");
		calendar.add(Calendar.YEAR, 1);

		Cursor cursor = database.query("test_sugar",
				new String[] { "value" },
				"time >= ? and time <= ? and cid = ?", new String[] { start,
						stop, cid + "" }, null, null,
				"value desc");

		try {

			if (cursor.moveToFirst() == true) {
				value = cursor.getDouble(cursor
						.getColumnIndex("value"));
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return value;
	}

	public double getMaxValueInMonth(int year, int month, int cid) {

		// -1 means no reading exists for that client, year and 1-12 month, as well as a failed
		// query.
		double value = -1;

		Cursor cursor = database.query("test_sugar",
				new String[] { "value" },
				"year = ? and month = ? and cid = ?", new String[] {
						year + "", month + "", cid + "" }, null, null,
				"value desc");

		try {

			if (cursor.moveToFirst() == true) {
				value = cursor.getDouble(cursor
						.getColumnIndex("value"));
			}
		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return value;
	}

	/***
	 * 删除某个客户ID下的一条特定的血糖值，同时使用时间和类型进行数据匹配
	 */
	public void deleteRecord(int cid, int type, String time) {

		Cursor cursor = null;

		try {

			// Normalizes the caller's time into the stored pattern so the equality match on time
			// can succeed even if the input is formatted differently.
			String strSearchtime = SugarUtils.normalizeDate(
					"yyyy-MM-dd HH:mm:ss", time);

			cursor = database.query("test_sugar",
					null, " cid = ? and time = ? and type = ? ", new String[] {
							cid + "", strSearchtime, type + "" }, null, null,
					null);

			// The lookup only decides what to log; the delete removes every row with the same
			// client, time and type.
			if (cursor.moveToFirst()) {

				Logger.info("本地查询到了有该条血糖", "time：" + time + "strSearchtime："
						+ strSearchtime);
				Logger.info("本地查询到了有该条血糖",
						"时间："
								+ cursor.getString(cursor
										.getColumnIndex("time"))
								+ "血糖值："
								+ cursor.getDouble(cursor
										.getColumnIndex("value")));

				database.delete("test_sugar",
						"cid = ? and time = ? and type = ? ", new String[] {
								cid + "", strSearchtime, type + "" });
			} else {
				Logger.info("本地没有查询到有该条血糖", "time：" + time + "strSearchtime："
						+ strSearchtime);
			}

		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Removes all readings of one client, with no lookup first and no exception handling.
	 */
	public void deleteByCid(int cid) {
		String[] whereArgs = { cid + "" };
		database.delete("test_sugar", "cid = ?",
				whereArgs);
	}
}
