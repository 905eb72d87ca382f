/*
 * Lets the user rate a doctor after a picture-text consultation (type 0) or a phone consultation
 * (type 1). The user picks a star count, a good/normal/bad rank and must enter some text; these
 * are sent with the doctor and consultation ids taken from the intent. Submitting picks uploadData
 * or uploadPhoneData by type, and each uses its own request code, 0 or 1, so handleResult knows
 * which list to refresh by broadcast. On a success code the local history record is marked as
 * evaluated and the screen closes; otherwise a failure toast is shown.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.DoctorMyHistorDBHelper;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;

/**
 * 描述：评论医生
 */
public class DEvaluationDoctorActivity extends BaseActivity {

    private EditText et;
    private LinearLayout llGood,llNormal,llBad;
    private RatingBar ratingBar;
    private Button btUpload;

    /**
     * 1 means good, 2 normal and 3 bad, set by the three option layouts; it starts at 1, so
     * submitting without picking sends good.
     */
    private int rank = 1;
    /**
     * Whole-star count from the rating bar; it stays 1 if the bar is never touched.
     */
    private int star = 1;
    private String content;
    private UserSharedData userShare;

    /**
     * Consultation id, sent as pictureConsultingId for type 0 and as questionId for type 1.
     */
    private int requestId;
    private int docId;
    /**
     * List position echoed back in the refresh broadcast so the receiver can update that row.
     */
    private int questionPosition;
    private int fromBuy;//为0时评价成功后发送刷新问诊列表的广播
    private String docPhone;
    private DoctorMyHistorDBHelper dbHelper;

    private int type;//0为图文问诊,1为电话问诊

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_d_evaluation_doc_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());
        type = getIntent().getIntExtra("type",0);
        dbHelper = new DoctorMyHistorDBHelper(this);

        // Only type 0 reads fromBuy; for type 1 it stays 0, but handleResult only checks it on
        // request code 0. Any other type leaves the ids at 0.
        if(type == 0) {
            docId = getIntent().getIntExtra("evaluationId", 0);
            requestId = getIntent().getIntExtra("requestId", 0);
            questionPosition = getIntent().getIntExtra("questionPosition", 0);
            fromBuy = getIntent().getIntExtra("fromBuy", 0);
            docPhone = getIntent().getStringExtra("doctorPhone");
        }else if(type == 1){
            docId = getIntent().getIntExtra("evaluationId",0);
            requestId = getIntent().getIntExtra("requestId",0);
            questionPosition = getIntent().getIntExtra("questionPosition",0);
            docPhone = getIntent().getStringExtra("doctorPhone");
        }
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("评价");
    }

    @Override
    protected void setViews() {
        et = (EditText) findViewById(R.id.activity_evaluation_doc_et);
        llGood = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_good);
        llNormal = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_normal);
        llBad = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_bad);

        btUpload = (Button) findViewById(R.id.activity_evaluation_doc_bt);

        ratingBar = (RatingBar) findViewById(R.id.activity_evaluation_doc_rb_star);
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener());

        llGood.setOnClickListener(this);
        llNormal.setOnClickListener(this);
        llBad.setOnClickListener(this);
        btUpload.setOnClickListener(this);

    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            // Each option sets rank and gives the selected background only to its own layout, so
            // exactly one option looks selected.
            case R.id.activity_evaluation_doc_ll_good:
                rank = 1;
                llGood.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
                llNormal.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
                llBad.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
                break;
            case R.id.activity_evaluation_doc_ll_normal:
                rank = 2;
                llGood.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
                llNormal.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
                llBad.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
                break;
            case R.id.activity_evaluation_doc_ll_bad:
                rank = 3;
                llGood.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
                llNormal.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
                llBad.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
                break;
            case R.id.activity_evaluation_doc_bt:
                // The keyboard is hidden before validation. The text is trimmed, so
                // whitespace-only input gets the "please enter content" toast and nothing is sent.
                KeyBoard.demissKeyBoard(getApplicationContext(),et);
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    showToast("请输入内容");
                } else {
                    // A type other than 0 or 1 passes validation but sends no request.
                    if(type == 0) {//图文问诊评论
                        uploadData();
                    }else if(type == 1){//电话问诊评论
                        uploadPhoneData();
                    }
                }
                break;

            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            default:
                break;
        }
    }

    /**
     * 描述：评分监听
     */
    private class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating,
                                    boolean fromUser) {
            // The cast drops any fraction, e.g. a rating of 3.5 becomes 3; the println lines only
            // write to standard output.
            star = (int) rating;
            System.out.println("等级：" + rating);
            System.out.println("星星：" + ratingBar.getNumStars());
        }
    }

    /**
     * 功能描述：上传服务器
     */
    public void uploadData() {
        // The trimmed text is read again here and kept in content. Request code 0 tells
        // handleResult this was the picture-consultation path.
        showLoading();
        content = et.getText().toString().trim();
        HttpParams params = new HttpParams();
        params.put("appraiseInfo.clientId", "" + userShare.getUserID());
        params.put("appraiseInfo.doctorId", "" + docId);
        params.put("appraiseInfo.star", "" + star);
        params.put("appraiseInfo.rank", "" + rank);
        params.put("appraiseInfo.content", content);
        params.put("appraiseInfo.pictureConsultingId", "" + requestId);

        requestGet("http://doc.example/bsk_doctor/pictureConsulting!updateQuestionEvaluateState.action", params, 0);
    }

    /**
     * 功能描述：上传服务器
     */
    public void uploadPhoneData() {
        showLoading();
        content = et.getText().toString().trim();
        HttpParams params = new HttpParams();
        params.put("appraiseInfo.clientId", "" + userShare.getUserID());
        params.put("appraiseInfo.doctorId", "" + docId);
        params.put("appraiseInfo.star", "" + star);
        params.put("appraiseInfo.rank", "" + rank);
        params.put("appraiseInfo.content", content);
        // The phone path sends the consultation id under questionId instead of pictureConsultingId
        // and uses request code 1.
        params.put("appraiseInfo.questionId", "" + requestId);
        requestGet("http://doc.example/bsk_doctor/phoneConsulting!updateEvaluateState.action", params, 1);
    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);
        // Any code other than 1 is treated as failure and leaves the screen open.
        BaseBean bean = LogicBase.getInstance().parseData(result);
        if (bean.getCode() == 1) {
            if(requestCode == 0) {
                // Only the picture path sets result 101 for the calling screen. It broadcasts
                // "refreshMyAsk" only when fromBuy is 0.
                setResult(101);
                if (fromBuy == 0) {
                    Intent refresh = new Intent("refreshMyAsk");
                    refresh.putExtra("position", questionPosition);
                    sendBroadcast(refresh);
                }
            }else if(requestCode == 1){
                // The phone path always broadcasts "refresh_phone_history" with the list position.
                Intent refresh_list = new Intent("refresh_phone_history");
                refresh_list.putExtra("position",questionPosition);
                sendBroadcast(refresh_list);
            }
            // For either type, the local history row keyed by the doctor phone and user id is set
            // to evaluated state 1 before the screen closes.
            dbHelper.updateEvalState(docPhone, userShare.getUserID(), 1);
            showToast("评论成功");
            finish();
            AnimUtil.pushRightInAndOut(this);
        }else{
            showToast("评论失败");
        }
    }
}
