/*
 * Keeps reference readings in tab_sm_reference behind a single shared instance that holds the
 * database handle from SugarDatabaseHelper. save looks for a row with the bean's client id and
 * date, then updates it or inserts a fresh one built by toContentValues. The read methods filter
 * by cid, and optionally by devicename and a start date. Each one returns its rows sorted by date
 * ascending and maps every row back into an SMReferenceBean.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.machine.SMReferenceBean;

import java.util.ArrayList;
import java.util.List;

public class ReferenceDao {
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Built lazily on the first getInstance call; later calls return it and ignore their context.
	 */
	private static ReferenceDao instance;

	public static synchronized ReferenceDao getInstance(Context context) {	
		synchronized (ReferenceDao.class) {
			if (instance == null) {
				instance = new ReferenceDao(context);
			}
		}
		return instance;
	}
	private ReferenceDao(Context context) {
		dbHelper=SugarDatabaseHelper.getInstance(context);
		database=dbHelper.getDatabase();
		this.context=context;
	}
	public void save(SMReferenceBean referenceBean) {
		// The key is cid and date only, so a bean with another devicename but the same cid and
		// date replaces the stored row instead of adding one.
		if (exists(referenceBean)) {
			update(referenceBean);
		} else {
			database.insert("tab_sm_reference", null, toContentValues(referenceBean));
		}
	}
	/**
	 * Writes every column from toContentValues, including the two key columns, which keep the
	 * values they were matched on.
	 */
	public void update(SMReferenceBean referenceBean){
		database.update("tab_sm_reference", toContentValues(referenceBean),"cid = ? and date = ?", 
				new String[]{""+referenceBean.getClientId(),""+referenceBean.getDate()});
	}
	/**
	 * Returns true as soon as one row matches; a failed query is caught and reported as false.
	 */
	public boolean exists(SMReferenceBean referenceBean){
		Cursor cursor = null;
		try {
			cursor = database.query("tab_sm_reference", null, "cid = ? and date = ?", 
					new String[]{""+referenceBean.getClientId(),""+referenceBean.getDate()}, null, null, null);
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
	 * Checks whether the client has any reference row at all, stopping at the first one. It also
	 * returns false when the query throws.
	 */
	public boolean hasReferences(int cid){
		Cursor cursor =null;
		try {
			cursor = database.query("tab_sm_reference", null,
					"cid = ? ",new String[]{ "" +cid }, null, null, null);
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
	 * Unlike exists and update, this filter includes devicename, so it returns only that device's
	 * readings from date onward, date included, oldest first.
	 */
	public List<SMReferenceBean> getReferencesFromDate(int cid,String devicename,String date){
		List<SMReferenceBean> list = new ArrayList<SMReferenceBean>();
		SMReferenceBean  sreferenceBean = null;
		Cursor cursor = null;
		try {	
			cursor = database.query("tab_sm_reference",null, 
					"cid = ? and devicename = ? and date >= ?", new String[]{ ""+cid ,""+devicename ,""+date }, null, null,"date");
			while(cursor.moveToNext()){
				sreferenceBean = new SMReferenceBean();
				sreferenceBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sreferenceBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sreferenceBean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
				sreferenceBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sreferenceBean.setReValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sreferenceBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sreferenceBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sreferenceBean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// An exception while reading ends the loop early, so the list then holds only the rows
		// mapped before it. It is empty, never null, when nothing matches.
		return list;
	}
	/**
	 * Returns all of the client's readings from every device, oldest first.
	 */
	public List<SMReferenceBean> getReferences(int cid){
		List<SMReferenceBean> list = new ArrayList<SMReferenceBean>();
		SMReferenceBean  sreferenceBean = null;
		Cursor cursor = null;
		try {	
			cursor = database.query("tab_sm_reference",null, 
					"cid = ?", new String[]{ "" +cid}, null, null,"date");
			while(cursor.moveToNext()){
				sreferenceBean = new SMReferenceBean();
				sreferenceBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sreferenceBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sreferenceBean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
				sreferenceBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sreferenceBean.setReValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sreferenceBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sreferenceBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sreferenceBean);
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
	 * Works like getReferencesFromDate without the device filter, returning every device's
	 * readings for the client from date onward, oldest first.
	 */
	public List<SMReferenceBean> getReferencesSince(int cid,String date){
		List<SMReferenceBean> list = new ArrayList<SMReferenceBean>();
		SMReferenceBean  sreferenceBean = null;
		Cursor cursor = null;
		try {
			cursor = database.query("tab_sm_reference",null, 
					"cid = ? and date >= ?", new String[]{ "" +cid, ""+date}, null, null,"date");
			while(cursor.moveToNext()){
				sreferenceBean = new SMReferenceBean();
				sreferenceBean.setDevicename(cursor.getString(cursor.getColumnIndex("devicename")));
				sreferenceBean.setSensornum(cursor.getString(cursor.getColumnIndex("sensornum")));
				sreferenceBean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
				sreferenceBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
				sreferenceBean.setReValue(cursor.getDouble(cursor.getColumnIndex("value")));
				sreferenceBean.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
				sreferenceBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(sreferenceBean);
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
	 * The value column is filled from getReValue and the cid column from getClientId; the read
	 * methods map them back the same way.
	 */
	private ContentValues toContentValues(SMReferenceBean referenceBean) {
		ContentValues values = new ContentValues();
		values.put("devicename",referenceBean.getDevicename());
		values.put("sensornum",referenceBean.getSensornum());
		values.put("cid",referenceBean.getClientId());
		values.put("number",referenceBean.getNumber());
		values.put("value",referenceBean.getReValue());
		values.put("date",referenceBean.getDate());
		values.put("status",referenceBean.getStatus());
		return values;
	}
}
