/*
 * Shows one doctor's clinic page. Creation sends a clinic-info request, and its response fills the
 * header, the review counts and good-review percentage, a price and period row per service, and up
 * to three comments. Every request goes through requestGet with a code: 1 for clinic info, 0 for
 * follow, 2 for unfollow. handleJson and handleNetErr switch on that code. The service states and
 * remaining-use counts parsed from the response are kept in fields and decide what later taps on
 * the service rows do. Pull-to-refresh and a "refresh_clinic" broadcast both request the clinic
 * info again.
 */
package com.torriren.sugar.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.DoctorClinicBean;
import com.torriren.sugar.bean.doctor.EvaluationBean;
import com.torriren.sugar.bean.doctor.ServiceListBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.devicesandservice.SafeCardDeviceActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.framework.support.RefreshableView;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the RefreshableView's listener, so a pull gesture calls onRefresh, which
 * reloads without the loading dialog.
 */
public class DoctorsClinicActivity extends BaseActivity implements RefreshableView.RefreshListener {

    private String TAG = "DoctorsClinicActivity";
    private RefreshableView refreshView;
    private ImageView imgHead, ivPhone, ivPicture;

    private Button btAuthenticate, btFans, btAttention;

    private TextView tvName, tvHospital, tvGoodAt, tvFeedback, tvHighOpinion,
            tvAverage, tvPoor, tvMore, tvMyDocPrice, tvMyDocClass,
            tvMyDocPerson, tvGraphicPrice, tvGraphicClass, tvGraphicPerson,
            tvPhonePrice, tvPhoneClass, tvPhonePerson, tvOutpatientPrice,
            tvOutpatientClass, tvOutpatientPerson, tvCommectName1,
            tvCommentContent1, tvCommectName2, tvCommentContent2,
            tvCommectName3, tvCommentContent3;


    private LinearLayout llHighOpinion, llAverage, llPoor, llMyDoc, llGraphic,
            llPhone, llOutpatient, llService, llComment1, llComment2,
            llComment3;
    private RelativeLayout rlGoodAt;

    /**
     * Starts empty and is replaced by the service list of each clinic-info response; setServices
     * is then run on every entry.
     */
    private List<ServiceListBean> services;

    /**
     * 进入医生诊所的标志，未传入时默认是2
     */
    private int intoFlag = 1;
    private int intoFromChat;
    /**
     * docId comes from the launching intent (0 if absent) and is sent with every request and
     * forwarded to every screen opened from here. graphicPrice is taken from the graphic service
     * entry.
     */
    private int docId, graphicPrice;
    private int retainGraphic, retainPhone, retainOutpatient;// 图文视频、电话、门诊的剩余量
    private int careNum;// 是否关注标志 1或者大于1代表关注，0代表没有关注
    private int pictureState, phoneState; // 用于判断图文视频和电话状态，0为关闭，1为打开
    private int fans; // 粉丝
    /**
     * Passed through unchanged only to the graphic purchase screen.
     */
    private int position;
    /**
     * docPhone, docName and docImgUrl come from the launching intent and are forwarded to the
     * purchase and chat screens. docName also builds the title, and imgUrl goes to the profile
     * screen.
     */
    private String name, imgUrl, docPhone, docName, docImgUrl;
    private UserSharedData userShare;
    /**
     * Starts as an empty bean so the review-count taps have something to read before the first
     * response. Each clinic-info response replaces it.
     */
    private DoctorClinicBean bean;
    private FinalBitmap finalBmp;
    /**
     * Replaced by the evaluation list of each clinic-info response; setComment shows at most its
     * first three entries.
     */
    private List<EvaluationBean> evaluas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setViews relies on finalBmp and docImgUrl, which initVariable assigns, so that hook must
        // already have run by this point.
        setContentViewRes(R.layout.activity_doctor_clinic_layout);
        setViews();
        // Passes true so the loading indicator shows for the first load; the response arrives in
        // handleJson under code 1.
        requestData(true);
    }

    @Override
    protected void initVariable() {
        // Every value here comes from the launching intent. Missing ints fall back to the given
        // defaults (2, 0, 0, 0) and missing strings are null.
        intoFlag = getIntent().getIntExtra("intoFlag", 2);
        docId = getIntent().getIntExtra("docId", 0);
        position = getIntent().getIntExtra("position", 0);
        name = getIntent().getStringExtra("DoctorsClinicName");
        imgUrl = getIntent().getStringExtra("DoctorsClinicImgUrl");
        docPhone = getIntent().getStringExtra("docPhone");
        docName = getIntent().getStringExtra("docName");
        docImgUrl = getIntent().getStringExtra("docImgUrl");
        // When this is 1, taps on the graphic, phone and service rows return without doing
        // anything.
        intoFromChat = getIntent().getIntExtra("intoFromChat", 0);

        // Image loader used for the head picture in setViews.
        finalBmp = FinalBitmapManager.getFinalBitmapManager(getApplicationContext())
                        .getFinalBitmap("img_small");

        userShare = UserSharedData.getInstance(getApplicationContext());
        bean = new DoctorClinicBean();
        evaluas = new ArrayList<EvaluationBean>();
        services = new ArrayList<ServiceListBean>();
        // Lets any sender reload this page by broadcasting the "refresh_clinic" action, which the
        // raceive receiver below handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_clinic");
        registerReceiver(raceive, filter);
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        // Uses docName from the intent, not the name in the response, so the title does not change
        // after loading.
        titleText.setText(docName + "的诊所");
    }

    @Override
    protected void setViews() {
        refreshView = (RefreshableView) findViewById(R.id.activity_doctor_clinic_refresh);
        // Hooks up pull-to-refresh; requests with code 1 end by calling finishRefresh on this
        // view, on both success and network error.
        refreshView.setRefreshListener(this);

        imgHead = (ImageView) findViewById(R.id.activity_doc_clinic_img_head);

        ivPhone = (ImageView) findViewById(R.id.activity_doctor_clinic_iv_phone);
        ivPicture = (ImageView) findViewById(R.id.activity_doctor_clinic_iv_picture);

        tvName = (TextView) findViewById(R.id.activity_doc_clinic_tv_name);
        tvHospital = (TextView) findViewById(R.id.activity_doc_clinic_tv_hospital);
        tvGoodAt = (TextView) findViewById(R.id.activity_doc_clinic_tv_googAt);
        tvFeedback = (TextView) findViewById(R.id.activity_doc_clinic_tv_feedback);
        tvHighOpinion = (TextView) findViewById(R.id.activity_doc_clinic_tv_highopinion);
        tvAverage = (TextView) findViewById(R.id.activity_doc_clinic_tv_average);
        tvPoor = (TextView) findViewById(R.id.activity_doc_clinic_tv_poor);
        tvMore = (TextView) findViewById(R.id.activity_my_clinic_tv_more);
        tvMyDocPrice = (TextView) findViewById(R.id.activity_my_clinic_tv_private_price);
        tvMyDocClass = (TextView) findViewById(R.id.activity_my_clinic_tv_private_class);
        tvMyDocPerson = (TextView) findViewById(R.id.activity_my_clinic_tv_private_buy_num);
        tvGraphicPrice = (TextView) findViewById(R.id.activity_my_clinic_tv_image_price);
        tvGraphicClass = (TextView) findViewById(R.id.activity_my_clinic_tv_image_class);
        tvGraphicPerson = (TextView) findViewById(R.id.activity_my_clinic_tv_image_buy_num);
        tvPhonePrice = (TextView) findViewById(R.id.activity_my_clinic_tv_photo_price);
        tvPhoneClass = (TextView) findViewById(R.id.activity_my_clinic_tv_photo_class);
        tvPhonePerson = (TextView) findViewById(R.id.activity_my_clinic_tv_photo_buy_num);
        tvOutpatientPrice = (TextView) findViewById(R.id.activity_my_clinic_tv_clinic_price);
        tvOutpatientClass = (TextView) findViewById(R.id.activity_my_clinic_tv_clinic_class);
        tvOutpatientPerson = (TextView) findViewById(R.id.activity_my_clinic_tv_clinic_buy_num);
        tvCommectName1 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_01);
        tvCommentContent1 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_01);
        tvCommectName2 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_02);
        tvCommentContent2 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_02);
        tvCommectName3 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_03);
        tvCommentContent3 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_03);

        llComment1 = (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_01);
        llComment2 = (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_02);
        llComment3 = (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_03);

        llHighOpinion = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_highopinion);
        llAverage = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_average);
        llPoor = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_poor);

        rlGoodAt = (RelativeLayout) findViewById(R.id.activity_doc_clinic_rl_good_at);
        // This activity is the click listener for each clickable view; doClickAction switches on
        // their ids.
        rlGoodAt.setOnClickListener(this);

        llMyDoc = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_mydoc);
        llGraphic = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_graphic);
        llPhone = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_phone);
        llOutpatient = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_outpatient);
        llService = (LinearLayout) findViewById(R.id.activity_doc_clinic_ll_service);

        llMyDoc.setOnClickListener(this);
        llGraphic.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llOutpatient.setOnClickListener(this);
        llService.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        llHighOpinion.setOnClickListener(this);
        llAverage.setOnClickListener(this);
        llPoor.setOnClickListener(this);

        btAuthenticate = (Button) findViewById(R.id.activity_doctor_clinic_bt_authenticate);
        btFans = (Button) findViewById(R.id.activity_doc_clinic_bt_fans);
        btAttention = (Button) findViewById(R.id.activity_doc_clinic_bt_attention);

        btAuthenticate.setOnClickListener(this);
        btFans.setOnClickListener(this);
        btAttention.setOnClickListener(this);

        // Shows the name and picture passed in by the caller until the response arrives;
        // handleJson then overwrites the name but not the picture.
        finalBmp.display(imgHead, docImgUrl, R.drawable.ic_default_background_icon);
        tvName.setText(docName);

    }

    /**
     * Routes each tap by view id. Several branches return early, and then no screen opens and no
     * transition animation plays.
     */
    @Override
    protected void doClickAction(int viewId) {
        Intent intent;
        switch (viewId) {
            case R.id.activity_doc_clinic_rl_good_at://跳转个人简介
                intent = new Intent(this, DoctorSpecialtyActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("imgUrl", imgUrl);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_doc_clinic_ll_graphic://跳转图文视频
                // The chat path needs three checks to pass in order. If chat registration is not
                // done, a check broadcast is sent. If registered but not logged in, a toast shows
                // and a login broadcast is sent. Only after both pass are the chat-origin flag,
                // the service state and the remaining uses consulted.
                if (!userShare.getHuanXinRegisterFlag()) {
                    sendBroadcast(new Intent("START_CHECK_HUAN_XIN"));
                } else {
                    if (!Constants.isLogin) {
                        showToast("正在连接聊天服务器");
                        sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    } else {
                        if (intoFromChat == 1) {//从聊天界面进入时不响应
                            return;
                        }
                        // pictureState is set from the clinic-info response; before the first
                        // response it is 0, so the row does nothing.
                        if (pictureState == 0) {//判断服务是否开启，没开启则没有响应
                            return;
                        }

                        // retainGraphic is the remaining-uses count from service id 2. A count of
                        // 0 opens the purchase screen with intoService 2; any other value opens
                        // the chat screen directly.
                        if (retainGraphic == 0) {//没有购买跳转购买界面
                            intent = new Intent(this, BuyServiceActivity.class);
                            intent.putExtra("intoService", 2);
                            intent.putExtra("docId", docId);
                            intent.putExtra("docName", docName);
                            intent.putExtra("docPhone", docPhone);
                            intent.putExtra("docImgUrl", docImgUrl);
                            intent.putExtra("position", position);

                            // Both graphic screens use request code 10, so onActivityResult can
                            // pass a 102 result on to this page's own caller.
                            startActivityForResult(intent, 10);
                        } else {//购买过，直接进入图文聊天界面
                            intent = new Intent(this, BuySuccessGraphicActivity.class);
                            intent.putExtra("intoFlag", 2);//跳转进入聊天界面
                            intent.putExtra("docId", docId);
                            intent.putExtra("docName", docName);
                            intent.putExtra("docPhone", docPhone);
                            intent.putExtra("docImgUrl", docImgUrl);
                            startActivityForResult(intent, 10);
                        }
                        AnimUtil.pushLeftInAndOut(this);
                    }
                }
                break;
            // Follows the same state and remaining-use checks as the graphic row but skips the
            // chat checks. Purchase uses intoService 4.
            case R.id.activity_doc_clinic_ll_phone://跳转电话
                if (intoFromChat == 1) {
                    return;
                }
                if (phoneState == 0) {
                    return;
                }
                if (retainPhone == 0) {
                    intent = new Intent(this, BuyServiceActivity.class);
                    intent.putExtra("intoService", 4);
                    intent.putExtra("docId", docId);
                    intent.putExtra("intoType", 1);//是否是从诊所来的标志
                    intent.putExtra("docPhone", docPhone);
                    // Only the phone purchase screen is started for a result. The phone success
                    // screen below uses startActivity, so no result from it reaches
                    // onActivityResult.
                    startActivityForResult(intent, 10);
                } else {
                    intent = new Intent(this, BuySuccessPhoneActivity.class);
                    intent.putExtra("intoFlag", 2);
                    intent.putExtra("docId", docId);
                    intent.putExtra("docPhone", docPhone);
                    intent.putExtra("intoType", 1);//是否是从诊所来的标志
                    startActivity(intent);
                }
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_doc_clinic_ll_service://跳转服务设备
                if (intoFromChat == 1) {//从聊天界面进入时不响应
                    return;
                }
                // Opens the device screen with no extras; only the chat-origin flag can block it.
                intent = new Intent(this, SafeCardDeviceActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_doctor_clinic_bt_authenticate://认证，跳转个人简介
                intent = new Intent(this, DoctorSpecialtyActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("imgUrl", imgUrl);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_doc_clinic_bt_attention://关注
                // careNum above 0 means the doctor is followed, so a tap sends the unfollow
                // request. The button shows "+关注" only after handleJson receives that request's
                // code-2 response.
                if (careNum > 0) {//已关注，点击直接取消关注
                    btAttention.setText("已关注");
                    cancelCareData();
                } else {
                    careData();//没有关注
                }
                break;
            case R.id.activity_doc_clinic_ll_highopinion://跳转好评界面
                // Each review list opens only when its count is non-zero; otherwise a toast shows.
                // rank 1, 2 and 3 select good, average and poor reviews, and rank 4 (the "more"
                // link) selects all.
                if (bean.getDiscussGoodNum() == 0) {
                    showToast("该医生没有好评");
                    return;
                }
                intent = new Intent(this, UserEvaluationActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("rank", 1);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_doc_clinic_ll_average://跳转中评界面
                if (bean.getDiscussCommonNum() == 0) {
                    showToast("该医生没有中评");
                    return;
                }
                intent = new Intent(this, UserEvaluationActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("rank", 2);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_doc_clinic_ll_poor://跳转差评
                if (bean.getDiscussBadNum() == 0) {
                    showToast("该医生没有差评");
                    return;
                }
                intent = new Intent(this, UserEvaluationActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("rank", 3);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_my_clinic_tv_more://跳转更多评价
                if (bean.getDiscussSumNum() == 0) {
                    showToast("没有更多评价");
                    return;
                }
                intent = new Intent(this, UserEvaluationActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("rank", 4);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            // Closes this page with the reverse slide animation.
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;

            default:
                break;
        }
    }

    /**
     * flag decides whether the loading dialog shows. Pull-to-refresh passes false because the
     * refresh view shows its own progress.
     */
    public void requestData(boolean flag) {
        if (flag) {
            showLoading();
        }
        HttpParams params = new HttpParams();
        // The user id and doctor id are turned into strings by concatenation because HttpParams
        // values are strings here.
        params.put("clientInfo.id", userShare.getUserID() + "");
        params.put("bskDoctorInfo.id", docId + "");
        requestGet("http://doctor.example/doctor_api/client!getNDoctorClinicInfo.action", params, 1);
    }

    /**
     * Follow request; its response comes back under code 0 and sets careNum to 1.
     */
    public void careData() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", userShare.getUserID() + "");
        params.put("clientInfo.id", userShare.getUserID() + "");
        params.put("bskDoctorInfo.id", docId + "");
        requestGet("http://doctor.example/doctor_api/client!attention_doctor", params, 0);
    }

    /**
     * Unfollow request; its response comes back under code 2 and sets careNum to 0.
     */
    public void cancelCareData() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("bskDoctorInfo.clientId", userShare.getUserID() + "");
        params.put("bskDoctorInfo.id", docId + "");
        requestGet("http://doctor.example/doctor_api/client!cancelAttentionDoctor", params, 2);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:/* 关注 */
                try {
                    // careNum and the button label change before parsing, so they flip even if the
                    // body is not valid JSON. The fan count only changes when parsing succeeds,
                    // and optInt gives 0 if the "fans" key is missing.
                    careNum = 1;
                    btAttention.setText("已关注");
                    JSONObject json = new JSONObject(jsonString);
                    fans = json.optInt("fans");
                    btFans.setText("粉丝 " + fans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 2:/* 取消关注 */
                try {
                    careNum = 0;
                    btAttention.setText("+关注");
                    JSONObject json = new JSONObject(jsonString);
                    fans = json.optInt("fans");
                    btFans.setText("粉丝 " + fans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:/* 请求数据，获取诊所信息 */
                // Finishes the pull-to-refresh animation before parsing so it stops even if later
                // steps fail.
                refreshView.finishRefresh();
                bean = LogicDoctor.parseDoctorClinic(jsonString);
                tvName.setText(bean.getName());
                tvHospital.setText(bean.getHospital());
                tvGoodAt.setText(bean.getSpec_clinic() + "");
                tvHighOpinion.setText(bean.getDiscussGoodNum() + "");
                tvAverage.setText(bean.getDiscussCommonNum() + "");
                tvPoor.setText(bean.getDiscussBadNum() + "");

                // Reads the phone and graphic states by list position (indexes 3 and 1), while
                // setServices picks entries by serviceId. The list therefore needs at least four
                // entries, or get throws.
                phoneState = bean.getServices().get(3).getState();//电话状态
                // Both states must be set before the setServices loop below, because that loop
                // reads them to choose icon and price colours.
                pictureState = bean.getServices().get(1).getState();//图文视频状态

                // The good-review percentage is rounded half-up to two decimals. For example, 7
                // good out of 9 total gives 0.7777778, times 100 is 77.77778, which rounds to
                // 77.78. A total of 0 skips the division and shows "0".
                if (bean.getDiscussSumNum() != 0) {
                    float feedback = (float) bean.getDiscussGoodNum()
                            / bean.getDiscussSumNum();
                    BigDecimal bPercent = new BigDecimal(feedback * 100);
                    feedback = bPercent.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    tvFeedback.setText(feedback + "");//好评率

                } else {
                    tvFeedback.setText("0");
                }
                btFans.setText("粉丝 " + bean.getFans());

                // Sets the label only when the doctor is followed. A value of 0 leaves the current
                // button text as it is.
                careNum = bean.getCareNum();
                if (careNum > 0) {//已关注
                    btAttention.setText("已关注");
                }
                services = bean.getServices();//服务
                evaluas = bean.getEvaluas();//评价
                // Each entry updates only the row matching its serviceId; ids outside 1 to 4 are
                // ignored.
                for (ServiceListBean serBean : services) {
                    setServices(serBean);
                }

                // With 1 to 3 reviews, all are already shown, so the "more" link is hidden. With
                // 0, it stays visible as a no-comments message. With 4 or more, it is left as the
                // layout sets it.
                if (bean.getDiscussSumNum() < 4 && bean.getDiscussSumNum() != 0) {
                    tvMore.setVisibility(View.GONE);
                } else if (bean.getDiscussSumNum() == 0) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText("该医生暂时没有用户评论");
                }
                setComment();
                break;

            default:
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        if (requestCode == 1) {
            refreshView.finishRefresh();
        }
        if (errorCode == 2) {
            showToast("请连接网络");
        } else {
            showToast("网络连接错误");
        }
    }

    /**
     * Fills one service row chosen by serviceId: 1 private doctor, 2 graphic, 3 outpatient, 4
     * phone. Rows 2, 3 and 4 also store their remaining-use counts, which doClickAction checks.
     */
    public void setServices(ServiceListBean serBean) {
        switch (serBean.getServiceId()) {
            case 1:/* 私人医生 */
                tvMyDocPrice.setText("￥" + serBean.getPrice());//价格
                setServiceClass(serBean.getPeriodUnits(), tvMyDocClass, serBean.getTimeLength());// 设置时间单位
                tvMyDocPerson.setText(serBean.getBuyNum() + "人购买");//购买人数
                break;
            case 2:/* 图文视频 */
                retainGraphic = serBean.getResidualTimes();
                graphicPrice = serBean.getPrice();
                tvGraphicPrice.setText("￥" + serBean.getPrice());
                setServiceClass(serBean.getPeriodUnits(), tvGraphicClass, serBean.getTimeLength());
                tvGraphicPerson.setText(serBean.getBuyNum() + "人购买");

                // State 0 shows the grey icon and a light grey price, and state 1 shows the normal
                // icon and a green price. Any other state leaves the layout's look unchanged.
                if (pictureState == 0) {
                    ivPicture.setImageResource(R.drawable.ic_my_clinic_image_icon_grey);
                    tvGraphicPrice.setTextColor(Color.rgb(236, 236, 236));
                } else if (1 == pictureState) {
                    ivPicture.setImageResource(R.drawable.ic_my_clinic_image_icon);
                    tvGraphicPrice.setTextColor(Color.rgb(107, 206, 53));
                }
                break;
            case 3:/* 门诊 */
                retainOutpatient = serBean.getResidualTimes();
                tvOutpatientPrice.setText("￥" + serBean.getPrice());
                setServiceClass(serBean.getPeriodUnits(),
                        tvOutpatientClass, serBean.getTimeLength());
                tvOutpatientPerson.setText(serBean.getBuyNum() + "人购买");
                break;
            case 4:/* 电话 */
                retainPhone = serBean.getResidualTimes();
                tvPhonePrice.setText("￥" + serBean.getPrice());
                setServiceClass(serBean.getPeriodUnits(), tvPhoneClass, serBean.getTimeLength());
                tvPhonePerson.setText(serBean.getBuyNum() + "人购买");

                if (phoneState == 0) {
                    ivPhone.setImageResource(R.drawable.ic_my_clinic_phone_icon_grey);
                    tvPhonePrice.setTextColor(Color.rgb(236, 236, 236));
                } else if (1 == phoneState) {
                    ivPhone.setImageResource(R.drawable.ic_my_clinic_phone_icon);
                    tvPhonePrice.setTextColor(Color.rgb(107, 206, 53));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a period suffix from a unit code (1 uses, 2 week, 3 month, 4 quarter) and a length.
     * For example, flag 3 with times 3 gives "/3月", and times 1 gives "/月". An unknown flag leaves
     * the TextView untouched.
     */
    public void setServiceClass(int flag, TextView tv, int times) {
        switch (flag) {
            case 1:
                if (times != 1) {
                    tv.setText("/" + times + "次");
                } else if (times == 1) {
                    tv.setText("/次");
                }
                break;
            case 2:
                if (times != 1) {
                    tv.setText("/" + times + "周");
                } else if (times == 1) {
                    tv.setText("/周");
                }
                break;
            case 3:
                if (times != 1) {
                    tv.setText("/" + times + "月");
                } else if (times == 1) {
                    tv.setText("/月");
                }
                break;
            case 4:
                if (times != 1) {
                    tv.setText("/" + times + "季度");
                } else if (times == 1) {
                    tv.setText("/季度");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts from 1 so each index matches a comment row number. Entries past the third reach the
     * default branch and are not shown.
     */
    public void setComment() {
        for (int i = 1; i <= evaluas.size(); i++) {
            setCommentByFlat(i, evaluas.get(i - 1));
        }
    }

    /**
     * Shows row flag and fills it. A non-empty name is used as is; otherwise a non-empty phone is
     * masked, and if both are empty the name view keeps its previous text.
     */
    public void setCommentByFlat(int flag, EvaluationBean evaBean) {
        switch (flag) {
            case 1:
                llComment1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(evaBean.getName())) {
                    tvCommectName1.setText(evaBean.getName() + "  评论：");
                } else {
                    String clientPhone = evaBean.getClientPhone();
                    if (!TextUtils.isEmpty(clientPhone)) {
                        // Keeps the first three and last four characters, so "12345678901" shows
                        // as "123****8901". The phone must have at least four characters or the
                        // substring calls throw.
                        tvCommectName1.setText(clientPhone.substring(0, 3) + "****"
                                        + clientPhone.subSequence(clientPhone.length() - 4,
                                        clientPhone.length()) + "  评论：");
                    }
                }
                tvCommentContent1.setText(evaBean.getContent() + "");
                break;
            case 2:
                llComment2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(evaBean.getName())) {
                    tvCommectName2.setText(evaBean.getName() + "  评论：");
                } else {
                    String clientPhone = evaBean.getClientPhone();
                    if (!TextUtils.isEmpty(clientPhone)) {
                        tvCommectName2.setText(clientPhone.substring(0, 3)
                                        + "****"
                                        + clientPhone.subSequence(
                                            clientPhone.length() - 4,
                                            clientPhone.length()) + "  评论：");
                    }
                }
                tvCommentContent2.setText(evaBean.getContent() + "");
                break;
            case 3:
                llComment3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(evaBean.getName())) {
                    tvCommectName3.setText(evaBean.getName() + "  评论：");
                } else {
                    String clientPhone = evaBean.getClientPhone();
                    if (!TextUtils.isEmpty(clientPhone)) {
                        tvCommectName3.setText(clientPhone.substring(0, 3)
                                        + "****"
                                        + clientPhone.subSequence(
                                            clientPhone.length() - 4,
                                            clientPhone.length()) + "  评论：");
                    }
                }
                tvCommentContent3.setText(evaBean.getContent() + "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 102 from a screen opened with request code 10 is passed on to this page's
        // own caller; other results are not passed on.
        if (requestCode == 10 && resultCode == 102) {
            setResult(102);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        requestData(false);
    }

    /**
     * 收到刷新广播时重新获取诊所信息
     */
    private BroadcastReceiver raceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action even though the filter registered only "refresh_clinic", then
            // reloads with the loading dialog.
            if (intent.getAction().equals("refresh_clinic")) {
                requestData(true);
            }
        }
    };
}
