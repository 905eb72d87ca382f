/*
 * Wraps the bsk_health_bp table, where each row holds a username, upload data, the gaoya and diya
 * values, a creation time, a flag and a message. openDataBase must be called before any other
 * method, because they all use the static mDb it opens, and that handle is shared by every
 * instance. Rows are added with insertdata, removed by _id, and read back per user with the
 * highest _id first, either as a raw Cursor or as Devices objects.
 */
package com.torriren.sugar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.machine.Devices;
import com.torriren.sugar.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * bsk_health_bp表
 * 
 */
public class BpDbAdapter {
	private static String TAG = "BpDbAdapter";

	public static final String KEY_USERNAME = "username";
	public static final String KEY_UPLOADDATA = "uploaddata";
	public static final String KEY_GAOYA = "gaoya";
	public static final String KEY_DIYA = "diya";
	public static final String KEY_CREATETIME = "createtime";
	private static final String KEY_ID = "_id";
	private static final String BP_TABLENAME = "bsk_health_bp";

	/**
	 * Static, so an adapter that finds the handle already open reuses it without creating its own
	 * helper.
	 */
	private static SQLiteDatabase mDb;
	private OpenHelper mDbHelper;
	private final Context mCtx;

	public BpDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Opens only when no open handle exists. A failure is printed and swallowed, so the call still
	 * returns this while mDb may stay null or closed.
	 */
	public BpDbAdapter openDataBase() throws SQLException {
		try {
			if (mDb == null || !mDb.isOpen()) {
				mDbHelper = new OpenHelper(mCtx);
				mDb = mDbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Closes only a helper this instance created itself; an instance that reused an already open
	 * mDb has a null helper and closes nothing.
	 */
	public void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	public void insertdata(String username, String uploaddata, String gaoya,
			String diya, String createtime, int flag, String message) {
		// All seven values are bound as parameters in the order of the column list. The tab after
		// the username column is only whitespace in the SQL.
		mDb.execSQL(
				"insert into "
						+ BP_TABLENAME
						+ "("
						+ KEY_USERNAME
						+ ",\t"
						+ KEY_UPLOADDATA
						+ ","
						+ KEY_GAOYA
						+ ","
						+ KEY_DIYA
						+ ","
						+ KEY_CREATETIME
						+ ","
						+ "flag"
						+ ","
						+ "message"
						+ ") values(?,?,?,?,?,?,?) ",
				new Object[] { username, uploaddata, gaoya, diya, createtime,
						flag, message });
		LogUtil.i(TAG, "插入成功高压/低压:" + gaoya + "/" + diya);
	}

	public boolean deletedata(Integer _id) {
		// The id is concatenated into the where clause, so a null id gives "_id = null", which
		// matches no row and returns false. true means at least one row was removed.
		return mDb.delete(BP_TABLENAME, KEY_ID + " = " + _id, null) > 0;
	}

	public void deletedata2(Integer _id) {
		// Same delete, but the id is bound as a parameter and no result is reported.
		mDb.execSQL("delete from " + BP_TABLENAME + " where " + KEY_ID
				+ " = ?", new String[] { _id.toString() });
	}

	/**
	 * The caller owns the returned Cursor and must close it. It leaves out the flag and message
	 * columns that getAllData reads.
	 */
	public Cursor getAllDatas(String username) {
		return mDb.query(BP_TABLENAME, new String[] { KEY_ID, KEY_USERNAME,
				KEY_UPLOADDATA, KEY_GAOYA, KEY_DIYA, KEY_CREATETIME },
				KEY_USERNAME + " = ?", new String[] { username },
				null, null, KEY_ID + " DESC");
	}

	public List<Devices> getAllData(String username) {
		List<Devices> listdatas = new ArrayList<Devices>();
		Cursor cursor = mDb.rawQuery("select * from " + BP_TABLENAME
				+ " where " + KEY_USERNAME + " = ?  ORDER BY " + KEY_ID
				+ " DESC", new String[] { username });
		LogUtil.i("BpDb", "getAllData-mDb.rawQuery");
		if (cursor != null) {
			// Each row becomes one Devices. An empty result gives an empty list, not null.
			while (cursor.moveToNext()) {
				Devices data = new Devices();
				Integer _id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				String uploaddata = cursor.getString(cursor
						.getColumnIndex(KEY_UPLOADDATA));
				String gaoya = cursor.getString(cursor.getColumnIndex(KEY_GAOYA));
				String diya = cursor.getString(cursor.getColumnIndex(KEY_DIYA));
				String createtime = cursor.getString(cursor
						.getColumnIndex(KEY_CREATETIME));
				int flag = cursor.getInt(cursor.getColumnIndex("flag"));
				String message = cursor.getString(cursor
						.getColumnIndex("message"));

				data.set_Id(_id);
				data.setUploadData(uploaddata);
				data.setGaoya(gaoya);
				data.setDiya(diya);
				data.setCreatetime(createtime);
				data.setFlag(flag);
				data.setMessage(message);

				LogUtil.i(TAG, data.toString());
				listdatas.add(data);
			}
			cursor.close();
		}

		LogUtil.i(TAG, listdatas.toString());
		return listdatas;
	}

	public Devices getFirstData(String username) {

		// A Devices object is created first and returned even when the user has no rows, so
		// callers get an empty object rather than null. Only the row with the highest _id is read.
		Devices data = new Devices();
		Cursor cursor = mDb.rawQuery("select * from " + BP_TABLENAME
				+ " where " + KEY_USERNAME + " = ?  ORDER BY " + KEY_ID
				+ " DESC", new String[] { username });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Integer _id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				String uploaddata = cursor.getString(cursor
						.getColumnIndex(KEY_UPLOADDATA));
				String gaoya = cursor.getString(cursor.getColumnIndex(KEY_GAOYA));
				String diya = cursor.getString(cursor.getColumnIndex(KEY_DIYA));
				String createtime = cursor.getString(cursor
						.getColumnIndex(KEY_CREATETIME));
				int flag = cursor.getInt(cursor.getColumnIndex("flag"));
				String message = cursor.getString(cursor
						.getColumnIndex("message"));

				data.set_Id(_id);
				data.setUploadData(uploaddata);
				data.setGaoya(gaoya);
				data.setDiya(diya);
				data.setCreatetime(createtime);
				data.setFlag(flag);
				data.setMessage(message);

				LogUtil.i(TAG, data.toString());
			}
			cursor.close();
		}
		return data;
	}

	public List<HashMap<String, Object>> getAllMoodLists() {
		List<HashMap<String, Object>> listMaps = new ArrayList<HashMap<String, Object>>();

		// Reads every row for every user and keeps only the username, one map per row, so a user
		// with three readings appears three times.
		Cursor cursor = mDb.rawQuery("select * from " + BP_TABLENAME, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				String name = cursor.getString(cursor
						.getColumnIndex(KEY_USERNAME));
				map.put(KEY_USERNAME, name);
				listMaps.add(map);
			}
			cursor.close();
		}
		return listMaps;
	}

	public List<Integer> getAllMoodIds() {
		List<Integer> idList = new ArrayList<Integer>();
		// Returns every _id in the table, for all users, with no ordering requested.
		Cursor cursor = mDb.query(BP_TABLENAME,
				new String[] { KEY_ID },
				null, null, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(KEY_ID));
				idList.add(id);
			}
			cursor.close();
		}
		return idList;
	}

}
