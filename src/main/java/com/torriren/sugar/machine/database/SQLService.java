/*
 * Wraps the SQLite database opened through MySQLiteOpenHelper and serves three tables: a bluetooth
 * table that holds one saved device, a userinfotable of registered users, and a userdatatable that
 * links a user name to saved file names and paths. Most methods get a readable or writable
 * database from the helper, run SQL with bound arguments, read the cursor by column name and close
 * the helper before returning. Several methods call one another: insertBDevice calls
 * insertNEWBDevice or updataDevice, getBDevice and updataDevice call getBDeviceCNT, and
 * saveuserinfo calls finduserinfo, which calls getUserCount. Because of this, the helper is opened
 * and closed several times within one public call.
 */
package com.torriren.sugar.machine.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.machine.ConstantBluetoothDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SQLService {
	/**
	 * Owns the database connection; the table methods get a database through it and close it again
	 * when done.
	 */
	private MySQLiteOpenHelper mySQLiteOpenHelper;
	/**
	 * Holds the writable database only during saveuserdata's pruning pass; no other method reads
	 * or sets it.
	 */
	private SQLiteDatabase sd;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public SQLService(Context context) {
		mySQLiteOpenHelper = new MySQLiteOpenHelper(context);
		// Opening a writable database here lets the helper create or upgrade the tables up front;
		// the returned handle is not kept.
		mySQLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * 插入等数据
	 * 
	 * @param mConstantBluetoothDevice
	 *            (BDevice对象)
	 * @return void (返回值)
	 */
	public void insertBDevice(ConstantBluetoothDevice mConstantBluetoothDevice) {
		SQLiteDatabase db;
		if (mConstantBluetoothDevice == null) {
			return;
		}
		// The table is treated as holding one device: an empty table gets a new row, otherwise the
		// existing row is rewritten through updataDevice.
		String sql = "select * from " + "bluetooth";
		db = mySQLiteOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// With no cursor the device is not saved and only the helper is closed.
		if (cursor == null) {
			mySQLiteOpenHelper.close();
		} else {
			if (cursor.getCount() == 0) {
				insertNEWBDevice(mConstantBluetoothDevice);
			} else {
				updataDevice(mConstantBluetoothDevice);
			}
			mySQLiteOpenHelper.close();
		}
	}

	/**
	 * 添加新数据
	 * 
	 * @param mConstantBluetoothDevice
	 *            (要添加的对象)
	 * @return void (返回值)
	 */
	public void insertNEWBDevice(
			ConstantBluetoothDevice mConstantBluetoothDevice) {
		SQLiteDatabase db;
		// Table and column names are fixed text; only the device name and address are bound, in
		// that order.
		String sql = "INSERT INTO " + "bluetooth".trim()
				+ "(bluetoothname , address ) VALUES(?, ?)";
		Object inArgs[] = new Object[] {
				mConstantBluetoothDevice.getBluetoothDeviceName(),
				mConstantBluetoothDevice.getBluetoothDeviceAddress() };
		db = mySQLiteOpenHelper.getWritableDatabase();
		db.execSQL(sql, inArgs);
		mySQLiteOpenHelper.close();
	}

	/**
	 * 获取记录的数量
	 * 
	 * @return int (返回值)
	 */
	public int getBDeviceCNT() {
		SQLiteDatabase db;
		// Counts rows by running a full select and reading the cursor's row count, so 0 means no
		// saved device.
		int count = 0;
		String sql = "SELECT * FROM bluetooth";
		db = mySQLiteOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			count = cursor.getCount();
		}
		cursor.close();
		mySQLiteOpenHelper.close();
		return count;
	}

	/**
	 * 获取记录
	 * 
	 * @return BDevice (返回值)
	 */
	public ConstantBluetoothDevice getBDevice() {
		ConstantBluetoothDevice BDecice = null;
		SQLiteDatabase db;
		// Checking the count first makes an empty table return null instead of reading an empty
		// cursor; with several rows only the first is read.
		if (getBDeviceCNT() > 0) {
			String sql = "SELECT * FROM bluetooth";
			db = mySQLiteOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				cursor.moveToFirst();
				BDecice = new ConstantBluetoothDevice();
				BDecice.setBluetoothDeviceName(cursor.getString(cursor
						.getColumnIndex("bluetoothname"
								.trim())));
				BDecice.setBluetoothDeviceAddress(cursor.getString(cursor
						.getColumnIndex("address"
								.trim())));
				cursor.close();
				mySQLiteOpenHelper.close();
			}
		}
		return BDecice;
	}

	/**
	 * 更新数据
	 * 
	 * @param mConstantBluetoothDevice
	 *            (新的设备信息)
	 * @return void (返回值)
	 */
	public void updataDevice(ConstantBluetoothDevice mConstantBluetoothDevice) {
		SQLiteDatabase db;
		// Only a table with exactly one row is updated; with zero, two or more rows the call does
		// nothing.
		if (getBDeviceCNT() == 1) {
			String sql = "SELECT * FROM " + "bluetooth".trim();
			db = mySQLiteOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// The WHERE clause matches the name read from the current row, so every row
				// sharing that old name gets the new name and address.
				String updatasql = "UPDATE " + "bluetooth".trim()
						+ " SET bluetoothname=? , address=? WHERE bluetoothname =?";
				Object updataArgs[] = new Object[] {
						mConstantBluetoothDevice.getBluetoothDeviceName(),
						mConstantBluetoothDevice.getBluetoothDeviceAddress(),
						cursor.getString(cursor
								.getColumnIndex("bluetoothname"
										.trim())) };
				// The write uses a second handle from the same helper while the read cursor is
				// still open; both are closed only afterwards.
				SQLiteDatabase updataDB = mySQLiteOpenHelper.getWritableDatabase();
				updataDB.execSQL(updatasql, updataArgs);
				cursor.close();
				mySQLiteOpenHelper.close();
			}
		}
	}

	/**
	 * 将用户信息添加到数据库，用户名已存在时不添加
	 * 
	 * @param mUserInfo
	 *            (用户信息)
	 * @return int (0 成功，-1 失败)
	 */
	public int saveuserinfo(UserInfo mUserInfo) {
		// -1 stays for a null user or a name that already exists; 0 is set only after the insert
		// has run.
		int ierror = -1;//注册用户失败
		if (mUserInfo != null) {
			// finduserinfo gives null for an empty table and an empty list when no row has this
			// name; both mean the name is free.
			List<UserInfo> info = finduserinfo(" username ", mUserInfo.getsUserName());
			if(info == null || info.isEmpty()){
				String sql = "INSERT INTO "
						+ " userinfotable "
						+ " ( username "//0
						+ " , "
						+ " passwd "//1
						+ " , "
						+ " sex "//2
						+ " , "
						+ " userage "//3
						+ " , "
						+ " userheight "//4
						+ " , "
						+ " userweight "//5
						+ " , "
						+ " mdefault "//6
						+ " )VALUES (?, ?, ?, ?, ?, ?, ?)";
				// The seven values are bound in the same order as the column list above; height
				// and weight go in as floats.
				Object inArgs[] = new Object[] {
						mUserInfo.getsUserName(),
						mUserInfo.getsUserPasswd(),
						mUserInfo.getbUserSex(),
						mUserInfo.getiUserAge(),
						mUserInfo.getfHeigh(),
						mUserInfo.getfWeight(),
						mUserInfo.getbDefine() };
				mySQLiteOpenHelper.getWritableDatabase().execSQL(sql, inArgs);
				mySQLiteOpenHelper.close();
				ierror = 0;//用户注册成功
			}
		}else{
			mySQLiteOpenHelper.close();
		}
		return ierror;
	}

	/**
	 * 根据条件修改用户信息数据中得其他信息
	 */
	public void updateuserinfo(String itemname,//需要更新的字段
								String itemvalue,//更新的值
								String key,//查找的字段
								String keyvalue) {//查找的值
		// Field and key names are pasted into the SQL text, while the new value and key value are
		// bound; e.g. ("passwd", "x", "username", "bob") sets passwd to x on every row whose
		// username is bob.
		String sql = "UPDATE " + "userinfotable"
				+ "  SET " + itemname
				+ "=? WHERE "+ key +" =?";
		Object[] Args = { itemvalue , keyvalue };
		mySQLiteOpenHelper.getWritableDatabase().execSQL(sql, Args);
		mySQLiteOpenHelper.close();
	}
	
	/**
	 * 根据条件查询用户信息
	 * 
	 * @param itemname
	 *            (条件名)
	 * @param itemvalue
	 *            (条件值)
	 * @return List<UserInfo> (查询到的数据，表为空时为null)
	 */
	public List<UserInfo> finduserinfo(String itemname, String itemvalue) {
		SQLiteDatabase db;
		List<UserInfo> infos = null;
		// An empty table skips the query and returns null instead of an empty list.
		if (getUserCount() >= 1) {
			String sql = new String();
			String[] args = null;
			// A null name or value selects every user; otherwise one equality filter is used, and
			// since "WHERE" has no trailing space, itemname must bring its own leading space, as "
			// username " from saveuserinfo does.
			if (itemname == null || itemvalue == null) {
				sql = "SELECT * FROM "+ "userinfotable";
			} else {
				sql = "SELECT * FROM "+ "userinfotable "+ "WHERE" + itemname
						+ "=?";
				args = new String[] { itemvalue };
			}
			db = mySQLiteOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, args);
			infos = new ArrayList<UserInfo>();
			int cnt = cursor.getCount();
			if(cnt > 0){
			// Rows are walked from last to first, so the list is in reverse cursor order.
			cursor.moveToLast();
			do{
				UserInfo userinfo = new UserInfo();
				int indexid = cursor.getColumnIndex("id".trim());
				userinfo.setId(cursor.getInt(indexid));
				int indexusername = cursor.getColumnIndex(" username ".trim());
				userinfo.setsUserName(cursor.getString(indexusername));
				int indexuserpasswd = cursor.getColumnIndex(" passwd ".trim());
				userinfo.setsUserPasswd(cursor.getString(indexuserpasswd));
				int indexusersex = cursor.getColumnIndex(" sex ".trim());
				userinfo.setbUserSex(cursor.getString(indexusersex));
				int indexuserage = cursor.getColumnIndex(" userage ".trim());
				userinfo.setiUserAge(cursor.getString(indexuserage));
				int indexuserheight = cursor.getColumnIndex(" userheight ".trim());
				// Height and weight are read as text and parsed with Integer.valueOf, so the
				// stored text must be a whole number such as 170 or NumberFormatException is
				// thrown.
				userinfo.setfHeigh(Integer.valueOf(cursor.getString(indexuserheight)));
				int indexuserweight = cursor.getColumnIndex(" userweight ".trim());
				userinfo.setfWeight(Integer.valueOf(cursor.getString(indexuserweight)));
				int indexuserdefault = cursor.getColumnIndex(" mdefault ".trim());
				userinfo.setbDefine(cursor.getString(indexuserdefault));
				infos.add(userinfo);
			}while(cursor.moveToPrevious()); //从最后一条记录向前遍历结果集
		  }
			cursor.close();
			mySQLiteOpenHelper.close();
		}
		return infos;
	}

	/**
	 * 查询数据库中的用户 和改用户的密码是否相同
	 * 
	 * @param username
	 *            (用户)
	 * @param passwd
	 *            (密码)
	 * @return boolean (是否有该用户和密码)
	 */
	public boolean userland(String username, String passwd) {
		SQLiteDatabase db;
		// Scans every user row instead of filtering in SQL and stops at the first row whose name
		// and password both equal the given strings; an empty table gives false.
		String sql = "SELECT * FROM "+ "userinfotable";
		db = mySQLiteOpenHelper.getReadableDatabase();
		Cursor landCursor = db.rawQuery(sql, null);
		boolean land = false;
		if (landCursor.getCount() != 0) {
			while (landCursor.moveToNext()) {
				int indexusername = landCursor
						.getColumnIndex(" username ".trim());
				String usname = landCursor.getString(indexusername);
				if (usname.equals(username)) {
					int indexuserpasswd = landCursor
							.getColumnIndex(" passwd ".trim());
					String uspasswd = landCursor.getString(indexuserpasswd);
					if (uspasswd.equals(passwd)) {
						land = true;
						break;
					}
				}
			}
		}
		landCursor.close();
		mySQLiteOpenHelper.close();
		return land;
	}
	
	/**
	 * 统计表中的用户的数量
	 * @return int
	 */
	public int getUserCount(){
		SQLiteDatabase db;
		// Counts by loading all rows and reading the cursor size; finduserinfo relies on this to
		// return null for an empty table.
		String selectsql = "SELECT * FROM "+ "userinfotable";
		db = mySQLiteOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectsql, null);
		int cnt = cursor.getCount();
		cursor.close();
		mySQLiteOpenHelper.close();
		return cnt;
	}

	/**
	 * 保存文件信息，超过49条记录时删除最早的文件和记录
	 * 
	 * @param mFileInfo
	 *            (文件信息)
	 * @return void (无)
	 */
	public void saveuserdata(FileInfo mFileInfo) {
		if (mFileInfo != null) {
			sd = mySQLiteOpenHelper.getWritableDatabase();
			Cursor cursor = sd.query(" userdatatable ".trim(), null, null, null, null, null, null);
			// Before inserting, rows past 49 are pruned from the front of the cursor: with 52
			// rows, positions 0, 1 and 2 are removed, leaving 49, and the insert below brings it
			// to 50.
			if(cursor.getCount() > 49){
				for(int i=0;i<(cursor.getCount()-49);i++){
					cursor.moveToPosition(i);
					// Each pruned row's file is deleted from disk if it exists, then its record is
					// removed by id.
					File delfile = new File(cursor.getString(cursor.getColumnIndex(" filepath ".trim())));
					if(delfile.exists()){
						delfile.delete();
					}
					deleteuserdataById(cursor.getInt(cursor.getColumnIndex("id".trim())));
				}
			}
			// The pruning handle is closed before the insert gets a writable database through the
			// helper again.
			cursor.close();
			sd.close();
			String sql = "INSERT INTO "
					+ " userdatatable "
					+ " ( username "
					+ " , "
					+ " filename "
					+ " , "
					+ " filepath "
					+ " , "
					+ " inserttime "
					+ " )" + "VALUES (?, ?, ?, ?)";
			Object inArgs[] = new Object[] {
					mFileInfo.getsUserName(),
					mFileInfo.getFilename(),
					mFileInfo.getFilepath(),
					mFileInfo.getInserttime() };
			mySQLiteOpenHelper.getWritableDatabase().execSQL(sql, inArgs);
		}
		// Runs for a null file info too, so the call ends with the helper closed either way.
		mySQLiteOpenHelper.close();
	}

	/**
	 * 根据条件查询文件的信息
	 * 
	 * @param itemname
	 *            (条件名)
	 * @param itemvalue
	 *            (条件值)
	 * @return List<FileInfo> (查询到的数据)
	 */
	public List<FileInfo> finduserdata(String itemname, String itemvalue) {
		String sql = new String();
		String[] args = null;
		// Same filter rules as finduserinfo, but the result is never null: an empty table or no
		// match gives an empty list.
		if (itemname == null || itemvalue == null) {
			sql = "SELECT * FROM "+ "userdatatable";
		} else {
			sql = "SELECT * FROM "+ "userdatatable "+ "WHERE" + itemname
					+ "=?";
			args = new String[] { itemvalue };
		}
		 Cursor cursor = mySQLiteOpenHelper.getReadableDatabase().rawQuery(sql, args);
		List<FileInfo> infos = new ArrayList<FileInfo>();
		int cnt = cursor.getCount();
		if(cnt > 0){
		// Rows are collected from last to first, as in finduserinfo.
		cursor.moveToLast();
		do{
			FileInfo file = new FileInfo();
			file.setId(cursor.getInt(cursor.getColumnIndex("id".trim())));
			file.setsUserName(cursor.getString(cursor
					.getColumnIndex(" username ".trim())));
			file.setFilename(cursor.getString(cursor
					.getColumnIndex(" filename ".trim())));
			file.setFilepath(cursor.getString(cursor
					.getColumnIndex(" filepath ".trim())));
			file.setInserttime(cursor.getString(cursor.getColumnIndex(" inserttime ".trim())));
			infos.add(file);
		}while(cursor.moveToPrevious());
		}
		cursor.close();
		mySQLiteOpenHelper.close();
		return infos;
	}

	/**
	 * 根据条件删除userdatatable中的记录
	 * 
	 */
	//以id为条件
	public void deleteuserdataById(int idkey) {
		// Deletes one record by its numeric id; saveuserdata calls this while pruning.
		String sql = "DELETE FROM "+ "userdatatable"+
					" WHERE id=?";
		Object idArgs[] = new Object[] { idkey };
		SQLiteDatabase db1 = mySQLiteOpenHelper.getReadableDatabase();
		db1.execSQL(sql, idArgs);
		mySQLiteOpenHelper.close();
	}
	//以文件路径为条件
	public void deleteuserdataBypath(String filepath) {
		// Removes every record whose filepath equals the given path.
		String sql = "DELETE FROM "+ "userdatatable"+ 
					" WHERE "+ " filepath " +"=?";
		Object idArgs[] = new Object[] { filepath };
		SQLiteDatabase db = mySQLiteOpenHelper.getReadableDatabase();
		db.execSQL(sql, idArgs);
		mySQLiteOpenHelper.close();
	}
	//以文件名为条件
	public void deleteuserdataByfilename(String filename) {
		// Removes every record whose filename equals the given name.
		String sql = "DELETE FROM "+ "userdatatable"+ 
					" WHERE " +" filename "+ "=?";
		Object idArgs[] = new Object[] { filename };
		SQLiteDatabase db = mySQLiteOpenHelper.getReadableDatabase();
		db.execSQL(sql, idArgs);
		mySQLiteOpenHelper.close();
	}

	/**
	 * 查询该用户保存的文件路径
	 * 
	 * @param mFileInfo
	 *            (含用户名的文件信息)
	 * @return String[] (文件路径)
	 */
	public String[] getuserdata(FileInfo mFileInfo) {
		String[] list = null;
		if (mFileInfo != null) {
			// Collects the filepath of every row for this user name in cursor order; no match
			// gives an empty array and a null file info gives null.
			String sql = "SELECT * FROM "
					+ "userdatatable"
					+ " WHERE "
					+ " username "
					+ " = ?";
			SQLiteDatabase db = mySQLiteOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql,
					new String[] { String.valueOf(mFileInfo.getsUserName()) });
			// Placing the cursor before the first row lets the moveToNext loop start at row 0.
			cursor.moveToPosition(-1);
			
			// Sizing the array from getCount gives one slot for each row the loop reads.
			list = new String[cursor.getCount()];
			// 将结果集读到 list中
			int i = 0;
			while (cursor.moveToNext()) {
				list[i] = cursor.getString(cursor
						.getColumnIndex(" filepath ".trim()));
				i++;
			}
			cursor.close();
			mySQLiteOpenHelper.close();
		} else {
			mySQLiteOpenHelper.close();
			return null;
		}
		return list;
	}

	/**
	 * 关闭数据库
	 * @return void (无)
	 */
	public void closeDataBase() {
		if (mySQLiteOpenHelper != null) {
			mySQLiteOpenHelper.close();
		}
	}
}
