package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.StepBean;

/**
 * Keeps step counts in the "step" table, keyed by time and cid, with the current count and the
 * count at the last upload. queryStepBean never returns null. When no row matches, it returns a
 * bean carrying the requested cid and time with both counts at zero. insertStep adds a row without
 * checking for an existing one, so choosing between insert and update is left to the caller.
 */
public class StepDBHelper {

    private OpenHelper dbHelper;
    private SQLiteDatabase mWDb;
    private SQLiteDatabase mRDB;

    public StepDBHelper(Context context) {
        dbHelper = OpenHelper.getInstance(context);
        mWDb = dbHelper.getWritableDatabase();
        mRDB = dbHelper.getReadableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void insertStep(StepBean stepBean) {
        mRDB.insert("step", null, getValue(stepBean));
    }

    public void updateStep(StepBean stepBean) {
        // The bean's time and cid select the row. If no row has them, nothing is changed and no
        // row is added.
        mRDB.update("step", getValue(stepBean), " time = ? and cid = ?",
                new String[]{stepBean.getTime(), stepBean.getCid() + ""});
    }

    public StepBean queryStepBean(int cid, String time) {
        Cursor c = null;
        // The bean is created before the query, so if the read throws, it is still returned with
        // only the fields set before the failure.
        StepBean stepBean = new StepBean();
        try {
            c = mRDB.query("step", null, "time = ? and cid = ?", new String[]{time, cid + ""}, null, null, null);
            if (c.moveToFirst()) {
                stepBean.setCid(c.getInt(c.getColumnIndex("cid")));
                stepBean.setTime(c.getString(c.getColumnIndex("time")));
                stepBean.setStepNum(c.getInt(c.getColumnIndex("stepnum")));
                stepBean.setLastUploadStepNum(c.getInt(c.getColumnIndex("lastuploadstepnum")));
            } else {
                // A missing row is reported as a zero-count bean for the requested key rather than
                // as null.
                stepBean.setCid(cid);
                stepBean.setTime(time);
                stepBean.setStepNum(0);
                stepBean.setLastUploadStepNum(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return stepBean;
    }


    /**
     * 获取待插入数据
     *
     * @param stepBean
     * @return
     */
    public ContentValues getValue(StepBean stepBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("cid", stepBean.getCid());
        initialValues.put("stepnum", stepBean.getStepNum());
        initialValues.put("lastuploadstepnum", stepBean.getLastUploadStepNum());
        initialValues.put("time", stepBean.getTime());
        return initialValues;
    }

}
