/*
 * Keeps home-screen reminder rows in table home_noticification_alarm and matches rows by their
 * flag column for updates and switch lookups. The constructor takes the helper from
 * OpenHelper.getInstance and opens both database handles, so every other method can be called
 * right after construction. getValue maps a HomeWheelBean to the six columns that insert and
 * update write. The two query methods read the same six columns back into beans. close closes that
 * helper.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.HomeWheelBean;

import java.util.ArrayList;

//首页提醒数据库
public class HomeNotificationDBHelper {
	// 操作数据库对象
	private SQLiteDatabase mRDB, mWDb;
	// 打开helper
	private OpenHelper dbHelper;

	/**
	 * Both handles are opened here, so an error opening the database shows up from the constructor
	 * and not from a later call.
	 */
	public HomeNotificationDBHelper(Context context) {
		dbHelper = OpenHelper.getInstance(context);
		mWDb = dbHelper.getWritableDatabase();
		mRDB = dbHelper.getReadableDatabase();
	}

	public void close(){
		dbHelper.close();
	}
	
	//  插入首页提醒
	public void insertHomeNotifition(HomeWheelBean bean) {
		// Nothing checks for an existing row with the same flag. Inserting twice for one flag
		// leaves two rows, and updateByFlag then rewrites both of them.
		mRDB.insert("home_noticification_alarm", null, getValue(bean));
	}

	//  查询全部的首页提醒
	public ArrayList<HomeWheelBean> queryAllNotice() {
		// One bean is built per row in the order the query returns them. An empty table gives an
		// empty list, never null.
		Cursor cursor = mRDB.query("home_noticification_alarm", null, null,
				null, null, null, null);
		HomeWheelBean homeWheelBean;
		ArrayList<HomeWheelBean> allList = new ArrayList<HomeWheelBean>();
		while (cursor.moveToNext()) {
			homeWheelBean = new HomeWheelBean();
			homeWheelBean.setFlag(cursor.getString(cursor
					.getColumnIndex("flag")));
			homeWheelBean.setTime(cursor.getString(cursor
					.getColumnIndex("time")));
			homeWheelBean.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			homeWheelBean.setNoticeSwitch(cursor.getInt(cursor
					.getColumnIndex("noteswitch")));
			homeWheelBean.setNoticeCode(cursor.getInt(cursor
					.getColumnIndex("notecode")));
			homeWheelBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			allList.add(homeWheelBean);
		}
		cursor.close();
		return allList;
	}
	
	// 按flag查询提醒开关，无记录时返回1
	public int queryNoticeSwitchByFlag(String flag){
		// 1 is the result when no row matches. For example, a flag that was never inserted yields
		// 1, while a stored row with noteswitch 0 yields 0. When several rows match, only the
		// first one returned is read.
		int flage = 1;
		HomeWheelBean homeWheelBean;
		String where = "flag = ?";
		String[] selectionArgs = { flag };
		Cursor cursor = mRDB.query("home_noticification_alarm", null, where,
				selectionArgs, null, null, null);
		if (cursor.moveToFirst())
		{
			// The whole bean is filled, but only its switch value leaves the method and the other
			// fields are dropped.
			homeWheelBean = new HomeWheelBean();
			homeWheelBean.setFlag(cursor.getString(cursor
					.getColumnIndex("flag")));
			homeWheelBean.setTime(cursor.getString(cursor
					.getColumnIndex("time")));
			homeWheelBean.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			homeWheelBean.setNoticeSwitch(cursor.getInt(cursor
					.getColumnIndex("noteswitch")));
			homeWheelBean.setNoticeCode(cursor.getInt(cursor
					.getColumnIndex("notecode")));
			homeWheelBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			flage = homeWheelBean.getNoticeSwitch();
		}
		cursor.close();
		return flage;
	}
	//  更新首页提醒
	public void updateByFlag(HomeWheelBean bean) {
		// Every row with the bean's flag is overwritten with all six fields. If no row matches,
		// nothing changes and no row is inserted.
		String where = "flag = ?";
		String[] selectionArgs = { bean.getFlag() };
		mRDB.update("home_noticification_alarm", getValue(bean), where,
				selectionArgs);
	}


	// 清空数据库
	public void clearDB() {
		// A null where clause removes every row in the table.
		mRDB.delete("home_noticification_alarm", null, null);
	}
	
	// 键值赋值
	public ContentValues getValue(HomeWheelBean bean) {
		// These keys must match the column names read in the query methods. A key renamed only
		// here would write one column while the queries read another.
		ContentValues initialValues = new ContentValues();
		initialValues.put("flag", bean.getFlag());
		initialValues.put("time", bean.getTime());
		initialValues.put("content", bean.getContent());
		initialValues.put("noteswitch", bean.getNoticeSwitch());
		initialValues.put("notecode", bean.getNoticeCode());
		initialValues.put("name", bean.getName());
		return initialValues;
	}
}
