/*
 * Holds the app's request addresses as public constants, plus two helpers that build the
 * parameters shared by every call. Nearly every address joins a base host string with a path:
 * commen for the facade .do endpoints, docCommen plus the doctor segment for the .action
 * endpoints, and pay_commen for payments. A few are full addresses on another web host. Callers
 * take a constant, add the shared source and mobileType pairs from getPublicUrl or
 * getPublicParams, then add their own request fields. All fields are final, and each helper call
 * builds a new object, so no state changes after class initialization.
 */
package com.torriren.sugar.common;

import android.content.Context;

import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.loopj.android.http.RequestParams;

/**
 * @Description:网络请求地址
 */
public class Urls {

	/**
	 * Base for the facade endpoints below. This and the other bases are literal constants, so
	 * every address built only from them is a compile-time constant that Java copies into the
	 * classes using it; a change here reaches those classes only when they are recompiled too.
	 */
	public static final String commen = "http://facade.healthsvc.example/";
	public static final String docCommen = "http://doc.healthsvc.example/";
	public static final String pay_commen = "http://pay.healthsvc.example/";
	/**
	 * Path segment placed between docCommen and each .action path: EVALUATIONDOCTOR, for example,
	 * becomes the doc host, then app_doctor/, then
	 * pictureConsulting!updateQuestionEvaluateState.action.
	 */
	public static final String doctor="app_doctor/";
	/**
	 * Built from the same pieces as RECHARGE, so the two constants hold equal strings and reach
	 * the same payment endpoint.
	 */
	public static final String BUY_VIP = pay_commen
			+ "bps_invokeThirdPartyPS.do";// VIP开通

	/**
	 * A full address not built from any base, so editing commen, docCommen or pay_commen leaves it
	 * and the web addresses after it unchanged.
	 */
	public static final String doctorPhoto = "http://203.0.113.10:8082/";// 护士照片路径
	/**
	 * These three end with ?, so a caller appends name=value pairs straight after, with no
	 * separator of its own.
	 */
	public static final String DOC_PAY = "http://www.healthsvc.example/index.php/Api/mobile_wap_alipay_pay?";// 充值
	public static final String FREE_GET = "http://www.healthsvc.example/index.php/Api/mobile_restriction?";// 优惠提示
	public static final String SUGAR_ACTIVITY = "http://www.healthsvc.example/index.php/Api/shizhi_order?"; // 活动

	/**
	 * These two point at plain .php pages and carry no trailing ?, so any query added to them must
	 * bring its own ?.
	 */
	public static final String INFORMATON_XT = "http://www.healthsvc.example/api/zx/zx_xt.php";// 饮食规定
	public static final String INFORMATON_FIND = "http://www.healthsvc.example/api/zx/zx_find1.php";// 体育锻炼
	public static final String EVALUATIONDOCTOR = docCommen
			+ doctor+"pictureConsulting!updateQuestionEvaluateState.action";// 图文评价
	public static final String PHONE_EVALUATIONDOCTOR = docCommen
			+ doctor+"phoneConsulting!updateEvaluateState.action";// 电话评价
	public static final String DOCTOR_CLINIC = docCommen
			+ doctor+"client!getNDoctorClinicInfo.action";// 门诊
	public static final String DOCTORSPECIAL = docCommen
			+ doctor+"client!getDoctorApproveInfo.action";// 护士专长(doctor/client!getDoctorApproveInfo.action)
	/**
	 * Unlike the other addresses, this one already carries its query. The value of Constants.cid
	 * is joined in once, when this class is initialized (or at compile time if cid is itself a
	 * constant), so later assignments to Constants.cid leave this string as it was. mobileType is
	 * fixed to android here.
	 */
	public static final String FINISH_QUESTION = docCommen
			+ doctor+"pictureConsulting!updateQuestionFinishState.action?cid="
			+ Constants.cid + "&mobileType=android";// 完成咨询
	public static final String CANCEL_QUESTION = docCommen
			+ doctor+"pictureConsulting!closeQuestionState.action";// 结束咨询
	public static final String CHECK_ORDER = docCommen
			+ doctor+"client!queryPayStateOfOrder.action";// 查询订单支付状态
	/**
	 * Same path as REFREE_QUESTION, but ending in ?, so pairs can be appended directly;
	 * REFREE_QUESTION needs its own ? before any query.
	 */
	public static final String RESEND_QUESTION = docCommen
			+ doctor+"pictureConsulting!resubmitQuestion.action?";// 重新发送图文咨询
	public static final String REFREE_QUESTION = docCommen
			+ doctor+"pictureConsulting!resubmitQuestion.action";// 重新提交问题
	/**
	 * Addresses that end in ? already open the query. getPublicUrl's result starts with its own ?,
	 * so it fits the addresses that end without one.
	 */
	public static final String REQUESTMYDOC = docCommen
			+ doctor+"client!getAttentionDoctorList.action?";// 获取我考虑的医生列表
	public static final String PRIVATE_DOCTOR_LIST=docCommen
			+ doctor+"client!getMyBuyInfoList.action";//获取我的私人护士
	public static final String GETOTHERDOCTOR = docCommen
			+ doctor+"client!getDoctorInfoList_Client.action?";// 获取其他医生列表
	public static final String REQUESTBUYDOC = docCommen
			+ doctor+"client!queryMyBuyInfoList.action?";// 获取我购买的医生列表
	public static final String REQUEST_MY_ASK_HISTORY = docCommen
			+ doctor+"client!getMyConsultDoctorList.action";// 获取我咨询过的医生列表
	public static final String REQUEST_UNUSE_ASK = docCommen
			+ doctor+"client!getMyBuyServiceList.action?";// 获取未使用服务
	public static final String REQUEST_MY_ASK = docCommen
			+ doctor+"pictureConsulting!queryMyConsultRecord.action?";// 获取图文问诊历史
	public static final String PHONE_REQUEST_MY_ASK = docCommen
			+ doctor+"phoneConsulting!queryMyPhoneConsultingInfoList.action?";// 获取电话问诊历史
	public static final String USEREVALUATION = docCommen
			+ doctor+"client!getAppraiseDoctorList.action";// 获取患者评价列表
	public static final String GET_BUY_SERVICE = docCommen
			+ doctor+"client!getMyBuyedServiceInfo.action";//获取已购买服务信息
	public static final String GET_SERVICE_DETAIL = docCommen
			+ doctor+"client!getDoctorServiceDetails.action";//获取医生服务详情
	public static final String DEVICE_AND_SAFECARD_REQUEST_YL = docCommen+doctor+"order!payForOrder.action";//设备、安心卡、平台购买列表
	public static final String SET_HAPPY_PRICE=docCommen+doctor+"order!setProductPrice.action";//设置价格
	public static final String CHECK_DEVICE_ORDER=docCommen+doctor+"order!getPayStateByOrderNum.action";//检查设备订单
	public static final String GET_BUY_RECORD=docCommen+doctor+"order!queryClientOrderList.action";//获取购买记录
	public static final String BUY_GRAPHIC_SERVICE=docCommen+doctor+"pictureConsulting!addPictureConsultingInfo.action";//购买图文服务
	public static final String FREE_QUESTION=docCommen+doctor+"pictureConsulting!createFreeProductInfo.action";//创建图文问诊
	public static final String REQUEST_FREE_TIMES=docCommen+doctor+"pictureConsulting!queryFreeQuestionCount.action";//查询可以咨询次数
	public static final String BUY_OUTPATIENT_SERVICE=docCommen+doctor+"outpatient!addOutpatientConsultingInfo.action";//购买门诊
	public static final String GET_BUY_PHONE_SERVICE=docCommen+doctor+"client!queryPhoneConsultingDetailedInfo.action?";//获取购买详细
	public static final String APPLY_HOSPITAL=docCommen+doctor+"society!applyCommunityHospital.action";//申请社区医院
	public static final String BIND_HOSPITAL=docCommen+doctor+"cliSociety!addClientHospital.action";//绑定医院
	public static final String DETAIL_HOSPITAL=docCommen+doctor+"cliSociety!getCommunityHospitalInfo.action";//社区医院详情
	/**
	 * GET_CODE asks for a code for password recovery and GET_TEST for one at sign-up; both are .do
	 * paths on the facade host, not the doctor host.
	 */
	public static final String GET_CODE=commen+"nac_getCodeForRetrievePwd.do";//获取验证码
	public static final String GET_TEST=commen+"nac_getCodeForSignIn.do";//注册获取验证码
	public static final String MYCENTER = commen
			+ "tgArchive_queryClientWelcomeInfo.do";// 我的页面
	public static final String MYSPORT = commen
			+ "atgRpt_queryTgRptBaseInfo.do";// 我的运动
	/**
	 * Equal in value to BUY_VIP, since both join pay_commen with the same path.
	 */
	public static final String RECHARGE = pay_commen
			+ "bps_invokeThirdPartyPS.do";// 充值
	public static final String RECHARGE_HISTORY = commen
			+ "balance_queryClientBalanceRecord.do";// 充值明细
	public static final String RECOMMEND_DOCTOR_LIST=docCommen
			+ doctor+"client!getDoctorInfoList4Client.action";//推荐医生列表
	public static final String ATTENTION_DOCTOR_LIST=docCommen
			+ doctor+"client!getMyAttentionDoctorList.action";//关注医生列表
	public static final String RECHARGE_INFO = commen
			+ "setPayAward_querySetPayAwardList.do";// 充值送积分活动介绍
	public static final String CAREDOCTOR = docCommen
			+ doctor+"client!attention_doctor";// 关注护士
	public static final String CANCELCAREDOCTOR = docCommen
			+ doctor+"client!cancelAttentionDoctor";// 取消关注护士
	public static final String APPLY_GUIDES_SERVICE = commen
			+ "applyService_addClientApplyService.do";// 申请健康指导
	public static final String GET_VIP_PRODUCTS = commen
			+ "ntgProduct_queryProductList.do";// 获取vip产品列表
	public static final String GET_VIP = commen + "oaa_activateCode.do";// 充值送vip
	public static final String LOGIN = commen + "nac_login.do";// 登录
	public static final String LOGIN_LEYU = commen + "leyuClient_loginClient.do";// 登录
	public static final String LOOKBACK_PASSWORD = commen
			+ "ac_phoneFindPwd.do";// 找回密码
	public static final String CHECKRISK = commen
			+ "timeLineV_whetherCanEvaluate.do";// 检查是否可以风险评估
	public static final String UPLOADRISK = commen
			+ "timeLine_updateEvaluatingResult.do";// 提交风险评估答案
	public static final String RISKREPORT = commen
			+ "atgRpt_queryLatestTgRpt.do";// 获取最新风险评估报告
	public static final String GET_DIAL_PHONE = docCommen+doctor+"rl!callback.action";// 获取拨打的手机号码
	public static final String GET_ADDRESS = commen
			+ "address_queryClientDeliverAddress.do";// 获取用户地址
	public static final String UPLOAD_ADDRESS = commen
			+ "address_uploadClientDeliverAddress.do";// 发送用户地址
	public static final String GET_PERSONAL_INFORMATION = commen
			+ "clientArchive_queryClientInfoSport.do";// 获取用户的个人信息
	public static final String SEND_PERSONAL_INFORMATION = commen
			+ "clientArchive_updateClientInfoSport.do";// 发送用户的个人信息
	public static final String GET_INTEGRAL_INFORMATION = commen
			+ "score_queryClientScoreRecord.do";// 积分活动
	public static final String SHARESUCCESS = commen
			+ "tgScore_addCoinsByModule.do";// 分享成功
	public static final String GET_OTHER_GUIDE_INFO = commen
			+ "applyService_queryClientOtherApplyService.do";// 获取其他健康指导信息
	public static final String GET_HEALTH_GUIDE_INFO = commen
			+ "applyService_queryClientReportApplyService.do";// 获取个性化运动报告和膳食报告简介
	/**
	 * MACHINE_ECG and ecg_rul hold equal strings, so either name reaches the same upload path.
	 */
	public static final String MACHINE_ECG = commen
			+ "uploadMonitoringData_uploadElectrocardiogram.do";// 心电
	public static final String MACHINE_UPLOAD = commen
			+ "uploadMonitoringData_uploadAllMessage.do";// 上传设备全部数据
	public static final String glumeter_url = commen
			+ "uploadMonitoringData_uploadBloodSugar.do";// 血糖仪
	public static final String temp_uri = commen
			+ "uploadMonitoringData_uploadTemperature.do";// 温度仪
	public static final String bloodPressure_url = commen
			+ "uploadMonitoringData_uploadBloodPressure.do";// 血压仪
	public static final String oximeter_url = commen
			+ "uploadMonitoringData_uploadBloodOxygen.do";// 氧测仪
	public static final String ecg_rul = commen
			+ "uploadMonitoringData_uploadElectrocardiogram.do";// 心电仪
	public static final String SEND_FEEDBACK_LIST = commen
			+ "suggest_receive.do";// 提交用户反馈
	public static final String FEEDBACK_LIST = commen + "suggest_queryCurrent.do";// 获取用户反馈
	public static final String SET_CHECK_UPDATE = commen
			+ "su_checkSoftwareUpdate.do";// 检查更新
	public static final String REQUEST_BSK_HOME = commen
			+ "ntimeLine_queryClientWelcomeInfo.do";// 获取首页信息
	public static final String REQUEST_BSK_HOME_Other = commen
			+ "ntimeLine_queryMedicineInfo.do";// 获取首页信息
	public static final String REQUEST_SPORT = commen
			+ "ntgSport_queryNTgSport.do";// 获取睡眠运动
	/**
	 * The V3 uploads are separate paths from glumeter_url and bloodPressure_url above, so picking
	 * one constant or the other sends the data to a different endpoint.
	 */
	public static final String UPDATE_PRESS = commen
			+ "uploadMonitoringData_uploadBloodPressureV3.do";// 提交露血压数据
	public static final String UPDATE_SUGAR = commen
			+ "uploadMonitoringData_uploadBloodSugarV3.do";// 提交露血糖数据
	public static final String UPDATE_SUGAR_GOAL = commen
			+ "tgMonitoring_updateTarget.do";

	public static final String SEND_HOME_TIME = commen
			+ "timelineRule_addNTimelineRuleCustom.do";
	public static final String REQUEST_OTHER = commen
			+ "ntimeLine_queryOthersInfo.do";

	public static final String SEND_HOME_GETUP = commen
			+ "ntgTimeLineTask_getUp.do";
	public static final String SEND_HOME_SLEEP = commen
			+ "ntgTimeLineTask_sleep.do";
	public static final String REQUEST_PRESS = commen
			+ "tgMonitoring_queryBloodPressureWeek.do";
	public static final String REQUEST_SUGAR = commen
			+ "tgMonitoring_queryAllBloodSugar.do";

	public static final String SEND_PERSONAL_HEAD = commen
			+ "hpUP_headPortraitUpload.do";// 发送个人头像
	public static final String UPLOAD_BUY_SEVICE = docCommen
			+ doctor+"client!addPurchaseOfService.action?";
	public static final String REQUEST_BUY_ID = docCommen
			+ doctor+"client!addPurchaseOfServicePay.action";// 支付宝支付接口
	public static final String REQUEST_WX = docCommen
			+ doctor+"client!addPurchaseOfServicePayByWeChat.action?";// 微信交易接口

	public static final String REQUEST_UPMP = docCommen
			+ doctor+"client!addPurchaseOfServicePayByUpmp";// 银联交易接口

	public static final String REQUEST_ORDER_ID = docCommen
			+ doctor+"clientPicture!handlerPaySuccess4Service.action";

	public static final String REQUEST_TODAY_EAT = commen
			+ "timeLineMeals_changeClientDayMeals.do";
	public static final String REQUEST_NOTICE = commen
			+ "ipushMsg_queryMessages.do";
	/**
	 * This one and REQUEST_SPORT_DAY end in .action while sitting on the facade host among .do
	 * paths; the suffix is part of the address and must be kept as written.
	 */
	public static final String REQUEST_EAT_DAY = commen
			+ "timeLineMeals_queryClientDayMeals.action";
	public static final String REQUEST_MANAGER_EAT = commen
			+ "timeLineMeals_queryClientTimeLineMeals.do";
	public static final String UPDATE_MANAGER_EAT = commen
			+ "timeLineMeals_updateClientTimeLineMeals.do";
	public static final String REQUESTUNREAD = commen
			+ "ipushMsg_queryUnreadCount.do";

	public static final String REQUEST_SPORT_DAY = commen
			+ "ntgSport_queryClientDaySport.action";
	public static final String REQUEST_HOME = commen
			+ "ntgTimeLineTask_getTimeLineTaskContent.do";
	public static final String UPDATE_SPORT = commen
			+ "ntgSport_updateNTgSport.do";
	public static final String SEND_DRINK = commen + "ntimeLine_addNTgDrink.do";
	public static final String SEND_SMOKE = commen + "ntimeLine_addNTgSmoke.do";
	public static final String SEND_SLEEP = commen + "ntimeLine_addNTgSleep.do";
	public static final String REQUEST_DRUG_REMIND = commen
			+ "ntgMedicine_queryReminds.do";
	public static final String UPLOAD_MYINFO = commen
			+ "clientArchive_updateClientInfo.do";

	// The user id goes with each request as "cid": Constants.cid is set at login, after this
	// constant is made.
	public static final String CHECK_HUAN_XIN_REGISTER = docCommen
			+ doctor+"login!signHuanXinEvaluate.action?mobileType=android";
	public static final String REGIST = commen + "nac_phoneRegister.do";
	public static final String REGISTER_LEYU = commen + "leyuClient_regClient.do";

	public static final String SEND_STEP = commen + "ntgStep_uploadSportStep.do";
	public static final String DELETE_DRUG_REMIND = commen
			+ "ntgMedicine_deleteRemind.do";
	public static final String ADD_DRUG_REMIND = commen
			+ "ntgMedicine_addRemind.do";
	public static final String REQUEST_DRUG_RECORD = commen
			+ "ntgMedicine_queryRecords.do";
	public static final String MARK_MEDICINE = commen
			+ "ntgMedicine_markRecord.do";
	public static final String GET_SERVICE_TIME = commen
			+ "oaa_queryOrderProductMaxExpiresTime.do";

    /**
     * Like every constant here, these are bare paths: the shared source and mobileType pairs reach
     * the server only if a caller adds them.
     */
    public static final String REDPACKET=commen+"redEnvelop_queryClientRedEnvelop.do";//查询红包信息
	public static final String MEDAL=commen+"ntgClientMedal_queryClientMedalDetail.do";//获取勋章详情
	//获取公共参数
	public static String getPublicUrl(Context ctx) {
		// Builds the shared pairs as a query fragment with a loopj RequestParams, whose toString
		// joins each entry as key=value separated by &. With a version name of 2.1, the result
		// reads ?source=bsksugar-2.1&mobileType=android&, with the two pairs in whatever order
		// RequestParams gives. The leading ? and trailing & let a caller write LOGIN +
		// getPublicUrl(ctx) + "phone=..." with no extra separators.
		RequestParams commonParams = new RequestParams();

		// The source value is the fixed prefix joined with whatever PermissionUtils.getVersionName
		// returns for ctx, so ctx must be usable for that lookup.
		commonParams.put("source", "bsksugar-" + PermissionUtils.getVersionName(ctx));
		commonParams.put("mobileType", "android");
		// Returns a string rather than the params object, for addresses used as plain strings; the
		// trailing & is present even when the caller adds nothing after it.
		return "?" + commonParams.toString() + "&";
	}
	//获取公共参数
	public static HttpParams getPublicParams(Context ctx) {
		// Puts the same two pairs as getPublicUrl into a fresh HttpParams, so a caller can add its
		// own fields to it before sending. Each method writes its own copy of the keys and the
		// source prefix, so a change to one must be made in the other to keep both kinds of
		// request alike.
		HttpParams commonParams = new HttpParams();
		commonParams.put("source", "bsksugar-" + PermissionUtils.getVersionName(ctx));
		commonParams.put("mobileType", "android");
		return commonParams;
	}

}
