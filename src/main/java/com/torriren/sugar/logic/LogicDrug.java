/*
 * Parses server JSON arrays about medication into beans: taken-dose records for one client and
 * day, and medication reminders. Both methods create their list before parsing. On a JSONException
 * they print it and return the entries parsed so far, and missing keys fall back to defaults
 * through optInt and optString.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicDrug {
	/**
	 * 服药记录
	 * @param json
	 * @param cid
	 * @param eatDate
	 * @return
	 */
	public static List<TakeMedicineRecordBean> parseMedicineRecords(String json,int cid,String eatDate){
		List<TakeMedicineRecordBean> records = new ArrayList<TakeMedicineRecordBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				TakeMedicineRecordBean bean = new TakeMedicineRecordBean();
				// The dose goes into the "amount" field from the JSON key "amount".
				bean.setAmount(obj.optInt("amount"));
				bean.setBeginDate(obj.optString("beginDate"));
				bean.setDrug(obj.optString("drug"));
				bean.setHasTakenMedicine(obj.optInt("hasTakenMedicine"));
				bean.setId(obj.optInt("id"));
				bean.setMedicalTime(obj.optString("medicalTime"));
				bean.setRemark(obj.optString("remark"));
				bean.setRemindId(obj.optInt("remindId"));
				bean.setUnit(obj.optInt("unit"));
				// cid and eatDate come from the caller, not the JSON, so every record in the
				// returned list carries the same values; calling with cid 7 marks all records with
				// 7.
				bean.setCid(cid);
				bean.setEatDate(eatDate);
				records.add(bean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return records;
	}
	/**
	 * 用药提醒
	 * @param json
	 * @return
	 */
	public static List<MedicineRemindBean> parseMedicineRemind(String json){
		List<MedicineRemindBean> drugList = new ArrayList<MedicineRemindBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject drugObj = array.getJSONObject(i);
				MedicineRemindBean drugBean = new MedicineRemindBean();
				// As in the records parser, "amount" fills the amount field.
				drugBean.setAmount(drugObj.optInt("amount"));
				drugBean.setBeginDate(drugObj.optString("beginDate"));
				drugBean.setDrug(drugObj.optString("drug"));
				drugBean.setMedicalTime(drugObj.optString("medicalTime"));
				drugBean.setRemark(drugObj.optString("remark"));
				// Here the reminder id comes from the key id, whereas the records parser reads
				// remindId.
				drugBean.setRemindId(drugObj.optInt("id"));
				drugBean.setUnit(drugObj.optInt("unit"));
				drugBean.setClientId(drugObj.optInt("clientId"));
				drugBean.setEndDate(drugObj.optString("endDate"));
				drugBean.setCycle(drugObj.optInt("cycle"));
				drugList.add(drugBean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return drugList;
	}
}
