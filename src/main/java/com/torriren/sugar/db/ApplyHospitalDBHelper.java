/*
 * Stores one application date for each pair of cid and hospital uid in the apply_hospital table,
 * so the code can tell whether a hospital was applied to on a given date. insertApplyHospital
 * looks up the pair first and either inserts a new row or updates the existing one, so repeated
 * calls keep a single row per pair. isApplyHospitalToday then compares the stored date string with
 * the one passed in.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.lookdoctor.DApplyHospitalBean;

public class ApplyHospitalDBHelper
{

	private SQLiteDatabase mWDb;
	private SQLiteDatabase mRDB;
	private OpenHelper dbHelper;

	/**
	 * Both handles come from the shared OpenHelper instance and are opened here, so building this
	 * class may create or upgrade the database on the calling thread.
	 */
	public ApplyHospitalDBHelper(Context context)
	{
		dbHelper = OpenHelper.getInstance(context);
		mWDb = dbHelper.getWritableDatabase();
		mRDB = dbHelper.getReadableDatabase();
	}

	/**
	 * 插入记录 ：如果有则更新
	 * 
	 * @param applyBean
	 */
	public void insertApplyHospital(DApplyHospitalBean applyBean)
	{
		DApplyHospitalBean dbean = queryApplyHospital(applyBean.getCid(), applyBean.getHospitaluid());
		if (dbean == null)
		{
			mRDB.insert("apply_hospital", null, getValue(applyBean));
		} else
		{
			updateApplyHospital(applyBean);
		}
	}

	/**
	 * 根据cid和医院uid查询
	 * 
	 * @param cid
	 * @param hospitaluid
	 * @return 查到的记录，没有则为null
	 */
	public DApplyHospitalBean queryApplyHospital(int cid, String hospitaluid)
	{
		DApplyHospitalBean applyBean = null;
		// cid is bound as text, for example 12 becomes "12". Only the first matching row is read.
		Cursor cursor = mRDB.query("apply_hospital", null, "cid = ? and hospitaluid = ?", new String[] { cid + "", hospitaluid }, null, null, null);
		try
		{
			if (cursor.moveToFirst())
			{
				applyBean = new DApplyHospitalBean();
				applyBean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
				applyBean.setHospitaluid(cursor.getString(cursor.getColumnIndex("hospitaluid")));
				applyBean.setApplydate(cursor.getString(cursor.getColumnIndex("applytime")));
			}
		} catch (Exception e)
		{
			// 查询出错时返回已读到的结果
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return applyBean;

	}

	public void updateApplyHospital(DApplyHospitalBean applyBean)
	{
		mRDB.update("apply_hospital", getValue(applyBean), "cid = ? and hospitaluid = ?", new String[] { applyBean.getCid() + "", applyBean.getHospitaluid() });
	}

	/**
	 * 查询该医院在指定日期是否申请过
	 * 
	 * @param applydate
	 * @return
	 */
	public boolean isApplyHospitalToday(int cid, String hospitaluid, String applydate)
	{
		DApplyHospitalBean dbean = queryApplyHospital(cid, hospitaluid);
		// Exact string equality, so the date must use the same format as the stored applytime. If
		// there is no record for the pair, the result is false.
		return dbean != null && applydate.equals(dbean.getApplydate());
	}

	public ContentValues getValue(DApplyHospitalBean applyBean)
	{

		ContentValues initialValues = new ContentValues();
		initialValues.put("cid", applyBean.getCid());
		initialValues.put("hospitaluid", applyBean.getHospitaluid());
		// The bean's applydate is written to the applytime column, which queryApplyHospital reads
		// back into applydate.
		initialValues.put("applytime", applyBean.getApplydate());

		return initialValues;
	}
}
