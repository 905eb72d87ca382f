/*
 * Keeps saved accounts in the SQLite table bsk_health_user, with the phone number used as the
 * match key. openDataBase must run first: it opens a writable database through OpenHelper and
 * stores it in a static handle that every other method uses directly. createUser updates or
 * inserts a row by phone, deleteUser removes rows by user name, and getAllUsers and getAllUser
 * read the rows back, as a raw cursor and as UserBean objects.
 */
package com.torriren.sugar.ui.personalcenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torriren.sugar.bean.mycenter.UserBean;
import com.torriren.sugar.db.OpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UserDbAdapter {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PWD = "password";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_USERID = "ids";
    //用户表名
    private static final String USER_TABLENAME = "bsk_health_user";
    /**
     * Static, so all adapters share one handle. It is reopened only when it is null or closed.
     */
    private static SQLiteDatabase mDb;
    private OpenHelper mDbHelper;
    private final Context mCtx;

    public UserDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }
    
    /**
     * Failures are caught and printed, and the adapter is returned either way.
     */
    public UserDbAdapter openDataBase() throws SQLException {
    	try {
    		if(mDb == null || !mDb.isOpen()){
    			mDbHelper = new OpenHelper(mCtx);
                mDb = mDbHelper.getWritableDatabase();
    		}
            
		} catch (Exception e) {
			e.printStackTrace();
		}
        return this;
    }
    public void close() {
        // Only the helper this instance created is closed. An adapter that found mDb already open
        // has no helper, so close does nothing for it.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }


    //创建用户
    public void createUser(String username, String pwd, String phone,int ids) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USERNAME, username);
        initialValues.put(KEY_PWD, pwd);
        initialValues.put(KEY_PHONE, phone);
        initialValues.put(KEY_USERID, ids);
        // If a row with this phone exists, every row with that phone is updated. Otherwise one row
        // is inserted. Calling twice with the same phone therefore leaves a single row holding the
        // second call's values.
        Cursor cursor = mDb.rawQuery("select * from "+USER_TABLENAME+" where "+ KEY_PHONE+"=?",
                                     new String[]{phone });
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mDb.update(USER_TABLENAME,initialValues, KEY_PHONE + "=?", new String[] { phone });
            }else{
                mDb.insert(USER_TABLENAME, null, initialValues);
            }
        }
    }

    //删除用户
    public boolean deleteUser(String username) {
        // Removes every row with this user name and returns true if at least one was deleted.
        return mDb.delete(USER_TABLENAME, KEY_USERNAME + "=?", new String[] { username }) > 0;
    }

    public Cursor getAllUsers() {

        // Returns only the name, password and phone columns. The caller must close the cursor.
        return mDb.query(USER_TABLENAME, new String[] { KEY_USERNAME,KEY_PWD,
                                          KEY_PHONE }, null, null, null, null, null);
    }
    
    
    public List<UserBean> getAllUser(){
        List<UserBean> listUsers=new ArrayList<UserBean>();
        Cursor cursor = mDb.rawQuery("select * from "+USER_TABLENAME, null);
        if(cursor!=null){
            while(cursor.moveToNext()) {
            	UserBean user=new UserBean();
                String  username = cursor.getString(cursor.getColumnIndex(KEY_USERNAME));
                String  password = cursor.getString(cursor.getColumnIndex(KEY_PWD));
                String  phone = cursor.getString(cursor.getColumnIndex(KEY_PHONE));
                int  ids = cursor.getInt(cursor.getColumnIndex(KEY_USERID));
               
                // Empty strings read from the table are stored on the bean as null.
                if(TextUtils.isEmpty(username)){
                	user.setUsername(null);
                }else{
                	user.setUsername(username);
                }
                if(TextUtils.isEmpty(password)){
                	user.setPassword(null);
                }else{
                	user.setPassword(password);
                }
                if(TextUtils.isEmpty(phone)){
                	user.setPhone(null);
                }else{
                	user.setPhone(phone);
                }
                user.setIds(ids);
                
                listUsers.add(user);
                
            }
            cursor.close();
        }
        return listUsers;
    }

}
