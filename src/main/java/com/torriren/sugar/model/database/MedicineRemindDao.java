/*
 * Stores medication reminders per user in the medicine_remind table of the shared
 * SugarDatabaseHelper database, through a singleton that holds that database handle. Every read
 * goes through query, which maps each row to a MedicineRemindBean; inserts and updates use
 * toContentValues with the same column names. The date filters compare the first ten characters of
 * the stored date strings as text, so calendar order holds only for zero-padded yyyy-MM-dd
 * prefixes. Pending rows (status 0) are read out as BatchMedicineBean for upload, and updateStatus
 * changes their status in bulk.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchMedicineBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用药提醒表 medicine_remind，一条提醒由 remindid 和 cid 确定。
 * status 为 0 的是本地新增、尚未上传的提醒。
 */
public class MedicineRemindDao {

    private static MedicineRemindDao instance;

    private SQLiteDatabase database;

    private MedicineRemindDao(Context context) {
        database = SugarDatabaseHelper.getInstance(context).getDatabase();
    }

    /**
     * Only the first Context passed builds the instance; later calls ignore their argument.
     */
    public static synchronized MedicineRemindDao getInstance(Context context) {
        if (instance == null) {
            instance = new MedicineRemindDao(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 保存提醒：同一用户同一 remindid 已有则更新，否则插入
     */
    public void saveRemind(int cid, MedicineRemindBean bean) {
        ContentValues values = toContentValues(cid, bean);
        // Existence is keyed on remindid together with cid, so the same remindId under two users
        // gives two separate rows.
        if (findRemind(bean.getRemindId(), cid) == null) {
            database.insert("medicine_remind", null, values);
        } else {
            // The update rewrites every column from the bean, including status. Saving a bean with
            // status 0 therefore marks the row as pending upload again.
            database.update("medicine_remind", values, "remindid = ? and cid = ?",
                    new String[]{"" + bean.getRemindId(), "" + cid});
        }
    }

    /** 查询一条提醒；没有时返回 null */
    public MedicineRemindBean findRemind(int remindId, int cid) {
        List<MedicineRemindBean> list = query("remindid = ? and cid = ?", new String[]{"" + remindId, "" + cid});
        // If several rows share the key, the first row SQLite returns is used.
        return list.isEmpty() ? null : list.get(0);
    }

    /** 用户的全部提醒 */
    public List<MedicineRemindBean> queryAllReminds(int cid) {
        return query("cid = ?", new String[]{"" + cid});
    }

    /**
     * 尚未结束的提醒：结束日期不早于 dateTime（yyyy-MM-dd HH:mm:ss）的日期
     */
    public List<MedicineRemindBean> queryDueReminds(int cid, String dateTime) {
        // substring(0, 10) needs dateTime to be at least ten characters long, or it throws
        // StringIndexOutOfBoundsException. A reminder whose end day equals the given day still
        // counts, because the test is >=.
        return query("cid = ? and substr(enddate, 1, 10) >= ?", new String[]{"" + cid, dateTime.substring(0, 10)});
    }

    /**
     * date（yyyy-MM-dd HH:mm:ss）那天正在服用的提醒
     */
    public List<MedicineRemindBean> queryRecentReminds(String date, int cid) {
        String day = date.substring(0, 10);
        // Both bounds are inclusive, so a reminder is returned on its first day and on its last
        // day. Any time of day stored in begindate or enddate is ignored.
        return query("cid = ? and substr(begindate, 1, 10) <= ? and substr(enddate, 1, 10) >= ?",
                new String[]{"" + cid, day, day});
    }

    /** 待上传（status 为 0）的提醒 */
    public List<BatchMedicineBean> queryForUpload(int cid) {
        List<BatchMedicineBean> list = new ArrayList<BatchMedicineBean>();
        // Only the content fields are copied. remindId, cid and status are not carried into the
        // upload beans.
        for (MedicineRemindBean remind : query("cid = ? and status = ?", new String[]{"" + cid, "0"})) {
            BatchMedicineBean bean = new BatchMedicineBean();
            bean.setDrug(remind.getDrug());
            bean.setAmount(remind.getAmount());
            bean.setUnit(remind.getUnit());
            bean.setBeginDate(remind.getBeginDate());
            bean.setEndDate(remind.getEndDate());
            bean.setMedicalTime(remind.getMedicalTime());
            bean.setRemark(remind.getRemark());
            bean.setCycle(remind.getCycle());
            list.add(bean);
        }
        return list;
    }

    /** 把该用户 status 为 oldStatus 的提醒改为 newStatus */
    public synchronized void updateStatus(int oldStatus, int newStatus, int cid) {
        ContentValues values = new ContentValues();
        values.put("status", newStatus);
        // Only the given user's rows with exactly oldStatus change. For example, updateStatus(0,
        // 1, cid) moves every pending reminder of cid to status 1 in one statement.
        database.update("medicine_remind", values, "status = ? and cid = ?", new String[]{"" + oldStatus, "" + cid});
    }

    public void deleteRemind(int remindId, int cid) {
        database.delete("medicine_remind", "remindid = ? and cid = ?", new String[]{"" + remindId, "" + cid});
    }

    public void deleteByClient(int cid) {
        // Removes one user's reminders; deleteAll below removes every user's reminders.
        database.delete("medicine_remind", "cid = ?", new String[]{"" + cid});
    }

    /** 清空全部用户的提醒 */
    public void deleteAll() {
        database.delete("medicine_remind", null, null);
    }

    private List<MedicineRemindBean> query(String where, String[] args) {
        List<MedicineRemindBean> list = new ArrayList<MedicineRemindBean>();
        Cursor cursor = null;
        try {
            // A null column list selects every column. No ordering is given, so rows come back in
            // whatever order SQLite returns them.
            cursor = database.query("medicine_remind", null, where, args, null, null, null);
            while (cursor.moveToNext()) {
                MedicineRemindBean bean = new MedicineRemindBean();
                bean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
                bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
                // The amount lives in a column named account. toContentValues writes that same
                // name, so the two must change together.
                bean.setAmount(cursor.getInt(cursor.getColumnIndex("account")));
                bean.setDrug(cursor.getString(cursor.getColumnIndex("drug")));
                bean.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
                bean.setMedicalTime(cursor.getString(cursor.getColumnIndex("medicaltime")));
                bean.setBeginDate(cursor.getString(cursor.getColumnIndex("begindate")));
                bean.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
                bean.setCycle(cursor.getInt(cursor.getColumnIndex("cycle")));
                bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                list.add(bean);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private ContentValues toContentValues(int cid, MedicineRemindBean bean) {
        ContentValues values = new ContentValues();
        // The cid parameter, not the bean's client id, is written, so the row belongs to the user
        // the caller passes in.
        values.put("cid", cid);
        values.put("remindid", bean.getRemindId());
        values.put("account", bean.getAmount());
        values.put("drug", bean.getDrug());
        values.put("unit", bean.getUnit());
        values.put("medicaltime", bean.getMedicalTime());
        values.put("begindate", bean.getBeginDate());
        values.put("enddate", bean.getEndDate());
        values.put("cycle", bean.getCycle());
        values.put("remark", bean.getRemark());
        values.put("status", bean.getStatus());
        return values;
    }
}
