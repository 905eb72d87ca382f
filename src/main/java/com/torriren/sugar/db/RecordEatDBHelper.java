/*
 * Stores meal records in table record_eat, identified by a date string, cid and recordtype, each
 * holding consumption, recommended target and cookbook text. The helper comes from
 * OpenHelper.getInstance, and every operation, writes included, goes through the handle from
 * getReadableDatabase. getValue builds the column map for both insert and update. isSaveInfo
 * answers "is anything saved" by delegating to the two date-based queries.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.utils.LogUtil;

import java.util.ArrayList;

public class RecordEatDBHelper {
    private OpenHelper dbHelper;
    private SQLiteDatabase mRDB;

    public RecordEatDBHelper(Context context) {
        dbHelper = OpenHelper.getInstance(context);
        mRDB = dbHelper.getReadableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public SQLiteDatabase getDb() {
        return mRDB;
    }

    /**
     * 插入饮食记录
     */
    public void insertRecordEat(RecordEatBean bean) {
         // Does not check for an existing row with the same date, cid and type, so a repeat insert
         // adds a duplicate. updateRecordEat would then change both rows, while queryRecordEatBean
         // returns only the first.
         mRDB.insert("record_eat", null, getValue(bean));
    }

    /**
     * 修改饮食记录
     */
    public void updateRecordEat(RecordEatBean bean) {
           // Rows are matched on the bean's own date, cid and type, converted to strings for
           // binding, so an update cannot change those key fields. When nothing matches, nothing
           // is written; isSaveInfo can be used first to choose between insert and update.
           mRDB.update("record_eat", getValue(bean),
                    "recorddate = ? and cid = ? and recordtype = ?",
                    new String[]{bean.getRecordTime(), bean.getCid() + "", bean.getRecordType() + ""});
    }

    /**
     * 按 cid 查询全部饮食记录，按日期升序
     */
    public ArrayList<RecordEatBean> queryAllBuyCid(int cid) {
        Cursor cursor = null;
        ArrayList<RecordEatBean> recordEatList = new ArrayList<>();
        LogUtil.e("查询", cid + "");
        try {
                cursor = mRDB.query("record_eat", null,
                                " cid = ?",
                        new String[]{cid + ""}, null, null, " recorddate asc");
                while (cursor.moveToNext()){
                    RecordEatBean bean = new RecordEatBean();
                            bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                            bean.setConsumption(cursor.getFloat(cursor.getColumnIndex("consumption")));
                            bean.setRecommendedTarget(cursor.getFloat(cursor.getColumnIndex("recommendedtarget")));
                            bean.setRecordTime(cursor.getString(cursor.getColumnIndex("recorddate")));
                            bean.setRecordType(cursor.getInt(cursor.getColumnIndex("recordtype")));
                            bean.setCookbook(cursor.getString(cursor.getColumnIndex("cookbook")));
                            recordEatList.add(bean);

                }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordEatList;
    }


    /**
     * 查询当天所有记录
     */
    public ArrayList<RecordEatBean> queryAllRecordEatBean(String recorddate, int cid) {
        Cursor cursor = null;
        ArrayList<RecordEatBean> recordEatList = new ArrayList<>();
        try {
            cursor = mRDB.query("record_eat", null,
                            "recorddate = ? and cid = ?",
                    new String[]{recorddate, cid + ""}, null, null, null);
            while (cursor.moveToNext()){
                // Rows with zero consumption are left out, so a day whose only rows have
                // consumption 0 gives an empty list.
                if(cursor.getFloat(cursor.getColumnIndex("consumption")) != 0) {
                    RecordEatBean bean = new RecordEatBean();
                    bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                    bean.setConsumption(cursor.getFloat(cursor.getColumnIndex("consumption")));
                    bean.setRecommendedTarget(cursor.getFloat(cursor.getColumnIndex("recommendedtarget")));
                    bean.setRecordTime(cursor.getString(cursor.getColumnIndex("recorddate")));
                    bean.setRecordType(cursor.getInt(cursor.getColumnIndex("recordtype")));
                    bean.setCookbook(cursor.getString(cursor.getColumnIndex("cookbook")));
                    recordEatList.add(bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordEatList;
    }

    /**
     * 查询某一天的某一餐的数据
     */
    public RecordEatBean queryRecordEatBean(String recorddate, int cid, int recordtype) {
        Cursor cursor = null;
        // Stays null when no row matches or the query throws; isSaveInfo relies on that null.
        RecordEatBean bean = null;
        try {
            cursor = mRDB.query("record_eat", null,
                            "recorddate = ? and cid = ? and recordtype = ?",
                    new String[]{recorddate, cid + "", recordtype + ""}, null, null, null);
            if (cursor.moveToNext()) {
                bean = new RecordEatBean();
                bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                bean.setConsumption(cursor.getFloat(cursor.getColumnIndex("consumption")));
                bean.setRecommendedTarget(cursor.getFloat(cursor.getColumnIndex("recommendedtarget")));
                bean.setRecordTime(cursor.getString(cursor.getColumnIndex("recorddate")));
                bean.setRecordType(cursor.getInt(cursor.getColumnIndex("recordtype")));
                bean.setCookbook(cursor.getString(cursor.getColumnIndex("cookbook")));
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
     * 查询某餐 有无数据
     *
     * @param recordtype -1 时查询某天有无数据
     */
    public boolean isSaveInfo(String recorddate, int cid, int recordtype) {
        boolean flag = true;
        // -1 checks the whole day through the consumption-filtered list, while any other type
        // checks one meal, where a zero-consumption row still counts as saved. A day with a single
        // breakfast row of consumption 0 gives true for the breakfast type but false for -1.
        if(recordtype == -1){
            if(queryAllRecordEatBean(recorddate,cid).size() == 0){
                flag = false;
            }
        }else{
            if(queryRecordEatBean(recorddate,cid,recordtype) == null){
                flag = false;
            }
        }
        return flag;
    }

    /**
     *  清除数据库
     */
    public void clearDB(){
        // Removes every row for all cids.
        mRDB.delete("record_eat", null, null);
    }

    /**
     * The same map serves insert and update, so an update rewrites the key columns with the values
     * it matched on.
     */
    public ContentValues getValue(RecordEatBean bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("recorddate", bean.getRecordTime());
        initialValues.put("cid", bean.getCid());
        initialValues.put("consumption", bean.getConsumption());
        initialValues.put("recommendedtarget", bean.getRecommendedTarget());
        initialValues.put("recordtype", bean.getRecordType());
        initialValues.put("cookbook", bean.getCookbook());
        return initialValues;
    }


}
