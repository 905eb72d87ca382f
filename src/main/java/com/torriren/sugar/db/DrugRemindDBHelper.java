/*
 * Keeps medicine reminders in the drug_remind table and turns them into per-day, per-time lists.
 * Each row holds a start and end date, a day interval (gapday) and a comma-separated time string.
 * queryAllDrugRemindByDate keeps rows whose date range covers a day and whose interval lands on
 * it, and queryAllDrugRemindByDateAndCuttingTime then splits each of those into one bean per time.
 * updateByName treats the name column as the key for edits, and getValue maps a bean to the column
 * set used by both insert and update.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.ManagerDrugRemindBean;
import com.torriren.sugar.utils.CalendarUtil;

import java.util.ArrayList;

/****数据库操作类**********/
public class DrugRemindDBHelper {

    private  OpenHelper dbHelper;
    private  SQLiteDatabase mWDb;
    private  SQLiteDatabase mRDB;


    public  DrugRemindDBHelper(Context context){
        // The helper comes from OpenHelper.getInstance, as in FreeAskDBHelper, so close() closes
        // the helper object that getInstance returned.
        this.dbHelper=OpenHelper.getInstance(context);
        mWDb=dbHelper.getWritableDatabase();
        mRDB=dbHelper.getReadableDatabase();
    }

    public void close(){
        dbHelper.close();
    }
    /*
   * 提取传入参数到contentvalues对象后执行插入操作
   */
    public void insertDrugRemind(ManagerDrugRemindBean item) {
        ContentValues initialValues = getValue(item);
        mRDB.insert("drug_remind", null, initialValues);
    }


    /*
     * 查询所有药物名称列表
     */
    public ArrayList<String> queryAllDrugName()
    {
        // Returns one entry per row, so a name stored twice appears twice.
        Cursor cursor = mRDB.query("drug_remind", new String[]{"name"}, null,
                null, null, null, null, null);

        ArrayList<String> nameList = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                nameList.add(name);
            }
        } catch (Exception e) {
            return nameList;
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return nameList;

    }

    /*
   * 查询所有用药提醒列表
   */
    public ArrayList<ManagerDrugRemindBean> queryAllDrugRemind() {
        // Only these columns are fetched, so every getColumnIndex call below must name one of
        // them.
        Cursor cursor = mRDB.query("drug_remind", new String[]{"name", "dose",
                        "unit", "time", "startdate",
                        "enddate", "gapday", "alarmName", "note"},
                null, null, null, null, null);

        ArrayList<ManagerDrugRemindBean> allList = new ArrayList<ManagerDrugRemindBean>();

        try {
            while (cursor.moveToNext()) {
                ManagerDrugRemindBean item = new ManagerDrugRemindBean();
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setDose(cursor.getInt(cursor.getColumnIndex("dose")));
                item.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                item.setTime(cursor.getString(cursor.getColumnIndex("time")));
                item.setStartDate(cursor.getString(cursor.getColumnIndex("startdate")));
                item.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
                item.setGapDay(cursor.getInt(cursor.getColumnIndex("gapday")));
                item.setAlarmName(cursor.getString(cursor.getColumnIndex("alarmName")));
                item.setNote(cursor.getString(cursor.getColumnIndex("note")));
                allList.add(item);
            }
        } catch (Exception e) {
            return allList;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return allList;
    }

    /*
     * 查询某一天所有用药提醒列表
     */
    public ArrayList<ManagerDrugRemindBean> queryAllDrugRemindByDate(String date) {
        // Dates are compared as text, so the range test follows date order only when dates are
        // fixed-width with the year first, such as yyyy-MM-dd.
        String selection =  "startdate <= ? and enddate >= ?";

        Cursor cursor = mRDB.query("drug_remind", null, selection,
                new String[]{date, date}, null, null, null);

        ArrayList<ManagerDrugRemindBean> dateList = new ArrayList<ManagerDrugRemindBean>();
        try {
            while (cursor.moveToNext()) {
                ManagerDrugRemindBean item = new ManagerDrugRemindBean();

                String startdate = cursor.getString(cursor.getColumnIndex("startdate"));
                // The gap is counted from the row's start date to the requested day, not to the
                // row's end date.
                String enddate = date;
                int gapNum = CalendarUtil.getGapCount(startdate, enddate);
                int gapday = cursor.getInt(cursor.getColumnIndex("gapday"));

                // A reminder is due when the gap count is a multiple of gapday. With gapday 3,
                // counts 0, 3 and 6 match. A row with a gapday of 0 is skipped, and the rows after
                // it are still read.
                if(gapday != 0 && gapNum % gapday == 0) {

                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setDose(cursor.getInt(cursor.getColumnIndex("dose")));
                    item.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    item.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    item.setStartDate(cursor.getString(cursor.getColumnIndex("startdate")));
                    item.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
                    item.setGapDay(cursor.getInt(cursor.getColumnIndex("gapday")));
                    item.setAlarmName(cursor.getString(cursor.getColumnIndex("alarmName")));
                    item.setNote(cursor.getString(cursor.getColumnIndex("note")));

                    dateList.add(item);
                }
            }
        } catch (Exception e) {
            return dateList;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dateList;
    }

    /*
       * 查询某一天所有用药提醒列表，并进行按时间段分割处理
   */
    public ArrayList<ManagerDrugRemindBean> queryAllDrugRemindByDateAndCuttingTime(String date) {
        ArrayList<ManagerDrugRemindBean> dateList = queryAllDrugRemindByDate(date);
        ArrayList<ManagerDrugRemindBean> dateByCutList = new ArrayList<ManagerDrugRemindBean>();

        for(int i = 0; i < dateList.size(); i++) {
            ManagerDrugRemindBean bean = dateList.get(i);
            // Each comma-separated time becomes its own bean; a time of "08:00,12:00,18:00" yields
            // three beans that share every other field, and an empty time string still yields one
            // bean because split returns a single empty element.
            String[] time = bean.getTime().split(",");
            for(int j = 0; j < time.length; j++) {
                ManagerDrugRemindBean b = new ManagerDrugRemindBean(bean.getName(), bean.getDose(), bean.getUnit(),
                        time[j], bean.getStartDate(), bean.getEndDate(), bean.getGapDay(), bean.getAlarmName(), bean.getNote());
                dateByCutList.add(b);
            }
        }

        return dateByCutList;
    }

    /*
     * 修改信息
     */
    public void updateByName(ManagerDrugRemindBean item) {
        ContentValues cValues = getValue(item);
        // Every row with this name is overwritten with all fields of item, so the name works as
        // the key and renaming a row here is not possible.
        mRDB.update("drug_remind", cValues, "name = ?", new String[]{item.getName()});
    }


    public void clearDB() {
        // Removes every reminder row.
        mRDB.delete("drug_remind", null, null);
    }

    /*
     * CONTENTVALUE对象
     */
    public ContentValues getValue(ManagerDrugRemindBean item) {
        // These column names must match those read back by the query methods.
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", item.getName());
        initialValues.put("dose", item.getDose());
        initialValues.put("unit", item.getUnit());
        initialValues.put("time", item.getTime());
        initialValues.put("startdate", item.getStartDate());
        initialValues.put("enddate", item.getEndDate());
        initialValues.put("gapday", item.getGapDay());
        initialValues.put("alarmName", item.getAlarmName());
        initialValues.put("note", item.getNote());

        return initialValues;
    }

}
