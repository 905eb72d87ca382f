/*
 * Saves free-question records in the doctor_free_ask table and reads back an unfinished one for a
 * client. getValue maps a bean to columns through the TAB_ name fields, insertFreeAsk writes it,
 * getLastFreeAskByCid returns a list of at most one row whose finishstate is 0, and deleteData
 * removes rows by question id.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FreeAskDBHelper {
	
	private  OpenHelper dbHelper;
	private  SQLiteDatabase mWDb;
	private  SQLiteDatabase mRDB;

    private String TAB_CID = "cid";
    private String TAB_QUESTION_ID ="questionid";
    private String TAB_PATH = "temppath";
    private String TAB_QUESTION = "question";
    private String TAB_TIME = "createtime";
	private Calendar cal;
	public  FreeAskDBHelper(Context context){
		this.dbHelper=OpenHelper.getInstance(context);
		this.cal = Calendar.getInstance();
		mWDb=dbHelper.getWritableDatabase();
		mRDB=dbHelper.getReadableDatabase();
	}

	public void close(){
		dbHelper.close();
	}

    /***插入免费咨询记录***/
    public void insertFreeAsk(DMyHistoryFreeBean item) {
        mWDb.insert("doctor_free_ask", null, getValue(item));
    }

    public ContentValues getValue(DMyHistoryFreeBean item) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(TAB_CID, item.getClientId());
        initialValues.put(TAB_TIME, item.getConTime());
        initialValues.put(TAB_QUESTION, item.getTopic());
        // The picture id goes into the questionid column and the picture URL into temppath;
        // getLastFreeAskByCid maps them back the same way, and deleteData keys on that questionid
        // value.
        initialValues.put(TAB_QUESTION_ID, item.getPictureId());
        initialValues.put(TAB_PATH, item.getPictureUrl());
        initialValues.put("finishstate", item.getFinishState());

        return initialValues;
    }

	public List<DMyHistoryFreeBean> getLastFreeAskByCid(int cid) {
		List<DMyHistoryFreeBean> list =new ArrayList<DMyHistoryFreeBean>();
		Cursor cursor = mRDB.query("doctor_free_ask", null, " cid = ? and finishstate = 0 ",
                new String[]{cid+""}, null, null,null);
		try {
			// Only the first matching row is read, and with no ORDER BY, which unfinished row that
			// is depends on SQLite's row order, not on createtime.
			if (cursor.moveToNext()) {
				DMyHistoryFreeBean bean =new DMyHistoryFreeBean();
				bean.setClientId(cursor.getInt(cursor.getColumnIndex(TAB_CID)));
				bean.setConTime(cursor.getString(cursor.getColumnIndex(TAB_TIME)));
				bean.setPictureUrl(cursor.getString(cursor.getColumnIndex(TAB_PATH)));
				bean.setTopic(cursor.getString(cursor.getColumnIndex(TAB_QUESTION)));
				bean.setPictureId(cursor.getInt(cursor.getColumnIndex(TAB_QUESTION_ID)));
                // Set directly because the query returns only rows with finishstate 0.
                bean.setFinishState(0);
				list.add(bean);
			}
		} catch (Exception e) {
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public void deleteData(int questionid) {
		// Removes every row with this question id, for any client.
		mWDb.delete("doctor_free_ask", TAB_QUESTION_ID + " = ? ",
                new String[] { "" + questionid });

	}

}
