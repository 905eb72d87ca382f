/*
 * Stores reminder alarm entries in the "remind_alarm" table as a name, a time and a request code.
 * Rows are matched by the (name, time) pair for update, lookup and one form of delete.
 * insertRemindAlarm adds a row without checking whether that pair already exists. Request-code
 * lookups turn failure into a value instead of an error: -1 for a single lookup and an empty or
 * partial list for all codes.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.RemindAlarmBean;

import java.util.ArrayList;

public class RemindAlarmDBHelper {

    private OpenHelper dbHelper;
    private SQLiteDatabase mWDb;
    private SQLiteDatabase mRDB;

    public RemindAlarmDBHelper(Context context) {
        dbHelper = OpenHelper.getInstance(context);
        mWDb = dbHelper.getWritableDatabase();
        mRDB = dbHelper.getReadableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * 默认插入单条数据
     *
     * @param remindAlarmBean
     */
    public void insertRemindAlarm(RemindAlarmBean remindAlarmBean) {
        // No existence check is made, so calling this twice with the same name and time adds a
        // second row.
        mRDB.insert("remind_alarm", null, getValue(remindAlarmBean));
    }

    public void updateRemindAlarm(RemindAlarmBean remindAlarmBean) {
        // The bean's own name and time pick the row, so changing either value in the bean makes
        // the update match different rows.
        mRDB.update("remind_alarm", getValue(remindAlarmBean), "name = ? and time = ?",
                new String[]{remindAlarmBean.getName(), remindAlarmBean.getTime()});
    }

    /**
     * 获取请求码
     *
     * @return
     */
    public int queryRequestCode(String name, String time) {
        Cursor c = null;
        // -1 is returned when no row matches or the read throws.
        int requetCode = -1;
        try {
            c = mRDB.query("remind_alarm", new String[]{"requestcode"}, "name = ? and time = ?", new String[]{name, time}, null, null, null);
            // Only the first row is read if several share the same name and time.
            if (c.moveToNext()) {
                requetCode = c.getInt(c.getColumnIndex("requestcode"));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return requetCode;
    }

    /**
     * 获取所有请求码
     *
     * @return
     */
    public ArrayList<Integer> queryAllRequestCode() {
        Cursor c = null;
        ArrayList<Integer> requetCode = new ArrayList<Integer>();
        try {
            // Codes come back in ascending numeric order. Duplicates are kept.
            c = mRDB.query("remind_alarm", new String[]{"requestcode"}, null, null, null, null, "requestcode asc");
            while (c.moveToNext()) {
                int request = c.getInt(c.getColumnIndex("requestcode"));
                requetCode.add(request);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return requetCode;
    }


    /**
     * 清空数据库
     */
    public void clearDB() {
        mRDB.delete("remind_alarm", null, null);
    }

    public void deleteByName(String name) {
        // Removes the rows for every time under that name.
        mRDB.delete("remind_alarm", "name=?", new String[]{name});
    }

    public void deleteByNameAndTime(String name, String time) {
        mRDB.delete("remind_alarm", "name=? and time=?", new String[]{name, time});
    }

    /**
     * 获取待插入数据
     *
     * @param remindAlarmBean
     * @return
     */
    public ContentValues getValue(RemindAlarmBean remindAlarmBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", remindAlarmBean.getName());
        initialValues.put("time", remindAlarmBean.getTime());
        initialValues.put("requestcode", remindAlarmBean.getRequetCode());
        return initialValues;
    }

}
