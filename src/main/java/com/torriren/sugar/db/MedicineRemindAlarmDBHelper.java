/*
 * Keeps alarm rows for medicine reminders in medicine_remind_alarm, addressed by user id (cid) and
 * reminder id (remindid). A reminder can own several rows, told apart by medicilTime and each
 * carrying a requestCode and an alarmFlag. For that reason the requestCode lookup returns a list,
 * and deleteAlarmByRemindid and updateAlarmFlag act on all of a reminder's rows together. getValue
 * writes the five columns for inserts, and getUpdateValues writes only alarmFlag for updates. The
 * three queryAlarmBeans overloads read the same five columns back, filtered by nothing, by cid, or
 * by cid and remindid. Each query closes its cursor in finally and returns a default or the
 * partial list if reading fails.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.MedicineRemindAlarmBean;

import java.util.ArrayList;
import java.util.List;

public class MedicineRemindAlarmDBHelper {
	// 操作数据库对象
	private SQLiteDatabase mRDB, mWDb;
	// 打开helper
	private OpenHelper dbHelper;

	public MedicineRemindAlarmDBHelper(Context context) {
		dbHelper = OpenHelper.getInstance(context);
		mWDb = dbHelper.getWritableDatabase();
		mRDB = dbHelper.getReadableDatabase();
	}

	public void close(){
		dbHelper.close();
	}
	
	public void insertMedicineRemindAlarm(MedicineRemindAlarmBean medicineRemindAlarmBean) {
		mRDB.insert("medicine_remind_alarm", null, getValue(medicineRemindAlarmBean));
	}

	/**
	 * Only the requestCode column is fetched. Every row of the reminder adds one code in query
	 * order, and no match gives an empty list. If an exception stops the loop, the codes read up
	 * to that point are returned.
	 */
	public List<Integer> queryRequestCodeByRemindid(int clientid, int remindid) {
		List<Integer> requestCodes = new ArrayList<Integer>();
		String where = "cid = ? and remindid = ?";
		String[] args = {clientid + "", remindid + ""};
		String[] columns = new String[1];
		columns[0] = "requestCode";
		Cursor cursor = mRDB.query("medicine_remind_alarm", columns, where,
				args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				int requestcode = cursor.getInt(cursor
						.getColumnIndex("requestCode"));
				requestCodes.add(requestcode);
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return requestCodes;
	}

	/**
	 * 1 is returned when no row matches. When the reminder has several rows, only the first row's
	 * flag is read; updateAlarmFlag always sets them all to the same value.
	 */
	public int queryAlarmFlag(int clientid, int remindid){
		String where = "cid = ? and remindid = ?";
		String[] args = {clientid + "", remindid + ""};
		String[] columns = new String[1];
		columns[0] = "alarmFlag";
		
		int flag = 1;
		// 查询提醒
		Cursor cursor = mRDB.query("medicine_remind_alarm", columns, where,
				args, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				flag =  cursor.getInt(cursor
						.getColumnIndex("alarmFlag"));
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
	
	/**
	 * Sets alarmFlag on every row of the reminder in one statement and leaves medicilTime and
	 * requestCode as they are.
	 */
	public void updateAlarmFlag(int alarmflag, int cid, int remindid){
		String where = "cid = ? and remindid = ?";
		String[] args = {cid + "", remindid + ""};
		mRDB.update("medicine_remind_alarm", getUpdateValues(alarmflag), where,
				args);
	}
	
	/**
	 * No where clause, so the list covers all users' alarms.
	 */
	public List<MedicineRemindAlarmBean> queryAlarmBeans(){
		List<MedicineRemindAlarmBean> beans = new ArrayList<MedicineRemindAlarmBean>();
		Cursor cursor = mRDB.query("medicine_remind_alarm", null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				MedicineRemindAlarmBean bean = new MedicineRemindAlarmBean();
				bean.setMedicilTime(cursor.getString(cursor.getColumnIndex("medicilTime")));
				bean.setAlarmFlag(cursor.getInt(cursor.getColumnIndex("alarmFlag")));
				bean.setRequestCode(cursor.getInt(cursor.getColumnIndex("requestCode")));
				bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
				bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				beans.add(bean);
			}
		} catch (Exception ex) {
		
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return beans;
	}
	
	/**
	 * Returns every alarm row of one user, across all of that user's reminders.
	 */
	public List<MedicineRemindAlarmBean> queryAlarmBeans(int clientid){
		List<MedicineRemindAlarmBean> beans = new ArrayList<MedicineRemindAlarmBean>();
		String where = "cid = ?";
		String[] args = {clientid + ""};
		Cursor cursor = mRDB.query("medicine_remind_alarm", null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				MedicineRemindAlarmBean bean = new MedicineRemindAlarmBean();
				bean.setMedicilTime(cursor.getString(cursor.getColumnIndex("medicilTime")));
				bean.setAlarmFlag(cursor.getInt(cursor.getColumnIndex("alarmFlag")));
				bean.setRequestCode(cursor.getInt(cursor.getColumnIndex("requestCode")));
				bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
				bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				beans.add(bean);
			}
		} catch (Exception ex) {
		
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return beans;
	}
	
	/**
	 * Returns every alarm row of one reminder, one bean per medicine time.
	 */
	public List<MedicineRemindAlarmBean> queryAlarmBeans(int clientid, int remindid){
		List<MedicineRemindAlarmBean> beans = new ArrayList<MedicineRemindAlarmBean>();
		String where = "cid = ? and remindid = ?";
		String[] args = {clientid + "", remindid + ""};
		Cursor cursor = mRDB.query("medicine_remind_alarm", null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				MedicineRemindAlarmBean bean = new MedicineRemindAlarmBean();
				bean.setMedicilTime(cursor.getString(cursor.getColumnIndex("medicilTime")));
				bean.setAlarmFlag(cursor.getInt(cursor.getColumnIndex("alarmFlag")));
				bean.setRequestCode(cursor.getInt(cursor.getColumnIndex("requestCode")));
				bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
				bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				beans.add(bean);
			}
		} catch (Exception ex) {
		
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return beans;
	}
	
	/**
	 * Deletes the rows of every user, not just one.
	 */
	public void clearDB(){
		mRDB.delete("medicine_remind_alarm", null, null);
	}
	
	/**
	 * Removes all of the reminder's rows at once. A reminder with no rows leaves the table
	 * unchanged.
	 */
	public void deleteAlarmByRemindid(int cid, int remindid){
		String where = "cid = ? and remindid = ?";
		String[] args = {cid + "", remindid + ""};
		mRDB.delete("medicine_remind_alarm", where, args);
	}
	
	/**
	 * Narrows the lookup to a single medicine time within the reminder. When nothing matches it
	 * returns 1, which is the same value a stored requestCode of 1 would give.
	 */
	public int queryRequestCodeByMedicilTime(int cid, int remindid, String medicilTime){
		int requestcode=1;
		String where = "cid = ? and remindid = ? and medicilTime = ?";
		String[] args = {cid + "", remindid + "", medicilTime};
		String[] columns = new String[1];
		columns[0] = "requestCode";
		Cursor cursor = mRDB.query("medicine_remind_alarm", columns, where,
				args, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				requestcode = cursor.getInt(cursor
						.getColumnIndex("requestCode"));
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return requestcode;
	}
	
	
	/**
	 * Holds only alarmFlag, so an update with these values never touches the other columns.
	 */
	public ContentValues getUpdateValues(int alarmFlag) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("alarmFlag", alarmFlag);
		return initialValues;
	}
	
	/**
	 * These keys must match the column names read by the query methods above.
	 */
	public ContentValues getValue(MedicineRemindAlarmBean medicineRemindAlarmBean) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("cid", medicineRemindAlarmBean.getCid());
		initialValues.put("remindid", medicineRemindAlarmBean.getRemindId());
		initialValues.put("medicilTime", medicineRemindAlarmBean.getMedicilTime());
		initialValues.put("requestCode", medicineRemindAlarmBean.getRequestCode());
		initialValues.put("alarmFlag", medicineRemindAlarmBean.getAlarmFlag());
		return initialValues;
	}
}
