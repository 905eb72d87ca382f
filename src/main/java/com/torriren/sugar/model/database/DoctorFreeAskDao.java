/*
 * Keeps free-question records for the doctor feature in the "doctor_free_ask" table via a lazily
 * created shared instance over the SugarDatabaseHelper database. A bean is flattened into a row by
 * buildValues and written by insert; getUnfinishedAsk reads back a row whose finishstate is 0, and
 * deleteAsk removes rows by question id. The bean's fields map onto differently named columns:
 * pictureId goes to questionid, pictureUrl to temppath, topic to question and conTime to
 * createtime.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;

public class DoctorFreeAskDao {

	private static DoctorFreeAskDao instance;
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	private String cidColumn = "cid";
	private String questionColumn = "question";
	private String questionIdColumn = "questionid";
	private String tempPathColumn = "temppath";
	private String createTimeColumn = "createtime";

	private DoctorFreeAskDao(Context context) {
		dbHelper = SugarDatabaseHelper.getInstance(context);
		database = dbHelper.getDatabase();
	}

	public static synchronized DoctorFreeAskDao getInstance(Context context) {
		if (instance == null) {
			instance = new DoctorFreeAskDao(context);
		}
		return instance;
	}

	public void insert(DMyHistoryFreeBean doctorFreeAskBean) {
		ContentValues contentValues = buildValues(doctorFreeAskBean);
		database.insert("doctor_free_ask", null,
				contentValues);
	}

	/**
	 * Column mapping is asymmetric with the names: getPictureId fills questionid and getPictureUrl
	 * fills temppath, and getUnfinishedAsk reads them back the same way.
	 */
	public ContentValues buildValues(DMyHistoryFreeBean doctorFreeAskBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(cidColumn, doctorFreeAskBean.getClientId());
		contentValues.put(createTimeColumn, doctorFreeAskBean.getConTime());
		contentValues.put(questionColumn, doctorFreeAskBean.getTopic());
		contentValues.put(questionIdColumn, doctorFreeAskBean.getPictureId());
		contentValues.put(tempPathColumn, doctorFreeAskBean.getPictureUrl());
		contentValues.put("finishstate",
				doctorFreeAskBean.getFinishState());
		return contentValues;
	}

	/**
	 * Only rows with finishstate 0 match, and the topic argument is compared against the
	 * questionid column; returns the first such row as a bean with finishState 0, or null when
	 * none exists.
	 */
	public DMyHistoryFreeBean getUnfinishedAsk(int cid, String topic) {
		Cursor cursor = database
				.query("doctor_free_ask",
						null,
						" cid = ? and finishstate = 0 and questionid = ?",
						new String[] { cid + "", topic }, null, null, null);

		DMyHistoryFreeBean doctorQuestionBean = null;

		try {

			if (cursor.moveToFirst()) {
				doctorQuestionBean = new DMyHistoryFreeBean();
				doctorQuestionBean.setClientId(cursor.getInt(cursor
						.getColumnIndex("cid")));
				doctorQuestionBean.setConTime(cursor.getString(cursor
						.getColumnIndex("createtime")));
				doctorQuestionBean
						.setPictureUrl(cursor.getString(cursor
								.getColumnIndex("temppath")));
				doctorQuestionBean.setTopic(cursor.getString(cursor
						.getColumnIndex("question")));
				doctorQuestionBean
						.setPictureId(cursor.getInt(cursor
								.getColumnIndex("questionid")));
				doctorQuestionBean
						.setFinishState(0);
			}

		} catch (Exception e) {

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return doctorQuestionBean;
	}

	/**
	 * Deletes every row with that question id, whatever its client or finish state.
	 */
	public void deleteAsk(int questionId) {
		database.delete("doctor_free_ask",
				" questionid = ? ", new String[] { questionId + "" });
	}

}
