/*
 * Stores app users in bsk_health_user with username, password, phone and ids columns. saveUser
 * upserts by phone, deleteUser removes rows by username, and hasUserWithPhone checks for a phone
 * by substring. getAllUsers maps every row into a UserBean. One shared instance is built lazily
 * and holds the database handle from SugarDatabaseHelper.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torriren.sugar.bean.mycenter.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

	private static UserDao instance;
	private final Context context;
	private SQLiteDatabase database;
	private SugarDatabaseHelper dbHelper;

	public static synchronized UserDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserDao(context);
		}
		return instance;
	}

	private UserDao(Context context) {
		this.context = context;
		dbHelper = SugarDatabaseHelper.getInstance(this.context);
		database = dbHelper.getDatabase();
	}
	
	public void saveUser(String username, String password, String phone, int ids) {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		values.put("phone", phone);
		values.put("ids", ids);

		// Whether any row has this exact phone decides between update and insert. If several rows
		// share the phone, all are updated. If the cursor is null, nothing is written.
		Cursor cursor = database.rawQuery("select * from bsk_health_user where phone=?", new String[]{phone});
		if(cursor!=null){
			if(cursor.moveToFirst()){
				database.update("bsk_health_user", values, "phone=?", new String[]{phone});
			}else{
				database.insert("bsk_health_user", null, values);
			}
			cursor.close();
		}
		
	}

	/*** 删除用户**/
	public boolean deleteUser(String username) {
		// Returns true when at least one row was removed; every row with that username is deleted.
		return database.delete("bsk_health_user", "username=?", new String[] { username }) > 0;
	}
	/*** 是否存在该手机号的用户**/
	public boolean hasUserWithPhone(String phone) {
		Cursor cursor=null;
		try {
			// Matches any stored phone containing the argument, so "123" matches "9912345". A "%"
			// or "_" in the input also acts as a wildcard. The method returns false if the query
			// fails.
			cursor=database.rawQuery("select * from bsk_health_user where phone like ?", new String[] { "%"+phone +"%"});
			if(cursor.moveToFirst()){
				return true;
			}
		} catch (Exception e) {
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}
	/***
	 * 获取所有用户
	 */
	public List<UserBean> getAllUsers(){
		List<UserBean> userBeens=new ArrayList<UserBean>();
		Cursor cursor=database.rawQuery("select * from bsk_health_user",null);
		if(cursor!=null){
			while (cursor.moveToNext()){
				UserBean userBean=new UserBean();
				String username=cursor.getString(cursor.getColumnIndex("username"));
				String password=cursor.getString(cursor.getColumnIndex("password"));
				String phone=cursor.getString(cursor.getColumnIndex("phone"));
				int ids=cursor.getInt(cursor.getColumnIndex("ids"));
				// Both null and empty column values are normalized to null, so callers test a
				// single case per field.
				if(TextUtils.isEmpty(username)){
					userBean.setUsername(null);
				}else {
					userBean.setUsername(username);
				}
				if(TextUtils.isEmpty(password)){
					userBean.setPassword(null);
				}else {
					userBean.setPassword(password);
				}
				if(TextUtils.isEmpty(phone)){
					userBean.setPhone(null);
				}else {
					userBean.setPhone(phone);
				}
				userBean.setIds(ids);
				userBeens.add(userBean);
			}
			cursor.close();
		}
		return userBeens;
	}
}
