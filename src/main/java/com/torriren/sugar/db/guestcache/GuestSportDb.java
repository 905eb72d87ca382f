/*
 * Stores one guest sport record per cid and calendar day in tab_guest_sport, and reads it back for
 * a single day, a date range or the latest day. Days are keyed by the millisecond value of the
 * parsed "yyyy-MM-dd" date, so every read and write converts the date through StringUtil the same
 * way. addSport checks getSportDay first and then either updates or inserts, and both paths build
 * their columns through getValue. The range and latest-day reads add step calories looked up per
 * day in a GuestSportStepDb that this object creates and holds.
 */
package com.torriren.sugar.db.guestcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.bean.manager.SportInfoBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.db.OpenDBUtil;
import com.torriren.sugar.db.OpenHelper;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuestSportDb {

    private OpenHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Used only to read step calories by cid and day when building the range and latest-day
     * results.
     */
    private GuestSportStepDb mGuestSportStepDb;

    public GuestSportDb(Context context) {
        this.mDbHelper = OpenHelper.getInstance(context);
        this.mDb = this.mDbHelper.getReadableDatabase();

        mGuestSportStepDb = new GuestSportStepDb(context);
    }

    public void close() {

        mDbHelper.close();

    }

    /**
     * 添加运动时间
     */
    public void addSport(SportInfoBean info) {
        // An existing row for this cid and day decides the path: if one is found its columns are
        // overwritten in place, otherwise a new row is inserted, so repeated saves for the same
        // day replace the earlier values instead of adding rows.
        RecordSportBean recordSportBean = getSportDay(info.getCid(), info.getDate());
        if (recordSportBean != null) {
            LogUtil.e("更新运动", info.getType());
            updateSport(info);
        } else {
            LogUtil.e("插入运动", info.getType());

            ContentValues value = this.getValue(info);
            mDb.insert("tab_guest_sport", null, value);
        }
    }

    /**
     * 根据时间获取运动
     */
    public RecordSportBean getSportDay(int cid, String date) {
        Cursor cursor = null;
        RecordSportBean recordSportBean = null;

        try {
            // Matches cid and the day's millisecond key, both passed as bound text arguments;
            // ordering by save time descending means that if duplicate rows exist, the most
            // recently saved one is read.
            cursor = mDb.query("tab_guest_sport", null, OpenDBUtil.KEYS_GUEST_SPORT_CACHE[6] + " =? and " + OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4] + " =? ",
                    new String[]{cid + "", StringUtil.getFormatTimeToLong("yyyy-MM-dd", date) + ""}, null, null, " "+ OpenDBUtil.KEYS_GUEST_SPORT_CACHE[5] + " desc ");

            if (cursor.moveToFirst()) {
                recordSportBean = new RecordSportBean();
                recordSportBean.setCid(cursor.getInt(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[6])));
                recordSportBean.setTypes(cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[1])));
                recordSportBean.setTimes(cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[2])));
                recordSportBean.setConsumption(cursor.getInt(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[3])));
                // The recommended target is a fixed 750, not read from the row, and the record
                // time echoes the caller's date string rather than the stored key.
                recordSportBean.setRecommendedTarget(750);
                recordSportBean.setRecordTime(date);

                LogUtil.e("获取运动", recordSportBean.getTypes());
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null result means no row matched or the query threw; addSport treats both cases as a
        // missing row and inserts.
        return recordSportBean;
    }

    /**
     * 获取预设坐标的 数据
     */
    public ManagerSportBean getSportData(int cid, String beginDate, String endDate) {
        ManagerSportBean managerSportBean = new ManagerSportBean();

        Cursor cursor = null;
        int bigCalorie = 0;//最大热量
        int calorieConsumed = 750;//默认目标值

        try {
            LogUtil.e("查询柱形图数据", beginDate + "   " + endDate);
            // Both bounds become day keys and are compared inclusively, so begin and end strings
            // naming the same day return just that day's row.
            long begin = StringUtil.getFormatTimeToLong("yyyy-MM-dd", beginDate);
            long end = StringUtil.getFormatTimeToLong("yyyy-MM-dd", endDate);

            List<ServerRecordSportBean> serverRecordSportBeans = new ArrayList<ServerRecordSportBean>();
            // The bounds are written into the SQL as numbers while cid is bound; rows come back in
            // ascending day order, which becomes the order of the returned list.
            cursor = mDb.query("tab_guest_sport", null, OpenDBUtil.KEYS_GUEST_SPORT_CACHE[6] + " =? and " + OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4] + " >= " + begin + " and " + OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4] + " <= " + end,
                    new String[]{cid + ""}, null, null, " " + OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4] +" asc ");

            List<RecordSportBean> recordSportBeans = new ArrayList<RecordSportBean>();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);

                // An empty date column is replaced by the current time, so such a row is labelled
                // with today's date instead of failing in Long.valueOf.
                String str_date = cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4])).equals("") ? System.currentTimeMillis() + "" : cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4]));
                String date = StringUtil.getFormatTime("yyyy-MM-dd", new Date(Long.valueOf(str_date)));

                ServerRecordSportBean serverRecordSportBean = new ServerRecordSportBean();
                ArrayList<RecordSportBean> sportInfoBeen = new ArrayList<RecordSportBean>();

                String type = cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[1]));
                String time = cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[2]));
                // Types and times are comma-separated lists paired by index: types "a,b" with
                // times "10,20" give two entries, (a,10) and (b,20).
                String[] types = type.split(",");
                String[] times = time.split(",");
                LogUtil.e("柱形图数据", date + "            " + type + "  " + time);
                for (int j = 0; j < types.length; j++) {
                    RecordSportBean sportInfoBean = new RecordSportBean();
                    sportInfoBean.setTypes(types[j]);
                    sportInfoBean.setTimes(times[j]);
                    sportInfoBeen.add(sportInfoBean);
                }

                serverRecordSportBean.setSportInfo(sportInfoBeen);
                serverRecordSportBean.setCalorie(cursor.getInt(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[3])));

                // bigCalorie tracks the largest row calorie for scaling the chart: rows with 300
                // and 900 give 900.
                if (bigCalorie < serverRecordSportBean.getCalorie()) {
                    bigCalorie = serverRecordSportBean.getCalorie();
                }

                serverRecordSportBean.setTestTime(date);

                //获取步数
                StepBean stepBean = mGuestSportStepDb.getStepData(cid, date);
                // Step calories are looked up by the formatted day string; a day with no step row
                // leaves the step calorie at the bean's default.
                if (stepBean != null) {
                    serverRecordSportBean.setStepCalorie(stepBean.getCalorie());
                }

                // Every entry carries the same fixed target of 750.
                serverRecordSportBean.setCalorieConsumed(calorieConsumed);
                LogUtil.e("数组", serverRecordSportBean.getCalorie() + "   " + serverRecordSportBean.getTestTime() + "   " + serverRecordSportBean.getStepCalorie());

                serverRecordSportBeans.add(serverRecordSportBean);
            }
            managerSportBean.setList(serverRecordSportBeans);

            // With no rows, or only zero-calorie rows, the maximum falls back to the 750 target so
            // the scale is not zero.
            if (bigCalorie == 0) {
                bigCalorie = calorieConsumed;
            }
            LogUtil.e("最大运动量", bigCalorie + "");

            managerSportBean.setBigCalorie(bigCalorie);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If an exception is thrown part way, the partly built bean is returned, possibly without
        // its list or maximum set.
        return managerSportBean;
    }

    /**
     * 获取最后一次运动
     */
    public SportInfoBean getLastSport(int cid) {
        SportInfoBean sportInfoBean = new SportInfoBean();
        Cursor cursor = null;
        try {
            List<RecordSportBean> recordSportBeans = new ArrayList<RecordSportBean>();

            // Ordering by the day key descending makes the first row the latest day recorded for
            // this cid.
            cursor = mDb.query("tab_guest_sport", null, OpenDBUtil.KEYS_GUEST_SPORT_CACHE[6] + " =?", new String[]{cid + ""}, null, null, " "+ OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4] + " desc ");
            int calorie;
            if (cursor.moveToFirst()) {
                calorie = cursor.getInt(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[3]));
                String date = cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4]));
                // An empty day key falls back to now, so the step lookup then uses today's date.
                date = TextUtils.isEmpty(date)?System.currentTimeMillis() + "":date;

                StepBean stepBean = mGuestSportStepDb.getStepData(cid, StringUtil.getFormatTime("yyyy-MM-dd",new Date(Long.valueOf(date))));

                // no step record for that day counts as zero step calories
                sportInfoBean.setCalorie((float) ((stepBean != null ? stepBean.getCalorie() : 0) + calorie));
            }

        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no rows, the bean is returned with its default calorie value.
        return sportInfoBean;
    }

    public void updateSport(SportInfoBean sportInfoBean) {
        ContentValues value = this.getValue(sportInfoBean);
        // Matches the same cid and day key that getSportDay uses; getValue also resets the save
        // time to now.
        mDb.update("tab_guest_sport", value, OpenDBUtil.KEYS_GUEST_SPORT_CACHE[6] + " = ? and " + OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4] + " = ?", new String[]{sportInfoBean.getCid() + "", StringUtil.getFormatTimeToLong("yyyy-MM-dd", sportInfoBean.getDate()) + ""});
    }

    public ContentValues getValue(SportInfoBean sportInfoBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[1], sportInfoBean.getType());// 运动类型
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[2], sportInfoBean.getTime());// 时间
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[3], sportInfoBean.getCalorie());// 热量
        // The day key is stored as the text of the millisecond value, and queries compare it
        // against bound text of that same value.
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[4], StringUtil.getFormatTimeToLong("yyyy-MM-dd", sportInfoBean.getDate()) + "");// date

        // The save time is the current moment, which getSportDay uses to pick the newest row.
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[5], System.currentTimeMillis());// 保存时间
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_CACHE[6], sportInfoBean.getCid());//cid
        return initialValues;
    }
}
