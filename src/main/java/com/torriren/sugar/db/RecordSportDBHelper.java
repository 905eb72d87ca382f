/*
 * Reads and writes rows of the "record_sport" table through the helper returned by
 * OpenHelper.getInstance, keying each row by the pair recorddate and cid. insertRecordSport first
 * looks the pair up with queryRecordSport, so an existing row is overwritten instead of
 * duplicated. The query methods all map cursor columns to RecordSportBean setters in the same way,
 * and getValue gives the reverse mapping used by insert and update. stepCalorie is written as text
 * and parsed back with Double.valueOf. The month-based methods match recorddate by prefix with
 * LIKE, so stored dates must begin with the prefix the caller passes.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.RecordSportBean;

import java.util.ArrayList;

public class RecordSportDBHelper {

    private OpenHelper dbHelper;
    private SQLiteDatabase mWDb;
    private SQLiteDatabase mRDB;

    /**
     * Both handles are opened here, so constructing this object opens the database and can throw
     * if it cannot be opened.
     */
    public RecordSportDBHelper(Context context) {
        dbHelper = OpenHelper.getInstance(context);
        mWDb = dbHelper.getWritableDatabase();
        mRDB = dbHelper.getReadableDatabase();
    }

    public void close() {
        // Closes the OpenHelper itself rather than a handle owned only by this object.
        dbHelper.close();
    }

    public SQLiteDatabase getDb() {
        return mRDB;
    }

    /**
     * Acts as an upsert: a bean with a null recordTime is ignored. Otherwise an existing row for
     * (recordTime, cid) is updated and a missing one is inserted. Because queryRecordSport also
     * returns null when its read throws, a failed lookup leads to an insert.
     */
    public void insertRecordSport(RecordSportBean recordSportBean) {
        if (recordSportBean.getRecordTime() != null) {
            RecordSportBean record = queryRecordSport(recordSportBean.getRecordTime(), recordSportBean.getCid());
            if (record == null) {
                mRDB.insert("record_sport", null, getValue(recordSportBean));
            } else {
                updateRecordSportByRecordDate(recordSportBean);
            }
        }
    }

    public void deleteRecordSportByRecordDate(String recordDate, int cid) {
        // cid is turned into a string because selection arguments are bound as strings.
        mRDB.delete("record_sport", "recorddate = ? and cid = ?",
                new String[]{recordDate, cid + ""});
    }

    public void updateRecordSportByRecordDate(RecordSportBean recordSportBean) {
        mRDB.update("record_sport", getValue(recordSportBean), " recorddate = ? and cid = ?",
                new String[]{recordSportBean.getRecordTime(), recordSportBean.getCid() + ""});
    }


    /**
     * Prefix delete: a prefix P becomes "P%", so every row of this cid whose recorddate starts
     * with P is removed. A '%' or '_' inside P also acts as a LIKE wildcard.
     */
    public void deleteAllRecordSportByDate(String recordDate, int cid) {
        mRDB.delete("record_sport", "recorddate like ? and cid = ?",
                new String[]{recordDate + "%", cid + ""});
    }

    /**
     * 根据日期和cid查询一条数据
     *
     * @param recordDate
     * @param cid
     * @return
     */
    public RecordSportBean queryRecordSport(String recordDate, int cid) {
        Cursor c = null;
        RecordSportBean recordSportBean = null;
        try {
            // Exact match on both columns. Only the first matching row is read by moveToFirst.
            c = mRDB.query("record_sport", null, "recorddate = ? and cid = ?", new String[]{recordDate, cid + ""}, null, null, null);
            // With no match the bean stays null and null is returned.
            if (c.moveToFirst()) {
                recordSportBean = new RecordSportBean();
                recordSportBean.setCid(c.getInt(c.getColumnIndex("cid")));
                recordSportBean.setConsumption(c.getInt(c.getColumnIndex("consumption")));
                recordSportBean.setRecommendedTarget(c.getInt(c.getColumnIndex("recommendedtarget")));
                recordSportBean.setRecordTime(c.getString(c.getColumnIndex("recorddate")));
                recordSportBean.setTypes(c.getString(c.getColumnIndex("sporttypes")));
                recordSportBean.setTimes(c.getString(c.getColumnIndex("times")));
                // Double.valueOf throws on a null or non-numeric stored value. The bean already
                // exists at that point, so the catch returns it with every field except
                // stepCalorie filled. For example, text "12.5" becomes 12.5.
                recordSportBean.setStepCalorie(Double.valueOf(c.getString(c.getColumnIndex("stepCalorie"))));

            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recordSportBean;
    }

    /**
     * 查询某用户的所有历史记录
     *
     * @param cid
     * @return
     */
    public ArrayList<RecordSportBean> queryAllRecordByCid(int cid) {
        Cursor c = null;
        ArrayList<RecordSportBean> recordSportBeanList = new ArrayList<RecordSportBean>();
        try {
            // Rows come back ascending by recorddate. This is text order, which matches date order
            // only for zero-padded formats.
            c = mRDB.query("record_sport", null, "cid = ?", new String[]{cid + ""}, null, null, " recorddate ");
            while (c.moveToNext()) {
                RecordSportBean recordSportBean = new RecordSportBean();
                recordSportBean.setCid(c.getInt(c.getColumnIndex("cid")));
                recordSportBean.setConsumption(c.getInt(c.getColumnIndex("consumption")));
                recordSportBean.setRecommendedTarget(c.getInt(c.getColumnIndex("recommendedtarget")));
                recordSportBean.setRecordTime(c.getString(c.getColumnIndex("recorddate")));
                recordSportBean.setTypes(c.getString(c.getColumnIndex("sporttypes")));
                recordSportBean.setTimes(c.getString(c.getColumnIndex("times")));
                // A parse failure here ends the loop through the catch. Rows added earlier stay in
                // the returned list, and the failing row is dropped.
                recordSportBean.setStepCalorie(Double.valueOf(c.getString(c.getColumnIndex("stepCalorie"))));
                recordSportBeanList.add(recordSportBean);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recordSportBeanList;
    }

    /**
     * 根据月份(yyyy-MM）查询某用户所有历史记录
     *
     * @param recordDate
     * @param cid
     * @return
     */
    public ArrayList<RecordSportBean> queryAllRecordSport(String recordDate, int cid) {
        Cursor c = null;
        ArrayList<RecordSportBean> recordSportBeanList = new ArrayList<RecordSportBean>();
        try {
            // Same prefix match as deleteAllRecordSportByDate, but newest-first order (recorddate
            // desc).
            c = mRDB.query("record_sport", null, "recorddate like ? and cid = ?", new String[]{recordDate + "%", cid + ""}, null, null, "recorddate desc");
            while (c.moveToNext()) {
                RecordSportBean recordSportBean = new RecordSportBean();
                recordSportBean.setCid(c.getInt(c.getColumnIndex("cid")));
                recordSportBean.setConsumption(c.getInt(c.getColumnIndex("consumption")));
                recordSportBean.setRecommendedTarget(c.getInt(c.getColumnIndex("recommendedtarget")));
                recordSportBean.setRecordTime(c.getString(c.getColumnIndex("recorddate")));
                recordSportBean.setTypes(c.getString(c.getColumnIndex("sporttypes")));
                recordSportBean.setTimes(c.getString(c.getColumnIndex("times")));
                recordSportBean.setStepCalorie(Double.valueOf(c.getString(c.getColumnIndex("stepCalorie"))));
                recordSportBeanList.add(recordSportBean);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recordSportBeanList;
    }

    /**
     * 根据月份(yyyy-MM）查询1个月的历史记录
     *
     * @param recordDate
     * @param cid
     * @return
     */
    public ArrayList<RecordSportBean> queryMonthRecordSport(String recordDate, int cid) {
        Cursor c = null;
        ArrayList<RecordSportBean> recordSportBeanList = new ArrayList<RecordSportBean>();
        try {
            // Identical to queryAllRecordSport except the order is ascending.
            c = mRDB.query("record_sport", null, "recorddate like ? and cid = ?", new String[]{recordDate + "%", cid + ""}, null, null, "recorddate");
            while (c.moveToNext()) {
                RecordSportBean recordSportBean = new RecordSportBean();
                recordSportBean.setCid(c.getInt(c.getColumnIndex("cid")));
                recordSportBean.setConsumption(c.getInt(c.getColumnIndex("consumption")));
                recordSportBean.setRecommendedTarget(c.getInt(c.getColumnIndex("recommendedtarget")));
                recordSportBean.setRecordTime(c.getString(c.getColumnIndex("recorddate")));
                recordSportBean.setTypes(c.getString(c.getColumnIndex("sporttypes")));
                recordSportBean.setTimes(c.getString(c.getColumnIndex("times")));
                recordSportBean.setStepCalorie(Double.valueOf(c.getString(c.getColumnIndex("stepCalorie"))));
                recordSportBeanList.add(recordSportBean);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recordSportBeanList;
    }


    /**
     * 清空数据库
     */
    public void clearDB() {
        // Removes rows for every cid, not just one.
        mRDB.delete("record_sport", null, null);
    }

    /**
     * 获取待插入数据
     *
     * @param recordSportBean
     * @return
     */
    public ContentValues getValue(RecordSportBean recordSportBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("recorddate", recordSportBean.getRecordTime());
        initialValues.put("cid", recordSportBean.getCid());
        initialValues.put("consumption", recordSportBean.getConsumption());
        initialValues.put("recommendedtarget", recordSportBean.getRecommendedTarget());
        initialValues.put("sporttypes", recordSportBean.getTypes());
        initialValues.put("times", recordSportBean.getTimes());
        // String concatenation stores stepCalorie as text, which the query methods read back with
        // getString and Double.valueOf.
        initialValues.put("stepCalorie", recordSportBean.getStepCalorie() + "");
        return initialValues;
    }


    /**
     * 是否已保存该日期的记录
     */
    public boolean isSaveInfo(String recordDate, int cid) {
        // A read error in queryRecordSport also yields null, so it reports false.
        RecordSportBean bean = queryRecordSport(recordDate, cid);
        if (bean != null) {
            return true;
        }
        return false;
    }


    public boolean isHaveInfo(int cid) {
        // Loads every row for the cid only to test whether the list is empty. A read error gives
        // an empty list and therefore false.
        ArrayList<RecordSportBean> tempList = queryAllRecordByCid(cid);
        if (tempList.size() != 0) {
            return true;
        }
        return false;
    }
}
