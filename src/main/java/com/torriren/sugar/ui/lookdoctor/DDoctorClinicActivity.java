/*
 * Shows one doctor's clinic page to a patient: the header, a follow button, the free-trial,
 * private-doctor, phone and community service buttons, and up to three reviews. initVariable reads
 * the doctor from the launching Intent and registers a refresh receiver. setViews binds the
 * widgets and uses finalBmp and docImgUrl from initVariable, so initVariable must run first.
 * requestData fetches the clinic info, and handleJson routes each reply by request code (0 follow,
 * 1 clinic info, 2 unfollow, 5 free consultation) into shared fields such as careNum, isUse,
 * finishState and the *Due and *Content fields. doClickAction reads those fields to pick between a
 * toast, a purchase screen and ChatActivity, so a click before the first clinic reply sees the
 * initial defaults.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorClinicBean;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.bean.lookdoctor.DServiceListBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.DoctorMyHistorDBHelper;
import com.torriren.sugar.logic.LogicLookDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.huanxin.ChatActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.utils.ViewUtils;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DDoctorClinicActivity extends BaseActivity {
    private String TAG="DDoctorClinicActivity";
    private int docId;
    private String docPhone;
    /**
     * 1 means the page was opened from a chat. doClickAction then refuses to start another
     * conversation, and the phone button hands the request back to that chat.
     */
    private int intoFromChat=0;
    private String docName,docImgUrl;
    private int intoFlag=1;
    private int position;
    /**
     * Follow state: a value above 0 means followed. It comes from the clinic info and is forced to
     * 1 or 0 by the follow and unfollow replies. It is also passed to ChatActivity as "care".
     */
    private int careNum;
    private TextView tvName;
    private TextView tvFree,tvPrivate,tvPhone,tvMenzhen;
    private TextView tvCommectName1,tvCommentContent1;
    private TextView tvCommectName2,tvCommentContent2;
    private TextView tvCommectName3,tvCommentContent3;
    private ImageView imgHead;
    private TextView tvHospital,tvFans;
    private TextView tvAttention;
    private TextView tvdiscussSumNum;
    private TextView tvGoodAt,tvField;
    private RatingBar rbStar01,rbStar02,rbStar03;
    private RatingBar rbStar;
    private TextView tvAuthenticate,tvMore;
    private LinearLayout llComment1,llComment2,llComment3;
    private int trial=0;
    /**
     * Copied from the clinic bean. 0 means the free trial has not been used yet, which lets the
     * free button open the apply dialog.
     */
    private int isUse=1;
    /**
     * 0 while a used trial is still running and nonzero once it has ended. It decides between
     * reopening the running chat and applying again.
     */
    private int finishState=0;
    /**
     * When non-null, the free button only toasts this text. handleJson sets it when the trial is
     * closed or already finished.
     */
    private String freeContent=null;
    /**
     * Reason texts set by setServices for a closed service. A non-null value turns the matching
     * button into a toast.
     */
    private String privateContent=null;
    private String phoneContent=null;
    private String communityContent=null;
    /**
     * Due flags from the service list. For the private doctor, 0 means not bought (open the
     * purchase page) and nonzero means bought (open the chat).
     */
    private int privateDue=0;
    private int phoneDue=0;
    private int communityDue=0;
    private boolean requestflag = true;
    /**
     * Consultation id from the request-code 5 reply. It stays -1 until such a reply arrives and is
     * passed to toChart when a running trial is reopened.
     */
    private int requestId=-1;
    private List<DServiceListBean> services;
    private List<DEvaluationBean> evaluas;
    private int phoneState;
    private int privateState;
    private FinalBitmap finalBmp;
    private UserSharedData userShare;
    private DDoctorClinicBean bean;
    private DoctorMyHistorDBHelper dbHelper;
    /**
     * toChart resets it to 0 after adding the fixed voice-call greeting, so only one chat launch
     * carries that greeting.
     */
    private int isFirstPhone=0;//用于判断是否第一次咨询电话
    private   int fans;

    // 收到消息时重新请求诊所信息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_doctor_d_clinic_layout);
        setViews();
        // Request code 1. handleJson case 1 fills the page from the reply.
        requestData();
    }

    @Override
    protected void initVariable() {
        // Read with default 2 when the extra is absent.
        intoFlag=getIntent().getIntExtra("intoFlag",2);
        docId=getIntent().getIntExtra("docId", 0);
        position=getIntent().getIntExtra("position",0);
        docPhone=getIntent().getStringExtra("docPhone");
        docName=getIntent().getStringExtra("docName");
        docImgUrl=getIntent().getStringExtra("docImgUrl");
        intoFromChat=getIntent().getIntExtra("intoFromChat",0);
        // The title uses the name passed in the Intent, because the server name is not known yet.
        titleText.setText(docName + "的诊所");
        finalBmp = FinalBitmapManager.getFinalBitmapManager(getApplicationContext()).getFinalBitmap("img_small");
        userShare=UserSharedData.getInstance(getApplicationContext());
        // An empty bean, so click handlers that read bean (review count, phone flag) have an
        // object before the first reply.
        bean=new DDoctorClinicBean();
        evaluas=new ArrayList<>();
        services=new ArrayList<>();
        dbHelper=new DoctorMyHistorDBHelper(this);
        // Any sender of refresh_clinic, including this activity after a free consultation is
        // granted in case 5, causes a reload.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_clinic");
        registerReceiver(mReceiver, filter);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_clinic")) {
                requestData();
            }
        }
    };
    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
    }
    private LinearLayout lvCommunity;
    @Override
    protected void setViews() {
        // Clearing first keeps each button in tvList only once if setViews runs more than once.
        tvList.clear();
        lvCommunity= (LinearLayout) findViewById(R.id.activity_doc_clinic_lv_community);
        imgHead= (ImageView) findViewById(R.id.activity_doc_clinic_img_head);
        rbStar= (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_star);
        rbStar01= (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_comment_star01);
        rbStar02= (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_comment_star02);
        rbStar03= (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_comment_star03);
        tvField= (TextView) findViewById(R.id.activity_doc_clinic_tv_field);
        tvName= (TextView) findViewById(R.id.activity_doc_clinic_tv_name);
        tvHospital= (TextView) findViewById(R.id.activity_doc_clinic_tv_hospital);
        tvMore= (TextView) findViewById(R.id.activity_my_clinic_tv_more);
        tvCommectName1 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_01);
        tvCommentContent1 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_01);
        tvCommectName2 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_02);
        tvCommentContent2 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_02);
        tvCommectName3 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_03);
        tvCommentContent3 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_03);
        tvdiscussSumNum= (TextView) findViewById(R.id.activity_my_clinic_tv_discussSumNum);
        llComment1= (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_01);
        llComment2= (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_02);
        llComment3= (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_03);
        tvFree= (TextView) findViewById(R.id.activity_doc_clinic_tv_free);
        tvPrivate= (TextView) findViewById(R.id.activity_doc_clinic_tv_private);
        tvPhone= (TextView) findViewById(R.id.activity_doc_clinic_tv_phone);
        tvMenzhen= (TextView) findViewById(R.id.activity_doc_clinic_tv_menzhen);
        // Only the three paid-service buttons go into tvList. setOtherTvWidth gives them the free
        // button's width.
        tvList.add(tvPrivate);
        tvList.add(tvPhone);
        tvList.add(tvMenzhen);
        // The listener is the activity itself, and these clicks are handled in doClickAction's
        // switch by view id.
        tvFree.setOnClickListener(this);
        tvPrivate.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvMenzhen.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvAuthenticate= (TextView) findViewById(R.id.activity_doctor_clinic_tv_authenticate);
        tvFans= (TextView) findViewById(R.id.activity_doc_clinic_tv_fans);
        tvAttention= (TextView)findViewById(R.id.activity_doc_clinic_tv_attention);
        tvAuthenticate.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        // The image path from the Intent is appended to a fixed server base. The default drawable
        // is the placeholder.
        finalBmp.display(imgHead, "http://203.0.113.10:8082/"+docImgUrl, R.drawable.ic_default_background_icon);
        // Temporary until case 1 of handleJson writes the server's name.
        tvName.setText(docName);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId){
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(DDoctorClinicActivity.this);
                break;
            case R.id.activity_my_clinic_tv_more:
                // With no reviews it only shows a toast. Otherwise it opens the full review list
                // for this doctor with rank 4.
                if (bean.getDiscussSumNum()==0){
                    showToast("没有更多评价");
                }else {
                    Intent intEvaluation = new Intent(this,DUserEvaluationActivity.class);
                    intEvaluation.putExtra("docId",docId);
                    intEvaluation.putExtra("rank",4);
                    startActivity(intEvaluation);
                    AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                }
                break;
            case R.id.activity_doctor_clinic_tv_authenticate:
                Intent inDocSpecial = new Intent(this,DDoctorSpecialtyActivity.class);
                inDocSpecial.putExtra("docId",docId);
                inDocSpecial.putExtra("imgUrl",docImgUrl);
                startActivity(inDocSpecial);
                AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                break;
            case R.id.activity_doc_clinic_tv_attention://关注
                // careNum above 0 means already followed, so the click unfollows (request code 2);
                // otherwise it follows (code 0). handleJson then sets the final label, colour and
                // fans count from the reply.
                if(careNum > 0){
                    tvAttention.setText("已关注");
                    cancelCareData();
                }else{
                    careData();
                }

                break;
            case R.id.activity_doc_clinic_tv_free://免费试用
                // A set freeContent means the trial is closed or used up, so only a toast. If the
                // private doctor is bought (privateDue nonzero), the click is blocked. isUse 0 or
                // an ended trial (finishState nonzero) opens the apply dialog. A still-running
                // trial is the remaining case.
                if (freeContent!=null){
                    showToast(freeContent);
                }else {
                    // Both branches match except for a running trial: from a chat it only toasts,
                    // since that chat is already open, while elsewhere it reopens the chat.
                    if (intoFromChat==1){
                        if (privateDue == 0){
                            if (isUse==0){
                                showSaveDialog();
                                }else {
                                if (finishState==0){
                                    showToast("对话正在进行，不能重复操作");
                                }else {
                                    showSaveDialog();
                                }
                            }
                            }else {
                            showToast("对话正在进行，不能重复操作");
                        }
                    }else {
                        if (privateDue == 0){
                            if (isUse==0){
                                showSaveDialog();
                            }else {
                                if (finishState==0){
                                    // requestId is still -1 here unless a code-5 reply arrived in
                                    // this activity instance.
                                    toChart(requestId,"");
                                }else {
                                    showSaveDialog();
                                }
                            }
                        }else {
                            showToast("对话正在进行，不能重复操作");
                        }
                    }
                }
                break;
            case R.id.activity_doc_clinic_tv_private://私人医生,先看下有没有购买，
                //如果有购买咨询免费，没购买咨询购买。
                //如果没有购买这跳转到购买页面购买
                if (privateContent==null){
                    // Not bought: it opens the purchase page for serviceId 2, unless the page came
                    // from a chat whose trial has not finished.
                    if (privateDue == 0) {
                        if (intoFromChat==1 && finishState==0) {
                            showToast("对话正在进行，不能重复操作");
                        }else {
                            Intent inBuyServ = new Intent(this, DBuyServiceActivity.class);
                            inBuyServ.putExtra("serviceId", 2);
                            inBuyServ.putExtra("docId", docId);
                            inBuyServ.putExtra("docName",docName);
                            inBuyServ.putExtra("docImgUrl",docImgUrl);
                            inBuyServ.putExtra("docId", docId);
                            inBuyServ.putExtra("docPhone", docPhone);
                            inBuyServ.putExtra("intoFromChat", intoFromChat);
                            // The phone flag travels on so the purchase page gets the same service
                            // state.
                            inBuyServ.putExtra("phoneFlag", bean.getPhoneFlag());
                            startActivity(inBuyServ);
                            AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                        }
                    } else {
                        // Already bought: from a chat the conversation is open already, so only a
                        // toast.
                        if (intoFromChat==1) {
                            showToast("对话正在进行，不能重复操作");
                        }else {
                            //跳到聊天界面
                            if (Constants.isLogin){
                                Intent inChat = new Intent(DDoctorClinicActivity.this, ChatActivity.class);
                                inChat.putExtra("docName", docName);
                                inChat.putExtra("docImgUrl", docImgUrl);
                                inChat.putExtra("docId", docId);
                                inChat.putExtra("toChatUsername", docPhone);
                                inChat.putExtra("quesFlag", 0);
                                // quesFlag 0 with requestId 0 opens a plain private-doctor
                                // conversation.
                                inChat.putExtra("requestId", 0);
                                inChat.putExtra("fromBuy", 1);
                                inChat.putExtra("care",careNum);
                                startActivity(inChat);
                                AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                            }else {
                                showToast("正在为您连接聊天服务器");
                                sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                            }

                        }
                    }
                }else {
                    showToast(privateContent);
                }
                break;
            case R.id.activity_doc_clinic_tv_phone://电话咨询
                // A phone flag of 0 blocks the service with an "upgrading" toast before any other
                // check.
                if (bean.getPhoneFlag() ==0){
                    showToast("此项服务正在升级");
                }else {
                    // From a chat, the phone request is handed back to that chat through the
                    // phoneAsk broadcast, and this page closes.
                    if (intoFromChat == 1) {
                        sendBroadcast(new Intent("phoneAsk"));
                        finish();
                        AnimUtil.pushRightInAndOut(this);

                    } else {
                        if (phoneContent == null) {
                            if (Constants.isLogin){
                                // With no stored history for this doctor phone and user id, it
                                // requests a consultation (code 5). That reply opens the chat with
                                // the fixed greeting chosen through isFirstPhone.
                                if (dbHelper.getData(docPhone,userShare.getUserID())==null) {//第一次进行电话，有一句固定的话
                                    isFirstPhone=1;//记录一下是第一次联系
                                    requestChatId();
                                } else {//直接调到聊天界面
                                    Intent inChat = new Intent(DDoctorClinicActivity.this, ChatActivity.class);
                                    inChat.putExtra("docName", docName);
                                    inChat.putExtra("docImgUrl", docImgUrl);
                                    inChat.putExtra("docId", docId);
                                    inChat.putExtra("toChatUsername", docPhone);
                                    // quesFlag 3 together with chartflag "phone" marks this chat
                                    // as a phone consultation.
                                    inChat.putExtra("quesFlag", 3);
                                    inChat.putExtra("requestId", 0);
                                    inChat.putExtra("fromBuy", 1);
                                    inChat.putExtra("chartflag", "phone");
                                    inChat.putExtra("care",careNum);
                                    startActivity(inChat);
                                    AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                                }
                            }else {
                                showToast("正在为您连接聊天服务器");
                                sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                            }
                        } else {
                            showToast(phoneContent);
                        }
                        AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                    }
                }
                break;
            case R.id.activity_doc_clinic_tv_menzhen:
                // The community button does nothing when the page was opened from a chat.
                if (intoFromChat != 1) {
                    if (communityContent==null){
                        if (communityDue == 0) {//购买
                            Intent inBuyServ = new Intent(this, DBuyServiceActivity.class);
                            // serviceId 5 selects the community service on the purchase page.
                            inBuyServ.putExtra("serviceId", 5);
                            inBuyServ.putExtra("docId", docId);
                            inBuyServ.putExtra("docName",docName);
                            inBuyServ.putExtra("docImgUrl",docImgUrl);
                            inBuyServ.putExtra("docId", docId);
                            inBuyServ.putExtra("docPhone", docPhone);
                            startActivity(inBuyServ);
                            AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                        } else {//免费
                            // A nonzero communityDue opens the chat directly with the same extras
                            // as the bought private-doctor path.
                            if (Constants.isLogin){
                                Intent inChat = new Intent(DDoctorClinicActivity.this, ChatActivity.class);
                                inChat.putExtra("docName", docName);
                                inChat.putExtra("docImgUrl", docImgUrl);
                                inChat.putExtra("docId", docId);
                                inChat.putExtra("toChatUsername", docPhone);
                                inChat.putExtra("quesFlag", 0);
                                inChat.putExtra("requestId", 0);
                                inChat.putExtra("fromBuy", 1);
                                inChat.putExtra("care",careNum);
                                startActivity(inChat);
                                AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
                            }else {
                                showToast("正在为您连接聊天服务器");
                                sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                            }

                        }
                    }else {
                        showToast(communityContent);
                    }
                }
                break;
            case R.id.activity_net_error_ll:
                // handleNetErr shows the error layout only for request code 1, so a retry repeats
                // the clinic request.
                dismissErrorLayout();
                showRequestLoading();
                requestData();
                break;
        }
    }

    /**
     * Shared by the first phone contact and the free-trial dialog. It sends request code 5 with
     * serviceId 2 and periodUnits -1. handleJson case 5 then reads the consultation id from the
     * reply and opens the chat.
     */
    private void requestChatId() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("clientBuyInfo.doctorId",""+docId);
        params.put("clientBuyInfo.clientId",""+userShare.getUserID());
        params.put("clientBuyInfo.serviceId", "2");
        params.put("clientBuyInfo.periodUnits","-1");
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile",userShare.getPhone());
        requestGet("http://doc.clinic.example/doctor_api/client!addPurchaseOfServicePay.action", params, 5);
    }

    /**
     * Request code 1. It runs on create, on each handler message, on each refresh_clinic broadcast
     * and on an error-layout retry.
     */
    public void requestData(){

        showRequestLoading();
        HttpParams params = new HttpParams();
        params.put("cid",""+userShare.getUserID());
        params.put("mobile",userShare.getPhone());
        params.put("source", "android");
        params.put("docId",""+docId);
        requestGet("http://doc.clinic.example/doctor_api/client!getNDoctorClinicInfo.action", params, 1);
    }

    /**
     * Follow request, code 0. It sends the user id and the current docId, which case 1 may have
     * replaced with the server's id.
     */
    public void careData(){
        showLoading();
        HttpParams params = new HttpParams();
        params.put("clientInfo.id",""+userShare.getUserID());
        params.put("bskDoctorInfo.id",""+docId);
        params.put("cid",""+userShare.getUserID());
        params.put("mobile",userShare.getPhone());
        requestGet("http://doc.clinic.example/doctor_api/client!attention_doctor", params, 0);
    }

    /**
     * Unfollow request, code 2, keyed by the user id and docId.
     */
    public void cancelCareData(){
        showLoading();
        HttpParams params = new HttpParams();
        params.put("bskDoctorInfo.clientId",""+userShare.getUserID());
        params.put("bskDoctorInfo.id",""+docId);
        params.put("cid",""+userShare.getUserID());
        params.put("mobile",userShare.getPhone());
        requestGet("http://doc.clinic.example/doctor_api/client!cancelAttentionDoctor", params, 2);
    }

//    0：关注 1：获取诊所信息 2：取消关注 5：申请免费咨询
    @Override
    protected void handleJson(int reqeustCode,String jsonString) {
        // Loading is dismissed first for every request code, including codes this switch ignores.
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();
        switch (reqeustCode) {
            case 0:
                try {
                    // careNum and the label change before parsing, so they update even if the body
                    // is not valid JSON. fans then comes from optInt, which gives 0 when the key
                    // is missing.
                    careNum = 1;
                    tvAttention.setText("已关注");
                    tvAttention.setBackgroundResource(R.drawable.bg_green_selector);
                    JSONObject json = new JSONObject(jsonString);
                    fans = json.optInt("fans");
                    tvFans.setText("粉丝 "+fans);
                    // Broadcast so receivers of refresh_attention can update their follow data.
                    Intent attentionIntent = new Intent("refresh_attention");
                    sendBroadcast(attentionIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // The mirror of case 0: careNum becomes 0, the label and colour go back to
                    // "follow", and the fans count from the reply is shown.
                    careNum = 0;
                    tvAttention.setText("+关注");
                    tvAttention.setBackgroundResource(R.drawable.bg_red_selector);
                    JSONObject json = new JSONObject(jsonString);
                    fans = json.optInt("fans");
                    tvFans.setText("粉丝 "+fans);
                    //更新关注页面的关注数量
                    Intent attentionIntent = new Intent("refresh_attention");
                    sendBroadcast(attentionIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // docId is replaced by the server's value, so later follow and purchase requests
                // use it.
                bean = LogicLookDoctor.parseDoctorClinic(jsonString);
                docId = bean.getDocId();

                tvName.setText(bean.getName());
                // Hospital and job title are joined by two spaces.
                tvHospital.setText(bean.getHospital()+"  "+bean.getWorkCall());
                tvFans.setText("粉丝 "+bean.getFans());
                careNum = bean.getCareNum();
                isUse=bean.getIsUse();
                finishState=bean.getFinishState();
                // Same label and colour rule as the follow and unfollow replies.
                if (careNum > 0){
                    tvAttention.setText("已关注");
                    tvAttention.setBackgroundResource(R.drawable.bg_green_selector);
                }else {
                    tvAttention.setText("+关注");
                    tvAttention.setBackgroundResource(R.drawable.bg_red_selector);
                }
                tvField.setText(""+bean.getResume());
                rbStar.setRating((float) bean.getStar());
                // trial 0 with isUse 0 shows "free trial" in green. isUse nonzero with finishState
                // 0 shows "trialing". A nonzero finishState shows gray and sets freeContent. A
                // nonzero trial shows gray "not open". Each path calls setOtherTvWidth, so the
                // paid buttons match the free button after its text changes.
                if (bean.getTrial()==0){//1未开启0开启
                    if (bean.getIsUse()==0){
                        tvFree.setText("免费试用");
                        tvFree.setBackgroundResource(R.drawable.bg_green_selector);
                        setOtherTvWidth(tvFree);
                    }else{
                        if (bean.getFinishState()==0){
                            System.out.println("已经试用但是还没有到期");
                            tvFree.setText("正在试用");
                            tvFree.setBackgroundResource(R.drawable.bg_green_selector);
                            setOtherTvWidth(tvFree);
                        }else{
                            System.out.println("已经试用且已经到期");
                            freeContent="亲，您已经体验过该医生的服务了哦";
                            tvFree.setText("已经试用");
                            setOtherTvWidth(tvFree);
                            tvFree.setBackgroundResource(R.drawable.bg_gray_selector);
                        }
                    }
                }else{
                    freeContent="亲，该医生没有开启免费试用服务";
                    tvFree.setText("未开启");
                    tvFree.setBackgroundResource(R.drawable.bg_gray_selector);
                    setOtherTvWidth(tvFree);
                }
                tvdiscussSumNum.setText("("+ bean.getDiscussSumNum() +")");

                services=bean.getServices();
                evaluas=bean.getEvaluas();
                // The community row is visible only when exactly three services come back; with
                // two, for example, it is hidden.
                if (services.size()==3){
                    lvCommunity.setVisibility(View.VISIBLE);
                }else {
                    lvCommunity.setVisibility(View.GONE);
                }
                // Each service updates its own button and due or content fields through
                // setServices.
                for (DServiceListBean serBean : services){
                    setServices(serBean);
                }
                // 1 to 3 reviews hide the "more" link, 0 shows it with a no-reviews text, and 4 or
                // more leave it as the layout has it.
                if (bean.getDiscussSumNum() < 4&&bean.getDiscussSumNum()!=0) {
                    tvMore.setVisibility(View.GONE);
                }  else if (bean.getDiscussSumNum()==0){
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText("该医生暂时没有用户评论");
                }
                setComment();

                break;
            case 5:
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // optInt yields 0 if pictureConsultingId is missing, and that 0 is then passed
                    // on as the request id.
                    requestId=json.optInt("pictureConsultingId");
                    // An open chat is closed before the new one starts. Afterwards refresh_clinic
                    // reloads this page through its own receiver, and refreshMessage is broadcast.
                    sendBroadcast(new Intent("closeChat"));
                    toChart(requestId,"我申请了您的免费试用");
                    sendBroadcast(new Intent("refresh_clinic"));
                    sendBroadcast(new Intent("refreshMessage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Filled in setViews with the private, phone and community buttons.
     */
    private List<TextView> tvList= new ArrayList<>();

    /**
     * Passes the width that ViewUtils.measureWidth returns for the given view to
     * ViewUtils.setViewWidth for each view in tvList. For example, if it returns 200, all three
     * paid buttons get 200.
     */
    private void setOtherTvWidth(TextView textview){
        int width = ViewUtils.measureWidth(textview);
        for (int i = 0;i<tvList.size();i++){
            ViewUtils.setViewWidth(width, tvList.get(i));
        }
    }

    /**
     * Returns true only when a context is given and an active network reports available. A null
     * context or no active network gives false.
     */
    public static boolean isConnect(Context mContext) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        if(mContext!=null){
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Needs a network and the chat login flag. It then opens ChatActivity with quesFlag 4 and the
     * given request id. If isFirstPhone is 1, the question is replaced by a fixed voice-call
     * greeting and phoneAskFlag becomes "1"; otherwise the caller's question is used with flag
     * "0".
     */
    private void toChart(int requestId,String question){
        if (isConnect(this)){
            if (Constants.isLogin){
                Intent inChat = new Intent(DDoctorClinicActivity.this, ChatActivity.class);
                inChat.putExtra("docName",docName);
                inChat.putExtra("docImgUrl",docImgUrl);
                inChat.putExtra("docId",docId);
                inChat.putExtra("toChatUsername", docPhone);
                inChat.putExtra("quesFlag", 4);
                inChat.putExtra("requestId", requestId);
                inChat.putExtra("fromBuy", 1);
                inChat.putExtra("phoneFlag", bean.getPhoneFlag());
                inChat.putExtra("care",careNum);
                if (isFirstPhone==1){
                    inChat.putExtra("phoneAskFlag","1");
                    inChat.putExtra("questionDescription","医生你好，是否有时间语音通话？");
                    isFirstPhone=0;
                }else {
                    inChat.putExtra("questionDescription",question);
                    inChat.putExtra("phoneAskFlag","0");
                }
                startActivity(inChat);
                AnimUtil.pushLeftInAndOut(DDoctorClinicActivity.this);
            }else {
                showToast("正在为您连接聊天服务器");
                sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
            }

        }else{
            // Clearing the login flag makes later chat clicks send the login broadcast first.
            Constants.isLogin = false;
            showToast("手机当前没有联网，请您检查网络");
        }
    }

    @Override
    public void handleNetErr(int requestCode,int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // Only the clinic request (code 1) switches to the error layout. Every failed request
        // still shows a toast: errorCode 2 asks the user to connect, and any other code gives a
        // generic error.
        if (requestCode == 1){
            showErrorLayout();
        }
        if (errorCode ==2) {
            showToast("请连接网络");
        } else {
            showToast("网络连接错误");
        }
    }

    /**
     * 设置服务定价
     * @param serBean
     */
    public void setServices(DServiceListBean serBean){
        // Dispatches by serviceId: 2 private doctor, 4 phone, 5 community; other ids are ignored.
        // State 0 shows gray "not open" and stores the reason text the click handler toasts.
        // Private shows the price when due is 0 and "bought" otherwise. Phone and community test
        // due == 1, so any other due value shows the price.
        switch (serBean.getServiceId()){
            case 2://私人医生
                System.out.println("私人医生");
                privateDue = serBean.getDue();
                if (serBean.getState()==0){
                    privateContent="亲，该医生关闭了私人医生服务";
                    tvPrivate.setText("未开启");
                    tvPrivate.setBackgroundResource(R.drawable.bg_gray_selector);
                }else{
                    if (privateDue==0){
                        tvPrivate.setBackgroundResource(R.drawable.bg_green_selector);
                        tvPrivate.setText("￥"+serBean.getPrice());
                    }else{
                        tvPrivate.setBackgroundResource(R.drawable.bg_green_selector);
                        tvPrivate.setText("已购买");
                    }
                }
                break;
            case 4://电话咨询
                phoneDue = serBean.getDue();
                if (serBean.getState()==0){//暂未开启该服务
                    phoneContent="亲，该医生关闭了电话咨询服务";
                    tvPhone.setText("未开启");
                    tvPhone.setBackgroundResource(R.drawable.bg_gray_selector);
                }else{
                    if (phoneDue==1){
                        tvPhone.setText("已购买");
                    }else{
                        tvPhone.setText("￥"+serBean.getPrice());
                    }
                    tvPhone.setBackgroundResource(R.drawable.bg_green_selector);
                }
                break;
            case 5://社区门诊
                communityDue = serBean.getDue();
                if (serBean.getState()==0){//暂未开启该服务
                    communityContent="亲，该医生关闭了社区内上门诊治服务";
                    tvMenzhen.setText("未开启");
                    tvMenzhen.setBackgroundResource(R.drawable.bg_gray_selector);
                }else{
                    if (communityDue==1){
                        tvMenzhen.setText("已购买");
                    }else{
                        tvMenzhen.setText("￥"+serBean.getPrice());
                    }
                    tvMenzhen.setBackgroundResource(R.drawable.bg_green_selector);
                }
                break;
        }
    }

    /**
     * Writes the price unit suffix: flag 1 counts, 2 weeks, 3 months, 4 quarters. A times of 1
     * drops the number, so flag 3 with times 2 gives "元/2月" and times 1 gives "元/月". Other flags
     * leave the text unchanged.
     */
    public void setServiceClass(int flag,TextView tv,int times){
        switch (flag){
            case 1://次
                if (times!=1){
                    tv.setText("元/"+times+"次");
                }else if (times==1){
                    tv.setText("元/次");
                }
                break;
            case 2://每周
                if (times!=1){
                    tv.setText("元/"+times+"周");
                }else if (times==1){
                    tv.setText("元/周");
                }
                break;
            case 3://月
                if (times!=1){
                    tv.setText("元/"+times+"月");
                }else if (times==1){
                    tv.setText("元/月");
                }
                break;
            case 4://季度
                if (times!=1){
                    tv.setText("元/"+times+"季度");
                }else if (times==1){
                    tv.setText("元/季度");
                }
                break;
        }
    }
    //评论
    public void setComment(){
        // Fills review slots 1 to n in list order. setCommentByFlat ignores flags above 3, so only
        // the first three reviews appear.
        for (int i=1;i<=evaluas.size();i++){
            setCommentByFlat(i, evaluas.get(i - 1));
        }
    }

    /**
     * The slot becomes visible and shows the client name if present. Otherwise it shows the phone
     * masked to its first three and last four digits, e.g. 12345678901 becomes 123****8901. If
     * both are empty, the name line keeps its earlier text.
     */
    public void setCommentByFlat(int flag,DEvaluationBean evaBean){
        switch (flag){
            case 1:
                llComment1.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(evaBean.getClientName())){
                    tvCommectName1.setText(evaBean.getClientName()+"  评论：");
                }else{
                    String clientPhone = evaBean.getClientPhone();
                    if(!TextUtils.isEmpty(clientPhone)){
                        tvCommectName1.setText(clientPhone.substring(0,3)+"****"+clientPhone.subSequence(clientPhone.length()-4,clientPhone.length())+"  评论：");
                    }
                }
                rbStar01.setRating(evaBean.getAppStar());
                tvCommentContent1.setText(""+evaBean.getContent());
                break;
            case 2:
                llComment2.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(evaBean.getClientName())){
                    tvCommectName2.setText(evaBean.getClientName()+"  评论：");
                }else{
                    String clientPhone = evaBean.getClientPhone();
                    if(!TextUtils.isEmpty(clientPhone)){
                        tvCommectName2.setText(clientPhone.substring(0,3)+"****"+clientPhone.subSequence(clientPhone.length()-4,clientPhone.length())+"  评论：");
                    }
                }
                rbStar02.setRating(evaBean.getAppStar());
                tvCommentContent2.setText(""+evaBean.getContent());
                break;
            case 3:
                llComment3.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(evaBean.getClientName())){
                    tvCommectName3.setText(evaBean.getClientName()+"  评论：");
                }else{
                    String clientPhone = evaBean.getClientPhone();
                    if(!TextUtils.isEmpty(clientPhone)){
                        tvCommectName3.setText(clientPhone.substring(0,3)+"****"+clientPhone.subSequence(clientPhone.length()-4,clientPhone.length())+"  评论：");
                    }
                }
                rbStar03.setRating(evaBean.getAppStar());
                tvCommentContent3.setText(""+evaBean.getContent());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result 102 is passed on by setting 102 as this activity's own
        // result.
        if (requestCode==10 && resultCode==102){
            setResult(102);
        }
    }
    /**
     * Asks whether to apply for a free consultation. Only the OK button id triggers requestChatId
     * (code 5); any other id does nothing here.
     */
    private void showSaveDialog() {
        DialogUtil.showDialog(this, "温馨提示",
                "是否申请免费咨询",
                "确定", "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_prompt_btn_ok:
                        requestChatId();
                        break;
                    default:
                        break;
                }
            }
        });
    }



}
