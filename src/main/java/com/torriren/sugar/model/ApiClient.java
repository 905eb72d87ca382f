/*
 * Builds and sends HTTP requests to the app's backend for accounts, glucose and other health
 * records, the sugar-friend community, doctor consultations, the shop, payments, devices and
 * lotteries. Each public method fills a fresh RequestParams with string form fields, often adding
 * the stored user id as cid and phone as mobile read from UserPrefs through the given Context. It
 * then hands a fixed absolute URL, the params and a per-endpoint handler wrapping the caller's
 * ResponseCallback to the shared HttpClient2. No method returns a result; outcomes reach the
 * caller only through the callback. A few requests depend on state saved earlier in UserPrefs,
 * such as the receiver id that order and test-paper calls read. ApiCallAdapter is a generic
 * callback that turns a status-1 response into a typed bean.
 */
package com.torriren.sugar.model;

import android.content.Context;
import android.text.TextUtils;

import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.AbooRecordBean;
import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.HealthUploadScoreBean;
import com.torriren.sugar.bean.HomeDataBean;
import com.torriren.sugar.bean.LevelHealthScoreServerBean;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.bean.PushMessageBean;
import com.torriren.sugar.bean.UnReadNotifyBean;
import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.XTgMealsRecommendBean;
import com.torriren.sugar.bean.batchupload.CheckBatchDataBean;
import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceAlipayBean;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceBean;
import com.torriren.sugar.bean.lookdoctor.DBuyServiceDataBean;
import com.torriren.sugar.bean.lookdoctor.DDoctorClinicBean;
import com.torriren.sugar.bean.lookdoctor.DDoctorFollowBean;
import com.torriren.sugar.bean.lookdoctor.DDoctorListDataBean;
import com.torriren.sugar.bean.lookdoctor.DEvaluationDataBean;
import com.torriren.sugar.bean.lookdoctor.DFreeAskBean;
import com.torriren.sugar.bean.lookdoctor.DLookDoctorMainBean;
import com.torriren.sugar.bean.lookdoctor.DMyAttentionBean;
import com.torriren.sugar.bean.lookdoctor.DSearchDataBean;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.bean.machine.LastDeviceDataBean;
import com.torriren.sugar.bean.machine.SMDeviceInfoServerBean;
import com.torriren.sugar.bean.machine.YcUploadBloodSugarBean;
import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.bean.manager.ManagerSugarListBean;
import com.torriren.sugar.bean.manager.ManagerSugarListDetailBean;
import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.bean.manager.UpdateSugarResultBean;
import com.torriren.sugar.bean.mycenter.AssessReportListBean;
import com.torriren.sugar.bean.mycenter.BalanceHistoryDataBean;
import com.torriren.sugar.bean.mycenter.EditAddressBean;
import com.torriren.sugar.bean.mycenter.FeedBackListBean;
import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.bean.mycenter.IntegralInfoBean;
import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.bean.mycenter.OtherGuideBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.bean.mycenter.RechargeInfoDataBean;
import com.torriren.sugar.bean.mycenter.RegEarnMoneyBean;
import com.torriren.sugar.bean.mycenter.SetCheckUpdate;
import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.bean.mycenter.VIPHealthReportListBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ApplyTestStripsListBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ControlSugarGoldBean;
import com.torriren.sugar.bean.mycenter.lottery.LotteryGetGoodBean;
import com.torriren.sugar.bean.mycenter.lottery.LotteryNearBean;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderDetailBean;
import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.bean.risk.RistAddMeditionBean;
import com.torriren.sugar.bean.risk.UploadEvalutionResultBean;
import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.bean.shopping.FollowedProductsBean;
import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.bean.shopping.GroupShareWeChartUrlBean;
import com.torriren.sugar.bean.shopping.HalfPriceListBeanList;
import com.torriren.sugar.bean.shopping.OrderDetailBean;
import com.torriren.sugar.bean.shopping.ProductDetailDataBean;
import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.bean.shopping.ShopPayInfoBean;
import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyList;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.bean.shopping.ShoppingGroupOrderDetailBean;
import com.torriren.sugar.bean.shopping.ShoppingHotAndHistoryListBean;
import com.torriren.sugar.bean.shopping.ShoppingLogisticsInfoBean;
import com.torriren.sugar.bean.shopping.ShoppingOrderMainBean;
import com.torriren.sugar.bean.sugarfriend.CommentDataBean;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.bean.sugarfriend.CommunityDataBean;
import com.torriren.sugar.bean.sugarfriend.CommunityDetailBean;
import com.torriren.sugar.bean.sugarfriend.CommunityMainBean;
import com.torriren.sugar.bean.sugarfriend.GrouppurchaseSendRedParDataBean;
import com.torriren.sugar.bean.sugarfriend.JoinSugarFriendsListBean;
import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.bean.sugarfriend.MyPublishDataBean;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationBean;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationDetailBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.torriren.sugar.bean.vipservices.VipBalanceBean;
import com.torriren.sugar.bean.vipservices.VipBuyAndKindsServices;
import com.torriren.sugar.bean.vipservices.VipSelectDoctorServerBean;
import com.torriren.sugar.framework.net.HttpClient2;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.Sha1Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared gateway for every endpoint below. Callers get it through getInstance, since the
 * constructor is private, and all request methods share the same httpClient field.
 */
public class ApiClient {
    /**
     * Starts null and is assigned by getInstance on its first call; after that it keeps pointing
     * at the same object for the rest of the process.
     */
    private static ApiClient instance;

    /**
     * Creates the ApiClient only when none exists yet and returns the stored one on every later
     * call, so two callers always receive the same object and the same HttpClient2.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Initialised when the ApiClient is constructed, so HttpClient2.getInstance() is asked only
     * once, and every request method below posts or gets through this one object.
     */
    private HttpClient2 httpClient = HttpClient2.getInstance();

    /**
     * Empty because the only setup needed is the httpClient field initializer, which Java runs
     * before this constructor body.
     */
    private ApiClient() {

    }

    /**
     * 查询用户是否已上传数据
     *
     * @param listener
     */
    public void checkClientUpload(final Context context, final ResponseCallback<CheckBatchDataBean> listener) {
        // The user is identified by the id and phone stored in UserPrefs at call time; getUserId()
        // + "" turns the id into text, because every value put into RequestParams here is a
        // string.
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // URLs are absolute and fixed per method; there is no shared base address, so each method
        // names its host (facade, doc, mfacade, pay or www) directly.
        String url = "https://facade.health-app.example/ntgMonitoring_clientIsUpload.do";
        // Nothing is returned; the CheckBatchDataParser built around listener is the only path by
        // which the outcome, a CheckBatchDataBean, can reach the caller.
        httpClient.post(url, params, new CheckBatchDataParser(this, context, listener));
    }

    /**
     * 修改密码
     *
     * @param phoneNum
     * @param oldPassword
     * @param newPassword
     * @param passwordConfirm
     * @param listener
     */
    public void updatePassword(final Context context, final String phoneNum, final String oldPassword, final
    String newPassword, final String passwordConfirm,
                               final ResponseCallback<NoDataBean> listener) {
        // Unlike most methods, the phone comes from the phoneNum argument while the id still comes
        // from UserPrefs, so the two fields can come from different sources.
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", phoneNum);
        // All three passwords are run through Sha1Utils.sha1Hex before being put into the params,
        // so the raw text is not sent; equal inputs give equal hex digests, so newPwd and
        // confirmPwd still match when the user typed the same text twice.
        params.put("pwd", Sha1Utils.sha1Hex(oldPassword));
        params.put("newPwd", Sha1Utils.sha1Hex(newPassword));
        params.put("confirmPwd", Sha1Utils.sha1Hex(passwordConfirm));
        // isEncrypt is fixed to "1" alongside the hashed values; findPassword sends the same flag
        // with a value it does not hash itself.
        params.put("isEncrypt", "1");
        String url = "https://facade.health-app.example/nac_updateClientPwd.do";
        // NoDataParser is the handler shared with clearSearchHistory and deleteBloodSugar; the
        // caller only learns success or failure through a NoDataBean callback.
        httpClient.post(url, params, new NoDataParser(this, context, listener));
    }

    /**
     * 检查是否需要更新
     *
     * @param fileName
     * @param listener
     */
    public void checkSoftwareUpdate(final Context context, final String fileName, final ResponseCallback<SetCheckUpdate> listener) {
        // fileName is the only caller-supplied value; no user id or phone is attached, so this
        // request does not depend on a stored login.
        RequestParams params = new RequestParams();
        params.put("fileName", fileName);
        // m_area is filled from AppConfig.defaultPageSize converted to text; the same field with
        // the same source is also sent by uploadHeadPortrait, queryEvaluationReports and
        // activateCode.
        params.put("m_area", AppConfig.defaultPageSize + "");
        String url = "https://facade.health-app.example/su_checkSoftwareUpdate.do";
        httpClient.post(url, params, new SetCheckUpdateParser(this, context, listener));
    }

    /**
     * 上传头像
     *
     * @param imageFileName
     * @param listener
     */
    public void uploadHeadPortrait(final Context context, final String imageFileName, final ResponseCallback<NoDataBean> listener) {
        // Combines stored user fields with the image data; the imageFileName argument is not used
        // as a file name but is sent under the key image.
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        params.put("m_area", AppConfig.defaultPageSize + "");
        params.put("image", imageFileName);
        // The file name is built from the stored phone, so a phone stored as 555 gives "555.jpg";
        // if no phone is stored the text becomes "null.jpg", because string concatenation turns
        // null into "null".
        params.put("imageFileName", UserPrefs.getInstance(context).getUserPhone() + ".jpg");
        // soft is fixed to "1" here, the same value that queryFeedbacks and sendSuggestion embed
        // inside their JSON payloads.
        params.put("soft", "1");
        String url = "https://facade.health-app.example/hpUP_headPortraitUpload.do";
        // EmptyNoDataParser is the handler also used by activateCode and uploadOpenAppAnalysis.
        httpClient.post(url, params, new EmptyNoDataParser(this, context, listener));
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     * @param timestamp
     * @param sec1
     * @param listener
     */
    public void getSignInCode(Context context, final String phoneNum, final String timestamp, final String sec1, final ResponseCallback<GetCodeBean> listener) {
        // phoneNum goes under the dotted key ci.mobile; timestamp and sec1 are forwarded unchanged
        // as date and token, and nothing is derived from them in this method.
        RequestParams params = new RequestParams();
        params.put("ci.mobile", phoneNum);
        params.put("date", timestamp);
        params.put("token", sec1);
        String url = "https://facade.health-app.example/nac_getCodeForSignIn.do";
        // The handler gets four false flags; getSignInCodeWithType posts to this same URL but with
        // GetCodeSimpleParser and an optional type field.
        httpClient.post(url, params, new GetCodeParser2(this, context, listener, false, false, false, false));
    }

    /**
     * 获取验证码，类型为 -1 时不传类型
     *
     * @param phoneNum
     * @param m_area
     * @param evalType
     * @param mail
     * @param listener
     */
    public void getSignInCodeWithType(final Context context, final String phoneNum, final int m_area, final String evalType, final String mail, final ResponseCallback<GetCodeBean> listener) {
        // Same endpoint and ci.mobile/date/token fields as getSignInCode, with the int m_area
        // deciding whether a type field is added.
        RequestParams params = new RequestParams();
        params.put("ci.mobile", phoneNum);
        // -1 works as a sentinel for no type: the field is left out entirely instead of being sent
        // as "-1"; any other value, for example 2, is sent as the text "2".
        if (m_area != -1)
            params.put("type", m_area + "");
        // evalType and mail carry the date and token values despite their names, matching the
        // date/token pair that getSignInCode sends.
        params.put("date", evalType);
        params.put("token", mail);
        String url = "https://facade.health-app.example/nac_getCodeForSignIn.do";
        httpClient.post(url, params, new GetCodeSimpleParser(this, context, listener));
    }

    /**
     * 注册
     *
     * @param phoneNum
     * @param password
     * @param m_area
     * @param evalType
     * @param mail
     * @param area
     * @param franchise
     * @param listener
     */
    public void registerByPhone(final Context context, final String phoneNum, final String password, final int m_area, final String evalType,
                                final String mail, final String area, final String franchise, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        // Arguments go to fields whose names differ from the parameter names: m_area to isEncrypt,
        // evalType to ci.email, mail to m_area, area to passivityinvite and franchise to
        // popularize; reorder them with care.
        params.put("ci.mobile", phoneNum);
        // password is put into the params exactly as given; unlike updatePassword, no hashing
        // happens in this method.
        params.put("ci.password", password);
        params.put("isEncrypt", m_area + "");
        params.put("ci.email", evalType);
        params.put("m_area", mail);
        params.put("passivityinvite", area);
        params.put("popularize", franchise);
        String url = "https://facade.health-app.example/nac_phoneRegister.do";
        // The listener is typed for String rather than a bean, so the caller receives the
        // registration reply as text.
        httpClient.post(url, params, new StringPlainParser(this, context, listener));
    }

    /**
     * 一键上传
     *
     * @param soft
     * @param params
     * @param listener
     */
    public void uploadAllData(Context context, int soft, String params, final ResponseCallback<NoDataBean> listener) {
        // Named requestParams because the method's own params argument, an already built string,
        // is itself sent as the field named params.
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        requestParams.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // soft comes from the caller's int converted to text, unlike uploadHeadPortrait where it
        // is fixed to "1".
        requestParams.put("soft", soft + "");
        requestParams.put("params", params);
        String url = "https://facade.health-app.example/ntgMonitoring_uploadAllData.do";
        httpClient.post(url, requestParams, new NoDataParser4(this, context, listener));
    }

    /**
     * 登录
     *
     * @param phone
     * @param area
     * @param pwd
     * @param evalType
     * @param listener
     */
    public void loginAccount(Context context, String phone, String area, String pwd, String evalType, final ResponseCallback<String> listener) {
        // No UserPrefs value is read; the identity sent comes only from the phone, area and pwd
        // arguments.
        RequestParams params = new RequestParams();
        params.put("account", phone);
        params.put("m_area", area);
        params.put("pwd", pwd);
        // evalType is already a String, so + "" leaves its text unchanged, except that a null
        // argument becomes the four-character text "null".
        params.put("evalType", evalType + "");
        String url = "https://facade.health-app.example/nac_login.do";
        httpClient.post(url, params, new StringEchoParser(this, context, listener));
    }

    /**
     * 免注册登录
     *
     * @param phone
     * @param listener
     */
    public void loginFree(Context context, String phone, final ResponseCallback<String> listener) {
        // Sends only the account field; RawTextParser is the same handler queryTimeLineMeals uses
        // for its text reply.
        RequestParams params = new RequestParams();
        params.put("account", phone);
        String url = "https://facade.health-app.example/nac_loginRegFree.do";
        httpClient.post(url, params, new RawTextParser(this, context, listener));
    }

    /**
     * 游客登录
     *
     * @param jsonData
     * @param listener
     */
    public void visitorLogin(Context context, String jsonData, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        // jsonData is forwarded as one opaque data field; evalType is fixed to "1" here, whereas
        // loginAccount takes it from the caller.
        params.put("data", jsonData);
        params.put("evalType", "1");
        String url = "https://facade.health-app.example/nac_visitorLogin.do";
        httpClient.post(url, params, new StringIdentityParser(this, context, listener));
    }

    /**
     * 绑定其他账号
     *
     * @param jsonData
     * @param listener
     */
    public void bindOtherAccount(Context context, String jsonData, final ResponseCallback<OtherLoginBindBean> listener) {
        RequestParams params = new RequestParams();
        // Combines the stored user id with caller-built JSON under data, read at the moment of the
        // call.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("data", jsonData);
        String url = "https://facade.health-app.example/nac_binDingClientByMobileOrOther.do";
        // queryBindInfo reads the same OtherLoginBindBean type back from another URL, through
        // OtherLoginBindResultParser instead of this flagged handler.
        httpClient.post(url, params, new OtherLoginBindParser(this, context, listener, false, false, false, false));
    }

    /**
     * 获取找回密码的验证码
     *
     * @param phoneNum
     * @param m_area
     * @param evalType
     * @param mail
     * @param listener
     */
    public void getRetrievePwdCode(final Context context, final String phoneNum, final String m_area, final String evalType, final String mail, final ResponseCallback<GetCodeBean> listener) {
        // Same date/token pairing as the sign-in code requests, but m_area is a String passed
        // through unchanged and the URL targets the retrieve-password code.
        RequestParams params = new RequestParams();
        params.put("ci.mobile", phoneNum);
        params.put("m_area", m_area);
        params.put("date", evalType);
        params.put("token", mail);

        String url = "https://facade.health-app.example/nac_getCodeForRetrievePwd.do";
        httpClient.post(url, params, new GetCodeParser(this, context, listener));
    }

    /**
     * 找回密码
     *
     * @param mobile
     * @param password
     * @param m_area
     * @param listener
     */
    public void findPassword(Context context, String mobile, String password, String m_area, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        // newPwd is forwarded as given together with isEncrypt "1"; unlike updatePassword, this
        // method applies no Sha1Utils hashing itself.
        params.put("mobile", mobile);
        params.put("newPwd", password);
        params.put("isEncrypt", "1");
        params.put("m_area", m_area);
        String url = "https://facade.health-app.example/ac_phoneFindPwd.do";
        httpClient.post(url, params, new NoDataQueryParser(this, context, listener));
    }

    /**
     * 资讯列表
     *
     * @param page
     * @param listener
     */
    public void getInfoNews(Context context, int page, final ResponseCallback<List<InformationClassBean>> listener) {
        RequestParams params = new RequestParams();
        // One of only two requests in this class sent with get; page is the only field, and no
        // user id or phone is attached.
        params.put("page", page + "");
        // Plain http on the www host rather than https on a facade host; getNewsList uses this
        // same URL by post with the user fields added.
        String url = "http://www.health-app.example/api/news/sugarNewsList.php";
        httpClient.get(url, params, new InformationClassListParser(this, context, listener, true, true, false, true));
    }

    /**
     * 首页
     *
     * @param listener
     */
    public void getHomePageInfo(final Context context, final ResponseCallback<HomeDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Besides the stored user id, sends the device id returned by PermissionUtils.getDeviceId
        // for this Context.
        params.put("deviceId", PermissionUtils.getDeviceId(context));
        String url = "https://facade.health-app.example/nac_queryClientHomePageInfo.do";
        httpClient.post(url, params, new HomeDataParser(this, context, listener));
    }

    /**
     * 换一换推荐饭桌
     *
     * @param listener
     */
    public void changeDayMeals(final Context context, final ResponseCallback<XTgMealsRecommendBean> listener) {
        // Returns the same XTgMealsRecommendBean type as getMealsRecommend but sends no date and
        // uses MealsRecommendParser instead of the flagged variant.
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        String url = "https://facade.health-app.example/xtgMealsRecommend_changeClientDayMeals.do";
        httpClient.post(url, params, new MealsRecommendParser(this, context, listener));
    }

    /**
     * 查询 未读消息数
     *
     * @param listener
     */
    public void getUnreadCount(final Context context, final ResponseCallback<UnReadNotifyBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        // Only the stored id and phone are sent; the count arrives as an UnReadNotifyBean.
        String url = "https://facade.health-app.example/ipushMsg_queryUnreadCount.do";
        // context is handed to the handler twice, once in the usual second position and once as an
        // extra trailing argument.
        httpClient.post(url, params, new UnReadNotifyParser(this, context, listener, context));
    }

    /**
     * 获取推荐饭桌
     *
     * @param time
     * @param listener
     */
    public void getMealsRecommend(final Context context, final String time, final ResponseCallback<XTgMealsRecommendBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The caller's time string is sent under the key date.
        params.put("date", time);

        String url = "https://facade.health-app.example/xtgMealsRecommend_queryXTgMealsRecommend.do";
        httpClient.post(url, params, new MealsRecommendFlagParser(this, context, listener, true, true, false, true));
    }

    /**
     * 获取资讯列表
     *
     * @param page
     * @param listener
     */
    public void getNewsList(Context context, int page, final ResponseCallback<List<InformationClassBean>> listener) {
        RequestParams params = new RequestParams();
        // Same URL as getInfoNews, but posted and carrying cid and mobile; both build
        // InformationClassListParser with the flags true, true, false, true.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        params.put("page", page + "");
        String url = "http://www.health-app.example/api/news/sugarNewsList.php";
        httpClient.post(url, params, new InformationClassListParser(this, context, listener, true, true, false, true));
    }

    /**
     * 查询时间轴除血糖之外的部分
     *
     * @param time
     * @param listener
     */
    public void getOthersInfo(final Context context, String time, final ResponseCallback<ManagerOtherBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // time is sent under queryDate; the reply is parsed into ManagerOtherBean.
        params.put("queryDate", time);
        String url = "https://facade.health-app.example/ntimeLine_queryOthersInfo.do";
        httpClient.post(url, params, new ManagerOtherParser(this, context, listener, true, true, false, true));
    }

    /**
     * 获取血压历史
     *
     * @param beginDate
     * @param endDate
     * @param listener
     */
    public void getBloodPressureRecords(Context context, String beginDate, String endDate, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // beginDate and endDate are forwarded as given; no ordering or format check happens here,
        // so a reversed range goes to the server unchanged.
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        String url = "https://facade.health-app.example/tgMonitoring_queryAllBloodPressure.do";
        // The reply reaches the caller as raw text through StringParser, not as a bean.
        httpClient.post(url, params, new StringParser(this, context, listener, true, true, false, true));
    }

    /**
     * 血压上传
     *
     * @param json
     * @param listener
     */
    public void uploadBloodPressure(final Context context, final String json, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        // json goes under msg, as in uploadBloodSugar; the reply reaches the caller as a String
        // through StringFlagParser.
        params.put("msg", json);
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://facade.health-app.example/uploadMonitoringData_uploadBloodPressureV3.do";
        httpClient.post(url, params, new StringFlagParser(this, context, listener, true, true, false, true));
    }

    /**
     * 上传运动
     *
     * @param types
     * @param times
     * @param date
     * @param calorie
     * @param listener
     */
    public void uploadSportRecord(Context context, String types, String times, String date, String calorie, final ResponseCallback<UploadSucDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // types, times, date and calorie are caller strings forwarded unchanged; the reply is an
        // UploadSucDataBean, the type also used for sleep, step and like requests.
        params.put("types", types);
        params.put("times", times);
        params.put("date", date);
        params.put("calorie", calorie);
        String url = "https://facade.health-app.example/ntgSport_updateNTgSport.do";
        httpClient.post(url, params, new UploadSuccessParser(this, context, listener));
    }

    /**
     * 上传睡眠
     *
     * @param sleepTime
     * @param weakUpTime
     * @param uploadTime
     * @param listener
     */
    public void uploadSleep(final Context context, final String sleepTime, final String weakUpTime, final String uploadTime, final ResponseCallback<UploadSucDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        params.put("sleepTime", sleepTime);
        // The key is spelled weakUpTime, matching the parameter name; renaming either one changes
        // what the request carries.
        params.put("weakUpTime", weakUpTime);
        params.put("uploadTime", uploadTime);
        String url = "https://facade.health-app.example/ntimeLine_addNTgSleep.do";
        httpClient.post(url, params, new UploadSuccessParser(this, context, listener));
    }

    /**
     * 上传血糖
     *
     * @param job
     * @param listener
     */
    public void uploadBloodSugar(final Context context, final String job, final ResponseCallback<SugarCompositeScoreBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The reading payload travels under msg; the reply is parsed into SugarCompositeScoreBean
        // rather than a plain success bean.
        params.put("msg", job);
        String url = "https://facade.health-app.example/uploadMonitoringData_uploadBloodSugarV4.do";
        httpClient.post(url, params, new SugarCompositeScoreParser(this, context, listener));
    }

    /**
     * 上传步数
     *
     * @param stepData
     * @param calorie
     * @param listener
     */
    public void uploadStepCount(Context context, int stepData, String calorie, final ResponseCallback<UploadSucDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // stepData is an int turned into text; calorie stays the caller's string.
        params.put("stepCount", stepData + "");
        params.put("calorie", calorie);
        String url = "https://facade.health-app.example/ntgStep_uploadSportStep.do";
        httpClient.post(url, params, new UploadSuccessParser(this, context, listener));
    }

    /**
     * 获取运动历史
     *
     * @param start
     * @param end
     * @param listener
     */
    public void querySportRecords(Context context, String start, String end, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Uses beginTime/endTime keys, whereas the blood sugar and blood pressure history queries
        // use beginDate/endDate.
        params.put("beginTime", start);
        params.put("endTime", end);

        String url = "https://facade.health-app.example/ntgSport_queryNTgSport.do";
        // StringPassThroughParser hands the reply text on; it is also the handler for the
        // medicine, meal update, sport item and getDuibaLoginUrl requests.
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 获取血糖历史
     *
     * @param start
     * @param end
     * @param listener
     */
    public void queryBloodSugarRecords(Context context, String start, String end, final ResponseCallback<ManagerSugarBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Same beginDate/endDate keys as getBloodPressureRecords, but the reply is parsed into a
        // ManagerSugarBean instead of a String.
        params.put("beginDate", start);
        params.put("endDate", end);

        String url = "https://facade.health-app.example/tgMonitoring_queryAllBloodSugar.do";
        httpClient.post(url, params, new ManagerSugarParser(this, context, listener));
    }

    /**
     * 饮食历史
     *
     * @param date
     * @param listener
     */
    public void queryMealRecords(Context context, String date, final ResponseCallback<List<TestEatBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // A single date is sent rather than a range; the reply type and handler are shared with
        // queryCookedFood.
        params.put("date", date);

        String url = "https://facade.health-app.example/xtgMealsRecord_queryXTgMealsRecord.do";
        httpClient.post(url, params, new TestEatListParser(this, context, listener));
    }

    /**
     * 查询时间轴饮食
     *
     * @param start
     * @param end
     * @param listener
     */
    public void queryTimeLineMeals(Context context, String start, String end, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // A range with beginTime/endTime keys, the same pair querySportRecords uses; the reply
        // stays raw text.
        params.put("beginTime", start);
        params.put("endTime", end);

        String url = "https://facade.health-app.example/timeLineMeals_queryClientTimeLineMeals.do";
        httpClient.post(url, params, new RawTextParser(this, context, listener));
    }

    /**
     * 更新饮食记录
     *
     * @param date
     * @param json
     * @param listener
     */
    public void updateMealRecord(Context context, String date, String json, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // date and the caller's json travel side by side under date and params; nothing in the
        // json is inspected here.
        params.put("date", date);
        params.put("params", json);

        String url = "https://facade.health-app.example/xtgMealsRecord_updateXTgMealsRecord.do";
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 上传用药记录
     *
     * @param json
     * @param listener
     */
    public void markMedicineRecord(Context context, String json, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The whole medicine record is one caller-built JSON string under params.
        params.put("params", json);

        String url = "https://facade.health-app.example/ntgMedicine_markRecord.do";
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 查询吃药历史
     *
     * @param date
     * @param listener
     */
    public void queryMedicineRecords(Context context, String date, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // date is sent as queryDate, the same key getOthersInfo uses.
        params.put("queryDate", date);

        String url = "https://facade.health-app.example/ntgMedicine_queryRecords.do";
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 添加吃药提醒
     *
     * @param json
     * @param listener
     */
    public void addMedicineRemind(Context context, String json, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The reminder definition is caller-built JSON under params, matching markMedicineRecord's
        // layout.
        params.put("params", json);

        String url = "https://facade.health-app.example/ntgMedicine_addRemind.do";
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 删除提醒
     *
     * @param remindId
     * @param withRecord
     * @param listener
     */
    public void deleteMedicineRemind(Context context, String remindId, String withRecord, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        params.put("remindId", remindId);
        // withRecord is forwarded as whetherDelRecord text; its value is chosen entirely by the
        // caller.
        params.put("whetherDelRecord", withRecord);

        String url = "https://facade.health-app.example/ntgMedicine_deleteRemind.do";
        // Sent with get rather than post, the only medicine request here that does so.
        httpClient.get(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 获取我的发布
     *
     * @param type
     * @param cid
     * @param id
     * @param page
     * @param size
     * @param listener
     */
    public void queryMyPublishes(Context context, String type, String cid, String id, int page, int size, final ResponseCallback<MyPublishDataBean> listener) {
        RequestParams params = new RequestParams();
        // The id comes from the cid argument, not from UserPrefs, so any user id can be queried.
        params.put("userId", cid);
        // type "2" is rewritten to "1" before sending; every other value passes through unchanged.
        // type must be non-null, since equals is called on it.
        if (type.equals("2")) {
            type = "1";
        }
        params.put("userType", type);
        params.put("tyhId", id);
        params.put("pageNo", page + "");
        // page and size are both caller ints converted to text; no default is applied.
        params.put("pageSize", size + "");

        String url = "https://facade.health-app.example/tyhArticle_queryTyhArticleV5.do";
        httpClient.post(url, params, new MyPublishDataParser(this, context, listener));
    }

    /**
     * 获取糖友会列表
     *
     * @param page
     * @param province
     * @param city
     * @param location
     * @param listener
     */
    public void queryTangYouHuiList(Context context, int page, final String province, String city, final String location, final ResponseCallback<CommunityDataBean> listener) {
        RequestParams params = new RequestParams();
        // Community endpoints on the doc host use tangYouHui.-prefixed keys, and this one fixes
        // userType to "0".
        params.put("tangYouHui.userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tangYouHui.userType", "0");
        params.put("queryObject.pageNum", page + "");
        // Page size is fixed at 20; page 1 counts as the first page through isFirstPage below.
        params.put("queryObject.pageSize", "20");
        // The key is spelled provice; province is placed under it unchanged.
        params.put("tangYouHui.provice", province);
        // city must be non-null, since length is read before any check.
        int cityLength = city.length();
        // Logs the city length and the position of the last 区; it has no effect on the request.
        Logger.error("选择城市长度", cityLength + "   " + city.lastIndexOf("区"));
        // 去掉城市名末尾的“区”或“市”
        if (cityLength > 1
                && (city.lastIndexOf("区") == cityLength - 1 || city
                .lastIndexOf("市") == cityLength - 1)) {
            // Example: 杭州市 has length 3 and 市 at index 2, so it becomes 杭州. A one-character name
            // is kept because cityLength > 1 fails, and only one trailing character is ever
            // removed.
            city = city.substring(0, cityLength - 1);
        }
        params.put("tangYouHui.city", city);
        params.put("tangYouHui.positioning", location);

        // Computed once and passed as both of the first two handler flags, so page 1 and every
        // later page build CommunityDataParser differently.
        boolean isFirstPage = page == 1;

        String url = "https://doc.health-app.example/tangYouHui!queryTangYouHuiList.action";
        httpClient.post(url, params, new CommunityDataParser(this, context, listener, isFirstPage, isFirstPage, false, true));
    }

    /**
     * 查询我关注的糖友会
     *
     * @param listener
     */
    public void queryMyAttentionTopics(Context context, final ResponseCallback<List<CommunityBean>> listener) {
        RequestParams params = new RequestParams();
        // No paging fields are sent, only the stored user id and userType "0".
        params.put("tangYouHui.userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tangYouHui.userType", "0");

        String url = "https://doc.health-app.example/tangYouHui!selectMyAttentionTyh.action";
        httpClient.post(url, params, new CommunityListParser(this, context, listener, true, true, false, true));
    }

    /**
     * 按关键字搜索糖友会
     *
     * @param keyword
     * @param page
     * @param listener
     */
    public void searchTangYouHui(Context context, String keyword, int page, final ResponseCallback<List<CommunityBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("tangYouHui.userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tangYouHui.userType", "0");
        params.put("queryObject.pageNum", page + "");
        params.put("queryObject.pageSize", "20");
        // keyword goes in unchanged; the page size is fixed at 20 as in queryTangYouHuiList, but
        // this handler takes no flags.
        params.put("tangYouHui.keyword", keyword);

        String url = "https://doc.health-app.example/tangYouHui!queryTangYouHuiByKeyWord.action";
        httpClient.post(url, params, new CommunityListSimpleParser(this, context, listener));
    }

    /**
     * 查询糖友会详情
     *
     * @param id
     * @param listener
     */
    public void queryTopicDetail(Context context, String id, final ResponseCallback<CommunityDetailBean> listener) {
        RequestParams params = new RequestParams();
        params.put("tangYouHui.userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tangYouHui.userType", "0");
        // The community id is sent as tangYouHui.tyhId together with the viewer's stored id.
        params.put("tangYouHui.tyhId", id);

        String url = "https://doc.health-app.example/tangYouHui!tyhDetailInfo.action";
        httpClient.post(url, params, new CommunityDetailParser(this, context, listener, true, true, false, true));
    }

    /**
     * 查询用户加入的糖友会
     *
     * @param listener
     */
    public void queryJoinedUsers(Context context, final ResponseCallback<JoinSugarFriendsListBean> listener) {
        RequestParams params = new RequestParams();
        // Uses the facade host with plain userId/userType keys, not the tangYouHui.-prefixed ones
        // of the doc host.
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");

        String url = "https://facade.health-app.example/tyhUser_queryTangyouhuiUserJoin.do";
        httpClient.post(url, params, new JoinSugarFriendsListParser(this, context, listener, true, true, false, true));
    }

    /**
     * 查询糖友会文章
     *
     * @param page
     * @param topicId
     * @param id
     * @param listener
     */
    public void queryTopicMainPage(Context context, int page, String topicId, String id, final ResponseCallback<CommunityMainBean> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        // id, not topicId, is the community id and goes under tyhId.
        params.put("tyhId", id);
        params.put("pageNo", page + "");
        params.put("userType", "0");
        // topicId is added only when TextUtils.isEmpty is false, so both null and "" leave it out.
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }

        // As in queryTangYouHuiList, only page 1 sets the first two handler flags to true.
        boolean isFirstPage = page == 1;

        String url = "https://facade.health-app.example/tyhArticle_queryTyhMainPageV5.do";
        httpClient.post(url, params, new CommunityMainParser(this, context, listener, isFirstPage, isFirstPage, false, true));
    }

    /**
     * 附近
     *
     * @param keywords
     * @param location
     * @param pageNo
     * @param listener
     */
    public void searchAround(Context context, String keywords, String location, int pageNo, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("keywords", keywords);
        // source is fixed to "android", as in getTopicList, createVideoUploadToken, publishArticle
        // and queryMyBuyInfo.
        params.put("source", "android");
        params.put("pageNo", pageNo + "");
        params.put("location", location);

        // Only pageNo 1 makes the first two StringParser flags true; pages 2 and later pass false
        // for both.
        boolean isFirstPage = pageNo == 1;

        String url = "https://facade.health-app.example/tyhArticle_queryAround.do";
        httpClient.post(url, params, new StringParser(this, context, listener, isFirstPage, isFirstPage, false, true));
    }

    public void getTopicList(Context context, final ResponseCallback<String> listener) {
        // Sends only the source field; no user id or phone is attached, and the reply is raw text.
        RequestParams params = new RequestParams();
        params.put("source", "android");
        String url = "https://facade.health-app.example/tyhArticle_getTyhTopic.do";
        httpClient.post(url, params, new StringSimpleParser(this, context, listener));
    }

    /**
     * 加入糖友会
     *
     * @param id
     * @param listener
     */
    public void joinTopic(Context context, String id, final ResponseCallback listener) {
        // listener is a raw ResponseCallback, so no bean type is checked at compile time;
        // quitTopic is declared the same way.
        RequestParams params = new RequestParams();
        params.put("tangYouHui.userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tangYouHui.userType", "0");
        params.put("tangYouHui.tyhId", id);
        String url = "https://doc.health-app.example/tangYouHui!joinTangYouHui.action";
        httpClient.post(url, params, new NoDataSimpleParser(this, context, listener));
    }

    /**
     * 退出糖友会
     *
     * @param id
     * @param listener
     */
    public void quitTopic(Context context, String id, final ResponseCallback listener) {
        RequestParams params = new RequestParams();
        params.put("tangYouHui.userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tangYouHui.userType", "0");
        params.put("tangYouHui.tyhId", id);
        // deleteFlag "0" is the only field beyond those joinTopic sends; the URL and handler
        // differ as well.
        params.put("tangYouHui.deleteFlag", "0");
        String url = "https://doc.health-app.example/tangYouHui!quitTangYouHui.action";
        httpClient.post(url, params, new NoDataParserB(this, context, listener));
    }

    /**
     * 查询糖友会成员
     *
     * @param id
     * @param page
     * @param size
     * @param keyword
     * @param listener
     */
    public void queryTopicMembers(Context context, String id, int page, int size, String keyword, final ResponseCallback<List<MemberBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("tyhId", id);
        params.put("pageNo", page + "");
        params.put("pageSize", size + "");
        // keyword goes under param; page and size are caller-chosen and sent as text.
        params.put("param", keyword);

        String url = "https://facade.health-app.example/tyhUser_queryClientInfo.do";
        httpClient.post(url, params, new MemberListParser(this, context, listener, true, true, false, true));
    }

    /**
     * 获取上传视频的令牌
     *
     * @param listener
     */
    public void createVideoUploadToken(Context context, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        // Only the source field is sent; the token text reaches the caller through
        // StringFlagParser.
        params.put("source", "android");
        String url = "https://facade.health-app.example/tyhArticle_createTokenForUploadVideo.do";
        httpClient.post(url, params, new StringFlagParser(this, context, listener, true, true, false, true));
    }

    /**
     * 发布图文到糖友会
     *
     * @param bean
     * @param listener
     */
    public void publishArticle(Context context, SugarFriendPublishArticleBean bean, final ResponseCallback<SugarFriendPublishArticleSucceedBean> listener) {
        RequestParams params = new RequestParams();
        // Ids and type come from the bean, not from UserPrefs, so the bean must already hold the
        // author's values; + "" turns them into text.
        params.put("userId", bean.getUserId() + "");
        params.put("tyhId", bean.getTyhId() + "");
        params.put("source", "android");
        params.put("userType", bean.getUserType() + "");
        params.put("category", bean.getCategory() + "");
        params.put("content", bean.getContent());
        params.put("linkUrl", bean.getLinkUrl());
        // A negative topicId means no topic and the field is skipped; 0 and above are sent, for
        // example 5 becomes "5".
        if (bean.getTopicId() >= 0)
            params.put("topicId", bean.getTopicId() + "");
        // A null location is replaced by an empty string, so the location field is always present.
        params.put("location", bean.getLocation() != null ? bean.getLocation() : "");

        // Optional fields are added only when non-empty per TextUtils.isEmpty, so null and "" are
        // treated alike and neither is sent.
        if (!TextUtils.isEmpty(bean.getInviteCode()))
            params.put("inviteCode", bean.getInviteCode());// 邀请码

        if (!TextUtils.isEmpty(bean.getGroupId()))
            params.put("groupId", bean.getGroupId());

        if (!TextUtils.isEmpty(bean.getOrderNum()))
            params.put("orderNum", bean.getOrderNum());

        // getImageArray must not be null because size is called on it; an empty list leaves
        // imageArray out, and a non-empty one is sent as one JSON array string produced by Gson.
        if (bean.getImageArray().size() > 0)
            params.put("imageArray", GsonHelper.getInstance().toJson(bean.getImageArray()));


        String url = "https://facade.health-app.example/tyhArticle_publishV5.do";
        httpClient.post(url, params, new PublishArticleParser(this, context, listener));
    }

    public void publishVideo(Context context, SugarFriendPublishArticleBean bean, final ResponseCallback<SugarFriendPublishArticleSucceedBean> listener) {
        // Shares the bean type with publishArticle but sends no source, category, invite, group or
        // order fields.
        RequestParams params = new RequestParams();
        params.put("userId", bean.getUserId() + "");
        params.put("tyhId", bean.getTyhId() + "");
        params.put("userType", bean.getUserType() + "");
        params.put("content", bean.getContent());

        // The cover list, read through getSvConver, must be non-null; it is sent under the key
        // svCover, and only when it has at least one entry.
        if (bean.getSvConver().size() > 0)
            params.put("svCover", GsonHelper.getInstance().toJson(bean.getSvConver()));

        params.put("svURL", bean.getSvURL());

        params.put("linkUrl", bean.getLinkUrl());
        // Same topic rule as publishArticle: values below zero omit topicId.
        if (bean.getTopicId() >= 0)
            params.put("topicId", bean.getTopicId() + "");
        // location is put in as returned by the bean, without the null-to-empty replacement
        // publishArticle applies.
        params.put("location", bean.getLocation());

        String url = "https://facade.health-app.example/tyhArticle_publishVideo.do";
        httpClient.post(url, params, new PublishArticleSimpleParser(this, context, listener));
    }


    /**
     * 点赞
     *
     * @param id
     * @param listener
     */
    public void likeArticle(Context context, String id, final ResponseCallback<UploadSucDataBean> listener) {
        RequestParams params = new RequestParams();
        // Liking uses the stored user id with userType "0"; the reply is an UploadSucDataBean.
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");
        params.put("articleId", id);

        String url = "https://facade.health-app.example/tyhLikes_likeTyhArticle.do";
        httpClient.post(url, params, new UploadSuccessParser(this, context, listener));
    }

    /**
     * 删除文章
     *
     * @param id
     * @param listener
     */
    public void deleteArticle(Context context, String id, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");
        // Deletion names only the article and the stored user; the reply is a NoDataBean through
        // NoDataParserC.
        params.put("articleId", id);

        String url = "https://facade.health-app.example/tyhArticle_deleteTyhArticle.do";
        httpClient.post(url, params, new NoDataParserC(this, context, listener));
    }

    /**
     * 查询未读消息列表
     *
     * @param page
     * @param size
     * @param id
     * @param listener
     */
    public void queryReminders(Context context, int page, int size, String id, final ResponseCallback<List<SugarFriendUnreadMessageBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");
        // id + "" leaves a String unchanged, except that null becomes the text "null".
        params.put("tyhId", id + "");

        String url = "https://facade.health-app.example/tyhReminds_queryTyhReminds.do";
        httpClient.post(url, params, new UnreadMessageListParser(this, context, listener));
    }

    /**
     * 保存评论
     *
     * @param inReply
     * @param replyId
     * @param userType
     * @param replyType
     * @param articleId
     * @param tyhId
     * @param comment
     * @param listener
     */
    public void saveComment(Context context, int inReply, String replyId, int userType, int replyType, String articleId, String tyhId, String comment, final ResponseCallback<CommentDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        // userType comes from the caller here, while most other community calls fix it to "0".
        params.put("userType", userType + "");
        params.put("articleId", articleId);
        params.put("tyhId", tyhId);
        params.put("comment", comment);
        // Only inReply == 1 adds the replied-user fields; any other value, for example 0, posts
        // the comment without them.
        if (inReply == 1) {
            // replyId is already a String, so + "" only matters when it is null, turning it into
            // "null".
            params.put("replyedUserId", replyId + "");
            params.put("replyedUserType", replyType + "");
        }

        String url = "https://facade.health-app.example/tyhArtCo_saveTyhArticleComments.do";
        httpClient.post(url, params, new CommentDataParser(this, context, listener));
    }

    /**
     * 删除评论
     *
     * @param id
     * @param listener
     */
    public void deleteComment(Context context, String id, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");
        // Only the comment id and the stored user are sent; deleting needs no article or community
        // id.
        params.put("commentId", id);

        String url = "https://facade.health-app.example/tyhArtCo_deleteTyhArticleComments.do";
        httpClient.post(url, params, new NoDataParserD(this, context, listener));
    }

    /**
     * 查询文章详情
     *
     * @param id
     * @param articleId
     * @param type
     * @param listener
     */
    public void queryArticleDetail(Context context, String id, String articleId, int type, final ResponseCallback<List<CommunityArticleListBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");
        params.put("tyhId", id + "");
        params.put("articleId", articleId);
        // The int type is sent as status text.
        params.put("status", type + "");

        String url = "https://facade.health-app.example/tyhArticle_queryArticleDetail.do";
        httpClient.post(url, params, new CommunityArticleListParser(this, context, listener));
    }

    /**
     * 查询健康分排名
     *
     * @param tyhId
     * @param updateTime
     * @param listener
     */
    public void queryHealthScoreRank(Context context, String tyhId, String updateTime, final ResponseCallback<List<SugarFriendsPankingListBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("tyhId", tyhId);
        // tyhId and updateTime are forwarded unchanged; the ranking comes back as a list of
        // SugarFriendsPankingListBean.
        params.put("updateTime", updateTime);

        String url = "https://facade.health-app.example/healthScore_queryHealthScoreRank.do";
        httpClient.post(url, params, new SugarFriendsRankingListParser(this, context, listener));
    }

    /**
     * 拼团红包
     *
     * @param orderNum
     * @param groupId
     * @param listener
     */
    public void queryGroupRedPacket(Context context, String orderNum, String groupId, final ResponseCallback<GrouppurchaseSendRedParDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");//用户编号
        params.put("orderNum", orderNum);//订单号
        params.put("groupId", groupId);//群组
        // Uses the mfacade host, the host the shop endpoints use.
        String url = "https://mfacade.health-app.example/groupPurchaseRed_queryXmGroupPurchaseRed.do";
        httpClient.post(url, params, new RedPacketDataParser(this, context, listener));
    }

    // -----------------------------------我的中心----------------------------------
    // ----------------------------------------------------------------------------

    /**
     * 我的欢迎页
     *
     * @param listener
     */
    public void getMyCenterInfo(final Context context, final ResponseCallback<MyCenterInfoBean> listener) {
        RequestParams params = new RequestParams();
        // Only stored id and phone are sent; the handler uses the common true, true, false, true
        // flag set.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        String url = "https://facade.health-app.example/tgArchive_queryClientWelcomeInfo.do";
        httpClient.post(url, params, new MyCenterInfoParser(this, context, listener, true, true, false, true));
    }

    /**
     * 查询推送消息
     *
     * @param listener
     */
    public void queryPushMessages(Context context, final ResponseCallback<PushMessageBean> listener) {
        RequestParams params = new RequestParams();
        // User fields are added only when UserPrefs.isUserFlag() returns true; otherwise the
        // request goes out with no fields at all.
        if (UserPrefs.getInstance(context).isUserFlag()) {
            params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
            params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        }

        String url = "https://facade.health-app.example/xtgMessage_queryPushMessage.do";
        httpClient.post(url, params, new PushMessageParser(this, context, listener));
    }

    /**
     * 查询服务产品详情
     *
     * @param listener
     */
    public void queryProductDetail(Context context, final ResponseCallback<VipBuyAndKindsServices> listener) {
        RequestParams params = new RequestParams();
        // Stored id and phone only; the reply is parsed into VipBuyAndKindsServices.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://facade.health-app.example/ntgProduct_queryProductDetail.do";
        httpClient.post(url, params, new VipBuyKindsParser(this, context, listener));
    }

    /**
     * 查询签约医生
     *
     * @param listener
     */
    public void querySignDoctor(Context context, final ResponseCallback<VipSelectDoctorServerBean> listener) {
        RequestParams params = new RequestParams();
        // Doctor endpoints on the doc host take the user id under their own dotted keys, here
        // bskDoctorInfo.clientId, instead of cid.
        params.put("bskDoctorInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://doc.health-app.example/doctor_app/doctor!querySignDoctor.action";
        httpClient.post(url, params, new VipSelectDoctorParser(this, context, listener));
    }

    /**
     * 去支付订单
     *
     * @param productId
     * @param listener
     */
    public void gotoPayOrder(final Context context, final String productId, final ResponseCallback<VipBalanceBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // productId selects what is ordered; gotoPayIncentive posts to the same URL with a
        // different set of fields.
        params.put("productId", productId);

        String url = "https://facade.health-app.example/ntgOrder_gotoPayOrderMaster.do";
        httpClient.post(url, params, new VipBalanceParser(this, context, listener));
    }

    /**
     * 充值
     *
     * @param m_area   支付方式
     * @param evalType 支付参数
     * @param listener
     */
    public void rechargeByPayMethod(Context context, final int m_area, final String evalType, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // methodKey is the fixed XTGG_CLIENT_RECHARGE, the same as payByThirdParty and
        // payByWeChat; the three differ only in handler and reply type.
        params.put("methodKey", "XTGG_CLIENT_RECHARGE");
        params.put("payMethod", m_area + "");
        params.put("params", evalType);

        // All payment invocations in this class go to this single pay-host URL and are told apart
        // by payMethod, methodKey and the params JSON.
        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new StringPlainParserB(this, context, listener));
    }

    /**
     * 健康评分历史数据
     *
     * @param cid
     * @param time
     * @param listener
     */
    public void queryHealthMonitoring(Context context, final int cid, final String time, final ResponseCallback<ArrayList<LevelHealthScoreServerBean>> listener) {
        RequestParams params = new RequestParams();
        // cid is passed in by the caller as an int rather than read from UserPrefs, so history for
        // any given id can be requested.
        params.put("cid", cid + "");
        params.put("updateTime", time);
        String url = "https://facade.health-app.example/healthScore_queryClientHealthMonitoring.do";
        httpClient.post(url, params, new HealthScoreListParser(this, context, listener));
    }

    /**
     * 查询健康指导
     *
     * @param cid    用户id
     * @param mobile 手机号
     */
    public void queryRecommendsByEval(Context context, final int cid, final String mobile, final ResponseCallback<List<HealthReportBean>> listener) {
        RequestParams params = new RequestParams();
        // Both cid and mobile come from the arguments here, not from UserPrefs.
        params.put("cid", cid + "");
        params.put("mobile", mobile);
        String url = "https://facade.health-app.example/neval_queryRecommendsByEval.do";
        httpClient.post(url, params, new HealthReportListParser(this, context, listener));
    }

    /**
     * 上传健康评分列表
     *
     * @param cid      用户id
     * @param list
     * @param listener
     */
    public void uploadHealthScores(Context context, final int cid, final List<HealthUploadScoreBean> list, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", cid + "");
        // The whole list becomes one JSON array string via Gson under data; an empty list still
        // sends "[]".
        params.put("data", GsonHelper.getInstance().toJson(list));

        String url = "https://facade.health-app.example/healthScore_uploadListHealthScore.do";
        httpClient.post(url, params, new HealthUploadParser(this, context, listener));
    }

    /**
     * 更新用户信息
     *
     * @param m_area
     * @param data
     * @param listener
     */
    public void updateClientInfo(Context context, final int m_area, final String data, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // m_area is sent under type and data carries the caller's values unchanged.
        params.put("type", m_area + "");
        params.put("data", data);

        String url = "https://facade.health-app.example/clientArchive_updateClientInfo.do";
        httpClient.post(url, params, new NoDataParserE(this, context, listener));
    }

    /**
     * 添加医生与用户的关系
     *
     * @param did
     * @param id
     * @param cid
     * @param role
     * @param listener
     */
    public void addDoctorMutual(Context context, final String did, final String id, final String cid, final int role, final ResponseCallback listener) {
        RequestParams params = new RequestParams();
        // Every value is caller-supplied: did fills doctorId, id fills clientId, cid fills
        // clientIdMutual and role becomes relationType text.
        params.put("docHuanxinMutual.doctorId", did);
        params.put("docHuanxinMutual.clientId", id);
        params.put("docHuanxinMutual.clientIdMutual", cid);
        params.put("docHuanxinMutual.relationType", role + "");

        String url = "https://doc.health-app.example/huanxinMutual!addDocHuanxinMutual.action";
        // Declared with a raw ResponseCallback, so any callback type is accepted at compile time.
        httpClient.post(url, params, new NoDataNullHandler(this, context, listener));
    }

    /**
     * 按模块增加金币
     *
     * @param moduleId
     * @param listener
     */
    public void addCoinsByModule(final Context context, final int moduleId, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // moduleId is an int sent as text together with the stored id and phone.
        params.put("moduleId", moduleId + "");

        String url = "https://facade.health-app.example/tgScore_addCoinsByModule.do";
        httpClient.post(url, params, new NoDataNullResponder(this, context, listener));
    }

    /**
     * 获取兑吧免登陆链接
     *
     * @param listener
     */
    public void getDuibaLoginUrl(Context context, ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();

        // Only the stored user id is sent; the reply is passed to the caller as a String.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://mfacade.health-app.example/duiba_getDuibaFreeLoginUrl.do";
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 查询注册赚钱和红包信息
     *
     * @param listener
     */
    public void queryRegEarnMoney(final Context context, final ResponseCallback<RegEarnMoneyBean> listener) {
        RequestParams params = new RequestParams();
        // Stored id and phone only; RegEarnMoneyParser uses the common true, true, false, true
        // flag set.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://facade.health-app.example/adic_queryRegEarnMoneyAndRed.do";
        httpClient.post(url, params, new RegEarnMoneyParser(this, context, listener, true, true, false, true));
    }

    /**
     * 积分记录
     *
     * @param page
     * @param listener
     */
    public void queryScoreRecord(final Context context, final int page, final ResponseCallback<IntegralInfoBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // page goes under pageNo; no page size is sent from this side.
        params.put("pageNo", page + "");

        String url = "https://facade.health-app.example/score_queryClientScoreRecord.do";
        httpClient.post(url, params, new IntegralInfoParser(this, context, listener));
    }

    /**
     * 余额历史记录
     *
     * @param listener
     */
    public void queryBalanceRecord(Context context, final ResponseCallback<BalanceHistoryDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Stored id and phone only; the reply is a BalanceHistoryDataBean.
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://facade.health-app.example/balance_queryClientBalanceRecord.do";
        httpClient.post(url, params, new BalanceHistoryParser(this, context, listener));
    }

    /**
     * 查询红包
     *
     * @param type
     * @param listener
     */
    public void queryRedPackets(Context context, int type, final ResponseCallback<List<PersonRedPacketBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The int type filters the red packets and is sent as text.
        params.put("type", type + "");

        String url = "https://facade.health-app.example/redEnvelop_queryClientRedEnvelop.do";
        // Flags here are false, false, false, true, unlike the true, true, false, true set that
        // several list queries use.
        httpClient.post(url, params, new PersonRedPacketListParser(this, context, listener, false, false, false, true));
    }

    /**
     * 查询其它申请服务
     *
     * @param mobile
     * @param listener
     */
    public void queryOtherApplyService(Context context, int mobile, final ResponseCallback<OtherGuideBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The int named mobile is sent under type; the phone itself still comes from UserPrefs.
        params.put("type", mobile + "");

        String url = "https://facade.health-app.example/applyService_queryClientOtherApplyService.do";
        httpClient.post(url, params, new OtherGuideParser(this, context, listener));
    }

    /**
     * 添加申请服务
     *
     * @param mobile
     * @param listener
     */
    public void addApplyService(final Context context, final int mobile, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Same type mapping as queryOtherApplyService: the int argument named mobile becomes the
        // type field.
        params.put("type", mobile + "");

        String url = "https://facade.health-app.example/applyService_addClientApplyService.do";
        httpClient.post(url, params, new NoDataVoidParser(this, context, listener));
    }

    /**
     * 查询报告申请服务
     *
     * @param listener
     */
    public void queryReportApplyService(final Context context, final ResponseCallback<HealthGuideBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Stored id and phone only; the reply is parsed into HealthGuideBean.
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://facade.health-app.example/applyService_queryClientReportApplyService.do";
        httpClient.post(url, params, new HealthGuideParser(this, context, listener));
    }

    /**
     * 查询评估报告列表
     *
     * @param page
     * @param listener
     */
    public void queryEvaluationReports(Context context, int page, final ResponseCallback<AssessReportListBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Page size is fixed at 20 and page goes under pageNo; m_area again comes from
        // AppConfig.defaultPageSize.
        params.put("pageSize", "20");
        params.put("pageNo", page + "");
        params.put("m_area", AppConfig.defaultPageSize + "");

        String url = "https://facade.health-app.example/xtgRpt_queryEvalutionRpt.do";
        httpClient.post(url, params, new AssessReportListParser(this, context, listener));
    }

    /**
     * 查询反馈列表
     *
     * @param page
     * @param listener
     */
    public void queryFeedbacks(Context context, int page, final ResponseCallback<FeedBackListBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The id is inserted unquoted, so it appears as a JSON number: if getUserId returns 42,
        // params is {"sender":42,"soft":1}.
        params.put("params", "{\"sender\":" + UserPrefs.getInstance(context).getUserId() + ",\"soft\":1}");
        params.put("pageSize", "10");
        // page goes under pageOffset, with a fixed pageSize of 10.
        params.put("pageOffset", page + "");

        String url = "https://facade.health-app.example/suggest_queryCurrent.do";
        httpClient.post(url, params, new FeedBackListParser(this, context, listener));
    }

    /**
     * 发送意见建议
     *
     * @param msg
     * @param listener
     */
    public void sendSuggestion(final Context context, final String msg, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // JSONObject.quote wraps msg in double quotes and escapes quotes, backslashes and control
        // characters, so any user text stays a valid JSON string; for example a"b becomes "a\"b".
        params.put("params", "{\"suggestion\":" + JSONObject.quote(msg) + ",\"soft\":1}");

        String url = "https://facade.health-app.example/suggest_receive.do";
        httpClient.post(url, params, new NoDataSkipParser(this, context, listener));
    }

    /**
     * 上传收货地址
     * @param params
     * @param listener
     */
    public void uploadDeliverAddress(final Context context, final String params, final ResponseCallback<EditAddressBean> listener) {
        // Named param because the method's String argument is already called params; that string
        // is sent under data.
        RequestParams param = new RequestParams();
        param.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        param.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        param.put("data", params);

        String url = "https://facade.health-app.example/address_uploadClientDeliverAddress.do";
        httpClient.post(url, param, new EditAddressParser(this, context, listener));

    }

    /**
     * 查询充值奖励列表
     * @param listener
     */
    public void querySetPayAwards(Context context, final ResponseCallback<RechargeInfoDataBean> listener) {
        RequestParams param = new RequestParams();
        // Stored id and phone only; the award list arrives as a RechargeInfoDataBean.
        param.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        param.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://facade.health-app.example/setPayAward_querySetPayAwardList.do";
        httpClient.post(url, param, new RechargeInfoParser(this, context, listener));

    }

    /**
     * 充值支付
     * @param type
     * @param name
     * @param listener
     */
    public void payByThirdParty(Context context, final int type, final String name, final ResponseCallback<PayResultBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // type is the payment method number, sent as payMethod text; name is forwarded as the
        // params string.
        params.put("payMethod", type + "");
        params.put("methodKey", "XTGG_CLIENT_RECHARGE");
        params.put("params", name);

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new PayResultParser2(this, context, listener));
    }

    /**
     * 充值微信支付
     * @param type
     * @param name
     * @param listener
     */
    public void payByWeChat(Context context, final int type, final String name, final ResponseCallback<WxPayBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Same fields and values as payByThirdParty; only the handler and the WxPayBean reply type
        // differ.
        params.put("payMethod", type + "");
        params.put("methodKey", "XTGG_CLIENT_RECHARGE");
        params.put("params", name);

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new WxPayBeanParser(this, context, listener));
    }

    /**
     * 查询绑定信息
     * @param listener
     */
    public void queryBindInfo(Context context, final ResponseCallback<OtherLoginBindBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored user id is sent; the reply is an OtherLoginBindBean, as with
        // bindOtherAccount.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://facade.health-app.example/nac_queryClientBinDingInfo.do";
        httpClient.post(url, params, new OtherLoginBindResultParser(this, context, listener));
    }

    /**
     * 搜索我的医生
     * @param key
     * @param listener
     */
    public void searchMyMutualDoctors(Context context, String key, final ResponseCallback<DSearchDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // key goes under searchKey together with the stored id and phone.
        params.put("searchKey", key);
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!queryMyMutualInfoBySearchKey.action";
        httpClient.post(url, params, new DSearchDataParser(this, context, listener, true, true, false, true));
    }

    /**
     * 查询我咨询的医生
     * @param listener
     */
    public void queryConsultDoctors(final Context context, final ResponseCallback<DLookDoctorMainBean> listener) {

        RequestParams params = new RequestParams();
        // Stored id and phone only; LookDoctorMainParser uses the common true, true, false, true
        // flag set.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!getMyConsultDoctorList.action";
        httpClient.post(url, params, new LookDoctorMainParser(this, context, listener, true, true, false, true));
    }

    /**
     * 创建免费提问
     * @param doctorId
     * @param name
     * @param listener
     */
    public void createFreeQuestion(final Context context, final String doctorId, final String name,
                                   final ResponseCallback<DFreeAskBean> listener) {

        RequestParams params = new RequestParams();
        params.put("freeProductInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        // The argument named doctorId is sent as freeProductInfo.topic, and name as clientName.
        params.put("freeProductInfo.topic", doctorId);
        params.put("freeProductInfo.clientName", name);

        String url = "https://doc.health-app.example/doctor_app/pictureConsulting!createFreeProductInfo.action";
        httpClient.post(url, params, new DFreeAskParser(this, context, listener));
    }

    /**
     * 关闭提问
     * @param pid
     * @param listener
     */
    public void closeQuestion(final Context context, final String pid, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        // pid + "" leaves the String unchanged, apart from null becoming "null"; no user fields
        // are added.
        params.put("pictureConsultingInfo.id", pid + "");

        String url = "https://doc.health-app.example/doctor_app/pictureConsulting!closeQuestionState.action";
        httpClient.post(url, params, new NoDataParser3(this, context, listener));
    }


    /**
     * 查询评估报告
     * @param m_area
     * @param listener
     */
    public void queryEvaluationResult(final Context context, final int m_area, final ResponseCallback<ResultRiskBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // The int m_area is sent as evalId.
        params.put("evalId", m_area + "");

        String url = "https://facade.health-app.example/xtgRpt_queryEvalutionRptById.do";
        httpClient.post(url, params, new ResultRiskParser(this, context, listener));
    }

    /**
     * 查询服务详情
     * @param did
     * @param cid
     * @param listener
     */
    public void queryServiceDetail(final Context context, final String did, final String cid,
                                   final ResponseCallback<DBuyServiceDataBean> listener) {

        RequestParams params = new RequestParams();
        // did and cid go to the doctorServiceInfo keys, while the cid form field still carries the
        // stored user id.
        params.put("doctorServiceInfo.doctorId", did);
        params.put("doctorServiceInfo.serviceId", cid);
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!queryDoctorServiceDetials.action";
        httpClient.post(url, params, new DBuyServiceDataParser(this, context, listener));
    }

    /**
     * 余额支付购买服务
     * @param did
     * @param sid
     * @param time
     * @param listener
     */
    public void buyServiceByBalance(final Context context, final String did, final String sid,
                                    final String time, final ResponseCallback<DBuyServiceBean> listener) {

        RequestParams params = new RequestParams();
        // Sends the clientBuyInfo fields only; buyServiceByAlipay and buyServiceByPay add cid and
        // mobile and post to the URL without the ByBalance suffix.
        params.put("clientBuyInfo.doctorId", did);
        params.put("clientBuyInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("clientBuyInfo.serviceId", sid);
        params.put("clientBuyInfo.periodUnits", time);

        String url = "https://doc.health-app.example/doctor_app/client!addPurchaseOfServicePayByBalance.action?";
        httpClient.post(url, params, new DBuyServiceParser(this, context, listener));
    }

    /**
     * 支付宝
     * @param did
     * @param sid
     * @param time
     * @param listener
     */
    public void buyServiceByAlipay(final Context context, final String did, final String sid,
                                   final String time, final ResponseCallback<DBuyServiceAlipayBean> listener) {

        RequestParams params = new RequestParams();
        params.put("clientBuyInfo.doctorId", did);
        params.put("clientBuyInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("clientBuyInfo.serviceId", sid);
        params.put("clientBuyInfo.periodUnits", time);
        // cid repeats the id already placed in clientBuyInfo.clientId; both come from the same
        // UserPrefs value.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!addPurchaseOfServicePay.action";
        // Same URL and fields as buyServiceByPay; only the handler and reply type differ.
        httpClient.post(url, params, new DBuyServiceAlipayParser(this, context, listener));
    }

    /**
     * 微信
     * @param did
     * @param awardMoney
     * @param sid
     * @param time
     * @param listener
     */
    public void buyServiceByWeChat(final Context context, final String did, final String awardMoney, final String sid,
                                   final String time, final ResponseCallback<WxPayBean> listener) {

        RequestParams params = new RequestParams();
        params.put("clientBuyInfo.doctorId", did);
        params.put("clientBuyInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        // This is the only service purchase that sends a price, taken from awardMoney.
        params.put("clientBuyInfo.price", awardMoney);
        params.put("clientBuyInfo.serviceId", sid);
        params.put("clientBuyInfo.periodUnits", time);

        String url = "https://doc.health-app.example/doctor_app/client!addPurchaseOfServicePayByWeChat.action?";
        httpClient.post(url, params, new WxPayDataParser(this, context, listener));
    }

    /**
     * 处理支付成功
     * @param orderId
     * @param listener
     */
    public void handlePaySuccess(final Context context, final String orderId, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        // orderId is sent as odcode; no user fields are added.
        params.put("odcode", orderId);

        String url = "https://doc.health-app.example/doctor_app/clientPicture!handlerPaySuccess4Service.action";
        httpClient.post(url, params, new NoDataJsonParser(this, context, listener));
    }

    /**
     * 添加图文咨询
     * @param did
     * @param name
     * @param sid
     * @param listener
     */
    public void addPictureConsult(final Context context, final String did, final String name,
                                  final String sid, final ResponseCallback<DBuyServiceBean> listener) {

        RequestParams params = new RequestParams();
        params.put("pictureConsultingInfo.doctorId", did);
        params.put("pictureConsultingInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        // name becomes the topic and sid the picture field, next to the doctor and stored client
        // ids.
        params.put("pictureConsultingInfo.topic", name);
        params.put("pictureConsultingInfo.picture", sid);

        String url = "https://doc.health-app.example/doctor_app/pictureConsulting!addPictureConsultingInfo.action";
        httpClient.post(url, params, new DBuyServiceDetailParser(this, context, listener));
    }

    /**
     * 购买服务
     * @param did
     * @param sid
     * @param time
     * @param listener
     */
    public void buyServiceByPay(final Context context, final String did, final String sid,
                                final String time, final ResponseCallback<DBuyServiceBean> listener) {

        RequestParams params = new RequestParams();
        params.put("clientBuyInfo.doctorId", did);
        params.put("clientBuyInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("clientBuyInfo.serviceId", sid);
        params.put("clientBuyInfo.periodUnits", time);
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!addPurchaseOfServicePay.action";
        // DBuyServiceOrderParser delivers a DBuyServiceBean, while the same request in
        // buyServiceByAlipay yields a DBuyServiceAlipayBean.
        httpClient.post(url, params, new DBuyServiceOrderParser(this, context, listener));
    }

    /**
     * 查询诊所
     * @param did
     * @param listener
     */
    public void queryDoctorClinic(final Context context, final String did, final ResponseCallback<DDoctorClinicBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // did goes under docId together with the stored id and phone.
        params.put("docId", did);

        String url = "https://doc.health-app.example/doctor_app/client!getNDoctorClinicInfo.action";
        httpClient.post(url, params, new DDoctorClinicParser(this, context, listener));
    }

    /**
     * 关注医生
     * @param did
     * @param listener
     */
    public void attentionDoctor(final Context context, final String did, final ResponseCallback<DDoctorFollowBean> listener) {

        RequestParams params = new RequestParams();
        // The stored id is sent twice, as clientInfo.id and as cid.
        params.put("clientInfo.id", UserPrefs.getInstance(context).getUserId() + "");
        params.put("bskDoctorInfo.id", did);
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!attention_doctor";
        httpClient.post(url, params, new DDoctorFollowParser(this, context, listener));
    }

    /**
     * 取消关注医生
     * @param did
     * @param listener
     */
    public void cancelAttentionDoctor(final Context context, final String did, final ResponseCallback<DDoctorFollowBean> listener) {

        RequestParams params = new RequestParams();
        // Uses bskDoctorInfo.clientId for the user, where attentionDoctor uses clientInfo.id; the
        // handler differs as well.
        params.put("bskDoctorInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("bskDoctorInfo.id", did);
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!cancelAttentionDoctor";
        httpClient.post(url, params, new DDoctorFollowStateParser(this, context, listener));
    }

    /**
     * 查询所有医生
     * @param key
     * @param col
     * @param page
     * @param size
     * @param latitude
     * @param longitude
     * @param listener
     */
    public void queryDoctorList(final Context context, final String key, final String col,
                                final int page, final int size, double latitude, double longitude, final ResponseCallback<DDoctorListDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("bskDoctorInfo.name", key);
        // key goes under bskDoctorInfo.name and col under bskDoctorInfo.sort.
        params.put("bskDoctorInfo.sort", col);
        // page is sent as pager.offset, a name the doc-host lists share.
        params.put("pager.offset", page + "");
        params.put("pageSize", size + "");
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Coordinates are added only when both are strictly positive; 30.2 and 120.1 are sent,
        // while 0 and 120.1 or any negative value leave both fields out.
        if (latitude > 0 && longitude > 0) {
            params.put("latitude", latitude + "");
            params.put("longitude", longitude + "");
        }
        String url = "https://doc.health-app.example/doctor_app/client!getDoctorInfoList4Client.action";
        httpClient.post(url, params, new DDoctorListDataParser(this, context, listener));
    }

    /**
     * 查询我关注的医生
     * @param page
     * @param listener
     */
    public void queryMyAttentionDoctors(final Context context, final int page, final ResponseCallback<DMyAttentionBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // page goes under pager.offset with a fixed pageSize of 10.
        params.put("pager.offset", page + "");
        params.put("pageSize", "10");

        String url = "https://doc.health-app.example/doctor_app/client!getMyAttentionDoctorList.action";
        httpClient.post(url, params, new DMyAttentionParser(this, context, listener));
    }

    /**
     * 查询商品评价
     * @param type 订单号
     * @param listener
     */
    public void queryProductReviews(final Context context, final String type, final ResponseCallback<List<GoodsReviewsBean>> listener) {

        RequestParams params = new RequestParams();
        // Only the order number is sent; no user id is attached.
        params.put("orderNum", type);

        String url = "https://mfacade.health-app.example/aappraise_gotoProductAppraiseById.do";
        httpClient.post(url, params, new GoodsReviewsListParser(this, context, listener));
    }

    /**
     * 添加商品评价
     * @param json
     * @param listener
     */
    public void addProductReview(final Context context, final String json, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        // json is forwarded whole as productAppraise.
        params.put("productAppraise", json);

        String url = "https://mfacade.health-app.example/aappraise_addProductAppraise.do";
        httpClient.post(url, params, new NoDataIgnoreParser(this, context, listener));
    }

    /**
     * 查询已购买医生
     * @param page
     * @param size
     * @param listener
     */
    public void queryMyBuyInfo(final Context context, final int page, final int size, final ResponseCallback<DDoctorListDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // getUserPhone() + "" yields the text "null" when no phone is stored, rather than a null
        // value.
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        params.put("source", "android");
        params.put("pager.offset", page + "");
        params.put("pageSize", size + "");

        String url = "https://doc.health-app.example/doctor_app/client!getMyBuyInfoList.action";
        httpClient.post(url, params, new DDoctorListResultParser(this, context, listener));
    }

    /**
     * 查询医生评价列表
     * @param did
     * @param size
     * @param page
     * @param col
     * @param listener
     */
    public void queryDoctorEvaluations(final Context context, final String did, final int size,
                                       final int page, final int col, final ResponseCallback<DEvaluationDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("appraiseInfo.doctorId", did);
        // The second int argument goes to pager.offset and the third to pageSize, so a call with
        // (context, id, 0, 10, rank, cb) sends offset 0 and size 10.
        params.put("pager.offset", size + "");
        params.put("pageSize", page + "");
        params.put("appraiseInfo.rank", col + "");
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://doc.health-app.example/doctor_app/client!getAppraiseDoctorList.action";
        httpClient.post(url, params, new DEvaluationDataParser(this, context, listener));
    }

    /**
     * 评价图文咨询
     * @param docId
     * @param qulityId
     * @param rank 评价等级：1 好评，2 中评，3 差评
     * @param star
     * @param name
     * @param listener
     */
    public void updateQuestionEvaluate(final Context context, final String docId, final String qulityId, final String rank,
                                       final String star, final String name, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("appraiseInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("appraiseInfo.doctorId", docId);
        // Values go to keys named differently from the parameters: qulityId to star, star to
        // content and name to pictureConsultingId; docId and rank map directly.
        params.put("appraiseInfo.star", qulityId );
        params.put("appraiseInfo.rank", rank);
        params.put("appraiseInfo.content", star);
        params.put("appraiseInfo.pictureConsultingId", name);

        String url = "https://doc.health-app.example/doctor_app/pictureConsulting!updateQuestionEvaluateState.action";
        httpClient.post(url, params, new NoDataBeanParser(this, context, listener));
    }

    /**
     * 评价电话咨询
     * @param did
     * @param qulityId
     * @param rank 评价等级：1 好评，2 中评，3 差评
     * @param star
     * @param cid
     * @param listener
     */
    public void updatePhoneEvaluate(final Context context, final String did, final String qulityId, final String rank,
                                    final String star, final String cid, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("appraiseInfo.clientId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("appraiseInfo.doctorId", did);
        // Same shifted mapping as updateQuestionEvaluate, but the last id goes to questionId on
        // the phone consultation URL.
        params.put("appraiseInfo.star", qulityId + "");
        params.put("appraiseInfo.rank", rank);
        params.put("appraiseInfo.content", star);
        params.put("appraiseInfo.questionId", cid + "");

        String url = "https://doc.health-app.example/doctor_app/phoneConsulting!updateEvaluateState.action";
        httpClient.post(url, params, new NoDataBeanLoader(this, context, listener));
    }

    /**
     * 激活码
     * @param activationCode
     * @param listener
     */
    public void activateCode(final Context context, final String activationCode, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // 末尾 6 位为密码，其余为激活码
        params.put("code", activationCode.substring(0, activationCode.length() - 6));
        // Example: ABCDEFGH123456 gives code ABCDEFGH and pwd 123456. The input needs at least six
        // characters or substring throws before any request is sent; exactly six leaves an empty
        // code.
        params.put("pwd", activationCode.substring(activationCode.length() - 6, activationCode.length()));
        params.put("m_area", AppConfig.defaultPageSize + "");

        String url = "https://facade.health-app.example/oaa_activateCode.do";
        httpClient.post(url, params, new EmptyNoDataParser(this, context, listener));
    }

    /**
     * 查询忌口记录
     * @param date
     * @param evalId
     * @param type
     * @param listener
     */
    public void queryTabooRecords(Context context, String date, String evalId, int type, final ResponseCallback<AbooRecordBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // An empty or null date is replaced by today's date from SugarUtils.formatDate in
        // yyyy-MM-dd form plus 23:59:59, the last second of that day; a non-empty date is sent
        // unchanged.
        if (TextUtils.isEmpty(date)) {
            String time = SugarUtils.formatDate("yyyy-MM-dd", new Date()) + " 23:59:59";
            params.put("date", time);
        } else {
            params.put("date", date);
        }
        if (!TextUtils.isEmpty(evalId))
            params.put("evalId", evalId);//评估ID（非必传）
        // The int type is sent as isSelf text.
        params.put("isSelf", type + "");

        String url = "https://facade.health-app.example/tabooRecord_queryClientTabooRecord.do";
        httpClient.post(url, params, new AbooRecordParser(this, context, listener));
    }

    /**
     * 查询熟食列表
     * @param nod
     * @param type
     * @param pageNo
     * @param listener
     */
    public void queryCookedFood(Context context, String nod, int type, int pageNo, final ResponseCallback<List<TestEatBean>> listener) {

        RequestParams params = new RequestParams();
        params.put("xtgCookedFood.name", nod);
        // type -1 means no category and newType is left out; any other value is sent as text.
        if (type != -1)
            params.put("xtgCookedFood.newType", type + "");
        params.put("pageNo", pageNo + "");

        String url = "https://facade.health-app.example/xtgCookedFood_queryXtgCookedFood.do";
        httpClient.post(url, params, new TestEatListParser(this, context, listener));
    }

    /**
     * 查询运动项目列表
     * @param nod
     * @param type
     * @param listener
     */
    public void querySportItems(Context context, String nod, int type, final ResponseCallback<String> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // nod goes under item and type is sent as text.
        params.put("item", nod);
        params.put("type", type + "");

        String url = "https://facade.health-app.example/sportItems_queryItemList.do";
        httpClient.post(url, params, new StringPassThroughParser(this, context, listener));
    }

    /**
     * 查询运动信息
     * @param nod
     * @param listener
     */
    public void querySportInfo(Context context, String nod, final ResponseCallback<String> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // nod is sent as queryDateString.
        params.put("queryDateString", nod);

        String url = "https://facade.health-app.example/sportItems_queryClientSportInfo.do";
        httpClient.post(url, params, new StringPassThroughLoader(this, context, listener));
    }

    /**
     * 上传评估结果
     * @param json
     * @param listener
     */
    public void uploadEvaluationResult(final Context context, final String json, final ResponseCallback<UploadEvalutionResultBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // json goes under data with the stored id and phone.
        params.put("data", json);

        String url = "https://facade.health-app.example/result_uploadEvalutionResult.do";
        httpClient.post(url, params, new UploadEvaluationResultParser(this, context, listener));
    }

    /**
     * 查询服药信息
     * @param listener
     */
    public void queryEvaluationDrugs(final Context context, final ResponseCallback<List<RistAddMeditionBean>> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        String url = "https://facade.health-app.example/drug_queryEvalutionDrug.do";
        // The drug list comes back through the common true, true, false, true flag set.
        httpClient.post(url, params, new RistAddMeditionListParser(this, context, listener, true, true, false, true));
    }

    /**
     * 查询智能机状态
     * @param listener
     */
    public void querySmartDeviceStatus(final Context context, final ResponseCallback<SMDeviceInfoServerBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored id is sent; the reply is an SMDeviceInfoServerBean.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://facade.health-app.example/smdnStatus_querySmdnDeviceStatus.do";
        httpClient.post(url, params, new SMDeviceInfoParser(this, context, listener));
    }

    /**
     * 上传状态
     * @param json
     * @param listener
     */
    public void uploadSmartDeviceStatus(final Context context, final String json, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        // No cid or mobile is added; only the caller's json goes out.
        params.put("data", json);

        String url = "https://facade.health-app.example/smdnStatus_uploadSmdnDeviceStatus.do";
        httpClient.post(url, params, new EmptyNoDataLoader(this, context, listener));
    }

    /**
     * 绑定设备
     * @param type 设备序列号
     * @param listener
     */
    public void bindAOLDevice(final Context context, final String type, final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // The serial is passed in the parameter named type and sent as snCode.
        params.put("snCode", type);

        String url = "https://facade.health-app.example/binding_newBindingAOL.do";
        httpClient.post(url, params, new DeviceDataParser(this, context, listener));
    }

    /**
     * 查询是否绑定信息
     * @param listener
     */
    public void queryDeviceInfo(final Context context, final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored id is sent; the same DeviceDataBean type returns from the bind and
        // delete calls.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://facade.health-app.example/binding_queryDeviceInfo.do";
        httpClient.post(url, params, new DeviceDataLoader(this, context, listener));
    }

    /**
     * 删除设备
     * @param type 设备ID
     * @param listener
     */
    public void deleteAOLDevice(final Context context, final String type, final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // type holds the device id and is sent as deviceId.
        params.put("deviceId", type);

        String url = "https://facade.health-app.example/binding_deleteAOLDevice.do";
        httpClient.post(url, params, new DeviceDataFetcher(this, context, listener));
    }

    /**
     * 绑定设备（类型 4）
     * @param type 设备序列号
     * @param listener
     */
    public void bindJjHealDevice(final Context context, final String type, final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("sn", type);
        // type is fixed to "4"; bindJjHealDeviceType3 posts to the same URL with "3".
        params.put("type", "4");

        String url = "https://facade.health-app.example/jbinding_newBindingJjHeal.do";
        httpClient.post(url, params, new DeviceDataReader(this, context, listener));
    }

    /**
     * 查询设备信息
     * @param listener
     */
    public void queryJjHealDevice(final Context context, final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored id is sent, to the jbinding query URL.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://facade.health-app.example/jbinding_queryJjHealDeviceInfo.do";
        httpClient.post(url, params, new DeviceDataQuery(this, context, listener));
    }

    /**
     * 解绑设备
     * @param sn
     * @param type
     * @param listener
     */
    public void deleteJjHealDevice(final Context context, final String sn, final int type,
                                   final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("sn", sn);
        // Here type is a caller int, so the value can match either bind method, for example 3 or
        // 4.
        params.put("type", type + "");

        String url = "https://facade.health-app.example/jbinding_deleteJjHealDevice.do";
        httpClient.post(url, params, new DeviceDataRequest(this, context, listener));
    }

    /**
     * 查询绑定列表
     * @param listener
     */
    public void queryBoundDevices(final Context context, final ResponseCallback<List<DeviceDataBean>> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://facade.health-app.example/jbinding_queryClientBindingDeviceInfo.do";
        // The reply is a list of DeviceDataBean rather than a single bean.
        httpClient.post(url, params, new DeviceDataListParser(this, context, listener));
    }

    /**
     * 绑定设备（类型 3）
     * @param type 设备序列号
     * @param listener
     */
    public void bindJjHealDeviceType3(final Context context, final String type, final ResponseCallback<DeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("sn", type);
        // Same request as bindJjHealDevice except type "3" and the handler class.
        params.put("type", "3");

        String url = "https://facade.health-app.example/jbinding_newBindingJjHeal.do";
        httpClient.post(url, params, new DeviceDataSingleParser(this, context, listener));
    }

    /**
     * 查询最近上传数据的设备
     * @param listener
     */
    public void queryLastUploadDevice(final Context context, final ResponseCallback<LastDeviceDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        String url = "https://facade.health-app.example/jbinding_queryClientLastUploadDevice.do";
        // All four handler flags are false here.
        httpClient.post(url, params, new LastDeviceDataParser(this, context, listener, false, false, false, false));
    }

    /**
     * 上传设备血糖数据
     * @param list
     * @param listener
     */
    public void uploadYcBloodSugar(Context context, List<YcUploadBloodSugarBean> list,
                                   final ResponseCallback<String> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");

        // If Gson throws while serializing the list, the stack trace is printed and the request is
        // still posted without a data field.
        try {
            params.put("data", GsonHelper.getInstance().toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://facade.health-app.example/jbinding_uploadYCBloodSugar.do";
        httpClient.post(url, params, new StringResultParser(this, context, listener));
    }

    /**
     * 查询商城热门商品
     * @param listener
     */
    public void queryShopMallHot(final Context context, final ResponseCallback<String> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // versionType is fixed to "1".
        params.put("versionType", "1");

        String url = "https://mfacade.health-app.example/aproduct_queryshopMallHot.do";
        // StringResultLoader takes a single extra flag, true.
        httpClient.post(url, params, new StringResultLoader(this, context, listener, true));
    }

    /**
     * 分类消息列表
     * @param type 为空时不传类型
     * @param listener
     */
    public void queryMessages(Context context, String type,
                              final ResponseCallback<List<InformationNoticeBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());

        // type is added only when non-empty; type + "" leaves it unchanged.
        if (!TextUtils.isEmpty(type))
            params.put("type", type + "");

        String url = "https://facade.health-app.example/ipushMsg_queryMessages.do";
        httpClient.post(url, params, new InformationNoticeListParser(this, context, listener));
    }

    /**
     * 查看商品详情
     * @param id
     * @param listener
     */
    public void queryProductInfo(final Context context, final String id,
                                 final ResponseCallback<ProductDetailDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Only the stored id and productId are sent.
        params.put("productId", id);

        String url = "https://mfacade.health-app.example/aproduct_queryProductInfoById.do";
        httpClient.post(url, params, new ProductDetailParser(this, context, listener));
    }

    /**
     * 购物车加减
     * @param id
     * @param go
     * @param listener
     */
    public void updateShoppingCart(final Context context, final String id, final boolean go,
                                   final ResponseCallback<ShoppingCarBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("productId", id);
        // go true sends count "1" and false sends "-1", so each call asks for a change of one
        // unit.
        if (go)
            params.put("count", "1");
        else
            params.put("count", "-1");

        String url = "https://mfacade.health-app.example/ashoppingCart_updateShoppingCart.do";
        httpClient.post(url, params, new ShoppingCarParser(this, context, listener));
    }

    /**
     * 关注或取消关注商品
     * @param pid
     * @param listener
     */
    public void attentionProduct(final Context context, final String pid,
                                 final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("productId", pid);

        String url = "https://mfacade.health-app.example/attentionProduct_attentionOrCancleAttentionProduct.do";
        // This handler gets false, false, true, true, the only place in this class where the third
        // flag is true.
        httpClient.post(url, params, new StringResultFetcher(this, context, listener, false, false, true, true));
    }

    /**
     * 已关注商品
     * @param page
     * @param listener
     */
    public void queryFollowedProducts(final Context context, final int page,
                                      final ResponseCallback<FollowedProductsBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Uses the key page, not pageNo as searchProducts and queryOrders do.
        params.put("page", page + "");

        String url = "https://mfacade.health-app.example/attentionProduct_queryXmAttentionProduct.do";
        httpClient.post(url, params, new FollowedProductsParser(this, context, listener));
    }

    /**
     * 再次购买商品
     * @param dueIds
     * @param expressMessage
     * @param listener
     */
    public void payReorderAlipay(final Context context, final String dueIds, final String expressMessage,
                                 final ResponseCallback<PayResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        params.put("payMethod", "0");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_REORDER");//固定值-订单支付
        // The order details travel as one JSON string under params; payment inside it repeats
        // payMethod, both "0" here.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNum", dueIds);
            jsonObject.put("payment", "0");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        // Each of the nine mall payment methods here uses its own handler class, even where their
        // fields match.
        httpClient.post(url, params, new PayResultParser(this, context, listener));
    }

    /**
     * 再次购买商品
     * @param dueIds
     * @param expressMessage
     * @param listener
     */
    public void payReorderMethod3(final Context context, final String dueIds, final String expressMessage,
                                  final ResponseCallback<PayResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        // Same as payReorderAlipay except that payMethod and payment are both "3" and the handler
        // is PayResultLoader.
        params.put("payMethod", "3");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_REORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNum", dueIds);
            jsonObject.put("payment", "3");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new PayResultLoader(this, context, listener));
    }

    /**
     * 再次购买商品
     * @param dueIds
     * @param expressMessage
     * @param listener
     */
    public void payReorderWeChat(final Context context, final String dueIds, final String expressMessage,
                                 final ResponseCallback<WxPayBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        // Both codes are "1" here; the reply is parsed into WxPayBean instead of PayResultBean.
        params.put("payMethod", "1");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_REORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNum", dueIds);
            jsonObject.put("payment", "1");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new WxPayParser(this, context, listener));
    }

    /**
     * 购物车下单
     * @param expressMessage
     * @param cartIds
     * @param orderIds
     * @param redPar
     * @param listener
     */
    public void payCartOrderWeChat(final Context context, final String expressMessage, final String cartIds,
                                   final String orderIds, final String redPar, final ResponseCallback<WxPayBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        params.put("payMethod", "1");//支付方式 0支付宝，1微信支付
        // XTGG_MALL_ORDER is used for new cart and group orders, XTGG_MALL_REORDER for the three
        // reorder calls above.
        params.put("methodKey", "XTGG_MALL_ORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            // isAll is the int 1, which JSONObject writes as a number, while payment and amount
            // are strings.
            jsonObject.put("isAll", 1);
            // orderIds is placed under redEnvelopId; the red packet id and amount are forwarded as
            // given.
            jsonObject.put("redEnvelopId", orderIds);
            jsonObject.put("redPar", redPar);
            jsonObject.put("payment", "1");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            jsonObject.put("cartIds", cartIds);
            // addressId is the receiver id saved in UserPrefs, not an argument, so the chosen
            // address must be stored there before calling; JSONObject.put removes the key when the
            // value is null.
            jsonObject.put("addressId", UserPrefs.getInstance(context).getReceiverId());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new WxPayLoader(this, context, listener));
    }

    /**
     * 拼团下单
     * @param expressMessage
     * @param teamBuyId
     * @param count
     * @param productId
     * @param orderIds
     * @param redPar
     * @param listener
     */
    public void payGroupOrderWeChat(final Context context, final String expressMessage, final String teamBuyId, final int count,
                                    final String productId, final String orderIds, final String redPar, final ResponseCallback<WxPayBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        params.put("payMethod", "1");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_ORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            // Group orders send orderType "1" with groupPurchaseId, amount and productId instead
            // of isAll and cartIds.
            jsonObject.put("orderType", "1");
            jsonObject.put("redEnvelopId", orderIds);
            jsonObject.put("redPar", redPar);
            jsonObject.put("payment", "1");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            jsonObject.put("groupPurchaseId", teamBuyId);
            // count is turned into a string, so 2 is sent as "2".
            jsonObject.put("amount", count + "");
            jsonObject.put("productId", productId);
            jsonObject.put("addressId", UserPrefs.getInstance(context).getReceiverId());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new WxPayFetcher(this, context, listener));
    }

    /**
     * 购物车下单
     * @param expressMessage
     * @param cartIds
     * @param orderIds
     * @param redPar
     * @param listener
     */
    public void payCartOrderAlipay(final Context context, final String expressMessage, final String cartIds,
                                   final String orderIds, final String redPar, final ResponseCallback<PayResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        // Cart order with payMethod and payment "0"; fields match payCartOrderWeChat apart from
        // those two codes.
        params.put("payMethod", "0");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_ORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isAll", 1);//是否是购物车下单
            jsonObject.put("redEnvelopId", orderIds);//红包id
            jsonObject.put("redPar", redPar);//红包金额
            jsonObject.put("payment", "0");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            jsonObject.put("cartIds", cartIds);
            jsonObject.put("addressId", UserPrefs.getInstance(context).getReceiverId());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        // PayResultFetcher delivers a PayResultBean, where the payment-1 variant delivers a
        // WxPayBean.
        httpClient.post(url, params, new PayResultFetcher(this, context, listener));
    }

    /**
     * 拼团下单
     * @param expressMessage
     * @param teamBuyId
     * @param count
     * @param productId
     * @param orderIds
     * @param redPar
     * @param listener
     */
    public void payGroupOrderAlipay(final Context context, final String expressMessage, final String teamBuyId, final int count,
                                    final String productId, final String orderIds, final String redPar, final ResponseCallback<PayResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        // Group order with both codes "0"; addressId again comes from UserPrefs.
        params.put("payMethod", "0");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_ORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderType", "1");
            jsonObject.put("redEnvelopId", orderIds);
            jsonObject.put("redPar", redPar);
            jsonObject.put("payment", "0");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            jsonObject.put("groupPurchaseId", teamBuyId);
            jsonObject.put("amount", count + "");
            jsonObject.put("productId", productId);
            jsonObject.put("addressId", UserPrefs.getInstance(context).getReceiverId());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new PayResultReader(this, context, listener));
    }

    /**
     * 购物车下单
     * @param expressMessage
     * @param cartIds
     * @param orderIds
     * @param redPar
     * @param listener
     */
    public void payCartOrderMethod3(final Context context, final String expressMessage, final String cartIds,
                                    final String orderIds, final String redPar, final ResponseCallback<PayResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        // Cart order with both codes "3", otherwise matching payCartOrderAlipay.
        params.put("payMethod", "3");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_ORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isAll", 1);//是否是购物车下单
            jsonObject.put("redEnvelopId", orderIds);//红包id
            jsonObject.put("redPar", redPar);//红包金额
            jsonObject.put("payment", "3");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            jsonObject.put("cartIds", cartIds);
            jsonObject.put("addressId", UserPrefs.getInstance(context).getReceiverId());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new PayResultQuery(this, context, listener));
    }

    /**
     * 拼团下单
     * @param expressMessage
     * @param teamBuyId
     * @param count
     * @param productId
     * @param orderIds
     * @param redPar
     * @param listener
     */
    public void payGroupOrderMethod3(final Context context, final String expressMessage, final String teamBuyId, final int count,
                                     final String productId, final String orderIds, final String redPar, final ResponseCallback<PayResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone() + "");
        // Group order with both codes "3", otherwise matching payGroupOrderAlipay.
        params.put("payMethod", "3");//支付方式 0支付宝，1微信支付
        params.put("methodKey", "XTGG_MALL_ORDER");//固定值-订单支付
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderType", "1");
            jsonObject.put("redEnvelopId", orderIds);
            jsonObject.put("redPar", redPar);
            jsonObject.put("payment", "3");//支付方式 0支付宝，1微信支付
            jsonObject.put("buyerMessage", expressMessage);
            jsonObject.put("groupPurchaseId", teamBuyId);
            jsonObject.put("amount", count + "");
            jsonObject.put("productId", productId);
            jsonObject.put("addressId", UserPrefs.getInstance(context).getReceiverId());
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://pay.health-app.example/bps_invokeThirdPartyPS.do";
        httpClient.post(url, params, new PayResultRequest(this, context, listener));
    }

    /**
     * 将购物车中的商品生成订单
     * @param ids
     * @param listener
     */
    public void gotoPayCart(final Context context, final String ids, final ResponseCallback<ShopPayInfoBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // Builds the cart order preview with isAll 1 plus cartIds, the same pair the payCartOrder
        // methods send.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isAll", 1);
            jsonObject.put("cartIds", ids);
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://mfacade.health-app.example/aorder_gotoPayOrderMaster.do";
        httpClient.post(url, params, new ShopPayInfoParser(this, context, listener));
    }

    /**
     * 拼团商品生成订单
     * @param pid
     * @param num
     * @param tid
     * @param listener
     */
    public void gotoPayGroupOrder(final Context context, final String pid, final int num, final String tid,
                                  final ResponseCallback<ShopPayInfoBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the group pay methods, this sends isAll 1 and no orderType; pid fills
            // groupPurchaseId and tid fills productId.
            jsonObject.put("isAll", 1);
            jsonObject.put("groupPurchaseId", pid);
            jsonObject.put("amount", num + "");
            jsonObject.put("productId", tid);
            params.put("params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://mfacade.health-app.example/aorder_gotoPayOrderMaster.do";
        httpClient.post(url, params, new ShopPayInfoRecordParser(this, context, listener));
    }

    /**
     * 再来一单
     * @param ids
     * @param listener
     */
    public void reAddOrder(final Context context, final String ids, final ResponseCallback<ShoppingCarDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // ids is the order number to repeat; the reply is a ShoppingCarDataBean.
        params.put("orderNum", ids);
        String url = "https://mfacade.health-app.example/aorder_addOrderMasterAgain.do";
        httpClient.post(url, params, new ShoppingCarParser2(this, context, listener));
    }

    /**
     * 提醒发货
     * @param orderNum
     * @param listener
     */
    public void remindDeliverGoods(final Context context, final String orderNum, final ResponseCallback<String> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // The stored id and order number are sent; the reply is plain text through
        // PlainTextParser.
        params.put("orderNum", orderNum);
        String url = "https://mfacade.health-app.example/aorder_remindDeliverGoods.do";
        httpClient.post(url, params, new PlainTextParser(this, context, listener));
    }

    /**
     * 获取半价列表
     * @param listener
     */
    public void queryAllProducts(final Context context, final ResponseCallback<HalfPriceListBeanList> listener) {
        RequestParams params = new RequestParams();
        // Only the stored id is sent; the reply is a HalfPriceListBeanList.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://mfacade.health-app.example/aproduct_queryAllProductInfo.do";
        httpClient.post(url, params, new HalfPriceListParser(this, context, listener));
    }

    /**
     * 查询物流
     * @param orderNum
     * @param listener
     */
    public void queryLogistics(final Context context, final String orderNum, final ResponseCallback<ShoppingLogisticsInfoBean> listener) {
        RequestParams params = new RequestParams();
        // No user id is sent; the order number alone picks the record.
        params.put("orderNum", orderNum);
        String url = "https://mfacade.health-app.example/aproductLogistics_selectLogisticsByOrderNum.do";
        httpClient.post(url, params, new ShoppingLogisticsInfoParser(this, context, listener));
    }

    /**
     * 查询购物车
     * @param listener
     */
    public void queryShoppingCart(final Context context, final ResponseCallback<ShoppingCarDataBean> listener) {
        RequestParams params = new RequestParams();
        // Only the stored id is sent; the cart arrives as a ShoppingCarDataBean.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://mfacade.health-app.example/ashoppingCart_queryClientShoppingCart.do";
        httpClient.post(url, params, new ShoppingCarRecordParser(this, context, listener));
    }

    /**
     * 控糖计划--自助下单
     * @param pid
     * @param inviteClientId
     * @param type
     * @param listener
     */
    public void gotoPayIncentive(final Context context, final String pid, String inviteClientId, String type, final ResponseCallback<ControlBloodSugarIncentivePayData> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("productId", pid);
        // Both invite fields are optional and skipped when empty; the URL is the one gotoPayOrder
        // uses.
        if (!TextUtils.isEmpty(inviteClientId))
            params.put("inviteClientId", inviteClientId);//邀请人
        if (!TextUtils.isEmpty(type))
            params.put("inviteType", type);
        String url = "https://facade.health-app.example/ntgOrder_gotoPayOrderMaster.do";
        httpClient.post(url, params, new ControlBloodSugarIncentivePayParser(this, context, listener));
    }

    /**
     * 查询搜索记录
     * @param rlist
     */
    public void querySearchHistory(final Context context, final ResponseCallback<ShoppingHotAndHistoryListBean> rlist) {
        RequestParams params = new RequestParams();
        // The callback parameter is named rlist; only the stored id is sent.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://mfacade.health-app.example/aproduct_querySearchHotAndhistory.do";
        httpClient.post(url, params, new ShoppingHotAndHistoryListParser(this, context, rlist));
    }

    /**
     * 清空搜索记录
     * @param listener
     */
    public void clearSearchHistory(final Context context, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://mfacade.health-app.example/aproduct_emptyHistorySearchRecord.do";
        // Reuses NoDataParser, also used by updatePassword and deleteBloodSugar.
        httpClient.post(url, params, new NoDataParser(this, context, listener));
    }

    /**
     * 搜索商品
     * @param content
     * @param mode
     * @param price
     * @param page
     * @param listener
     */
    public void searchProducts(final Context context, final String content, final int mode, final int price,
                               final int page, final ResponseCallback<ShoppingBySearchKeyList> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("productExtend.searchKey", content);
        params.put("productExtend.searchType", mode + "");
        // price 0 means no sort and searchSort is omitted; any other value, for example 2, is sent
        // as text.
        if (price != 0)
            params.put("productExtend.searchSort", price + "");
        params.put("pageNo", page + "");
        String url = "https://mfacade.health-app.example/aproduct_queryProductBySearchKey.do";
        httpClient.post(url, params, new ShoppingBySearchKeyListParser(this, context, listener));
    }

    /**
     * 拼团购详情
     * @param id
     * @param listener
     */
    public void queryGroupPurchaseDetail(final Context context, final String id, final ResponseCallback<GroupPurchaseDetailBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // id + "" leaves the String unchanged apart from null becoming "null".
        params.put("id", id + "");
        String url = "https://mfacade.health-app.example/groupPurchase_queryXmGroupPurchaseDetail.do";
        httpClient.post(url, params, new GroupPurchaseDetailParser(this, context, listener));
    }

    /**
     * 查询订单详情
     * @param orderNum
     * @param listener
     */
    public void queryOrderDetail(final Context context, final String orderNum, final ResponseCallback<OrderDetailBean> listener) {
        RequestParams params = new RequestParams();
        // Only the order number is sent, with no user id.
        params.put("orderNum", orderNum);
        String url = "https://mfacade.health-app.example/aorder_queryOrderMasterDetail.do";
        httpClient.post(url, params, new OrderDetailParser(this, context, listener));
    }

    /**
     * 取消订单
     * @param orderNum
     * @param reason
     * @param listener
     */
    public void cancelOrder(final Context context, final String orderNum, final String reason,
                            final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("orderNum", orderNum);
        // reason goes under cancelReason; NoDataFallbackParser is shared with
        // reportMediaStatistics.
        params.put("cancelReason", reason);
        String url = "https://mfacade.health-app.example/aorder_cancleOrderMasterByOrderNum.do";
        httpClient.post(url, params, new NoDataFallbackParser(this, context, listener));
    }

    /**
     * 删除订单
     * @param pid
     * @param listener
     */
    public void deleteOrder(final Context context, final String pid, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // The argument pid holds the order number sent as orderNum.
        params.put("orderNum", pid);
        String url = "https://mfacade.health-app.example/aorder_deleteOrderMasterByOrderNum.do";
        httpClient.post(url, params, new NoDataDefaultParser(this, context, listener));
    }

    /**
     * 确认收货
     * @param pid
     * @param listener
     */
    public void confirmReceipt(final Context context, final String pid, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        // Only the order number is sent.
        params.put("orderNum", pid);
        String url = "https://mfacade.health-app.example/aorder_payOrderMasterGoodsReceipt.do";
        httpClient.post(url, params, new NoDataEmptyParser(this, context, listener));
    }

    /**
     * 订单列表
     * @param page
     * @param types
     * @param status
     * @param listener
     */
    public void queryOrders(final Context context, final int page, final int types, final int status,
                            final ResponseCallback<ShoppingOrderMainBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("pageNo", page + "");
        // types goes under orderType; page goes under pageNo.
        params.put("orderType", types + "");
        if (status != -1)//status -1 时不按状态筛选
            params.put("status", status + "");

        String url = "https://mfacade.health-app.example/aorder_queryClientOrderMaster.do";
        httpClient.post(url, params, new ShoppingOrderMainParser(this, context, listener));
    }

    /**
     * 拼团详情
     * @param pid
     * @param listener
     */
    public void queryGroupOrderDetail(final Context context, final String pid,
                                      final ResponseCallback<ShoppingGroupOrderDetailBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // pid is sent as orderNum with the stored id.
        params.put("orderNum", pid + "");

        String url = "https://mfacade.health-app.example/aorder_queryXmGroupPurchaseOrderDetail.do";
        httpClient.post(url, params, new ShoppingGroupOrderDetailParser(this, context, listener));
    }

    /**
     * 查询我关注的糖友会
     * @param listener
     */
    public void queryAttentionFriends(final Context context, final ResponseCallback<List<ShareGroupSugarFriendsBean>> listener) {
        RequestParams params = new RequestParams();
        // Same userId/userType pair as queryJoinedUsers; the reply is a list of
        // ShareGroupSugarFriendsBean.
        params.put("userId", UserPrefs.getInstance(context).getUserId() + "");
        params.put("userType", "0");
        String url = "https://facade.health-app.example/tyhUser_queryMyAttentionTyh.do";
        httpClient.post(url, params, new ShareGroupSugarFriendsListParser(this, context, listener));
    }

    /**
     * 拼团分享链接
     * @param gid
     * @param orderNum
     * @param listener
     */
    public void getGroupShareUrl(final Context context, final String gid, final String orderNum, final ResponseCallback<GroupShareWeChartUrlBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // gid goes under id together with the order number.
        params.put("id", gid);
        params.put("orderNum", orderNum);
        String url = "https://mfacade.health-app.example/groupPurchase_getWechatInfoUrl.do";
        httpClient.post(url, params, new GroupShareWeChartUrlParser(this, context, listener));
    }

    /**
     * 购买彩票
     * @param red
     * @param blue
     * @param times
     * @param listener
     */
    public void buyLottery(final Context context, final String red, final String blue, final int times, final ResponseCallback<String> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // times goes under appendNumber at the top level, outside the params JSON.
        params.put("appendNumber", times + "");
        try {
            JSONObject jsonObject = new JSONObject();
            // clientId inside the JSON is the value returned by getUserId as is, while cid above
            // is its text form.
            jsonObject.put("clientId", UserPrefs.getInstance(context).getUserId());
            jsonObject.put("redCode", red);
            jsonObject.put("blueCode", blue);
            params.put("params", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://facade.health-app.example/ssq_clientBuySsq.do";
        httpClient.post(url, params, new PassThroughTextParser(this, context, listener));
    }

    /**
     * 获取开奖时间
     * @param listener
     */
    public void queryLotteryTime(final Context context, final ResponseCallback<LotteryOrderBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored id is sent; the reply is a LotteryOrderBean.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://facade.health-app.example/ssq_getLotteryTime.do";
        httpClient.post(url, params, new LotteryOrderParser(this, context, listener));
    }

    /**
     * 查询购买记录
     * @param page
     * @param last
     * @param listener
     */
    public void queryLotteryRecords(final Context context, final int page, final int last,
                                    final ResponseCallback<List<LotteryOrderBean>> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("pageNo", page + "");
        // last is sent as pageSize.
        params.put("pageSize", last + "");
        String url = "https://facade.health-app.example/ssq_querySsqBuyRecord.do";
        httpClient.post(url, params, new LotteryOrderListParser(this, context, listener));
    }

    /**
     * 查询购买详情
     * @param oid
     * @param listener
     */
    public void queryLotteryRecordDetail(final Context context, final String oid, final ResponseCallback<LotteryOrderDetailBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // oid is sent as ssqId.
        params.put("ssqId", oid);

        String url = "https://facade.health-app.example/ssq_queryClientBuyRecord.do";
        httpClient.post(url, params, new LotteryOrderDetailParser(this, context, listener));
    }

    /**
     * 查询开奖记录
     * @param listener
     */
    public void queryLotteryWinRecords(Context context, final ResponseCallback<List<LotteryNearBean>> listener) {

        RequestParams params = new RequestParams();
        // Sends an empty parameter set; context is only handed to the handler.
        String url = "https://facade.health-app.example/ssq_querySsqLotteryRecord.do";
        httpClient.post(url, params, new LotteryNearListParser(this, context, listener));
    }

    /**
     * 用户领取奖励
     * @param oid
     * @param listener
     */
    public void receiveAward(final Context context, final String oid, final ResponseCallback<LotteryGetGoodBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(context).getUserPhone());
        // oid is sent as ssqId with the stored id and phone.
        params.put("ssqId", oid);

        String url = "https://facade.health-app.example/ssq_receiveAward.do";
        httpClient.post(url, params, new LotteryGetGoodParser(this, context, listener));
    }

    /**
     * 查询指导方案列表
     * @param listener
     */
    public void queryGuidePrograms(Context context, final ResponseCallback<VIPHealthReportListBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored id is sent; the reply is a VIPHealthReportListBean.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://facade.health-app.example/xtgGp_queryClientGuideProgramList.do";
        httpClient.post(url, params, new VipHealthReportListParser(this, context, listener));
    }

    /**
     * 控糖金
     * @param listener
     */
    public void queryInspireService(Context context, final ResponseCallback<ControlSugarGoldBean> listener) {

        RequestParams params = new RequestParams();
        // Only the stored id is sent; the reply is a ControlSugarGoldBean.
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://facade.health-app.example/isd_queryInspireServiceDetail.do";
        httpClient.post(url, params, new ControlSugarGoldParser(this, context, listener));
    }

    /**
     * 提现
     * @param oid
     * @param listener
     */
    public void withdraw(final Context context, final String oid, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // oid is sent as orderId.
        params.put("orderId", oid);
        String url = "https://facade.health-app.example/withdraw_clientWithdraw.do";
        httpClient.post(url, params, new NoDataStubParser(this, context, listener));
    }

    /**
     * 查询试纸记录
     * @param order
     * @param listener
     */
    public void queryTestPaperHistory(Context context, String order, final ResponseCallback<ApplyTestStripsListBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // order is sent as orderId.
        params.put("orderId", order);
        String url = "https://facade.health-app.example/paperApply_queryTestPaperApplyHistory.do";
        httpClient.post(url, params, new ApplyTestStripsListParser(this, context, listener));
    }

    /**
     * 申请试纸
     * @param order
     * @param listener
     */
    public void applyTestPaper(Context context, String order, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        params.put("orderId", order);
        // addressId is the receiver id from UserPrefs, as in the order payments.
        params.put("addressId", UserPrefs.getInstance(context).getReceiverId());
        String url = "https://facade.health-app.example/paperApply_applyTestPaper.do";
        httpClient.post(url, params, new NoDataPlaceholderParser(this, context, listener));
    }

    /**
     * 收件地址
     * @param type 为空时不传类型
     * @param listener
     */
    public void queryDeliverAddresses(Context context, String type,
                                      final ResponseCallback<List<ClientDeliverAddressBean>> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // type is added only when non-empty.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);

        String url = "https://facade.health-app.example/address_queryClientDeliverAddress.do";
        httpClient.post(url, params, new ClientDeliverAddressListParser(this, context, listener));
    }

    /**
     * 设置血糖正常范围
     * @param lmin
     * @param lmax
     * @param hmin
     * @param hmax
     * @param listener
     */
    public void updateBloodSugarTarget(final Context context, final String lmin, final String lmax,
                                       final String hmin, final String hmax, final ResponseCallback<SettingSugarNormalBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // lmin and lmax go to the fbg pair, hmin and hmax to the pbg pair; no range or ordering
        // check happens here.
        params.put("fbgMin", lmin);
        params.put("fbgMax", lmax);
        params.put("pbgMin", hmin);
        params.put("pbgMax", hmax);
        String url = "https://facade.health-app.example/tgMonitoring_updateTarget.do";
        httpClient.post(url, params, new SettingSugarNormalParser(this, context, listener));
    }

    /**
     * 上传三餐时间
     * @param morning
     * @param noon
     * @param night
     * @param listener
     */
    public void uploadSugarTypeTime(Context context, String morning, String noon, String night,
                                    final ResponseCallback<SettingEatTimeBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // The three meal times are forwarded as given, under the zaocan, wucan and wancan keys.
        params.put("zaocanTime", morning);
        params.put("wucanTime", noon);
        params.put("wancanTime", night);

        String url = "https://facade.health-app.example/bsTypeTime_uploadBloodSugarTypeTime.do";
        httpClient.post(url, params, new SettingEatTimeParser(this, context, listener));
    }

    /**
     * 获取血糖正常范围
     * @param listener
     */
    public void queryBloodSugarTarget(final Context context, final ResponseCallback<SettingSugarNormalBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://facade.health-app.example/bsTarget_queryClientBloodSugarTarget.do";
        // Shares SettingSugarNormalParser with updateBloodSugarTarget, so both deliver the same
        // bean type.
        httpClient.post(url, params, new SettingSugarNormalParser(this, context, listener));
    }

    /**
     * 获取三餐时间
     * @param listener
     */
    public void queryBloodSugarTypeTime(final Context context, final ResponseCallback<SettingEatTimeBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        String url = "https://facade.health-app.example/bsTypeTime_queryClientBloodSugarTypeTime.do";
        // Shares SettingEatTimeParser with uploadSugarTypeTime.
        httpClient.post(url, params, new SettingEatTimeParser(this, context, listener));
    }

    /**
     * 查询血糖列表
     * @param key
     * @param type
     * @param listener
     */
    public void queryBloodSugarList(final Context context, final String key, final int type,
                                    final ResponseCallback<List<ManagerSugarListBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // key is sent as bloodSugarTime with a fixed limitAmount of 20.
        params.put("bloodSugarTime", key);
        params.put("type", type + "");
        params.put("limitAmount", "20");

        String url = "https://facade.health-app.example/bs_queryBloodSugarList.do";
        httpClient.post(url, params, new ManagerSugarListParser(this, context, listener));
    }

    /**
     * 获取录入详情
     * @param bloodSugarId
     * @param listener
     */
    public void queryBloodSugarDetail(final Context context, final String bloodSugarId,
                                      final ResponseCallback<ManagerSugarListDetailBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Only the stored id and bloodSugarId are sent.
        params.put("bloodSugarId", bloodSugarId);

        String url = "https://facade.health-app.example/bs_queryBloodSugarDetail.do";
        httpClient.post(url, params, new ManagerSugarListDetailParser(this, context, listener));
    }

    /**
     * 修改血糖
     * @param json
     * @param listener
     */
    public void updateBloodSugar(final Context context, final String json, final ResponseCallback<UpdateSugarResultBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // json is sent under params.
        params.put("params", json);
        String url = "https://facade.health-app.example/bs_updateBloodSugar.do";
        httpClient.post(url, params, new UpdateSugarResultParser(this, context, listener));
    }

    /**
     * 删除血糖
     * @param bloodSugarId
     * @param listener
     */
    public void deleteBloodSugar(final Context context, final String bloodSugarId, final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // Only the stored id and bloodSugarId are sent.
        params.put("bloodSugarId", bloodSugarId);

        String url = "https://facade.health-app.example/bs_deleteBloodSugar.do";
        httpClient.post(url, params, new NoDataParser(this, context, listener));
    }

    /**
     * 上传页面打开统计
     * @param name
     * @param listener
     */
    public void uploadOpenAppAnalysis(final Context context, final String name,
                                      final ResponseCallback<NoDataBean> listener) {
        RequestParams params = new RequestParams();

        // Maps the three page labels to type 0, 1 and 2; any other name sends the request with no
        // fields. name must be non-null, since equals is called on it.
        if (name.equals("血糖表格"))
            params.put("type", "0");
        else if (name.equals("曲线图"))
            params.put("type", "1");
        else if (name.equals("血糖详情"))
            params.put("type", "2");

        String url = "https://facade.health-app.example/openApp_uploadXtgOpenAppAnalysis.do";
        httpClient.post(url, params, new EmptyNoDataParser(this, context, listener));
    }

    /**
     * 查询线下服务站详情
     * @param id
     * @param listener
     */
    public void queryOfflineServiceById(final Context context, final String id,
                                        final ResponseCallback<OfflineServiceStationDetailBean> listener) {
        RequestParams params = new RequestParams();
        // id is sent as userBo.id; no user fields are added.
        params.put("userBo.id", id);
        String url = "https://facade.health-app.example/auser_queryOfflineServiceById.do";
        httpClient.post(url, params, new OfflineServiceStationDetailParser(this, context, listener));
    }

    /**
     * 查询线下服务站列表
     * @param key
     * @param distinct
     * @param page
     * @param listener
     */
    public void queryOfflineServices(final Context context, final String key, final String distinct, final int page,
                                     final ResponseCallback<List<OfflineServiceStationBean>> listener) {
        RequestParams params = new RequestParams();
        params.put("userBo.keyword", key);
        params.put("userBo.district", distinct);
        // 20 + "" gives the text "20", a fixed page size.
        params.put("pageSize", 20 + "");
        params.put("pageNo", page + "");

        String url = "https://facade.health-app.example/auser_queryOfflineService.do";
        httpClient.post(url, params, new OfflineServiceStationListParser(this, context, listener));
    }

    /**
     * 弹窗统计
     * @param articleId
     * @param type
     * @param what
     * @param listener
     */
    public void reportMediaStatistics(final Context context, String articleId, final String type,
                                      final int what, final ResponseCallback<NoDataBean> listener) {

        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(context).getUserId() + "");
        // articleId is sent as mid, type as duration and what as operation text.
        params.put("mid", articleId);
        params.put("duration", type);
        params.put("operation", what + "");

        String url = "https://facade.health-app.example/popup-statistics.do";
        httpClient.post(url, params, new NoDataFallbackParser(this, context, listener));
    }

    /**
     * 回调适配：返回码为 1 时，把返回的 data 按 clazz 解析（String 原样）后交给 onSuccess
     */
    public abstract static class ApiCallAdapter<T> implements ResponseCallback {
        /**
         * Target type for parse; String.class makes the raw text pass through untouched.
         */
        private final Class<T> clazz;

        /**
         * The class is passed in explicitly because T is erased at runtime, and Gson needs a
         * concrete class to build objects.
         */
        public ApiCallAdapter(Class<T> clazz) {
            this.clazz = clazz;
        }

        /**
         * Only status code 1 reaches onSuccess; any other code returns without calling anything.
         */
        @Override
        public void onResponse(ResponseWrapper response) {
            if (response.status.code == 1) {
                // The code passed to onSuccess is therefore always 1.
                onSuccess(response.status.code, parse(response.status.rawData));
            }
        }

        /**
         * For String.class the raw data is returned through cast; otherwise Gson maps the JSON
         * text to clazz, so {"a":1} with a bean class having field a yields that bean.
         */
        private T parse(String data) {
            if (clazz == String.class) {
                return clazz.cast(data);
            }
            return GsonHelper.getInstance().fromJson(data, clazz);
        }

        /**
         * Implemented by callers to receive the parsed bean for a status-1 response.
         */
        public abstract void onSuccess(int code, T bean);
    }
}
