/*
 * Stores and reads device records in tab_sm_device_info through one shared instance that holds the
 * database handle taken from SugarDatabaseHelper. save looks for a row with the same cid and
 * devicename, then updates it or inserts a new one built by toContentValues. getDeviceInfo
 * returns, for a client, the record with the latest startdate that is not after a given date.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.machine.SMDeviceInfoBean;

public class DeviceInfoDao {
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Created on the first getInstance call and kept afterwards, so the context passed on later
	 * calls is ignored.
	 */
	private static DeviceInfoDao instance;

	public static synchronized DeviceInfoDao getInstance(Context context) {	
		synchronized (DeviceInfoDao.class) {
			if (instance == null) {
				instance = new DeviceInfoDao(context);
			}
		}
		return instance;
	}
	private DeviceInfoDao(Context context) {
		dbHelper=SugarDatabaseHelper.getInstance(context);
		database=dbHelper.getDatabase();
		this.context=context;
	}
	
	public void save(SMDeviceInfoBean infoBean) {
		// cid plus devicename identify a row: a match is overwritten in place, otherwise a new row
		// is added.
		if (exists(infoBean)) {
			update(infoBean);
		} else {
			database.insert("tab_sm_device_info", null, toContentValues(infoBean));
		}
	}
	private void update(SMDeviceInfoBean infoBean) {
		database.update("tab_sm_device_info", toContentValues(infoBean),"cid = ? and devicename = ? ",
				new String[] { "" + infoBean.getCid() ,"" + infoBean.getDevicename()});
	}
	public SMDeviceInfoBean getDeviceInfo(int cid,String date){
		SMDeviceInfoBean infoBean = null;
		Cursor cursor =null;
		try {
			cursor = database.query("tab_sm_device_info", null,
					"cid = ? and startdate <= ?",new String[]{ "" +cid ,"" +date}, null, null, "startdate desc");
			if(cursor.moveToFirst()){
				infoBean = new SMDeviceInfoBean();
				infoBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				infoBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				infoBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				infoBean.setBehavior(cursor.getInt(cursor.getColumnIndex("behavior")));
				infoBean.setStartdate(cursor.getString(cursor.getColumnIndex("startdate")));
				infoBean.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
				infoBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// Stays null when no row matches or when the query throws.
		return infoBean;
	}
	private boolean exists(SMDeviceInfoBean infoBean){
		Cursor cursor =null;
		try {
			cursor = database.query("tab_sm_device_info", null,
					"cid = ? and devicename = ?",new String[]{ "" +infoBean.getCid() ,"" +infoBean.getDevicename()}, null, null, null);
			if(cursor.moveToFirst()){
				return true;
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}
	private ContentValues toContentValues(SMDeviceInfoBean infoBean) {
		ContentValues values = new ContentValues();
		values.put("devicename",infoBean.getDevicename());
		values.put("sensornum",infoBean.getSensornum());
		values.put("cid",infoBean.getCid());
		values.put("startdate",infoBean.getStartdate());
		values.put("enddate",infoBean.getEnddate());
		values.put("behavior",infoBean.getBehavior());
		values.put("status",infoBean.getStatus());
		return values;
	}
	
}
