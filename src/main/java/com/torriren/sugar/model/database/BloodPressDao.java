/*
 * Stores blood-pressure readings in the test_press table of the shared app database, one row per
 * user id (cid) and time string, and reads them back per month, per rolling year or per status.
 * saveRecord chooses between insert and update through hasRecord, and both paths build the row
 * with toContentValues. toContentValues also derives the year, month and day columns that the
 * month queries filter on. Time columns hold "yyyy-MM-dd HH:mm:ss" strings, so the range queries
 * compare text, which sorts in time order for that fixed-width format. updateStatus and
 * getRecordsByStatus let callers read rows at one status as BatchBloodPressBean objects and then
 * move that whole set to another status.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchBloodPressBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.framework.util.DateUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressDao {
    // 数据库操作类
    private SugarDatabaseHelper dbHelper;
    // 数据库
    private SQLiteDatabase database;
    // 类对象
    private static BloodPressDao instance;

    /**
     * Column names used only when building rows in toContentValues. The queries spell the same
     * names as literals, so renaming one here alone would make writes and reads use different
     * columns.
     */
    private String cidColumn = "cid";
    private String yearColumn = "year";
    private String monthColumn = "month";
    private String dayColumn = "day";

    /**
     * Takes the database handle once from SugarDatabaseHelper, and every method here works on that
     * one handle.
     */
    private BloodPressDao(Context context) {
        dbHelper = SugarDatabaseHelper.getInstance(context);
        database = dbHelper.getDatabase();
    }

    /**
     * Creates the single instance lazily under the class lock. The context is used only on the
     * first call, and contexts passed on later calls are ignored.
     */
    public static synchronized BloodPressDao getInstance(Context context) {
        if (instance == null) {
            instance = new BloodPressDao(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 保存血压记录
     */
    public void saveRecord(ManagerPressGalleryBean bean, int cid) {
        // Upsert keyed by cid and the bean's time string: a row with the same pair is overwritten
        // in place, otherwise a new row is inserted, so saving the same reading twice leaves one
        // row.
        if (hasRecord(cid, bean.getTime())) {
            updateRecord(bean, cid);
        } else {
            database.insert("test_press", null, toContentValues(bean, cid));
        }
    }

    /**
     * 更新血压记录
     */
    public void updateRecord(ManagerPressGalleryBean bean, int cid) {
        // Matches on time and cid only, so every other column, including status, is rewritten from
        // the bean.
        database.update("test_press", toContentValues(bean, cid), "time = ? and cid = ?", new String[]{bean.getTime(), cid + ""});
    }

    /**
     * 根据用户id和记录时间查找记录是否存在
     */
    public boolean hasRecord(int cid, String time) {
        Cursor cursor = null;
        try {
            // Any row for the pair counts as a match. An exception during the query is reported as
            // no record, which in saveRecord leads to an insert.
            cursor = database.query("test_press", null, "cid = ? and time = ?", new String[]{"" + cid, time}, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 获取某月高压最大值
     * @param year
     * @param month
     * @param cid
     * @return
     */
    public int getMonthMaxHigh(int year, int month, int cid) {
        // Sorting by high in descending order and reading only the first row gives the month
        // maximum. Month must be passed as stored, 1 to 12, as toContentValues writes it.
        Cursor cursor = database.query("test_press", new String[]{"high"},
                                "year = ? and month = ? and cid = ?", new String[]{year + "", month + "", cid + ""},
                                null, null, "high desc");
        // -1 means there is no reading for that month or the read failed.
        int high = -1;
        try {
            if (cursor.moveToFirst()) {
                high = cursor.getInt(cursor.getColumnIndex("high"));
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return high;
    }

    /**
     * 获取近一年内高压最大值
     * @param calendar
     * @param cid
     * @return
     */
    public int getDayMaxHigh(Calendar calendar, int cid) {
        // The upper bound is the calendar's own instant and the lower bound is the same instant
        // one year earlier. The year is shifted back and then forward again so the caller's
        // calendar is returned to its starting value.
        String nowDate = DateUtils2.format(calendar, "yyyy-MM-dd HH:mm:ss");
        calendar.add(Calendar.YEAR, -1);
        String lastYear = DateUtils2.format(calendar, "yyyy-MM-dd HH:mm:ss");
        calendar.add(Calendar.YEAR, 1);
        Cursor cursor = database.query("test_press", new String[]{"high"}, "time >= ? and time <= ? and cid = ?", new String[]{lastYear, nowDate, cid + ""}, null, null, "high desc");
        int high = -1;
        try {
            if (cursor.moveToFirst()) {
                high = cursor.getInt(cursor.getColumnIndex("high"));
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return high;
    }

    /**
     * 获取某月血压记录
     * @param year
     * @param month
     * @param cid
     * @return
     */
    public List<ManagerPressGalleryBean> getMonthRecords(int year, int month, int cid) {
        List<ManagerPressGalleryBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordering by the time string is chronological for the fixed format. On an exception,
            // the list built so far is returned.
            cursor = database.query("test_press", null, "year = ? and month = ? and cid = ?", new String[]{year + "", month + "", cid + ""}, null, null, "time");
            while (cursor.moveToNext()) {
                ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
                bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
                bean.setHigh(cursor.getInt(cursor.getColumnIndex("high")));
                bean.setLow(cursor.getInt(cursor.getColumnIndex("low")));
                list.add(bean);
            }
        } catch (Exception e) {
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取截至某天的近一年血压记录
     * @param calendar
     * @param cid
     * @return
     */
    public List<ManagerPressGalleryBean> getDayRecords(Calendar calendar, int cid) {
        List<ManagerPressGalleryBean> list = new ArrayList<>();
        calendar.add(Calendar.DAY_OF_MONTH, 1);//获取下一天00:00:00的时间
        String nowDay = DateUtils2.formatDate(calendar);
        nowDay += " 00:00:00";
        // The day and year shifts are undone in reverse order so the caller's calendar ends at its
        // original value.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.add(Calendar.YEAR, -1);
        // The lower bound keeps the calendar's time of day. For a calendar at day D, 14:30:00, the
        // range runs from one year before D at 14:30:00 to day D+1 at 00:00:00, so every reading
        // on day D is included.
        String lastYear = DateUtils2.format(calendar, "yyyy-MM-dd HH:mm:ss");
        calendar.add(Calendar.YEAR, 1);
        Cursor cursor = null;
        try {
            // Rows come back in time order. A failure partway through the read returns the beans
            // collected before it.
            cursor = database.query("test_press", null, "time >= ? and time <= ? and cid = ?", new String[]{lastYear, nowDay, cid + ""}, null, null, "time");
            while (cursor.moveToNext()) {
                ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
                bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
                bean.setHigh(cursor.getInt(cursor.getColumnIndex("high")));
                bean.setLow(cursor.getInt(cursor.getColumnIndex("low")));
                list.add(bean);
            }
        } catch (Exception e) {
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 更新记录状态
     */
    public synchronized void updateStatus(int oldStatus, int newStatus, int cid) {
        // synchronized plus a transaction makes the status switch all-or-nothing. Rows of this cid
        // at oldStatus all move to newStatus; if the update throws, endTransaction runs without
        // setTransactionSuccessful and rolls the change back.
        try {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            // cid is written with the value it already has, because the where clause selects only
            // that cid.
            values.put("cid", cid);

            database.update("test_press", values, "status = ? and cid = ?", new String[]{oldStatus + "", cid + ""});
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            database.endTransaction();
        }
    }

    /**
     * 获取待上传的血压记录
     */
    public List<BatchBloodPressBean> getRecordsByStatus(int cid, int status) {
        List<BatchBloodPressBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows are ordered by time, so they are listed oldest first. Exceptions are swallowed
            // and whatever was read is returned, possibly an empty list.
            cursor = database.query("test_press",
                                    null,
                                    " cid = ? and status = ?",
                                    new String[]{cid + "", status + ""},
                                    null,
                                    null,
                                    " time ");
            while (cursor.moveToNext()) {
                BatchBloodPressBean bean = new BatchBloodPressBean();
                // Maps stored columns to the upload field names: high becomes sbp and low becomes
                // dbp.
                bean.setTestDateTime(cursor.getString(cursor.getColumnIndex("time")));
                bean.setSbp(cursor.getInt(cursor.getColumnIndex("high")));
                bean.setDbp(cursor.getInt(cursor.getColumnIndex("low")));
                list.add(bean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 删除指定用户数据库记录
     * @param cid
     */
    public void deleteByCid(int cid) {
        // Removes every blood-pressure row of that user, whatever its status.
        database.delete("test_press", "cid = ?", new String[]{cid + ""});
    }

    /**
     * Parses the bean's time with the same pattern the queries rely on to derive the year, month
     * and day columns; month is Calendar.MONTH plus one, so a time in the third month on its fifth
     * day gives month 3 and day 5. If the time does not parse, the exception is printed and an
     * empty ContentValues is returned, because the parse happens before any put.
     */
    private ContentValues toContentValues(ManagerPressGalleryBean bean, int cid) {
        ContentValues values = new ContentValues();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(bean.getTime()));

            values.put(cidColumn, cid);
            values.put(yearColumn, calendar.get(Calendar.YEAR));
            values.put(monthColumn, calendar.get(Calendar.MONTH) + 1);
            values.put(dayColumn, calendar.get(Calendar.DAY_OF_MONTH));
            values.put("time", bean.getTime());
            // low and high are written as Double values, while the read methods fetch them with
            // getInt.
            values.put("low", Double.valueOf(bean.getLow()));
            values.put("high", Double.valueOf(bean.getHigh()));
            values.put("status", bean.getStatus());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return values;
    }

}
