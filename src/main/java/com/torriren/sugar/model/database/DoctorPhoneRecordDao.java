/*
 * Stores and reads phone-call records for the doctor service in the doctor_phone_record table,
 * looked up by megid. It is a process-wide singleton that uses the connection opened by
 * SugarDatabaseHelper, so it does no opening or closing of its own.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 描述：医生服务-电话记录数据库Dao
 *
 */
public class DoctorPhoneRecordDao {
	private static DoctorPhoneRecordDao instance;
	private SQLiteDatabase database;
	private SugarDatabaseHelper helper;

	public static synchronized DoctorPhoneRecordDao getInstance(Context context) {
		if (instance == null) {
			instance = new DoctorPhoneRecordDao(context);
		}
		return instance;
	}

	private DoctorPhoneRecordDao(Context context) {
		helper = SugarDatabaseHelper.getInstance(context);
		database = helper.getDatabase();
	}
	
	/*
	 * 保存通话记录和标识
	 * */
	public void insertPhoneRecord(String megid,String time, int flag){
		// No lookup runs before the insert, so calling this twice for one megid leaves two rows. A
		// failed insert makes SQLiteDatabase.insert return -1, and that result is ignored here.
		ContentValues values = new ContentValues();
        values.put("megid",    megid);
        values.put("time",      time);
        values.put("flag",      flag);
        Log.e("values",values+"");
        database.insert("doctor_phone_record", null, values);
	}
	
	/**
	 * 检查自身的通话状态
	 * @param megid 记录的megid
	 * @return 通话标识，没有记录时返回2
	 */
	public int getPhoneRecordFlag(String megid){
		// 2 means "no record". A caller also gets 2 when the query throws, because the catch
		// leaves flag unchanged; with several rows for one megid, the first row returned (no ORDER
		// BY) decides.
		int flag = 2;
		Cursor c = null;
		try{
			c = database.rawQuery("select * from doctor_phone_record where megid = ? ", new String[]{megid});
			if(c.moveToFirst()){
				Log.e("", "first flag");
				flag = c.getInt(c.getColumnIndex("flag"));
			}
		}catch (Exception e){
			if (c != null) {
				c.close();
			} 
		} finally {
			if (c != null) {
				c.close();
			} 
		}
		
		return flag;
	}
	
}
