/*
 * Shows a doctor's certification details. On creation it binds the views, shows the head image
 * from the URL passed in the intent, and requests the doctor's approval info keyed by the doctor
 * id plus the user's id and phone from shared user data. handleJson parses the reply into a
 * DoctorSpecialBean, fills the text views and reloads the head image from the returned image path.
 * Pull-to-refresh repeats the same request without the loading dialog. Both the success path and
 * the network-error path end the refresh state.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.DoctorSpecialBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.framework.support.RefreshableView;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

/**
 * 类：DDoctorSpecialtyActivity
 * 作用：专长领域
 */
public class DDoctorSpecialtyActivity extends BaseActivity implements RefreshableView.RefreshListener{

    private ImageView imgHead;
    private TextView tvName,tvPost,tvDivision,tvHospital,tvSpecialty,tvGoodAt;
    private TextView tvAddress,tvPersonal;

    private RefreshableView refreshView;

    /**
     * Read from the "docId" extra, defaulting to 0 when the caller did not pass one.
     */
    private int docId;
    private String imgUrl;
    private DoctorSpecialBean bean;
    /**
     * Starts empty and is extended by handleJson with a comma-separated summary of the non-empty
     * profile fields.
     */
    private String personal = "";
    private UserSharedData userShare;

    private FinalBitmap finalBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_d_doctor_special_layout);
        setViews();

        requestData(true);
    }

    @Override
    protected void initVariable() {
        // setViews reads imgUrl and finalBmp, so these fields must be set before setViews runs.
        userShare = UserSharedData.getInstance(getApplicationContext());
        docId = getIntent().getIntExtra("docId", 0);
        imgUrl = getIntent().getStringExtra("imgUrl");

        bean = new DoctorSpecialBean();
        finalBmp = FinalBitmapManager.getFinalBitmapManager(getApplicationContext()).getFinalBitmap("img_small");
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("认证信息");
    }

    @Override
    protected void setViews() {
        refreshView = (RefreshableView) findViewById(R.id.activity_doctor_special_refresh);
        refreshView.setRefreshListener(this);

        tvName = (TextView) findViewById(R.id.activity_doctor_special_tv_name);
        tvPost = (TextView) findViewById(R.id.activity_doctor_special_tv_post);
        tvHospital = (TextView) findViewById(R.id.activity_doctor_special_tv_hospital);
        tvGoodAt = (TextView) findViewById(R.id.activity_doctor_special_tv_good_at);
        tvSpecialty = (TextView) findViewById(R.id.activity_doctor_special_tv_specialty);
        tvPersonal = (TextView) findViewById(R.id.activity_doctor_special_tv_personal);
        tvAddress = (TextView) findViewById(R.id.activity_doctor_special_tv_address);
        tvDivision = (TextView) findViewById(R.id.activity_doctor_special_tv_division);
        imgHead = (ImageView) findViewById(R.id.activity_doctor_special_img_head);
        // Shows the image path handed over by the caller before any server reply, with the default
        // drawable as placeholder; handleJson later swaps in the path returned by the server.
        finalBmp.display(imgHead, "http://203.0.113.10:8082/" +imgUrl,
                R.drawable.ic_default_background_icon);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            // The title back button closes the screen and plays the slide-right transition; other
            // view ids are ignored.
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    public void requestData(boolean isShowProgress) {
        // The first load from onCreate passes true and shows the loading dialog; pull-to-refresh
        // passes false.
        if(isShowProgress){
            showLoading();
        }
        HttpParams params = new HttpParams();
        // HttpParams values are strings here, so the int ids are turned into text by concatenating
        // them with "".
        params.put("bskDoctorInfo.id", "" + docId);
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());

        // Request code 0 is passed, but handleJson does not branch on it.
        requestGet("http://doc.example/bsk_doctor/client!getDoctorApproveInfo.action", params, 0);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        // Ends the pull-to-refresh state for both the first load and later refreshes.
        refreshView.finishRefresh();

        bean = LogicDoctor.parseDoctorSpecial(jsonString);
        tvName.setText(bean.getName());
        // The post line is hidden when education is empty, and nothing in this screen makes it
        // visible again.
        if (TextUtils.isEmpty(bean.getEducation())) {
            tvPost.setVisibility(View.GONE);
        } else {
            tvPost.setText(bean.getEducation());
        }
        tvDivision.setText("" + bean.getDivision());
        tvHospital.setText(bean.getHospital());
        finalBmp.display(imgHead, "http://203.0.113.10:8082/" + bean.getPersonImage(),
                R.drawable.ic_default_background_icon);
        // 擅长
        tvSpecialty.setText(bean.getSpec_clinic());
        tvAddress.setText(bean.getAddress());

        // Appends each non-empty field followed by a comma; e.g. only name "A" and hospital "H"
        // give "A,H,".
        if (!TextUtils.isEmpty(bean.getName())) {
            personal = personal + bean.getName() + ",";
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            personal = personal + bean.getAddress() + ",";
        }
        if (!TextUtils.isEmpty(bean.getProfession())) {
            personal = personal + bean.getProfession() + ",";
        }
        if (!TextUtils.isEmpty(bean.getHospital())) {
            personal = personal + bean.getHospital() + ",";
        }
        if (!TextUtils.isEmpty(bean.getEducation())) {
            personal = personal + bean.getEducation() + ",";
        }
        // Strips the final comma, so "A,H," becomes "A,H"; an empty string is left as it is.
        if (!TextUtils.isEmpty(personal))
            personal = personal.substring(0, personal.length() - 1);

        // A literal "null" string is treated like an empty value and clears the field.
        if (TextUtils.isEmpty(bean.getEdu_background()) || "null".equals(bean.getEdu_background())) {
            tvPersonal.setText("");
        } else {
            tvPersonal.setText(""+bean.getEdu_background());
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        refreshView.finishRefresh();
        // Error code 2 gets the "please connect to network" toast; any other code gets the generic
        // connection-error toast.
        if (errorCode == 2) {
            showToast("请连接网络");
        } else {
            showToast("网络连接错误");
        }
    }

    @Override
    public void onRefresh(ViewGroup view) {
        requestData(false);
    }
}
