/*
 * Converts the server's JSON for the management module's charts and records into beans, with one
 * static method for each response shape. Each method reads fields through opt lookups, parses
 * nested arrays from their optString text, and on an exception prints the stack trace and returns
 * what was filled so far. parseEatYear also rewrites timestamps into a shorter date form. The
 * sport parsers turn absent exercise details into empty strings. No state is kept between calls.
 */
package com.torriren.sugar.logic;

import android.annotation.SuppressLint;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.bean.manager.RecordSportBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理模块返回数据的json解析
 */
@SuppressLint("NewApi")
public class LogicManager {

	//解析血压曲线图的json
	public static List<ManagerCommonBean> parsePressYear(String json) {
		// Each array element becomes one date/value point. A malformed element stops the loop, and
		// the points read before it are kept.
		List<ManagerCommonBean> list = new ArrayList<ManagerCommonBean>(); 
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				ManagerCommonBean bean = new ManagerCommonBean();
				bean.setTestDate(obj.optString("testDate"));
				bean.setTypeval(obj.optDouble("val"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析血糖图列表
	 * @param json
	 * @return
	 */
	public static List<ManagerSugarGalleryBean> parseSugarYear(String json) {
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				ManagerSugarGalleryBean bean = new ManagerSugarGalleryBean();
				JSONObject obj = array.getJSONObject(i);
				// The testDate key feeds setTime and val feeds setValue, matching the inner loop
				// of parseSugar.
				bean.setTime(obj.optString("testDate"));
				bean.setType(obj.optInt("type"));
				bean.setValue(obj.optDouble("val"));
				list.add(bean);
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析血糖返回的json
	 * @param json
	 * @return
	 */
	public static ManagerSugarBean parseSugar(String json) {
		// The bean starts as null but is assigned before any JSON is read, so the method returns a
		// non-null bean even when parsing fails.
		ManagerSugarBean bean = null;
		List<ManagerSugarGalleryBean> list = new ArrayList<ManagerSugarGalleryBean>();
		try {
			bean = new ManagerSugarBean();
			JSONObject obj = new JSONObject(json);
			// The key maxVal feeds setSugarMax. Any missing threshold reads as NaN from optDouble.
			bean.setSugarMax(obj.optDouble("maxVal"));
			bean.setFbgMax(obj.optDouble("fbgMax"));
			bean.setFbgMin(obj.optDouble("fbgMin"));
			bean.setPbgMax(obj.optDouble("pbgMax"));
			bean.setPbgMin(obj.optDouble("pbgMin"));
			// A missing list reads as "", which JSONArray rejects. The thresholds stay set but
			// galleryBeans is never assigned.
			JSONArray array = new JSONArray(obj.optString("list"));
			for (int i = 0; i < array.length(); i++) {
				ManagerSugarGalleryBean gallerybean = new ManagerSugarGalleryBean();
				JSONObject galleryObj = array.getJSONObject(i);
				gallerybean.setTime(galleryObj.optString("testDate"));
				gallerybean.setType(galleryObj.optInt("type"));
				gallerybean.setValue(galleryObj.optDouble("val"));
				list.add(gallerybean);
			}
			bean.setGalleryBeans(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析饮食管理json
	 * @param json
	 * @return
	 */
	public static List<ManagerEatBean> parseEatYear(String json) {
		List<ManagerEatBean> list = new ArrayList<ManagerEatBean>();
		try {
			// createTime must match this pattern. format.parse throws ParseException, which is why
			// the catch is widened to Exception. The first bad or missing timestamp ends the loop,
			// and the days parsed before it are returned.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// One Calendar is reused for every element. setTime overwrites the previous date, so
			// the fields must be read before the next iteration.
			Calendar cal = Calendar.getInstance();
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				ManagerEatBean bean = new ManagerEatBean();
				Date date = format.parse(obj.optString("createTime"));
				cal.setTime(date);
				// Calendar.MONTH is zero-based, hence the +1. No zero padding is added, so month
				// index 2 and day 7 produce a string ending in -3-7.
				bean.setCreateTime(cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)
						+"-"+cal.get(Calendar.DAY_OF_MONTH));
				bean.setDinnerCal(obj.optDouble("dinnerCal"));
				bean.setDinnerConsumed(obj.optDouble("dinnerConsumed"));
				bean.setDinnerFood(obj.optString("dinnerFood"));
				bean.setDinnerRecommend(obj.optString("dinnerRecommend"));
				bean.setLunchCal(obj.optDouble("lunchCal"));
				bean.setLunchConsumed(obj.optDouble("lunchConsumed"));
				bean.setLunchFood(obj.optString("lunchFood"));
				bean.setLunchRecommend(obj.optString("lunchRecommend"));
				bean.setLunchJiaFood(obj.optString("lunchJiaFood"));
				bean.setLunchJiaConsumed(obj.optDouble("lunchJiaConsumed"));
				bean.setZaoJiaConsumed(obj.optDouble("zaoJiaConsumed"));
				bean.setZaoJiaFood(obj.optString("zaoJiaFood"));
				bean.setZaocanCal(obj.optDouble("zaocanCal"));
				bean.setZaocanConsumed(obj.optDouble("zaocanConsumed"));
				bean.setZaocanFood(obj.optString("zaocanFood"));
				bean.setZaocanRecommend(obj.optString("zaocanRecommend"));
				list.add(bean);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析每一条的运动记录
	 * @param json
	 * @return
	 */
	public static ManagerSportBean parseSportYear(String json) {
		// Reads the top-level bigCalorie and a list of per-day records, each with an optional
		// sportInfo array.
		ManagerSportBean bean = new ManagerSportBean();
		List<ServerRecordSportBean> list = new ArrayList<ServerRecordSportBean>();
		try {
			JSONObject obj = new JSONObject(json);
			bean.setBigCalorie(obj.optInt("bigCalorie"));
			// A missing list reads as "" and throws, leaving bigCalorie set but the record list
			// unassigned.
			JSONArray recordList = new JSONArray(obj.optString("list"));
			for (int i = 0; i < recordList.length(); i++) {
				ServerRecordSportBean recordBean = new ServerRecordSportBean();
				JSONObject recordObj = recordList.getJSONObject(i);
				recordBean.setCalorie(recordObj.optInt("calorie"));
				recordBean.setStepCalorie(recordObj.optDouble("stepCalorie"));
				recordBean.setTestTime(recordObj.optString("testTime"));
				recordBean.setCalorieConsumed(recordObj.optInt("calorieConsumed"));
				// isNull is true for a missing key or a JSON null, and the "" test also catches an
				// empty string value. Any of these cases goes to the placeholder branch.
				if(!recordObj.isNull("sportInfo") && !"".equals(recordObj.optString("sportInfo"))){
					JSONArray sportArray = new JSONArray(recordObj.optString("sportInfo"));
					List<RecordSportBean> sportInfos = new ArrayList<RecordSportBean>();
					for (int j = 0; j < sportArray.length(); j++) {
						RecordSportBean sportInfoBean = new RecordSportBean();
						JSONObject sportInfoObj = sportArray.getJSONObject(j);
						sportInfoBean.setTypes(sportInfoObj.optString("type"));
						sportInfoBean.setTimes(sportInfoObj.optString("time"));
						sportInfos.add(sportInfoBean);
						// The same list object is set on every pass, so the record ends with the
						// full list. If sportArray is empty, setSportInfo is never called and the
						// record keeps its default.
						recordBean.setSportInfo(sportInfos);
					}
				}else{
					// Adds a single placeholder entry with empty type and time, so this branch
					// always leaves sportInfo with exactly one item.
					List<RecordSportBean> sportInfos = new ArrayList<RecordSportBean>();
					RecordSportBean sportInfoBean = new RecordSportBean();
					sportInfoBean.setTypes("");
					sportInfoBean.setTimes("");
					sportInfos.add(sportInfoBean);
					recordBean.setSportInfo(sportInfos);
				}
				list.add(recordBean);
			}
			bean.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Only the first record in list is read. A missing or empty list throws, and the bean comes
	 * back with its default values.
	 */
	public static RecordSportBean parseSportDay(String json) {
		RecordSportBean bean = new RecordSportBean();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject recordObj = new JSONArray(obj.optString("list")).getJSONObject(0);
			bean.setRecordTime(recordObj.optString("testTime"));
			bean.setConsumption(recordObj.optInt("calorie"));
			bean.setRecommendedTarget(recordObj.optInt("calorieConsumed"));
			// For a JSON null value, optString returns the text "null"; that text is replaced with
			// "" here and in the next line.
			bean.setTypes("null".equals(recordObj.optString("sportTypes"))?"":recordObj.optString("sportTypes"));
			bean.setTimes("null".equals(recordObj.optString("sportTimes"))?"":recordObj.optString("sportTimes"));
			bean.setStepCalorie(recordObj.optDouble("stepCalorie"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析其他用药信息
	 * @param json
	 * @return
	 */
	public static ManagerOtherBean parseOther(String json) {
		// Reads the drink, smoke and sleep text plus a medicRecords array. The three text fields
		// are set before the array, so they survive a failure in it.
		ManagerOtherBean bean = new ManagerOtherBean();
		List<TakeMedicineRecordBean> list = new ArrayList<TakeMedicineRecordBean>();
		try {
			JSONObject obj = new JSONObject(json);
			bean.setDrinkInfo(obj.optString("drinkInfo"));
			bean.setSmokeInfo(obj.optString("smokeInfo"));
			bean.setSleep(obj.optString("sleep"));
			// A missing medicRecords reads as "" and throws, so medicRecords stays unassigned
			// while the text fields are kept.
			JSONArray recordList = new JSONArray(obj.optString("medicRecords"));
			for (int i = 0; i < recordList.length(); i++) {
				TakeMedicineRecordBean recordBean = new TakeMedicineRecordBean();
				JSONObject recordObj = recordList.getJSONObject(i);
				// The JSON key amount feeds setAmount; unit is read as an int.
				recordBean.setAmount(recordObj.optInt("amount"));
				recordBean.setDrug(recordObj.optString("drug"));
				// hasTakenMedicine is read as an int and defaults to 0 when absent.
				recordBean.setHasTakenMedicine(recordObj.optInt("hasTakenMedicine"));
				recordBean.setId(recordObj.optInt("id"));
				recordBean.setMedicalTime(recordObj.optString("medicalTime"));
				recordBean.setRemark(recordObj.optString("remark"));
				recordBean.setRemindId(recordObj.optInt("remindId"));
				recordBean.setUnit(recordObj.optInt("unit"));
				list.add(recordBean);
			}
			bean.setMedicRecords(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
