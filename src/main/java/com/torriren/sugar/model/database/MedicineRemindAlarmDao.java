/*
 * Persists alarm entries for medicine reminders in table medicine_remind_alarm. Each row ties a
 * cid and remindid to a medicine time, a requestCode and an alarmFlag. insert adds rows, findByCid
 * and findByCidAndRemindId list them, and deleteByCid and deleteByRemindId remove them at the cid
 * or reminder level. The alarmFlag is handled per reminder: updateAlarmFlag rewrites every row
 * matching cid and remindid, while getAlarmFlag reads only the first such row.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.MedicineRemindAlarmBean;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MedicineRemindAlarmDao {

    private static MedicineRemindAlarmDao instance;
    private SugarDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public static MedicineRemindAlarmDao getInstance(Context context) {
        synchronized (MedicineRemindAlarmDao.class) {
            if (instance == null) {
                instance = new MedicineRemindAlarmDao(context);
            }
        }
        return instance;
    }

    private MedicineRemindAlarmDao(Context context) {

        dbHelper = SugarDatabaseHelper.getInstance(context);
        database = dbHelper.getDatabase();
    }

    /**
     * A new row is added on every call, with no check for an existing row with the same cid,
     * remindid and time.
     */
    public void insert(MedicineRemindAlarmBean bean) {
        database.insert("medicine_remind_alarm", null, buildValues(bean));
    }

    /**
     * The query runs before the try, so an exception thrown by the query reaches the caller. An
     * error while reading rows is swallowed, and the rows read so far are returned.
     */
    public List<Integer> findRequestCodes(int cid, int remindid) {
        Cursor cursor = database.query("medicine_remind_alarm", new String[]{"requestCode"}, "cid = ? and remindid = ?", new String[]{cid + "", remindid + ""}, null, null, null);
        List<Integer> list = new ArrayList<Integer>();
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(cursor.getColumnIndex("requestCode")));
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
     * The result is 1 when no row matches or reading fails. A caller therefore gets the same
     * answer for a missing reminder as for one whose stored flag is 1.
     */
    public int getAlarmFlag(int cid, int remindid) {
        Cursor cursor = database.query("medicine_remind_alarm", new String[]{"alarmFlag"}, "cid = ? and remindid = ?", new String[]{cid + "", remindid + ""}, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("alarmFlag"));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;

    }
    /**
     * Changes the flag on every row of the reminder, one row per medicine time, so all of them
     * stay consistent with what getAlarmFlag reads.
     */
    public void updateAlarmFlag(int alarmFlag, int cid, int remindid) {
        database.update("medicine_remind_alarm", buildAlarmFlagValues(alarmFlag), "cid = ? and remindid = ?", new String[]{cid + "", remindid + ""});

    }
    /**
     * No orderBy is given, so the list follows the order the query returns rows in. Read errors
     * yield a partial list.
     */
    public List<MedicineRemindAlarmBean> findByCid(int cid) {
        Cursor cursor = database.query("medicine_remind_alarm", null, "cid = ?", new String[]{cid + ""}, null, null, null);

        List<MedicineRemindAlarmBean> alarmList = new ArrayList<MedicineRemindAlarmBean>();
        try {
            while (cursor.moveToNext()) {
                MedicineRemindAlarmBean bean = new MedicineRemindAlarmBean();
                bean.setMedicilTime(cursor.getString(cursor.getColumnIndex("medicilTime")));
                bean.setAlarmFlag(cursor.getInt(cursor.getColumnIndex("alarmFlag")));
                bean.setRequestCode(cursor.getInt(cursor.getColumnIndex("requestCode")));
                bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
                bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                alarmList.add(bean);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return alarmList;
    }

    /**
     * Same mapping as findByCid, narrowed to one reminder; each remindid read is logged.
     */
    public List<MedicineRemindAlarmBean> findByCidAndRemindId(int cid, int remindid) {
        Cursor cursor = database.query("medicine_remind_alarm", null, "cid = ? and remindid = ?", new String[]{cid + "",remindid + ""}, null, null, null);

        List<MedicineRemindAlarmBean> alarmList = new ArrayList<MedicineRemindAlarmBean>();
        try {
            while (cursor.moveToNext()) {
                MedicineRemindAlarmBean bean = new MedicineRemindAlarmBean();
                bean.setMedicilTime(cursor.getString(cursor.getColumnIndex("medicilTime")));
                bean.setAlarmFlag(cursor.getInt(cursor.getColumnIndex("alarmFlag")));
                bean.setRequestCode(cursor.getInt(cursor.getColumnIndex("requestCode")));
                bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
                bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                alarmList.add(bean);
                Logger.error("获取服药记录",bean.getRemindId()+"");
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return alarmList;
    }

    /**
     * 删除叫醒
     */
    public void deleteByCid(int cid) {

        database.delete("medicine_remind_alarm", "cid = ?", new String[]{cid + ""});

    }
    public void deleteByRemindId(int cid, int remindid) {

        database.delete("medicine_remind_alarm", "cid = ? and remindid = ?", new String[]{cid + "",remindid + ""});

    }

    /**
     * Looks up the single row for one medicine time. The medicilTime bind argument must not be
     * null, because SQLite bind arguments reject null, and since this query runs outside the try,
     * that error reaches the caller.
     */
    public int getRequestCode(int cid, int remindid, String medicilTime) {
        Cursor cursor = database.query("medicine_remind_alarm", new String[]{"requestCode"}, "cid = ? and remindid = ? and medicilTime = ?", new String[]{cid + "", remindid + "", medicilTime}, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("requestCode"));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The fallback of 1 cannot be told apart from a stored requestCode of 1.
        return 1;
    }

    /**
     * Only alarmFlag is put, so updating with these values leaves the other columns untouched.
     */
    public ContentValues buildAlarmFlagValues(int alarmFlag) {
        ContentValues values = new ContentValues();

        values.put("alarmFlag", alarmFlag);


        return values;
    }

    /**
     * All five columns are written. These are the column names that the finders read back through
     * getColumnIndex.
     */
    public ContentValues buildValues(MedicineRemindAlarmBean bean) {

        ContentValues values = new ContentValues();
        values.put("cid", bean.getCid());
        values.put("remindid", bean.getRemindId());
        values.put("medicilTime", bean.getMedicilTime());
        values.put("requestCode", bean.getRequestCode());
        values.put("alarmFlag", bean.getAlarmFlag());


        return values;
    }

}
