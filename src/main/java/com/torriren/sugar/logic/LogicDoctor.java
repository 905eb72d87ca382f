/*
 * Turns server JSON text about doctors, their services, reviews, consultations, phone bookings,
 * sub-accounts and payment data into bean objects, one static method per response shape. The
 * methods share no state, so they can be called in any order. Each one creates its result before a
 * try block and fills it inside. On a JSONException it prints the stack trace and returns whatever
 * it filled so far, so callers get a shorter list or a partly set bean, never an exception. Scalar
 * fields use optInt/optString, which fall back to defaults for missing keys, but nested lists are
 * parsed again from text and a bad one stops the rest.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.doctor.BuyPhoneBean;
import com.torriren.sugar.bean.doctor.BuyServiceDetailBean;
import com.torriren.sugar.bean.doctor.ChildInformation;
import com.torriren.sugar.bean.doctor.DoctorClinicBean;
import com.torriren.sugar.bean.doctor.DoctorSpecialBean;
import com.torriren.sugar.bean.doctor.EvaluationBean;
import com.torriren.sugar.bean.doctor.MyAskBean;
import com.torriren.sugar.bean.doctor.MyDoctorBean;
import com.torriren.sugar.bean.doctor.PhoneHistoryBean;
import com.torriren.sugar.bean.doctor.ServiceListBean;
import com.torriren.sugar.bean.doctor.ServiceTimesBean;
import com.torriren.sugar.bean.doctor.ServiecInfoBean;
import com.torriren.sugar.bean.doctor.UnUseAskBean;
import com.torriren.sugar.bean.doctor.UnUseServiceItemBean;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicDoctor {

	/**
	 * 查看他人的医生,返回对象
	 * @param json 从服务器返回的json串
	 * @return 解析好的包含医生信息集合
	 */
	public static List<MyDoctorBean> parseLookOtherDoc(String json){
		// The list is created before the try, so a parse failure still returns it. If an element
		// fails midway, earlier doctors stay in the list and the failing one is dropped, because
		// docs.add runs last.
		List<MyDoctorBean> docs = new ArrayList<MyDoctorBean>();
		try {
			JSONArray array = new JSONArray(json);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				MyDoctorBean doc = new MyDoctorBean();
				JSONObject obj = array.getJSONObject(i);
				
				// optInt and optString do not throw for missing or mistyped keys; they fall back
				// to defaults. A doctor without "fans", for example, is still added, with allTimes
				// 0.
				doc.setDocID(obj.optInt("id"));
				doc.setImage(obj.optString("personImage"));
				doc.setDocPhone(obj.optString("phone"));
				doc.setName(obj.optString("name"));
				doc.setPost(obj.optString("profession"));
				doc.setHospital(obj.optString("hospital"));
				doc.setGoodAt(obj.optString("spec_clinic"));
				doc.setCommentAll(obj.optInt("discussSumNum"));
				doc.setCommentGood(obj.optInt("discussGoodNum"));
				doc.setAllTimes(obj.optInt("fans"));
				doc.setEducation(obj.optString("education"));
				doc.setDivision(obj.optString("division"));
			
				List<ServiceTimesBean> times = new ArrayList<ServiceTimesBean>();
				// The nested clientBuyList is read back as text and parsed as its own array. If it
				// is absent or not array text, the JSONException jumps to the outer catch, so this
				// doctor and every later one are left out.
				JSONArray arrayTimes = new JSONArray(obj.optString("clientBuyList"));
				for (int j = 0; j < arrayTimes.length(); j++) {
					JSONObject timeOjb = arrayTimes.getJSONObject(j);
					ServiceTimesBean timeBean = new ServiceTimesBean();
					timeBean.setResidualTimes(timeOjb.optInt("residualTimes"));
					timeBean.setServiceId(timeOjb.optInt("serviceId"));
					timeBean.setState(timeOjb.optInt("state"));
					times.add(timeBean);
				}
				// Each doctor gets its own list, with one ServiceTimesBean per clientBuyList entry
				// in server order.
				doc.setTimes(times);
				docs.add(doc);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return docs;	
	}
	
	/**
	 * 医生.评论列表
	 * @param json
	 * @return
	 */
	public static List<EvaluationBean> parseUserEvaluation(String json){
		// Each array element becomes one EvaluationBean. A malformed element ends the loop, and
		// only the reviews before it are returned.
		List<EvaluationBean> evaluas = new ArrayList<EvaluationBean>();
		try {
			JSONArray array = new JSONArray(json);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				EvaluationBean evaluation = new EvaluationBean();
				JSONObject obj = array.getJSONObject(i);
				evaluation.setClientId(obj.optInt("clientId"));
				evaluation.setClientPhone(obj.optString("clientPhone"));
				evaluation.setContent(obj.optString("content"));
				evaluation.setName(obj.optString("clientName"));
				// rank is read as an int, so a rank that cannot be read as a number becomes 0.
				evaluation.setRank(obj.optInt("rank"));
				evaluation.setTime(obj.optString("appraiseDate"));
				evaluas.add(evaluation);		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return evaluas;		
	}
	
	/**
	 * 医生.专长.行医经历.等.医生简介
	 * @param json
	 * @return
	 */
	public static DoctorSpecialBean parseDoctorSpecial(String json){
		
			// Created outside the try so the caller always receives a bean. If json is not a JSON
			// object, the bean comes back with no setter called.
			DoctorSpecialBean doc = new DoctorSpecialBean();
		try {
			JSONObject obj = new JSONObject(json);
			doc.setName(obj.optString("name"));
			doc.setProfession(obj.optString("profession"));
			doc.setHospital(obj.optString("hospital"));
			doc.setSpec_clinic(obj.optString("spec_clinic"));
			doc.setDivision(obj.optString("division"));
			doc.setAddress(obj.optString("address"));
			doc.setPersonImage(obj.optString("personImage"));
			doc.setEducation(obj.optString("education"));
			doc.setEdu_background(obj.optString("edu_background"));	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doc;
		
	}
	
	/**
	 * 查看他人的医生.诊所
	 * @param json
	 * @return
	 */
	public static DoctorClinicBean parseDoctorClinic(String json){
		DoctorClinicBean docClin = new DoctorClinicBean();
		// Both lists are attached only after their loops finish. On a parse error the clinic keeps
		// its scalar fields but may lack services, evaluations or both.
		List<EvaluationBean> evaluas = new ArrayList<EvaluationBean>();
		List<ServiceListBean> services = new ArrayList<ServiceListBean>();
		try {
			JSONObject obj = new JSONObject(json);
			docClin.setName(obj.optString("name"));
			docClin.setHospital(obj.optString("hospital"));
			docClin.setDiscussSumNum(obj.optInt("discussSumNum"));
			docClin.setDiscussGoodNum(obj.optInt("discussGoodNum"));
			docClin.setDiscussCommonNum(obj.optInt("discussCommonNum"));
			docClin.setDiscussBadNum(obj.optInt("discussBadNum"));
			docClin.setFans(obj.optInt("fans"));
			docClin.setCareNum(obj.optInt("careNum"));
			docClin.setPersonImage(obj.optString("personImage"));
			docClin.setSpec_clinic(obj.optString("spec_clinic"));
				
			// serviceList is parsed before appraiseList. A bad appraiseList still leaves the
			// services set, while a bad serviceList skips the reviews as well.
			JSONArray serArray = new JSONArray(obj.optString("serviceList"));
			for (int i = 0; i < serArray.length(); i++) {
				ServiceListBean serBean = new ServiceListBean();
				JSONObject serObj = serArray.getJSONObject(i);
				serBean.setId(serObj.optInt("id"));
				serBean.setBuyNum(serObj.optInt("buyNum"));
				serBean.setPeriodUnits(serObj.optInt("periodUnits"));
				serBean.setPrice(serObj.optInt("price"));
				serBean.setServiceId(serObj.optInt("serviceId"));
				serBean.setServiceName(serObj.optString("serviceName"));
				serBean.setState(serObj.optInt("state"));
				serBean.setTimeLength(serObj.optInt("timeLength"));
				serBean.setResidualTimes(serObj.optInt("residualTimes"));
				services.add(serBean);
			}
			docClin.setServices(services);
			
			JSONArray evaArray = new JSONArray(obj.optString("appraiseList"));
			for (int i = 0; i < evaArray.length(); i++) {
				EvaluationBean evaBean = new EvaluationBean();
				JSONObject evaObj = evaArray.getJSONObject(i);
				evaBean.setClientId(evaObj.optInt("id"));
				evaBean.setClientPhone(evaObj.optString("clientPhone"));
				evaBean.setContent(evaObj.optString("content"));
				evaBean.setName(evaObj.optString("clientName"));
				evaBean.setRank(evaObj.optInt("rank"));
				evaBean.setTime(evaObj.optString("appraiseDate"));
				evaluas.add(evaBean);
			}
			docClin.setEvaluas(evaluas);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return docClin;			
	}
	
	/**
	 * 购买电话记录
	 * @param json
	 * @return
	 */
	public static List<PhoneHistoryBean> parsePhoneHistory(String json){

		// Missing keys leave zero or default values; only a malformed array or element cuts the
		// list short.
		List<PhoneHistoryBean> phones = new ArrayList<PhoneHistoryBean>();
		try {
			JSONArray array = new JSONArray(json);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = array.getJSONObject(i);
				PhoneHistoryBean phone = new PhoneHistoryBean();
				phone.setCreateTime(obj.optString("createTime"));
				phone.setDocName(obj.optString("docName"));
				phone.setDoctorId(obj.optInt("doctorId"));
				phone.setEvaluateState(obj.optInt("evaluateState"));
				phone.setId(obj.optInt("id"));
				phones.add(phone);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return phones;		
	}
	
	/**
	 * 预约电话时间
	 * @param json
	 * @return
	 */
	public static List<String> parseTimes(String json){
		List<String> times = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String beginTime = obj.optString("beginTime");
				String endTime = obj.optString("endTime");
				// Each slot is joined as begin~end: beginTime "09:00" and endTime "10:00" give
				// "09:00~10:00". The values are neither checked nor sorted.
				times.add(beginTime+"~"+endTime);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return times;	
	}
	
	/**
	 * 服务详情
	 * @param json
	 * @return
	 */
	public static List<ServiceListBean> parseServiceDetail(String json){
		// Reads the same keys as the clinic's serviceList, plus serviceTimes, which only this
		// parser reads.
		List<ServiceListBean> services = new ArrayList<ServiceListBean>();
		try {
			JSONArray serArray = new JSONArray(json);
			for (int i = 0; i < serArray.length(); i++) {
				ServiceListBean serBean = new ServiceListBean();
				JSONObject serObj = serArray.getJSONObject(i);
				serBean.setId(serObj.optInt("id"));
				serBean.setBuyNum(serObj.optInt("buyNum"));
				serBean.setPeriodUnits(serObj.optInt("periodUnits"));
				serBean.setPrice(serObj.optInt("price"));
				serBean.setServiceId(serObj.optInt("serviceId"));
				serBean.setServiceName(serObj.optString("serviceName"));
				serBean.setState(serObj.optInt("state"));
				serBean.setTimeLength(serObj.optInt("timeLength"));
				serBean.setResidualTimes(serObj.optInt("residualTimes"));
				serBean.setServiceTimes(serObj.optInt("serviceTimes"));
				services.add(serBean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return services;
	}
	
	/**
	 * 购买服务详情
	 * @param json
	 * @return
	 */
	public static BuyServiceDetailBean parseBuyServiceDetail(String json){
		BuyServiceDetailBean detail = new BuyServiceDetailBean();
	
			try {
				JSONArray array = new JSONArray(json);
				// Only the first element is read and any later ones are ignored. An empty array
				// makes getJSONObject(0) throw, so the bean is returned with no fields set.
				JSONObject obj = array.getJSONObject(0);
				detail.setId(obj.optInt("id"));
				detail.setBuyTime(obj.optString("buyTime"));
				detail.setEndDate(obj.optString("endDate"));
				detail.setPeriodUnits(obj.optInt("periodUnits"));
				detail.setPrice(obj.optInt("price"));
				detail.setResidualTimes(obj.optInt("residualTimes"));
				detail.setTimeLength(obj.optInt("timeLength"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		return detail;	
	}
	
	/**
	 * 购买服务后电话时间
	 * @param json
	 * @return
	 */
	public static BuyPhoneBean parseBuyServiceAndPhoneDetail(String json){
		BuyPhoneBean phone = new BuyPhoneBean();
		try {
			JSONObject obj = new JSONObject(json);
			// Unlike the opt calls, getJSONArray and getJSONObject throw when the key is missing
			// or of another type. Both docServiceTime and serviecInfo must therefore be present,
			// or none of the setters below run.
			JSONArray docArray = obj.getJSONArray("docServiceTime");
			JSONObject serviceObj = obj.getJSONObject("serviecInfo");
			
			List<String> docList = new ArrayList<String>();
			int docLen = docArray.length();
			for (int i = 0; i < docLen; i++) {
				JSONObject docObj = docArray.getJSONObject(i);
				// Only each slot's index is kept, as text; a numeric index 3 is stored as "3".
				docList.add(docObj.optString("index"));
			}
			
			ServiecInfoBean serbean = new ServiecInfoBean();
			serbean.setBuyTime(serviceObj.optString("buyTime"));
			serbean.setResidualTimes(serviceObj.optInt("residualTimes"));
			
			// Both fields are set together at the end, so after a failure neither is set.
			phone.setDocServiceTime(docList);
			phone.setServiecInfo(serbean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return phone;	
	}
	
	/**
	 * 我咨询医生
	 * @param json
	 * @return
	 */
	public static List<MyAskBean> parseMyAsk(String json){
		List<MyAskBean> list = new ArrayList<MyAskBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				MyAskBean bean = new MyAskBean();
				JSONObject obj = array.getJSONObject(i);
				// JSON keys differ from the bean names: id is the question id, topic the question
				// text, state its flag and picture the question image, while personImage belongs
				// to the doctor.
				bean.setQuestionId(obj.optInt("id"));
				bean.setQuesImage(obj.optString("picture"));
				bean.setQuestion(obj.optString("topic"));
				bean.setQuesTime(obj.optString("createTime"));
				bean.setQuesFlag(obj.optInt("state"));
				bean.setDocId(obj.optInt("doctorId"));
				bean.setDocImage(obj.optString("personImage"));
				bean.setDocname(obj.optString("doctorName"));
				bean.setDocPhone(obj.optString("doctorPhone"));
				bean.setIsReward(obj.optInt("isReward"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;	
		
	}
	
	/**
	 * 获取子账户信息
	 * @param json
	 * @return
	 */
	public static ChildInformation parseChildInfor(String json){
		// Reads a single object; input that is not an object leaves every field unset.
		ChildInformation bean = new ChildInformation();
		try {
			JSONObject obj = new JSONObject(json);
			bean.setSubAccountName(obj.optString("subAccountName"));
			bean.setSubAccountSid(obj.optString("subAccountSid"));
			bean.setSubToken(obj.optString("subToken"));
			bean.setVoipAccount(obj.optString("voipAccount"));
			bean.setVoipPwd(obj.optString("voipPwd"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;		
	}

	/**
	 * 解析微信支付
	 * @param json
	 * @return
	 */
	public static WxPayBean parseWx(String json){
		WxPayBean bean = new WxPayBean();
		try {
			// Keys are matched exactly, including the lower-case prepayid, and package fills
			// packageValue. A spelling change on either side yields a default value, not an error.
			JSONObject obj = new JSONObject(json);
			bean.setPrepayId(obj.optString("prepayid"));
			bean.setAppId(obj.optString("appId"));
			bean.setPartnerId(obj.optString("partnerId"));
			bean.setAppSecret(obj.optString("appSecret"));
			bean.setAppKey(obj.optString("appKey"));
			bean.setPartnerKey(obj.optString("partnerKey"));
			bean.setTimeStamp(obj.optString("timeStamp"));
			bean.setNonceStr(obj.optString("nonceStr"));
			bean.setPackageValue(obj.optString("package"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;		
		
	}
	
	/**
	 * 未使用的咨询服务
	 * @param json
	 * @return
	 */
	public static List<UnUseAskBean> parseUnUserAsk(String json){
		List<UnUseAskBean> list = new ArrayList<UnUseAskBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				UnUseAskBean bean = new UnUseAskBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setId(obj.optInt("id"));
				bean.setServiceId(obj.optInt("serviceId"));
				bean.setServiceName(obj.optString("serviceName"));
				bean.setBuyTime(obj.optString("buyTime"));
				bean.setEndDate(obj.optString("endDate"));
				bean.setDoctorId(obj.optInt("doctorId"));
				bean.setDoctorName(obj.optString("doctorName"));
				bean.setDoctorPhone(obj.optString("doctorPhone"));
				bean.setDocImgUrl(obj.optString("personImage"));
				
				// As in parseLookOtherDoc, residue is parsed again from text. A missing or
				// malformed residue ends the whole list at this service.
				JSONArray residueArray = new JSONArray(obj.optString("residue"));
				List<UnUseServiceItemBean> residueList = new ArrayList<UnUseServiceItemBean>();
				for (int j = 0; j < residueArray.length(); j++) {
					UnUseServiceItemBean residueBean = new UnUseServiceItemBean();
					JSONObject residueObj = residueArray.getJSONObject(j);
					residueBean.setServiceItemsId(residueObj.optInt("serviceItemsId"));
					residueBean.setResidualTimes(residueObj.optInt("residualTimes"));
					residueBean.setServiceItemsName(residueObj.optString("serviceItemsName"));
					residueList.add(residueBean);
				}
				// Each unused service carries its own list of remaining items and their
				// residualTimes.
				bean.setResidue(residueList);
				list.add(bean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;	
	}
	
	/**
	 * 我的医院-免费服务
	 * @param json
	 * @return
	 */
	public static List<DMyHistoryFreeBean> parseMyHistorFree(String json){
		// Entries are flat, with no nested arrays; errors cut the list short as in the other
		// parsers.
		List<DMyHistoryFreeBean> list = new ArrayList<DMyHistoryFreeBean>();  
 
	try {
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			DMyHistoryFreeBean bean = new DMyHistoryFreeBean();
			bean.setClientId(obj.optInt("clientId"));
			bean.setPictureId(obj.optInt("pictureId"));
			bean.setPictureUrl(obj.optString("pictureUrl"));
			bean.setTopic(obj.optString("topic"));
			bean.setFinishState(obj.optInt("finishState"));
			bean.setConTime(obj.optString("conTime"));
			list.add(bean);
		
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
		
		return list;		
	}
	
	/**
	 * 我的医院-收费服务
	 * @param json
	 * @return
	 */
	public static List<DMyHistoryBuyBean> parseMyHistoryBuy(String json){
		List<DMyHistoryBuyBean> list = new ArrayList<DMyHistoryBuyBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				DMyHistoryBuyBean bean = new DMyHistoryBuyBean();
				// All keys are flat fields of each entry. The int fields default to 0 when absent,
				// which a caller cannot tell apart from a real 0.
				bean.setBuyTime(obj.optString("buyTime"));
				bean.setIsover(obj.optInt("isover"));
				bean.setPid(obj.optInt("pid"));
				bean.setEval(obj.optInt("eval"));
				bean.setUnits(obj.optInt("units"));
				bean.setDoctorId(obj.optInt("doctorId"));
				bean.setCare(obj.optInt("care"));
				bean.setPhoneUse(obj.optInt("phoneUse"));
				bean.setPhoneFlag(obj.optInt("phoneFlag"));
			
				bean.setDoctorName(obj.optString("doctorName"));
				bean.setDoctorPhone(obj.optString("doctorPhone"));
				bean.setDoctorImage(obj.optString("doctorImage"));
				bean.setSpec_clinic(obj.optString("spec_clinic"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return list;
	}
}
