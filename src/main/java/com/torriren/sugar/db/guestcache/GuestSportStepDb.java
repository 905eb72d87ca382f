/*
 * Keeps one step row per cid and day in tab_guest_sport_step, with the day stored as the
 * millisecond value of its "yyyy-MM-dd" form. addStep stamps the incoming bean with today's date,
 * looks up any existing row through getStepData, and then either adds the new counts onto that row
 * via updateStep or inserts a fresh row. getStepData is also the read path GuestSportDb uses to
 * attach step calories to each sport day.
 */
package com.torriren.sugar.db.guestcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.db.OpenDBUtil;
import com.torriren.sugar.db.OpenHelper;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.StringUtil;

import java.util.Date;

public class GuestSportStepDb {

    private OpenHelper mDbHelper;
    private SQLiteDatabase mDb;

    public GuestSportStepDb(Context context) {
        this.mDbHelper = OpenHelper.getInstance(context);
        this.mDb = this.mDbHelper.getReadableDatabase();
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * 添加步数
     */
    public void addStep(StepBean stepBean) {

        stepBean.setTime(StringUtil.getFormatTime("yyyy-MM-dd",new Date(System.currentTimeMillis())));//每次保存的时间为当前时间，注意，不是记步器返回的时间

        // An existing row for today means the incoming steps and calories are increments to add
        // on, not a replacement.
        StepBean stepBean1 = getStepData(stepBean.getCid(), stepBean.getTime());
        if (stepBean1 != null) {
            updateStep(stepBean1, stepBean);
        } else {

            LogUtil.e("插入步数", stepBean.getCid() + "   " + stepBean.getTime() + "   " + stepBean.getStepNum() + "  " + stepBean.getCalorie());

            ContentValues value = this.getValue(stepBean);
            mDb.insert("tab_guest_sport_step", null, value);
        }
    }

    /**
     * 根据时间获取步数数据
     */

    public StepBean getStepData(int cid, String date) {

        Cursor cursor = null;
        StepBean bean = null;
        try {
            // The bound arguments follow the column order in this clause: the day key first, then
            // cid.
            cursor = mDb.query("tab_guest_sport_step", null, OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[3] + " = ? and " + OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[4] + " = ?",
                    new String[]{StringUtil.getFormatTimeToLong("yyyy-MM-dd", date) + "", cid + ""}, null, null, null);

            if (cursor.moveToFirst()) {
                bean = new StepBean();
                bean.setStepNum(cursor.getInt(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[1])));

                String calorie = cursor.getString(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[2]));
                // An empty or missing calorie text is read as 0.
                if (calorie == null || calorie.equals("")) {
                    calorie = "0";
                }
                bean.setCalorie(Double.valueOf(calorie));
                bean.setTime(StringUtil.getFormatTime("yyyy-MM-dd", new Date(cursor.getLong(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[3])))));
                bean.setCid(cursor.getInt(cursor.getColumnIndex(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[4])));
                LogUtil.e("获取步数", bean.getStepNum() + "  " + bean.getCalorie() + "   " + bean.getTime());
            }

        } catch (Exception e) {
            // Failures are logged rather than thrown to the caller.
            LogUtil.e("获取步数", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }

    /**
     * 更新本地步数数据
     */
    public void updateStep(StepBean cacheBean, StepBean stepBean) {
        // Counts are summed: a cached 1000 steps and 30.5 calories plus an incoming 200 steps and
        // 6.0 calories store 1200 and 36.5.
        int step_temp = cacheBean.getStepNum() + stepBean.getStepNum();
        double calorie = cacheBean.getCalorie() + stepBean.getCalorie();

        LogUtil.e("更新步数", stepBean.getCid() + "   " + stepBean.getTime() + "   " + step_temp + "   " + calorie);
        // The incoming bean is modified in place, so the caller sees the totals after addStep
        // returns.
        stepBean.setStepNum(step_temp);
        stepBean.setCalorie(calorie);

        ContentValues value = this.getValue(stepBean);

        // Here the arguments are cid first and day key second, matching this clause's column
        // order, which is the reverse of getStepData.
        mDb.update(  "tab_guest_sport_step", value, OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[4] + " =? and " + OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[3] + " =? ", new String[]{stepBean.getCid() + "", StringUtil.getFormatTimeToLong("yyyy-MM-dd", stepBean.getTime()) + ""});
    }

    public ContentValues getValue(StepBean stepBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[1], stepBean.getStepNum());// 步数
        // Calories are stored as text, which is why getStepData reads them back with getString and
        // parses them.
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[2], stepBean.getCalorie() + "");// 热量
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[3], StringUtil.getFormatTimeToLong("yyyy-MM-dd", stepBean.getTime()));
        initialValues.put(OpenDBUtil.KEYS_GUEST_SPORT_STEP_CACHE[4], stepBean.getCid());//cid
        return initialValues;
    }
}
