/*
 * Stores glucose readings from a meter in tab_machine_yc_sugar_data, keyed by cid plus a time
 * string formatted as yyyy-MM-dd HH:mm:ss from epoch milliseconds, with a status column. saveData
 * upserts a reading: findBean looks up the row by cid and time, then either updateData rewrites it
 * or a new row is inserted with status 0. findUnuploaded lists the rows with status 0, and saveAll
 * rewrites a batch of readings with status 1 inside one transaction. clear empties the whole
 * table.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.machine.SugarBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MachineSugarDataDao {

    private static MachineSugarDataDao instance;
    private SugarDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public static synchronized MachineSugarDataDao getInstance(Context context) {
        synchronized (MachineSugarDataDao.class) {
            if(instance == null){
                instance = new MachineSugarDataDao(context);
            }
        }
        return instance;
    }
    /**
     * The constructor is private, so getInstance is the only way to obtain the shared instance;
     * the first caller's Context supplies the helper.
     */
    private MachineSugarDataDao(Context context) {
        dbHelper = SugarDatabaseHelper.getInstance(context);
        database = dbHelper.getDatabase();
    }

    /**
     * timeMillis：以1970-01-01 00：00：00 毫秒 的时间
     *
     */
    public void saveData(int cid, String val, long timeMillis) {

        // The key is truncated to whole seconds. For example, readings at 12:00:00.100 and
        // 12:00:00.900 both format to 12:00:00, so the second call finds the first row and
        // overwrites its value.
        SugarBean sugarBean =  findBean(cid, timeMillis);
        if (sugarBean != null) {
            // Passing the stored status means that rewriting the value of a reading already set to
            // 1 keeps it at 1. Only brand-new rows start at 0.
            updateData(cid, val, timeMillis, sugarBean.getStatus());
        }else{
            Logger.info("插入血糖数据", cid + "   " + val + "     " + SugarUtils.formatMillis("yyyy-MM-dd HH:mm:ss", timeMillis));
            database.insert("tab_machine_yc_sugar_data", null, buildValues(cid, val, timeMillis, 0));
        }

    }

    /**
     * @param timeMillis:以1970-01-01 00：00：00 毫秒 的时间
     */
    private void updateData(int cid, String val, long timeMillis, int status) {
        // Columns [0] and [2] are cid and the time string, as buildValues shows. The returned
        // count is the number of rows changed, and it is 0 when no row matches; in that case
        // nothing is inserted.
        int code = database.update("tab_machine_yc_sugar_data", buildValues(cid, val, timeMillis, status), TableSchema.machineSugarColumns[0] + " =? and " + TableSchema.machineSugarColumns[2] + " =? ", new String[]{cid + "", SugarUtils.formatMillis("yyyy-MM-dd HH:mm:ss", timeMillis)});
        Logger.info("更新血糖数据", cid + "   " + val + "     " + status + "  " +  SugarUtils.formatMillis("yyyy-MM-dd HH:mm:ss", timeMillis) + "   状态" + code);
    }

    /**
     * @param timeMillis  传入的为以1970-01-01 00：00：00 成为起点的毫秒的时间
     */
    public SugarBean findBean(int cid, long timeMillis) {
        Cursor cursor = null;
        SugarBean sugarBean = null;
        try {
            // The time is formatted with the same pattern buildValues uses, so the string
            // comparison matches stored rows exactly.
            cursor = database.query("tab_machine_yc_sugar_data", null, TableSchema.machineSugarColumns[0] + " = ? and "+TableSchema.machineSugarColumns[2]+" = ? ", new String[]{cid + "",  SugarUtils.formatMillis("yyyy-MM-dd HH:mm:ss", timeMillis) + ""}, null, null, null);
            if (cursor.moveToFirst()) {

                sugarBean = new SugarBean();
                sugarBean.setCid(cursor.getInt(cursor.getColumnIndex(TableSchema.machineSugarColumns[0])));
                sugarBean.setVal(cursor.getString(cursor.getColumnIndex(TableSchema.machineSugarColumns[1])));
                sugarBean.setTime(cursor.getString(cursor.getColumnIndex(TableSchema.machineSugarColumns[2])));
                sugarBean.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.machineSugarColumns[3])));
                Logger.info("获取血糖getTimeData", sugarBean.getCid() + "  " + sugarBean.getCid() + "   " + sugarBean.getTime());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sugarBean;
    }

    /**
     * Every update is made with the cid argument rather than each bean's own cid. A bean with no
     * matching row changes nothing, because updateData never inserts.
     */
    public void saveAll(int cid, List<SugarBean> list) {
        try {
            database.beginTransaction();
            Iterator<SugarBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                SugarBean sugarBean = iterator.next();
                // The bean's time goes back through formatMillis in updateData, so it must land on
                // the same second as the stored row to match.
                updateData(cid, sugarBean.getVal(), sugarBean.getTimeInMillis(), 1);
            }

            // The updates commit together. If one throws, the catch ends the transaction without
            // marking it successful, and every update in the batch is rolled back.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            database.endTransaction();
        }
    }

    public List<SugarBean> findUnuploaded(int cid) {
        List<SugarBean> list = new ArrayList<SugarBean>();
        Cursor cursor = null;
        try {
            // Only rows for this cid whose status equals 0 are returned, in whatever order the
            // query yields them.
            cursor = database.query("tab_machine_yc_sugar_data", null, TableSchema.machineSugarColumns[0] + " = ? and " + TableSchema.machineSugarColumns[3] + " = ?", new String[]{cid + "", "0"}, null, null, null);
            while(cursor.moveToNext()){
                SugarBean sugarBean = new SugarBean();
                sugarBean.setCid(cursor.getInt(cursor.getColumnIndex(TableSchema.machineSugarColumns[0])));
                sugarBean.setVal(cursor.getString(cursor.getColumnIndex(TableSchema.machineSugarColumns[1])));
                sugarBean.setTime(cursor.getString(cursor.getColumnIndex(TableSchema.machineSugarColumns[2])));
                sugarBean.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.machineSugarColumns[3])));
                Logger.info("获取血糖getAllUnUploadData", new Gson().toJson(sugarBean));
                list.add(sugarBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * With no where clause, this deletes every reading for every cid.
     */
    public void clear() {
        database.delete("tab_machine_yc_sugar_data", null, null);
    }

    public ContentValues buildValues(int cid, String val, long timeMillis, int status) {

        ContentValues values = new ContentValues();
        values.put(TableSchema.machineSugarColumns[0], cid);
        values.put(TableSchema.machineSugarColumns[1], val);
        values.put(TableSchema.machineSugarColumns[2], SugarUtils.formatMillis("yyyy-MM-dd HH:mm:ss", timeMillis));
        values.put(TableSchema.machineSugarColumns[3], status);

        return values;
    }
}
