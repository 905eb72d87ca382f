/*
 * Stores glucose meter readings per username in the bsk_health_glumeter table. The database handle
 * is a static field shared by all adapter instances, so openDataBase must run before any read or
 * write; it opens a new helper only when no open handle exists. Readers return rows newest first
 * by descending _id, either as a raw Cursor from getAllDatas or mapped into Devices beans by
 * getAllData and getFirstData.
 */
package com.torriren.sugar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torriren.sugar.bean.machine.Devices;

import java.util.ArrayList;
import java.util.List;

public class GlumeterDbAdapter {
	public static final String KEY_USERNAME = "username";
	public static final String KEY_UPLOADDATA = "uploaddata";
	public static final String KEY_PREPAREDIAL = "preparedial";
	public static final String KEY_GLUCOSE = "glucose";
	public static final String KEY_CREATETIME = "createtime";
	private static final String KEY_ID = "_id";
	private static final String GLUMETER_TABLENAME = "bsk_health_glumeter";
	/**
	 * Static, so one open handle serves every instance, including those whose openDataBase found
	 * it already open.
	 */
	private static SQLiteDatabase mDb;
	private OpenHelper mDbHelper;
	private final Context mCtx;
	private static String TAG = "GlumeterDbAdapter";

	public GlumeterDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public GlumeterDbAdapter openDataBase() throws SQLException {
		try {
			// The database is opened only while the shared handle is null or closed; an open failure is
			// printed and the adapter is still returned with mDb left null.
			if (mDb == null || !mDb.isOpen()) {
				mDbHelper = new OpenHelper(mCtx);
				mDb = mDbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public void close() {
		// Only an instance whose openDataBase created the helper holds one; other instances leave
		// the shared handle open here.
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}
	
	public void insertdata(String username, String uploaddata, String preparedial, String glucose, String createtime, int flag, String message) {
		// All seven values are bound as parameters and _id is not supplied, so the table assigns
		// it.
		mDb.execSQL("insert into "+GLUMETER_TABLENAME+"(username,	uploaddata,preparedial,glucose,createtime,flag,message) values(?,?,?,?,?,?,?) ",
				new Object[] { username, uploaddata, preparedial, glucose,createtime,flag,message});
		Log.i(TAG,"插入成功preparedial/glucose:"+preparedial+"/"+glucose);
	}
	
	/**
	 * 根据主键删除
	 * @param _id
	 * @return
	 */
	public boolean deletedata(Integer _id) {
		// Returns true when at least one row matched; the id is concatenated into the clause,
		// unlike deletedata2, which binds it.
		return mDb.delete(GLUMETER_TABLENAME, KEY_ID + " = " + _id, null) > 0;
	}
	
	/**
	 * 根据主键删除
	 * @param _id
	 */
	public void deletedata2(Integer _id) {
		// Returns nothing, so callers cannot tell whether a row was removed.
		mDb.execSQL("delete from "+GLUMETER_TABLENAME+" where "+KEY_ID+" = ?", new String[]{_id.toString()});
	}

	public Cursor getAllDatas(String username) {
		// The caller owns the returned cursor and must close it; it leaves out the flag and
		// message columns that the other readers map.
		return mDb.query(GLUMETER_TABLENAME, new String[] { KEY_ID,
				KEY_USERNAME, KEY_UPLOADDATA,
				KEY_PREPAREDIAL, KEY_GLUCOSE,
				KEY_CREATETIME}, " "+KEY_USERNAME+" = ? ",new String[]{username}, null, null,KEY_ID+" DESC");
	}
	
	/**
	 * 查找指定用户所有数据
	 * @param username
	 * @return
	 */
	public List<Devices> getAllData(String username) {
		List<Devices> listdatas = new ArrayList<Devices>();
		// Descending _id puts the latest inserted reading first, so the list is in reverse
		// insertion order; an unknown username gives an empty list.
		Cursor cursor = mDb.rawQuery("select * from "+GLUMETER_TABLENAME+" where "+KEY_USERNAME+" = ?  ORDER BY "+KEY_ID+" DESC",new String[]{username});
		Log.i(TAG,"getAllData-mDb.rawQuery");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Devices data = new Devices();

				Integer _id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				String uploaddata = cursor.getString(cursor.getColumnIndex(KEY_UPLOADDATA));
				String preparedial = cursor.getString(cursor.getColumnIndex(KEY_PREPAREDIAL));
				String glucose = cursor.getString(cursor.getColumnIndex(KEY_GLUCOSE));
				String createtime = cursor.getString(cursor.getColumnIndex(KEY_CREATETIME));
				// flag and message are read by literal name, since no key constants exist for
				// them.
				int flag = cursor.getInt(cursor.getColumnIndex("flag"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				data.set_Id(_id);
				data.setUploadData(uploaddata);
				data.setPreparedial(preparedial);
				data.setGlucose(glucose);
				data.setCreatetime(createtime);
				data.setFlag(flag);
				data.setMessage(message);
				Log.i(TAG,data.toString());
				listdatas.add(data);
			}
			cursor.close();
		}
		Log.i(TAG,listdatas.toString());
		return listdatas;
	}
	
	
	/**
	 * 查找最新的一条数据
	 * @param username
	 * @return
	 */
	public Devices getFirstData(String username) {
		// Starts as an empty bean, so a user with no rows gets a Devices with no fields set rather
		// than null.
		Devices data = new Devices();
		Cursor cursor = mDb.rawQuery("select * from "+GLUMETER_TABLENAME+" where "+KEY_USERNAME+" = ?  ORDER BY "+KEY_ID+" DESC",new String[]{username});
		Log.i(TAG,"getAllData-mDb.rawQuery");
		if (cursor != null) {
			// Same query as getAllData, but only the first row, the one with the highest _id, is
			// mapped.
			if (cursor.moveToFirst()) {
				Integer _id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				String uploaddata = cursor.getString(cursor.getColumnIndex(KEY_UPLOADDATA));
				String preparedial = cursor.getString(cursor.getColumnIndex(KEY_PREPAREDIAL));
				String glucose = cursor.getString(cursor.getColumnIndex(KEY_GLUCOSE));
				String createtime = cursor.getString(cursor.getColumnIndex(KEY_CREATETIME));
				int flag = cursor.getInt(cursor.getColumnIndex("flag"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				data.set_Id(_id);
				data.setUploadData(uploaddata);
				data.setPreparedial(preparedial);
				data.setGlucose(glucose);
				data.setCreatetime(createtime);
				data.setFlag(flag);
				data.setMessage(message);
				Log.i(TAG,data.toString());
			}
			cursor.close();
		}else{
			// null is returned only in this branch.
			data = null;
		}
		return data;
	}
}
