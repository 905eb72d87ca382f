/*
 * Turns the server's JSON text for the doctor-finding screens into bean objects and lists, with
 * one static method for each response shape. Each method creates its result first and fills it
 * through org.json opt lookups, so an absent key gives an empty string, 0, or NaN for doubles. A
 * JSONException is caught, its stack trace printed, and the partly filled result is returned.
 * Nested arrays are read by taking the field's text with optString and parsing that text again as
 * a JSONArray. No state is kept between calls.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.lookdoctor.DBuyPhoneBean;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceDetailBean;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceListBean;
import com.torriren.sugar.bean.lookdoctor.DCommunityDoctorsBean;
import com.torriren.sugar.bean.lookdoctor.DCommunityHospitalBean;
import com.torriren.sugar.bean.lookdoctor.DDoctorClinicBean;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.bean.lookdoctor.DServiceListBean;
import com.torriren.sugar.bean.lookdoctor.DServiecInfoBean;
import com.torriren.sugar.bean.lookdoctor.DWxPayBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找医生,返回数据的json解析
 */
public class LogicLookDoctor {

	/**
	 * Reads one doctor object along with its docServiceList and optional appraiseList arrays.
	 * Scalar fields are set first, so after a parse failure the caller still gets them, but the
	 * service and review lists may be left unset.
	 */
	public static DDoctorClinicBean parseDoctorClinic(String json){
		DDoctorClinicBean bean = new DDoctorClinicBean();
		List<DEvaluationBean> evaluas = new ArrayList<DEvaluationBean>();
		List<DServiceListBean> services = new ArrayList<DServiceListBean>();
		try {
			JSONObject obj = new JSONObject(json);
			bean.setName(obj.optString("name"));
			bean.setPersonImage(obj.optString("personImage"));
			bean.setHospital(obj.optString("hospital"));
			bean.setFans(obj.optInt("fans"));
			bean.setDiscussSumNum(obj.optInt("discussSumNum"));
			bean.setWorkCall(obj.optString("workCall"));
			bean.setIsUse(obj.optInt("isUse"));
			bean.setResume(obj.optString("resume"));
			bean.setStar(obj.optDouble("star"));
			bean.setTrial(obj.optInt("trial"));
			bean.setCareNum(obj.optInt("careNum"));
			bean.setDocId(obj.optInt("docId"));
			bean.setFinishState(obj.optInt("finishState"));

			bean.setPhoneUse(obj.optInt("phoneUse"));
			bean.setPhoneFlag(obj.optInt("phoneFlag"));


			// optString returns the array's JSON text, which is parsed again here. A missing
			// docServiceList gives "", which JSONArray rejects, so the catch skips both the
			// services and the reviews.
			JSONArray serArray = new JSONArray(obj.optString("docServiceList"));
			for (int i = 0; i < serArray.length(); i++) {
				DServiceListBean serBean = new DServiceListBean();
				JSONObject serObj = serArray.getJSONObject(i);
				serBean.setServiceId(serObj.optInt("serviceId"));
				serBean.setServiceName(serObj.optString("serviceName"));
				serBean.setDue(serObj.optInt("due"));
				serBean.setUnits(serObj.optString("units"));
				serBean.setPrice(serObj.optDouble("price"));
				serBean.setState(serObj.optInt("state"));
				services.add(serBean);
			}
			bean.setServices(services);

			// A missing appraiseList reads as "". The guard turns that into an empty review list
			// instead of an exception that would end the whole parse.
			if(!"".equals(obj.optString("appraiseList"))){
				JSONArray evaArray = new JSONArray(obj.optString("appraiseList"));
				for (int i = 0; i < evaArray.length(); i++) {
					DEvaluationBean evaBean = new DEvaluationBean();
					JSONObject evaObj = evaArray.getJSONObject(i);
					evaBean.setClientName(evaObj.optString("clientName"));
					evaBean.setClientPhone(evaObj.optString("clientPhone"));
					// The rating key here is appStar, while parseUserEvaluation fills the same
					// setter from the key star.
					evaBean.setAppStar(evaObj.optInt("appStar"));
					evaBean.setContent(evaObj.optString("content"));
					evaluas.add(evaBean);
				}
			}
			bean.setEvaluas(evaluas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Expects an object whose datas field holds the doctor array. If an element fails, the doctors
	 * parsed before it are still returned.
	 */
	public static List<DDoctorListBean> parseDoctorList(String json) {
		List<DDoctorListBean> list = new ArrayList<DDoctorListBean>();
		try {
			JSONArray array = new JSONArray(new JSONObject(json).optString("datas"));
			int len = array.length();
			for (int i = 0; i < len; i++) {
				DDoctorListBean bean = new DDoctorListBean();
				JSONObject everyObj = array.getJSONObject(i);
				bean.setDiscussSumNum(everyObj.optInt("discussSumNum"));
				bean.setHospital(everyObj.optString("hospital"));
				bean.setId(everyObj.optInt("id"));
				bean.setName(everyObj.optString("name"));
				bean.setPhone(everyObj.optString("phone"));
				bean.setPersonImage(everyObj.optString("personImage"));
				// Price is read as an int, so a fractional value is truncated; 19.9 becomes 19.
				bean.setPrice(everyObj.optInt("price"));
				bean.setRecommend(everyObj.optInt("recommend"));
				bean.setSpec_clinic(everyObj.optString("spec_clinic"));
				// optDouble yields NaN for a missing star, and the float cast keeps it as
				// Float.NaN.
				bean.setStar((float)everyObj.optDouble("star"));
				bean.setWorkCall(everyObj.optString("workCall"));
				bean.setDistance(everyObj.optDouble("distance"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Copies the flat object of payment parameters into the bean. Any missing key becomes an empty
	 * string, so callers must check for "" rather than null.
	 */
	public static DWxPayBean parseWx(String json) {
		DWxPayBean bean = new DWxPayBean();
		try {
			JSONObject obj = new JSONObject(json);
			bean.setPrepayId(obj.optString("prepayId"));
			bean.setAppId(obj.optString("appId"));
			bean.setPartnerId(obj.optString("partnerId"));
			bean.setAppSecret(obj.optString("appSecret"));
			bean.setAppKey(obj.optString("appKey"));
			bean.setPartnerKey(obj.optString("partnerKey"));
			bean.setTimeStamp(obj.optString("timeStamp"));
			bean.setNonceStr(obj.optString("nonceStr"));
			// The JSON key package lands in the bean's packageValue field.
			bean.setPackageValue(obj.optString("package"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * The top level is a bare array here, not an object with a datas field as in parseDoctorList.
	 */
	public static List<DBuyServiceListBean> parseBuyServiceList(String json) {
		List<DBuyServiceListBean> services = new ArrayList<DBuyServiceListBean>();
		try {
			JSONArray serArray = new JSONArray(json);
			for (int i = 0; i < serArray.length(); i++) {
				DBuyServiceListBean serBean = new DBuyServiceListBean();
				JSONObject serObj = serArray.getJSONObject(i);
				serBean.setBuyNum(serObj.optInt("buyNum"));
				serBean.setDoctorId(serObj.optInt("doctorId"));
				serBean.setId(serObj.optInt("id"));
				serBean.setPeriodUnits(serObj.optInt("periodUnits"));
				serBean.setPeriodUnitsStr(serObj.optString("periodUnitsStr"));
				serBean.setPrice(serObj.optDouble("price"));
				serBean.setResidualTimes(serObj.optInt("residualTimes"));
				serBean.setServiceId(serObj.optInt("serviceId"));
				serBean.setServiceName(serObj.optString("serviceName"));
				serBean.setServiceTimes(serObj.optInt("serviceTimes"));
				serBean.setState(serObj.optInt("state"));
				serBean.setTimeLength(serObj.optInt("timeLength"));
				services.add(serBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return services;
	}

	/**
	 * Uses the same per-item mapping as the docServiceList loop in parseDoctorClinic, applied to a
	 * bare top-level array.
	 */
	public static List<DServiceListBean> parseServiceDetail(String json) {
		List<DServiceListBean> services = new ArrayList<DServiceListBean>();
		try {
			JSONArray serArray = new JSONArray(json);
			for (int i = 0; i < serArray.length(); i++) {
				DServiceListBean serBean = new DServiceListBean();
				JSONObject serObj = serArray.getJSONObject(i);
				serBean.setServiceId(serObj.optInt("serviceId"));
				serBean.setServiceName(serObj.optString("serviceName"));
				serBean.setDue(serObj.optInt("due"));
				serBean.setUnits(serObj.optString("units"));
				serBean.setPrice(serObj.optDouble("price"));
				serBean.setState(serObj.optInt("state"));
				services.add(serBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return services;
	}

	public static DBuyServiceDetailBean parseBuyServiceDetail(String json) {
		DBuyServiceDetailBean bean = new DBuyServiceDetailBean();
		try {
			// Only element 0 of the top-level array is read. An empty array throws, and the bean
			// comes back with its default values.
			JSONObject obj = new JSONArray(json).getJSONObject(0);
			bean.setId(obj.optInt("id"));
			bean.setBuyTime(obj.optString("buyTime"));
			bean.setEndDate(obj.optString("endDate"));
			bean.setPeriodUnits(obj.optInt("periodUnits"));
			// Price is read as an int here, unlike the double read in the service lists, so
			// fractions are dropped.
			bean.setPrice(obj.optInt("price"));
			bean.setResidualTimes(obj.optInt("residualTimes"));
			bean.setTimeLength(obj.optInt("timeLength"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Both docServiceTime and serviecInfo are required, because getJSONArray and getJSONObject
	 * throw when a key is absent. Both are fetched before anything is stored, so on failure the
	 * bean gets neither.
	 */
	public static DBuyPhoneBean parseBuyServiceAndPhoneDetail(String json) {
		DBuyPhoneBean bean = new DBuyPhoneBean();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray docArray = obj.getJSONArray("docServiceTime");
			JSONObject serviceObj = obj.getJSONObject("serviecInfo");
			List<String> docList = new ArrayList<String>();
			int docLen = docArray.length();
			for (int i = 0; i < docLen; i++) {
				JSONObject docObj = docArray.getJSONObject(i);
				// Keeps only each slot's index field, as a string. Any other fields in a slot are
				// ignored.
				docList.add(docObj.optString("index"));
			}
			DServiecInfoBean serbean = new DServiecInfoBean();
			serbean.setBuyTime(serviceObj.optString("buyTime"));
			serbean.setResidualTimes(serviceObj.optInt("residualTimes"));
			// The list and the service info are attached only after the loop has finished, so the
			// two are set together or not at all.
			bean.setDocServiceTime(docList);
			bean.setServiecInfo(serbean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a bare array of reviews. The review's star key fills appStar, and clientId and
	 * appraiseDate are read here as well.
	 */
	public static List<DEvaluationBean> parseUserEvaluation(String json) {
		List<DEvaluationBean> list = new ArrayList<DEvaluationBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				DEvaluationBean bean = new DEvaluationBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setClientId(obj.optInt("clientId"));
				bean.setClientPhone(obj.optString("clientPhone"));
				bean.setContent(obj.optString("content"));
				bean.setClientName(obj.optString("clientName"));
				bean.setAppStar(obj.optInt("star"));
				bean.setAppraiseDate(obj.optString("appraiseDate"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads a hospital object with an optional docList of doctors. The fields before docList are
	 * kept even if the doctor array fails to parse.
	 */
	public static DCommunityHospitalBean parseCommunityHospital(String json) {
		DCommunityHospitalBean bean = new DCommunityHospitalBean();
		try {
			JSONObject obj = new JSONObject(json);
			bean.setApplyNo(obj.optInt("applyNo"));
			bean.setDistance(obj.optInt("distance"));
			bean.setUname(obj.optString("uname"));
			bean.setUpicture(obj.optString("upicture"));
			bean.setUnotify(obj.optString("unotify"));
			bean.setUid(obj.optString("uid"));
			List<DCommunityDoctorsBean> list = new ArrayList<DCommunityDoctorsBean>();
			// Same guard as appraiseList: a missing docList gives "" and leaves an empty list
			// instead of throwing.
			if(!"".equals(obj.optString("docList"))){
				JSONArray docArray = new JSONArray(obj.optString("docList"));
				for (int i = 0; i < docArray.length(); i++) {
					DCommunityDoctorsBean docBean = new DCommunityDoctorsBean();
					JSONObject docObj = docArray.getJSONObject(i);
					docBean.setDoctorId(docObj.optInt("doctorId"));
					docBean.setName(docObj.optString("name"));
					docBean.setHospital(docObj.optString("hospital"));
					docBean.setPersonImage(docObj.optString("personImage"));
					docBean.setPhone(docObj.optString("phone"));
					// Price and star are read as doubles here, so a missing value becomes NaN
					// rather than 0.
					docBean.setPrice(docObj.optDouble("price"));
					docBean.setResume(docObj.optString("resume"));
					docBean.setStar(docObj.optDouble("star"));
					list.add(docBean);
				}
			}
			bean.setDocList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
