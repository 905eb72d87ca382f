/*
 * Stores timed readings per client in tab_sm_sugar: value, electric, number, status, device and
 * sensor. It works through one shared instance that holds the SugarDatabaseHelper database handle.
 * save checks for a row with the same cid and date, then updates it or inserts a new one, so every
 * write through save keeps one row per client and date. The read methods select by cid with
 * optional date bounds and map every column into SMSugarValueBean; they differ only in the filter
 * and in whether dates run ascending or descending. getLatestValue reuses the ascending scan and
 * keeps its last element.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.machine.SMSugarValueBean;

import java.util.ArrayList;
import java.util.List;

public class SugarValueDao {
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Created on the first getInstance call; the context given on later calls is ignored.
	 */
	private static SugarValueDao instance;

	public static synchronized SugarValueDao getInstance(Context context) {
		synchronized (SleepRecordDao.class) {
			if (instance == null) {
				instance = new SugarValueDao(context);
			}
		}
		return instance;
	}
	private SugarValueDao(Context context) {
		dbHelper=SugarDatabaseHelper.getInstance(context);
		database=dbHelper.getDatabase();
		this.context=context;
	}
	public void save(SMSugarValueBean sugarValueBean) {

		// cid plus date identify a reading; devicename and sensornum take no part in the match.
		if (exists(sugarValueBean)) {
			update(sugarValueBean);
		} else {
			database.insert("tab_sm_sugar", null, toContentValues(sugarValueBean));
		}
	}
	public void update(SMSugarValueBean sugarValueBean){
		// The update rewrites every column with the bean's values, smdataid included.
		database.update("tab_sm_sugar", toContentValues(sugarValueBean),"cid = ? and date = ?", 
				new String[]{""+sugarValueBean.getCid(),""+sugarValueBean.getDate()});
	}
	/**
	 * Both bounds are inclusive. For example, startdate S and enddate E return the rows with S <=
	 * date <= E in ascending order, and the list is empty when S sorts after E.
	 */
	public List<SMSugarValueBean> getValuesBetween(int cid,String startdate,String enddate){
		List<SMSugarValueBean> list = new ArrayList<SMSugarValueBean>();
		SMSugarValueBean  sugarValueBean = null;
		Cursor cursor = null;	
		try {
			cursor = database.query("tab_sm_sugar",null, 
					"cid = ? and date >= ? and date <= ?", new String[]{ ""+cid ,""+startdate ,""+enddate }, null, null,"date");
			while(cursor.moveToNext()){
				sugarValueBean = new SMSugarValueBean();
				sugarValueBean.setSmdataid(cursor.getLong(cursor.getColumnIndex("smdataid")));
				sugarValueBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sugarValueBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sugarValueBean.setElectric(cursor.getDouble(cursor.getColumnIndex("electric")));
				sugarValueBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
			
				sugarValueBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sugarValueBean.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sugarValueBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sugarValueBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sugarValueBean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	/**
	 * 获取某个日期之前（降序）或之后（升序）的点
	 * @param  type  1表示从某个点到这个点之前的点，其他值表示从某个点到之后的点
	 */
	public List<SMSugarValueBean> getValuesInOrder(int cid,String date,int type){
		List<SMSugarValueBean> list = new ArrayList<SMSugarValueBean>();
		SMSugarValueBean  sugarValueBean = null;
		Cursor cursor = null;	
		try {	
			// Both branches include the row at date itself. For example, with dates A < B < C and
			// date B, type 1 gives [B, A], newest first, and any other type gives [B, C], oldest
			// first.
			if (type==1) {
				cursor = database.query("tab_sm_sugar",null, 
						"cid = ? and date <= ?", new String[]{ ""+cid ,""+date}, null, null,"date desc");
			}else{
				cursor = database.query("tab_sm_sugar",null, 
						"cid = ? and date >= ?", new String[]{ ""+cid ,""+date}, null, null,"date");
			}
			while(cursor.moveToNext()){
				sugarValueBean = new SMSugarValueBean();
				sugarValueBean.setSmdataid(cursor.getLong(cursor.getColumnIndex("smdataid")));
				sugarValueBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sugarValueBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sugarValueBean.setElectric(cursor.getDouble(cursor.getColumnIndex("electric")));
				sugarValueBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
		
				sugarValueBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sugarValueBean.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sugarValueBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sugarValueBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sugarValueBean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// The list is empty rather than null when nothing matches, and it holds only the rows read
		// before any exception.
		return list;
	}
	/**
	 * Returns all of the client's readings, oldest first.
	 */
	public List<SMSugarValueBean> getValues(int cid){
		List<SMSugarValueBean> list = new ArrayList<SMSugarValueBean>();
		SMSugarValueBean  sugarValueBean = null;
		Cursor cursor = null;
		try {
			cursor = database.query("tab_sm_sugar",null, 
					"cid = ? ", new String[]{ ""+cid  }, null, null,"date");
			while(cursor.moveToNext()){
				sugarValueBean = new SMSugarValueBean();
				sugarValueBean.setSmdataid(cursor.getLong(cursor.getColumnIndex("smdataid")));
				sugarValueBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sugarValueBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sugarValueBean.setElectric(cursor.getDouble(cursor.getColumnIndex("electric")));
				sugarValueBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				
				sugarValueBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sugarValueBean.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sugarValueBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sugarValueBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sugarValueBean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	/**
	 * Returns the same rows as getValues, newest first.
	 */
	public List<SMSugarValueBean> getValuesDescending(int cid){
		List<SMSugarValueBean> list = new ArrayList<SMSugarValueBean>();
		SMSugarValueBean  sugarValueBean = null;
		Cursor cursor = null;
		try {
			cursor = database.query("tab_sm_sugar",null, 
					"cid = ? ", new String[]{ ""+cid  }, null, null,"date desc");
			while(cursor.moveToNext()){
				sugarValueBean = new SMSugarValueBean();
				sugarValueBean.setSmdataid(cursor.getLong(cursor.getColumnIndex("smdataid")));
				sugarValueBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sugarValueBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sugarValueBean.setElectric(cursor.getDouble(cursor.getColumnIndex("electric")));
				sugarValueBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
			
				sugarValueBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sugarValueBean.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sugarValueBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sugarValueBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sugarValueBean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	/**
	 * Reads every row of the client in ascending date order and returns the last one. For example,
	 * with three rows it returns list.get(2), the one with the greatest date.
	 */
	public SMSugarValueBean getLatestValue(int cid){
		SMSugarValueBean  sugarValueBean = null;
		Cursor cursor = null;
		List<SMSugarValueBean> list = new ArrayList<SMSugarValueBean>();
		try{
			cursor = database.query("tab_sm_sugar",null, "cid = ? ", new String[]{ ""+cid  }, null, null,"date");
			while(cursor.moveToNext()){
				sugarValueBean = new SMSugarValueBean();
				sugarValueBean.setSmdataid(cursor.getLong(cursor.getColumnIndex("smdataid")));
				sugarValueBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sugarValueBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sugarValueBean.setElectric(cursor.getDouble(cursor.getColumnIndex("electric")));
				sugarValueBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
			
				sugarValueBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sugarValueBean.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sugarValueBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sugarValueBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sugarValueBean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// This point is also reached after a read failure. The result is then the last row mapped
		// before the failure, or null if there was none.
		if (list.size()==0 ) {
			return null;
		}
		return  list.get(list.size()-1);
	}
	/**
	 * Returns true on the first matching row; a failed query is caught and reported as false.
	 */
	public boolean exists(SMSugarValueBean sugarValueBean){
		Cursor cursor = null;
		try {
			cursor = database.query("tab_sm_sugar", null, "cid = ? and date = ?", 
					new String[]{""+sugarValueBean.getCid(),""+sugarValueBean.getDate()}, null, null, null);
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
	/**
	 * save uses it for both insert and update. smdataid is put as the bean's value and read back
	 * with getLong.
	 */
	public ContentValues toContentValues(SMSugarValueBean sugarValueBean) {
		ContentValues values = new ContentValues();
		values.put("smdataid",sugarValueBean.getSmdataid());
		values.put("devicename",sugarValueBean.getDevicename());
		values.put("sensornum",sugarValueBean.getSensornum());
		values.put("electric",sugarValueBean.getElectric());
		values.put("cid",sugarValueBean.getCid());
		values.put("number",sugarValueBean.getNumber());
		values.put("value",sugarValueBean.getValue());
		values.put("date",sugarValueBean.getDate());
		values.put("status",sugarValueBean.getStatus());
		return values;
	}

}
