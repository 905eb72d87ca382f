/*
 * Shows a doctor's certification and specialty profile. initVariable takes the doctor id and image
 * URL from the Intent. onCreate then sets up the views and calls requestData with the loading
 * dialog, and a pull-to-refresh calls it again without the dialog. handleJson parses each reply
 * with LogicDoctor into bean, fills the text views and loads the head image through a FinalBitmap
 * cache.
 */
package com.torriren.sugar.ui.doctor;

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
 * Description : 专长信息界面
 */
public class DoctorSpecialtyActivity extends BaseActivity implements RefreshableView.RefreshListener {
    private TextView tvName, tvPost, tvGoodAt, tvAddress;// 姓名，职位，擅长，地址
    private TextView tvSpecialty, tvPersonal, tvDivision, tvHospital;// 专长，个人简介,科室，医院
    private ImageView imgHead;// 头像
    private RefreshableView refreshView;
    private DoctorSpecialBean bean;
    private FinalBitmap finalBmp;
    private UserSharedData userShare;
    /**
     * Defaults to 0 when the Intent has no "docId" extra; it is sent as bskDoctorInfo.id.
     */
    private int docId;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_doctor_special_layout);
        setViews();
        // userShare must be set before requestData, which reads the user id from it.
        userShare = UserSharedData.getInstance(mContext);
        requestData(true);
    }

    @Override
    protected void initVariable() {
        docId = getIntent().getIntExtra("docId", 0);
        imgUrl = getIntent().getStringExtra("imgUrl");
        bean = new DoctorSpecialBean();
        // Uses the shared image loader under the cache name "img_small".
        finalBmp = FinalBitmapManager.getFinalBitmapManager(this.getApplicationContext()).getFinalBitmap("img_small"); //创建对象时，传单例及名称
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
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
        }
    }

    /**
     * true (first load) shows the loading dialog; false comes from onRefresh.
     */
    public void requestData(boolean flag) {
        if (flag) {
            showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("bskDoctorInfo.id", "" + docId);
        requestGet("http://doc.clinic.example/doctor_service/client!getDoctorApproveInfo.action", params, 0);
    }

    /**
     * handleJson appends to it each non-empty field among name, address, profession, hospital and
     * education, each followed by a comma.
     */
    private String personal = "";

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        // The pull indicator is stopped on every reply, including the first load.
        refreshView.finishRefresh();
        bean = LogicDoctor.parseDoctorSpecial(jsonString);
        tvName.setText(bean.getName());
        // With no education, the post line is hidden with GONE instead of being set to empty text.
        if (TextUtils.isEmpty(bean.getEducation())) {
            tvPost.setVisibility(View.GONE);
        } else {
            tvPost.setText(bean.getEducation());
        }
        // The "" prefix turns whatever getDivision returns into text.
        tvDivision.setText("" + bean.getDivision());
        tvHospital.setText(bean.getHospital());
        // The head image URL is the server root plus the personImage path; the default icon is
        // passed as the placeholder.
        finalBmp.display(imgHead, "http://doc.clinic.example/" + bean.getPersonImage(), R.drawable.ic_default_background_icon);
        tvSpecialty.setText(bean.getSpec_clinic());
        tvAddress.setText(bean.getAddress());
        if (!TextUtils.isEmpty(bean.getName())) {
            personal += bean.getName() + ",";
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            personal += bean.getAddress() + ",";
        }
        if (!TextUtils.isEmpty(bean.getProfession())) {
            personal += bean.getProfession() + ",";
        }
        if (!TextUtils.isEmpty(bean.getHospital())) {
            personal += bean.getHospital() + ",";
        }
        if (!TextUtils.isEmpty(bean.getEducation())) {
            personal += bean.getEducation() + ",";
        }
        if (!TextUtils.isEmpty(personal)) {
            // Drops the trailing comma: "A,B," becomes "A,B".
            personal = personal.substring(0, personal.length() - 1);
        }

        // Blank text and the literal string "null" both show as empty.
        if (TextUtils.isEmpty(bean.getEdu_background()) || "null".equals(bean.getEdu_background())) {
            tvPersonal.setText("");
        } else {
            tvPersonal.setText("" + bean.getEdu_background());
        }

    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // Error code 2 means "connect to the network"; every other code gets the generic message.
        if (errorCode == 2) {
            showToast("请连接网络");
        } else {
            showToast("网络连接错误");
        }
    }

    //下拉刷新监听
    @Override
    public void onRefresh(ViewGroup view) {
        // Pull-to-refresh reloads without the loading dialog, and handleJson then calls
        // finishRefresh.
        requestData(false);
    }
}
