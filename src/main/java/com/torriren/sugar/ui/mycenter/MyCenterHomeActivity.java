/*
 * Shows the signed-in user's personal center: a profile header, balance, points and red-packet
 * counters, three medal rows with progress bars, and a grid of guidance entries. Cached values
 * from UserSharedData are shown first. A POST request (request code 0) then returns welcome info,
 * which handleJson saves back into UserSharedData; it also parses the embedded medal JSON with
 * Gson and styles each medal row grey or coloured, with a score bubble shifted by the computed
 * percentage. A "refresh_mycenter" broadcast reruns the request. Row, grid and title clicks open
 * other screens, and the medal rows pass their percentage and serialized result on to
 * GradeDetailsActivity.
 */
package com.torriren.sugar.ui.mycenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.CenterGridViewAdapter;
import com.torriren.sugar.bean.personalcenter.MedalBean;
import com.torriren.sugar.bean.personalcenter.MedalHardResultBean;
import com.torriren.sugar.bean.personalcenter.MedalHeartResultBean;
import com.torriren.sugar.bean.personalcenter.MedalValidResultBean;
import com.torriren.sugar.bean.personalcenter.MyCenterInfoBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.risk.RiskFirstActivity;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.StringUtil;
import com.torriren.sugar.view.MyProgressBarHorizontal;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.google.gson.Gson;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import org.json.JSONException;

/**
 * 个人界面
 */
public class MyCenterHomeActivity extends BaseActivity {

    private LinearLayout lvBalance, lvIntegral, lvRedpacket, lvReports, lvEditpersonal, lvRiskassessment;
    private ImageView ivTouxiang;
    private TextView tvNickName, tvBalance, tvIntegral, tvRedpacket, tvPhone;
    private UserSharedData User;
    /**
     * Listens only for the "refresh_mycenter" action and reloads the data from the server. It is
     * registered in initVariable, so other screens can make this one refetch by broadcasting that
     * action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_mycenter".equals(intent.getAction())) {
                requestMyData();
            }

        }
    };

    /**
     * Display metrics filled in initVariable; dip2px reads its density to turn the 200dp bubble
     * track into pixels.
     */
    private DisplayMetrics dm;
    private LinearLayout li1, li2, li3;
    private TextView mprogressBar1_type1, mprogressBar2_type1, mprogressBar3_type1, mprogressBar1_type2,
            mprogressBar2_type2, mprogressBar3_type2;
    private TextView medal_tv1, medal_tv2, medal_tv3;
    private ImageView img1, img3, img2;

    /**
     * Pieces of the percentage string split on the decimal point, e.g. "50.0" gives {"50", "0"}.
     * Element 0 sets the progress bar and is parsed again in doClickAction as the progress_num
     * extra. Each array is only assigned once its medal has a non-null level.
     */
    private String progress1_Str[], progress2_Str[], progress3_Str[];

    private MyProgressBarHorizontal mypro1, mypro2, mypro3;
    private FinalBitmap finalBmp;
    private ExpandGridView gridview;
    private CenterGridViewAdapter adapter;
    /**
     * Medal results from the last parsed response. The grade row clicks read them and serialize
     * them into the details intent.
     */
    private MedalHardResultBean myhardresurt;
    private MedalValidResultBean myvalidResult;
    private MedalHeartResultBean myheartResult;
    private MyCenterInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_home_layout);
        setViews();
        showData();
        requestMyData();
    }

    @Override
    protected void initVariable() {
        User = UserSharedData.getInstance(this);
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        Constants.isChange = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_mycenter");
        registerReceiver(receiver, filter);
        finalBmp = FinalBitmapManager.getFinalBitmapManager(this).getFinalBitmap("img_small");
        adapter = new CenterGridViewAdapter(this);


    }

    @Override
    protected void setTitleViews() {
        // INVISIBLE rather than GONE hides the left icon but keeps its space, so the title stays
        // where it was. The right icon becomes the settings button handled by the title_iv_right
        // case in doClickAction.
        titleIvLeft.setVisibility(View.INVISIBLE);
        titleIvRight.setVisibility(View.VISIBLE);
        titleIvRight.setImageResource(R.drawable.bg_setting_pic_selector);
        titleText.setText(getString(R.string.mycenter_home_my));
    }

    @Override
    protected void setViews() {
        gridview = (ExpandGridView) findViewById(R.id.gridview);
        lvBalance = (LinearLayout) findViewById(R.id.activity_mycenter_lv_balance);
        lvIntegral = (LinearLayout) findViewById(R.id.activity_mycenter_lv_integral);
        lvRedpacket = (LinearLayout) findViewById(R.id.activity_mycenter_lv_redpacket);
        lvReports = (LinearLayout) findViewById(R.id.activity_mycenter_lv_reports);
        lvEditpersonal = (LinearLayout) findViewById(R.id.activity_personal_center_lv_personal_data);
        lvRiskassessment = (LinearLayout) findViewById(R.id.activity_mycenter_lv_riskassessment);
        tvBalance = (TextView) findViewById(R.id.activity_mycenter_tv_balance);
        tvIntegral = (TextView) findViewById(R.id.activity_mycenter_tv_integral);
        tvRedpacket = (TextView) findViewById(R.id.activity_mycenter_tv_redpacket);
        ivTouxiang = (ImageView) findViewById(R.id.activity_personal_center_home_iv_touxiang);
        tvNickName = (TextView) findViewById(R.id.activity_personal_center_home_tv_nicheng);
        tvPhone = (TextView) findViewById(R.id.activity_personal_center_home_tv_phone);


        mprogressBar1_type1 = (TextView) findViewById(R.id.progressBar1_type1);
        mprogressBar1_type2 = (TextView) findViewById(R.id.progressBar1_type2);


        medal_tv1 = (TextView) findViewById(R.id.activity_medal_tv1);
        img1 = (ImageView) findViewById(R.id.activity_img1);


        mprogressBar2_type1 = (TextView) findViewById(R.id.progressBar2_type1);
        mprogressBar2_type2 = (TextView) findViewById(R.id.progressBar2_type2);

        medal_tv2 = (TextView) findViewById(R.id.activity_medal_tv2);
        img2 = (ImageView) findViewById(R.id.activity_img2);


        mprogressBar3_type1 = (TextView) findViewById(R.id.progressBar3_type1);
        mprogressBar3_type2 = (TextView) findViewById(R.id.progressBar3_type2);

        medal_tv3 = (TextView) findViewById(R.id.activity_medal_tv3);
        img3 = (ImageView) findViewById(R.id.activity_img3);

        mypro1 = (MyProgressBarHorizontal) findViewById(R.id.progressBar1);
        mypro2 = (MyProgressBarHorizontal) findViewById(R.id.progressBar2);
        mypro3 = (MyProgressBarHorizontal) findViewById(R.id.progressBar3);

        li1 = (LinearLayout) findViewById(R.id.activity_grade_li1);
        li2 = (LinearLayout) findViewById(R.id.activity_grade_li2);
        li3 = (LinearLayout) findViewById(R.id.activity_grade_li3);


        lvBalance.setOnClickListener(this);
        lvIntegral.setOnClickListener(this);
        lvRedpacket.setOnClickListener(this);
        lvReports.setOnClickListener(this);
        lvEditpersonal.setOnClickListener(this);
        lvRiskassessment.setOnClickListener(this);
        li3.setOnClickListener(this);

        gridview.setAdapter(adapter);
        // Only grid positions 0 to 3 are mapped to a screen: health report, diet, doctor and sport
        // guidance, in that order.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = null;
                if (position == 0) {// 圈圈健康报告
                    intent = new Intent(MyCenterHomeActivity.this, CircleHealthReportActivity.class);
                } else if (position == 1) {// 饮食指导
                    intent = new Intent(MyCenterHomeActivity.this, DietGuideActivity.class);
                } else if (position == 2) {// 医生指导
                    intent = new Intent(MyCenterHomeActivity.this, DoctorGuideActivity.class);
                } else if (position == 3) {// 运动指导
                    intent = new Intent(MyCenterHomeActivity.this, SportGuideActivity.class);
                }
                startActivityWithAnim(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvNickName.setText(User.getName() + "");
        // A drawable kept in Constants.drawable takes priority; otherwise the head portrait URL is
        // loaded through finalBmp with the default avatar resource as its fallback image.
        if (Constants.drawable != null) {
            ivTouxiang.setImageDrawable(Constants.drawable);

        } else {
            finalBmp.display(ivTouxiang, User.getHeadPortrait(), R.drawable.ic_personal_center_avatar_normal);// 加载网络图片
        }

        // Masks the middle of the number by keeping the first 3 characters and everything from
        // index 7 on. For example, "12345678901" becomes "123****8901". This assumes at least
        // seven characters are stored.
        if (!TextUtils.isEmpty(User.getPhone())) {
            String phone = User.getPhone();
            String zphone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvPhone.setText(zphone);
        }
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.activity_personal_center_lv_personal_data:// 编辑个人信息
                Intent intent = new Intent(this, MyCenterEditActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.title_iv_right:// 设置
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivityWithAnim(intent1);
                break;

            case R.id.activity_mycenter_lv_balance:// 余额相关
                Intent intent2 = new Intent(this, MyCenterBalanceActiivty.class);
                startActivityWithAnim(intent2);
                break;
            case R.id.activity_mycenter_lv_integral:// 积分相关
                Intent intent3 = new Intent(this, IntegralAcitivity.class);
                startActivityWithAnim(intent3);
                break;
            case R.id.activity_mycenter_lv_redpacket:// 我的红包
                Intent intent4 = new Intent(this, MyCenterRedPacketActivity.class);
                startActivityWithAnim(intent4);
                break;
            case R.id.activity_mycenter_lv_reports:// 健康报告
                Intent intent5 = new Intent(this, HealthReportActivity.class);
                startActivityWithAnim(intent5);
                break;
            // Clears the saved from-loading flag and passes intoRisk = 1 before opening the risk
            // assessment, so that screen receives both values.
            case R.id.activity_mycenter_lv_riskassessment://风险评测
                Intent intent6 = new Intent(this, RiskFirstActivity.class);
                User.saveFromLoading(false);
                intent6.putExtra("intoRisk", 1);
                startActivityWithAnim(intent6);
                break;
            // type_int tells GradeDetailsActivity which medal it shows (1, 2 or 3). Each type uses
            // its own progress_numN and bean extra key, so the three branches differ only in these
            // names.
            case R.id.activity_grade_li1://高难度分
                if (myhardresurt.getLevel() == null) {
                    showToast("还不可以点哟！");
                } else {
                    Intent intent7 = new Intent(this, GradeDetailsActivity.class);
                    intent7.putExtra("type_int", 1);
                    intent7.putExtra("progress_num1", Integer.valueOf(progress1_Str[0]));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("myhardresurt", myhardresurt);
                    intent7.putExtras(bundle);
                    startActivityWithAnim(intent7);
                }
                break;
            case R.id.activity_grade_li2://高效用分
                if (myvalidResult.getLevel() == null) {
                    showToast("还不可以点哟！");
                } else {
                    Intent intent7 = new Intent(this, GradeDetailsActivity.class);
                    intent7.putExtra("type_int", 2);
                    intent7.putExtra("progress_num2", Integer.valueOf(progress2_Str[0]));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("myvalidResult", myvalidResult);
                    intent7.putExtras(bundle);
                    startActivityWithAnim(intent7);
                }
                break;
            // li3 is clickable even before any data arrives, so a missing result or level opens
            // the grey placeholder screen instead of the details.
            case R.id.activity_grade_li3://认真分
                if (myheartResult == null || myheartResult.getLevel() == null) {
                    Intent intent8 = new Intent(this, GradeDetailsHeartGreyActivity.class);
                    startActivityWithAnim(intent8);
                } else {
                    Intent intent7 = new Intent(this, GradeDetailsActivity.class);
                    intent7.putExtra("type_int", 3);
                    intent7.putExtra("progress_num3", Integer.valueOf(progress3_Str[0]));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("myheartResult", myheartResult);
                    intent7.putExtras(bundle);
                    startActivityWithAnim(intent7);
                }
                break;
            // Retry from the error layout shown by handleNetErr: it hides the layout and repeats
            // the same request.
            case R.id.activity_net_error_ll:
                dismissErrorLayout();
                requestMyData();
                break;
        }
    }

    /**
     * Sends the user id and phone as a cached POST. Request code 0 is the one handleJson's case 0
     * expects.
     */
    private void requestMyData() {
        showRequestLoading();
        HttpParams params = new HttpParams();
        params.put("cid", User.getUserID() + "");
        params.put("mobile", User.getPhone());
        requestPostWithCache("https://facade.service.example/tgArchive_queryClientWelcomeInfo.do", params, 0);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        dismissLoading();
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:
                try {
                    bean = LogicPersonal.parseMyCenterData(jsonString);

                    User.saveBalance(bean.getBalance());
                    User.saveIntegral(bean.getEgral());
                    User.saveRedEnvelopeCount(bean.getRedEnvelopeCount());
                    String jsonStringmedal = bean.getMedalDetail();

                    Gson gson = new Gson();
                    MedalBean data = new MedalBean();
                    data = gson.fromJson(jsonStringmedal, MedalBean.class);
                    LogUtil.i("aaa", "data中的内容:" + data);
                    Drawable drawable;
                    // If the medal JSON parses to null, all three medal rows stay as they are, but
                    // showData below still refreshes the counters.
                    if (data != null) {
                        // Each medal row follows the same pattern. A null level shows a grey medal
                        // with the bubble hidden. Level "0" shows grey styling. Any other level
                        // shows coloured styling, the level, the score and the top score, plus the
                        // progress percentage.
                        myhardresurt = data.getHardResult();
                        //第一项勋章
                        if (data.getHardResult().getLevel() != null) {
                            li1.setOnClickListener(this);
                            if (Integer.parseInt(data.getHardResult().getLevel()) == 0) {//是灰色的
                                medal_tv1.setTextColor(R.color.grey);
                                mprogressBar1_type2.setTextColor(R.color.grey);
                                mprogressBar1_type1.setBackgroundResource(R.drawable.scorebubble_grey);
                                mprogressBar1_type1.setTextColor(getResources().getColor(R.color.scorebubbletxt_grey));
                                img1.setImageResource(R.drawable.big_hardest_grey);
                                drawable = getResources().getDrawable(R.drawable.progressbar_mini_grey);
                                // The replacement drawable copies the current drawable's bounds,
                                // so it covers the same rectangle as the one it replaces.
                                drawable.setBounds(mypro1.getProgressDrawable().getBounds());
                                mypro1.setProgressDrawable(drawable);
                            } else {
                                img1.setImageResource(R.drawable.big_hardest_colours);//勋章
                                mprogressBar1_type1.setBackgroundResource(R.drawable.scorebubble_color);
                                mprogressBar1_type1.setTextColor(getResources().getColor(R.color.scorebubbletxt));
                                Drawable drawable2 = getResources().getDrawable(R.drawable.progressbar_mini);
                                drawable2.setBounds(mypro1.getProgressDrawable().getBounds());
                                mypro1.setProgressDrawable(drawable2);
                            }
                            medal_tv1.setText("Lv" + data.getHardResult().getLevel());
                            mprogressBar1_type1.setText(data.getHardResult().getScore());
                            mprogressBar1_type2.setText(data.getHardResult().getBigScore());

                            LinearLayout.LayoutParams progress1_lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Percentage of the way from the grading score to the top score. For
                            // example, score 75, grading 50 and top 100 give (75 - 50) / (100 -
                            // 50) = 0.5. The cast to float happens before the division, so it is
                            // not integer division.
                            float progress1 = (float) (Integer.parseInt(data.getHardResult().getScore()) - Integer.parseInt(data.getHardResult().getGradingScore())) / (Integer.parseInt(data.getHardResult().getBigScore()) - Integer.parseInt(data.getHardResult().getGradingScore()));

                            // Rounds to two decimals and scales back to a percent. 0.5 becomes 50,
                            // then 0.5, then 100 * 0.5 = 50.0, whose string "50.0" is split below.
                            long progress1_round = Math.round(progress1 * 100);
                            double progress1_dou = (double) progress1_round / 100;
                            String progress1_dou2 = (100 * progress1_dou) + "";

                            progress1_Str = (progress1_dou2 + "").split("\\.");
                            // The bar and bubble are only updated when the string splits into
                            // exactly two parts at the decimal point, such as "50.0".
                            if (progress1_Str.length == 2) {
                                mypro1.setProgress(Integer.valueOf(progress1_Str[0]));

                                // Moves the score bubble right by that percentage of 200dp. At
                                // density 2, dip2px(200) is 400, so 50 percent gives a 200px left
                                // margin.
                                progress1_lp.setMargins(dip2px(200) * Integer.valueOf(progress1_Str[0]) / 100, 0, 0, 0);
                                mprogressBar1_type1.setLayoutParams(progress1_lp);
                            }

                        } else {
                            // Level is null: the medal is greyed, the score bubble is hidden and
                            // no click listener is added, so li1 does nothing when clicked.
                            medal_tv1.setTextColor(R.color.grey);
                            mprogressBar1_type1.setVisibility(View.INVISIBLE);
                            mprogressBar1_type2.setTextColor(R.color.grey);
                            img1.setImageResource(R.drawable.big_hardest_grey);
                            Drawable drawable1 = this.getResources().getDrawable(R.drawable.progressbar_mini);
                            drawable1.setBounds(mypro1.getProgressDrawable().getBounds());
                            mypro1.setProgressDrawable(drawable1);
                        }

                        //第二项勋章
                        myvalidResult = data.getValidResult();
                        if (data.getValidResult().getLevel() != null) {
                            // li2 becomes clickable only here, once a validity level exists.
                            li2.setOnClickListener(this);
                            if (Integer.parseInt(data.getValidResult().getLevel()) == 0) {
                                medal_tv2.setTextColor(R.color.grey);
                                mprogressBar2_type2.setTextColor(getResources().getColor(R.color.grey));
                                mprogressBar2_type1.setBackgroundResource(R.drawable.scorebubble_grey);
                                mprogressBar2_type1.setTextColor(R.color.scorebubbletxt_grey);
                                img2.setImageResource(R.drawable.big_mostefficient_grey);
                                drawable = getResources().getDrawable(R.drawable.progressbar_mini_grey);
                                drawable.setBounds(mypro2.getProgressDrawable().getBounds());
                                mypro2.setProgressDrawable(drawable);

                            } else {
                                img2.setImageResource(R.drawable.big_mostefficient_colours);//勋章
                                mprogressBar2_type1.setBackgroundResource(R.drawable.scorebubble_color);
                                mprogressBar2_type1.setTextColor(getResources().getColor(R.color.scorebubbletxt));
                                drawable = getResources().getDrawable(R.drawable.progressbar_mini);
                                drawable.setBounds(mypro2.getProgressDrawable().getBounds());
                                mypro2.setProgressDrawable(drawable);
                            }
                            medal_tv2.setText("Lv" + data.getValidResult().getLevel());
                            mprogressBar2_type1.setText(data.getValidResult().getScore());
                            mprogressBar2_type2.setText(data.getValidResult().getBigScore());

                            LinearLayout.LayoutParams progress2_lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            float progress2 = (float) (Integer.parseInt(data.getValidResult().getScore()) - Integer.parseInt(data.getValidResult().getGradingScore())) / (Integer.parseInt(data.getValidResult().getBigScore()) - Integer.parseInt(data.getValidResult().getGradingScore()));
                            long progress2_round = Math.round(progress2 * 100);
                            double progress2_dou = (double) progress2_round / 100;
                            String progress2_dou2 = (100 * progress2_dou) + "";

                            progress2_Str = (progress2_dou2 + "").split("\\.");
                            if (progress2_Str.length == 2) {
                                mypro2.setProgress(Integer.valueOf(progress2_Str[0]));
                                progress2_lp.setMargins(dip2px(200) * Integer.valueOf(progress2_Str[0]) / 100, 0, 0, 0);
                                mprogressBar2_type1.setLayoutParams(progress2_lp);
                            }
                            // Logs the current, minimum and maximum scores that the percentage
                            // above was built from.
                            LogUtil.i("aaa", "当前值" + data.getValidResult().getScore()
                                    + "最小值" + data.getValidResult().getGradingScore()
                                    + "最大值" + data.getValidResult().getBigScore());

                        } else {
                            medal_tv2.setTextColor(R.color.grey);
                            mprogressBar2_type1.setVisibility(View.INVISIBLE);
                            mprogressBar2_type2.setTextColor(R.color.grey);
                            img2.setImageResource(R.drawable.big_mostefficient_grey);
                            Drawable drawable2 = this.getResources().getDrawable(R.drawable.progressbar_mini);
                            drawable2.setBounds(mypro2.getProgressDrawable().getBounds());
                            mypro2.setProgressDrawable(drawable2);
                        }


                        //第三项勋章
                        myheartResult = data.getHeartResult();
                        // Unlike the first two rows, no listener is attached here, because
                        // setViews already made li3 clickable.
                        if (data.getHeartResult().getLevel() != null) {
                            if (Integer.parseInt(data.getHeartResult().getLevel()) == 0) {
                                medal_tv3.setTextColor(R.color.grey);
                                mprogressBar3_type2.setTextColor(getResources().getColor(R.color.grey));
                                mprogressBar3_type1.setBackgroundResource(R.drawable.scorebubble_grey);
                                mprogressBar3_type1.setTextColor(R.color.scorebubbletxt_grey);
                                img3.setImageResource(R.drawable.big_earnest_grey);
                                drawable = getResources().getDrawable(R.drawable.progressbar_mini_grey);
                                drawable.setBounds(mypro3.getProgressDrawable().getBounds());
                                mypro3.setProgressDrawable(drawable);

                            } else {
                                img3.setImageResource(R.drawable.big_earnest_colours);//勋章
                                mprogressBar3_type1.setBackgroundResource(R.drawable.scorebubble_color);
                                mprogressBar3_type1.setTextColor(getResources().getColor(R.color.scorebubbletxt));
                                drawable = getResources().getDrawable(R.drawable.progressbar_mini);
                                drawable.setBounds(mypro3.getProgressDrawable().getBounds());
                                mypro3.setProgressDrawable(drawable);
                            }
                            medal_tv3.setText("Lv" + data.getHeartResult().getLevel());
                            mprogressBar3_type1.setText(data.getHeartResult().getScore());
                            mprogressBar3_type2.setText(data.getHeartResult().getBigScore());

                            LinearLayout.LayoutParams progress3_lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            LogUtil.i("aaa", "当前值" + data.getHeartResult().getScore()
                                    + "最小值" + data.getHeartResult().getGradingScore()
                                    + "最大值" + data.getHeartResult().getBigScore());

                            // Uses the same percentage formula as the other two rows, with the
                            // heart result's score, grading score and top score.
                            float progress3 = (float) (Integer.parseInt(data.getHeartResult().getScore()) - Integer.parseInt(data.getHeartResult().getGradingScore())) / (Integer.parseInt(data.getHeartResult().getBigScore()) - Integer.parseInt(data.getHeartResult().getGradingScore()));
                            long progress3_round = Math.round(progress3 * 100);
                            double progress3_dou = (double) progress3_round / 100;
                            String progress3_dou2 = (100 * progress3_dou) + "";

                            progress3_Str = (progress3_dou2 + "").split("\\.");
                            if (progress3_Str.length == 2) {
                                mypro3.setProgress(Integer.valueOf(progress3_Str[0]));
                                progress3_lp.setMargins(dip2px(200) * Integer.valueOf(progress3_Str[0]) / 100, 0, 0, 0);
                                mprogressBar3_type1.setLayoutParams(progress3_lp);
                            }

                        } else {
                            medal_tv3.setTextColor(R.color.grey);
                            mprogressBar3_type1.setVisibility(View.INVISIBLE);
                            mprogressBar3_type2.setTextColor(R.color.grey);
                            img3.setImageResource(R.drawable.big_earnest_grey);
                            Drawable drawable3 = this.getResources().getDrawable(R.drawable.progressbar_mini);
                            drawable3.setBounds(mypro3.getProgressDrawable().getBounds());
                            mypro3.setProgressDrawable(drawable3);
                        }
                    }
                    // Refreshes the counters from UserSharedData, which now holds the values saved
                    // at the top of this case.
                    showData();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Fills the three counters from UserSharedData. The balance is parsed to a float and formatted
     * by StringUtil, and the red-packet count gets its unit string appended.
     */
    private void showData() {
        tvBalance.setText(StringUtil.fomatScale(Float.valueOf(User.getBalance())));
        tvIntegral.setText(User.getIntegral() + "");
        tvRedpacket.setText(User.getRedEnvelopeCount() + getString(R.string.mycenter_home_redcount));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorTag) {
        super.handleNetErr(requestCode, errorTag);

        showErrorLayout();
        if (errorTag == 2) {
            showToast("请检查网络");
        } else {
            showToast("请求失败");
        }
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 so the int cast rounds to the
     * nearest pixel. For example, 200dp at density 1.5 gives (int) 300.5 = 300.
     */
    private int dip2px(float dpValue) {
        return (int) (dpValue * dm.density + 0.5f);
    }
}
