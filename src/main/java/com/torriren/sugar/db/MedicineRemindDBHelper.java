/*
 * Keeps medicine reminder definitions in medicine_remind, where update, delete and single lookup
 * address rows by remindid together with cid. Each row holds drug, amount, unit, medicine time,
 * begin and end dates, a repeat cycle and a remark. getValue writes these fields and each query
 * maps them back into a MedicineRemindBean, with the amount stored under the column name account.
 * queryLastRemindId gives a user's highest remindid. queryRemindMedicines picks the reminders due
 * on a given date from their date range and cycle.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicineRemindDBHelper {
	// 操作数据库对象
	private SQLiteDatabase mRDB;
	// 打开helper
	private OpenHelper dbHelper;

	/**
	 * Only one handle is opened, and it serves writes as well as reads.
	 */
	public MedicineRemindDBHelper(Context context) {
		dbHelper = OpenHelper.getInstance(context);
		mRDB = dbHelper.getReadableDatabase();
	}

	/**
	 * No id is generated here. The bean's remindId and clientId are stored exactly as given.
	 */
	public void insertRemindDrug(MedicineRemindBean medicineRemindBean) {
		mRDB.insert("medicine_remind", null, getValue(medicineRemindBean));
	}
	
	/**
	 * Every column is rewritten from the bean, including remindid and cid. The row is chosen by
	 * the bean's own ids, so no match means no change.
	 */
	public void updateRemindDrug(MedicineRemindBean medicineRemindBean) {
		String where = "remindid = ? and cid = ?";
		String[] args = {medicineRemindBean.getRemindId() + "", medicineRemindBean.getClientId() + ""};
		mRDB.update("medicine_remind", getValue(medicineRemindBean), where, args);
	}
	
	public void deleteRemindDrug(int remindid, int clientid){
		String where = "remindid = ? and cid = ?";
		String[] args = {remindid + "", clientid + ""};
		mRDB.delete("medicine_remind", where, args);
	}

	// 查询指定日期需要服用的药物（按周期筛选）
	public List<MedicineRemindBean> queryRemindMedicines(int clientid, String beginDate) {
		LogUtil.e("查询", beginDate);
		List<MedicineRemindBean> beans = new ArrayList<MedicineRemindBean>();
		// The date range is compared by SQLite, not parsed here, so begindate, enddate and the
		// argument must all be in a form whose order matches date order.
		String where = "begindate <= ? and enddate >= ? and cid = ?";
		String[] args = { beginDate, beginDate, clientid + "" };
		Cursor cursor = mRDB.query("medicine_remind", null, where, args, null, null, null);
		int cycleNew;
		MedicineRemindBean bean;
		int gapnum;
		String beginDateNew;
		try {
			while (cursor.moveToNext()) {
				beginDateNew = cursor.getString(cursor.getColumnIndex("begindate"));
				// gapnum is CalendarUtil's gap from the row's begin date to the queried date.
				gapnum = CalendarUtil.getGapCount(beginDateNew, beginDate);
				cycleNew = cursor.getInt(cursor.getColumnIndex("cycle"));
				// A row is kept only when the gap is a multiple of cycle. With cycle 3, gaps 0, 3
				// and 6 are kept and gaps 1, 2 and 4 are skipped. A cycle of 0 makes the modulo
				// throw, and the catch below then ends the scan with the beans collected so far.
				if (gapnum % cycleNew == 0) {
					bean = new MedicineRemindBean();
					bean.setAmount(cursor.getInt(cursor.getColumnIndex("account")));
					bean.setDrug(cursor.getString(cursor.getColumnIndex("drug")));
					bean.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
					bean.setMedicalTime(cursor.getString(cursor.getColumnIndex("medicaltime")));
					bean.setBeginDate(cursor.getString(cursor.getColumnIndex("begindate")));
					bean.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
					bean.setCycle(cursor.getInt(cursor.getColumnIndex("cycle")));
					bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
					bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
					bean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
					beans.add(bean);
				}
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return beans;
	}

	/**
	 * Returns all of the user's reminders regardless of date, logging each one as it is read.
	 */
	public List<MedicineRemindBean> queryAllData(int clientid) {
		List<MedicineRemindBean> beans = new ArrayList<MedicineRemindBean>();
		String where = "cid = ?";
		String[] args = {clientid + ""};
		Cursor cursor = mRDB.query("medicine_remind", null, where, args, null, null, null);
		MedicineRemindBean bean;
		try {
			while (cursor.moveToNext()) {
				bean = new MedicineRemindBean();
				bean.setAmount(cursor.getInt(cursor.getColumnIndex("account")));
				bean.setDrug(cursor.getString(cursor.getColumnIndex("drug")));
				bean.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
				bean.setMedicalTime(cursor.getString(cursor.getColumnIndex("medicaltime")));
				bean.setBeginDate(cursor.getString(cursor.getColumnIndex("begindate")));
				bean.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
				bean.setCycle(cursor.getInt(cursor.getColumnIndex("cycle")));
				bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
				bean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
				LogUtil.e("服药记录", bean.getBeginDate() + " " + bean.getDrug() + " " + bean.getUnit()+" "+bean.getRemindId());
				beans.add(bean);
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return beans;
	}
	
	/**
	 * Sorting by remindid in descending order and reading the first row gives the largest id. A
	 * user with no reminders gets 0.
	 */
	public int queryLastRemindId(int clientid){
		int lastid = 0;
		String where = "cid = ?";
		String[] args = {clientid + ""};
		String order = " remindid desc";
		Cursor cursor = mRDB.query("medicine_remind", null, where, args, null, null, order);
		try {
			if (cursor.moveToFirst()) {
				lastid = cursor.getInt(cursor.getColumnIndex("remindid"));
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		LogUtil.e("最后的id", "===========>" + lastid);
		return lastid;
	}
	
	/**
	 * Returns null when no row matches, so callers must check before using the result.
	 */
	public MedicineRemindBean queryRemindDrug(int remindid, int clientid){
		MedicineRemindBean bean = null;
		String where = "remindid = ? and cid = ?";
		String[] args = {remindid + "", clientid + ""};
		Cursor cursor = mRDB.query("medicine_remind", null, where, args, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				bean = new MedicineRemindBean();
				bean.setAmount(cursor.getInt(cursor.getColumnIndex("account")));
				bean.setDrug(cursor.getString(cursor.getColumnIndex("drug")));
				bean.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
				bean.setMedicalTime(cursor.getString(cursor.getColumnIndex("medicaltime")));
				bean.setBeginDate(cursor.getString(cursor.getColumnIndex("begindate")));
				bean.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
				bean.setCycle(cursor.getInt(cursor.getColumnIndex("cycle")));
				bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				bean.setRemindId(cursor.getInt(cursor.getColumnIndex("remindid")));
				bean.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
		
	}
	

	/**
	 * Empties the table for every user.
	 */
	public void deleteTable(){
		mRDB.delete("medicine_remind", null, null);
	}

	/**
	 * The amount goes under the key account. Every key here must match the column names the
	 * queries read back.
	 */
	public ContentValues getValue(MedicineRemindBean medicineRemindBean) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("account", medicineRemindBean.getAmount());
		initialValues.put("begindate", medicineRemindBean.getBeginDate());
		initialValues.put("drug", medicineRemindBean.getDrug());
		initialValues.put("medicaltime", medicineRemindBean.getMedicalTime());
		initialValues.put("remark", medicineRemindBean.getRemark());
		initialValues.put("enddate", medicineRemindBean.getEndDate());
		initialValues.put("remindid", medicineRemindBean.getRemindId());
		initialValues.put("unit", medicineRemindBean.getUnit());
		initialValues.put("cid", medicineRemindBean.getClientId());
		initialValues.put("cycle", medicineRemindBean.getCycle());
		return initialValues;
	}
}
