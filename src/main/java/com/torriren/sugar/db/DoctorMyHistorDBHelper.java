/*
 * Stores and reads a per-client history of doctors in the doctor_my_history table, keyed by a
 * client id (cid) together with either a doctor id or a doctor phone. insertData adds a row only
 * when no row for that cid and doctorId exists, and updateDate rewrites every column of a matching
 * row; both set closestate to 0. The single-column setters and getters for closestate, care and
 * eval, and getData, look rows up by cid and doctorPhone instead. They therefore find a row only
 * if the phone stored at insert equals the phone passed in. The readable and writable handles are
 * opened once in the constructor and kept for the object's life.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;

import java.util.ArrayList;
import java.util.List;

public class DoctorMyHistorDBHelper {

    private OpenHelper openHelper;
    private SQLiteDatabase mWDB;
    private SQLiteDatabase mRDB;

    /**
     * Builds its own OpenHelper with new rather than through getInstance, so this helper is
     * separate from the one the other classes here obtain.
     */
    public DoctorMyHistorDBHelper(Context context) {
        this.openHelper = new OpenHelper(context);
        mRDB = openHelper.getReadableDatabase();
        mWDB = openHelper.getWritableDatabase();
    }

    /***
     * 插入数据
     *
     * @param dMHBean
     */
    public void insertData(DMyHistoryBuyBean dMHBean, int clientId) {
        // Looks for an existing row with this cid and doctorId first, so a second call for the
        // same pair adds nothing and ignores the new bean's values; use updateDate to change a
        // stored row.
        Cursor cursor = mRDB.query("doctor_my_history", null, " cid = ? and doctorId = ? "
                , new String[]{"" + clientId, "" + dMHBean.getDoctorId()}, null, null, null);
        if (!cursor.moveToFirst()) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("cid", clientId);
            initialValues.put("doctorId", dMHBean.getDoctorId());
            // A new row always starts with closestate 0, whatever the bean holds.
            initialValues.put("closestate", 0);
            initialValues.put("doctorName", dMHBean.getDoctorName());
            initialValues.put("doctorPhone", dMHBean.getDoctorPhone());
            initialValues.put("doctorImage", dMHBean.getDoctorImage());
            initialValues.put("buyTime", dMHBean.getBuyTime());
            initialValues.put("care", dMHBean.getCare());
            initialValues.put("eval", dMHBean.getEval());
            initialValues.put("isover", dMHBean.getIsover());
            initialValues.put("phoneUse", dMHBean.getPhoneUse());
            mWDB.insert("doctor_my_history", null, initialValues);
        }
    }

    /**
     * 刷新数据
     */
    public void updateDate(DMyHistoryBuyBean dMHBean, int clientId) {
        ContentValues cv = new ContentValues();
        cv.put("cid", clientId);
        cv.put("doctorId", dMHBean.getDoctorId());
        // Resets closestate to 0, so a row marked closed through updateCloseState becomes open
        // again after this call; cid and doctorId equal the where values, so they stay the same.
        cv.put("closestate", 0);
        cv.put("doctorName", dMHBean.getDoctorName());
        cv.put("doctorPhone", dMHBean.getDoctorPhone());
        cv.put("doctorImage", dMHBean.getDoctorImage());
        cv.put("buyTime", dMHBean.getBuyTime());
        cv.put("care", dMHBean.getCare());
        cv.put("eval", dMHBean.getEval());
        cv.put("isover", dMHBean.getIsover());
        cv.put("phoneUse", dMHBean.getPhoneUse());
        // If no row matches, nothing changes and no row is created; insertData must have run first
        // for this pair.
        mWDB.update("doctor_my_history", cv, " cid = ? and doctorId = ? ", new String[]{"" + clientId, "" + dMHBean.getDoctorId()});
    }

    /**
     * 刷新删除状态
     */
    public void updateCloseState(String doctorPhone, int clientId, int closeState) {
        ContentValues cv = new ContentValues();
        cv.put("closestate", closeState);
        // Matches on doctorPhone, not doctorId, so every row for this client with that phone gets
        // the new state.
        mWDB.update("doctor_my_history", cv, " cid = ? and doctorPhone = ? ", new String[]{"" + clientId, doctorPhone});
    }

    /**
     * 获取删除状态
     */
    public int getDeleteSatae(String doctorPhone, int clientId) {
        Cursor cursor = mRDB.query("doctor_my_history", null, " cid = ? and doctorPhone = ? ",
                new String[]{"" + clientId, doctorPhone}, null, null, null);
        // 2 is returned when no row matches or reading fails; it differs from the 0 that inserts
        // and updateDate write, so a missing row can be told apart from an open one.
        int result = 2;
        try {
            // Only the first matching row is read when several rows share the phone.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("closestate"));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 刷新关注状态
     */
    public void updateCareState(String doctorPhone, int clientId, int careState) {
        ContentValues cv = new ContentValues();
        cv.put("care", careState);
        mWDB.update("doctor_my_history", cv, " cid = ? and doctorPhone = ? ", new String[]{"" + clientId, doctorPhone});
    }

    /**
     * 获取关注状态
     */
    public int getCareState(String doctorPhone, int clientId) {
        Cursor cursor = mRDB.query("doctor_my_history", null, " cid = ? and doctorPhone = ? ",
                new String[]{"" + clientId, doctorPhone}, null, null, null);
        // 0 is returned for no match or an error, the same as a stored 0, so a missing row and an
        // unset care state look alike to the caller.
        int result = 0;
        try {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("care"));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 刷新评价状态
     */
    public void updateEvalState(String doctorPhone, int clientId, int evalState) {
        ContentValues cv = new ContentValues();
        cv.put("eval", evalState);
        mWDB.update("doctor_my_history", cv, " cid = ? and doctorPhone = ? ", new String[]{"" + clientId, doctorPhone});
    }

    /**
     * 获取评价状态
     */
    public int getEvalState(String doctorPhone, int clientId) {
        Cursor cursor = mRDB.query("doctor_my_history", null, " cid = ? and doctorPhone = ? ",
                new String[]{"" + clientId, doctorPhone}, null, null, null);
        // As with care, 0 stands both for a stored 0 and for no matching row.
        int result = 0;
        try {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("eval"));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 获取数据
     */
    public DMyHistoryBuyBean getData(String doctorPhone, int clientId) {
        // Stays null unless a row is found or reading throws.
        DMyHistoryBuyBean result = null;
        Cursor cursor = mRDB.query("doctor_my_history", null, " cid = ? and doctorPhone = ? ",
                new String[]{"" + clientId, doctorPhone}, null, null, null);
        // Created outside the try so the catch block can still reach it.
        DMyHistoryBuyBean bean = new DMyHistoryBuyBean();
        try {
            if (cursor.moveToFirst()) {
                // closestate is not copied into the bean; getDeleteSatae reads it separately.
                bean.setDoctorId(cursor.getInt(cursor.getColumnIndex("doctorId")));
                bean.setBuyTime(cursor.getString(cursor.getColumnIndex("buyTime")));
                bean.setDoctorImage(cursor.getString(cursor.getColumnIndex("doctorImage")));
                bean.setDoctorName(cursor.getString(cursor.getColumnIndex("doctorName")));
                bean.setDoctorPhone(cursor.getString(cursor.getColumnIndex("doctorPhone")));
                bean.setCare(cursor.getInt(cursor.getColumnIndex("care")));
                bean.setEval(cursor.getInt(cursor.getColumnIndex("eval")));
                bean.setIsover(cursor.getInt(cursor.getColumnIndex("isover")));
                bean.setPhoneUse(cursor.getInt(cursor.getColumnIndex("phoneUse")));
                result = bean;
            }
        } catch (Exception e) {
            // 读取出错时返回已读取的部分数据
            result = bean;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询全部
     */
    public List<DMyHistoryBuyBean> queryAll(int clientId) {
        List<DMyHistoryBuyBean> result = new ArrayList<DMyHistoryBuyBean>();

        // No ORDER BY is given, so rows come back in the order SQLite returns them.
        Cursor cursor = mRDB.query("doctor_my_history", null, " cid = ? "
                , new String[]{"" + clientId}, null, null, null);
        try {
            // moveToNext on a fresh cursor moves to the first row, so every row is read, and an
            // empty result gives an empty list.
            while (cursor.moveToNext()) {
                DMyHistoryBuyBean dmb = new DMyHistoryBuyBean();
                dmb.setDoctorId(cursor.getInt(cursor.getColumnIndex("doctorId")));
                dmb.setBuyTime(cursor.getString(cursor.getColumnIndex("buyTime")));
                dmb.setDoctorImage(cursor.getString(cursor.getColumnIndex("doctorImage")));
                dmb.setDoctorName(cursor.getString(cursor.getColumnIndex("doctorName")));
                dmb.setDoctorPhone(cursor.getString(cursor.getColumnIndex("doctorPhone")));
                dmb.setCare(cursor.getInt(cursor.getColumnIndex("care")));
                dmb.setEval(cursor.getInt(cursor.getColumnIndex("eval")));
                dmb.setIsover(cursor.getInt(cursor.getColumnIndex("isover")));
                dmb.setPhoneUse(cursor.getInt(cursor.getColumnIndex("phoneUse")));
                result.add(dmb);
            }
        } catch (Exception e) {
            // The rows read before the error are returned; the finally block still closes the
            // cursor.
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 清空数据
     */
    public void deleteAll() {
        // Deletes the rows of every client, not just one cid.
        mWDB.delete("doctor_my_history", null, null);
    }

}
