/*
 * Records medicine-taking entries in the "take_medicine_record" table. An update locates its row
 * by cid, recordid, remindid and eatdate. The two deletes use cid with recordid and remindid, or
 * cid with remindid alone, so one delete can remove rows for every eatdate.
 * queryTakeMedicineRecords returns every row of one eatdate and cid ordered by medicaltime.
 * getValue and the query share a single column mapping, in which the bean's amount lives in the
 * column "account".
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeMedicineRecordDBHelper {

    private OpenHelper dbHelper;
    private SQLiteDatabase mWDb;
    private SQLiteDatabase mRDB;

    public TakeMedicineRecordDBHelper(Context context) {
        dbHelper = OpenHelper.getInstance(context);
        mWDb = dbHelper.getWritableDatabase();
        mRDB = dbHelper.getReadableDatabase();
    }

    public void clear() {
        // Removes rows for every cid.
        mRDB.delete("take_medicine_record", null, null);
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * 默认插入单条数据
     *
     * @param takeMedicineBean
     */
    public void insertDrugRecord(TakeMedicineRecordBean takeMedicineBean) {
        // Logs the record id before inserting. The insert does not check for an existing row with
        // the same keys.
        LogUtil.e("插入服药记录", takeMedicineBean.getId() + "");
        mRDB.insert("take_medicine_record", null, getValue(takeMedicineBean));
    }

    public void updateDrugRecord(TakeMedicineRecordBean takeMedicineBean) {
        // All four key values come from the bean itself, so the bean must still hold the stored
        // cid, id, remindId and eatDate. Otherwise no row, or a different row, is updated.
        mRDB.update("take_medicine_record", getValue(takeMedicineBean),
                "cid = ? and recordid = ? and remindid = ? and eatdate = ?",
                new String[]{takeMedicineBean.getCid() + "", takeMedicineBean.getId() + "", takeMedicineBean.getRemindId() + "", takeMedicineBean.getEatDate()});
    }

    public void deleteDrugRecord(int cid, int recordId, int remindId) {
        // eatdate is not part of this condition, so matching rows on every date are deleted.
        mRDB.delete("take_medicine_record",
                "cid = ? and recordid = ? and remindid = ?",
                new String[]{cid + "", recordId + "", remindId + ""});
    }

    public void deleteDrugRecordByRemindId(int cid, int remindId) {
        mRDB.delete("take_medicine_record",
                "cid = ? and remindid = ?",
                new String[]{cid + "", remindId + ""});
    }

    /**
     * 查询指定日期指定Cid的所有服药记录
     *
     * @return
     */
    public List<TakeMedicineRecordBean> queryTakeMedicineRecords(String eatDate, int cid) {
        List<TakeMedicineRecordBean> mDrugRecordBeanList = new ArrayList<TakeMedicineRecordBean>();
        Cursor c = null;
        try {
            // eatDate + "" turns a null eatDate into the text "null", which then matches only a
            // row holding that literal. medicaltime is sorted as text.
            c = mRDB.query("take_medicine_record", null, "eatdate = ? and cid = ?", new String[]{eatDate + "", cid + ""}, null, null, "medicaltime asc");
            while (c.moveToNext()) {
                TakeMedicineRecordBean bean = new TakeMedicineRecordBean();
                bean.setCid(c.getInt(c.getColumnIndex("cid")));
                // The "account" column holds what the bean calls amount, mirroring getValue.
                bean.setAmount(c.getInt(c.getColumnIndex("account")));
                bean.setBeginDate(c.getString(c.getColumnIndex("begindate")));
                bean.setDrug(c.getString(c.getColumnIndex("drug")));
                bean.setHasTakenMedicine(c.getInt(c.getColumnIndex("hastakemedicine")));
                bean.setId(c.getInt(c.getColumnIndex("recordid")));
                bean.setMedicalTime(c.getString(c.getColumnIndex("medicaltime")));
                bean.setRemark(c.getString(c.getColumnIndex("remark")));
                bean.setRemindId(c.getInt(c.getColumnIndex("remindid")));
                bean.setUnit(c.getInt(c.getColumnIndex("unit")));
                bean.setEatDate(c.getString(c.getColumnIndex("eatdate")));
                mDrugRecordBeanList.add(bean);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mDrugRecordBeanList;
    }

    /**
     * 获取待插入数据
     *
     * @param takeMedicineBean
     * @return
     */
    public ContentValues getValue(TakeMedicineRecordBean takeMedicineBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("account", takeMedicineBean.getAmount());
        initialValues.put("begindate", takeMedicineBean.getBeginDate());
        initialValues.put("drug", takeMedicineBean.getDrug());
        initialValues.put("medicaltime", takeMedicineBean.getMedicalTime());
        initialValues.put("remark", takeMedicineBean.getRemark());
        initialValues.put("eatdate", takeMedicineBean.getEatDate());
        initialValues.put("hastakemedicine", takeMedicineBean.getHasTakenMedicine());
        initialValues.put("recordid", takeMedicineBean.getId());
        initialValues.put("remindid", takeMedicineBean.getRemindId());
        initialValues.put("unit", takeMedicineBean.getUnit());
        initialValues.put("cid", takeMedicineBean.getCid());
        return initialValues;
    }
}
