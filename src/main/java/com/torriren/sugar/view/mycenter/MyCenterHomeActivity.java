/*
 * Drives the personal center home screen: it binds the balance, points, red packet, profile and
 * medal views, fills them from values read through getDbHelper(), and sends each tapped row to its
 * own activity. onCreate sets the layout first. Then initListeners binds the views and starts a
 * pull refresh, and only after that does initTitleBar write the cached counters into the bound
 * text views. A pull refresh hands a RefreshTask to ThreadPool.executor, and requestPermissions
 * either asks the server for center info for signed-in users or ends the refresh at once for
 * guests. Profile text, badges and the WeChat icon are redrawn in every onResume, and the
 * broadcast receiver registered in initViews is unregistered in onDestroy.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.bean.mycenter.MedalHeartResultBean;
import com.torriren.sugar.bean.mycenter.MedalValidResultBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.badgeview.BadgeView;
import com.torriren.sugar.view.customview.RoundImageView;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.view.lookdoctor.DLookDoctorMainActivity;
import com.torriren.sugar.view.mycenter.lottery.BuyLotteryActivity;
import com.torriren.sugar.view.risk.Risk1StartActivity;
import com.torriren.sugar.view.shopping.ShoppingMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/**
 * 我的中心首页
 */
public class MyCenterHomeActivity extends BaseActivity implements RefreshableView.RefreshListener {
    RefreshableView refreshView;
    private ScrollView scrollView;
    private TextView balanceText, integralText, redPacketText, nicknameText, phoneText;
    TextView vipText, freeDoctorTipText, doctorAmountText;
    TextView medalText1, medalText2, medalText3;
    ImageView medalIcon1, medalIcon2, medalIcon3;
    private ImageView wxRedIcon; // 微信红包
    private RoundImageView avatarImage;
    NotificationTagDao notificationModel;
    private BadgeView syncBadge; // 同步提示标签

    /**
     * The first element of each array is parsed as an int and passed to GradeDetailsActivity when
     * the matching medal row is tapped.
     */
    String[] hardProgressNums, validProgressNums, heartProgressNums;
    /**
     * These stay null until assigned, and each medal click handler does nothing while its own
     * result is null.
     */
    MedalHardResultBean hardMedalResult;// 硬指标
    MedalValidResultBean validMedalResult;// 控糖成绩
    MedalHeartResultBean heartMedalResult;// 心跳达人

    /**
     * The order matters. initListeners needs the content layout to find its views, and
     * initTitleBar writes into balanceText and the other views that initListeners binds, so
     * swapping the calls would reach null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_home_layout);
        initListeners();
        initTitleBar();
    }

    /**
     * Built along with the activity, so it already exists when initViews registers it and is still
     * held when onDestroy unregisters it.
     */
    private BroadcastReceiver refreshReceiver = new HomeBroadcastReceiver(this);

    /**
     * Registers refreshReceiver for the actions refresh_mycenter and mycenter_charBadgeView, and
     * onDestroy holds the matching unregisterReceiver. The notificationModel set here is later
     * read by onResume for the free-doctor tip.
     */
    @Override
    protected void initViews() {
        notificationModel = NotificationTagDao.getInstance(MyCenterHomeActivity.this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("refresh_mycenter");
        mIntentFilter.addAction("mycenter_charBadgeView");
        registerReceiver(refreshReceiver, mIntentFilter);
    }

    /**
     * Sets up the title bar: no left icon, a settings text on the right handled by
     * SettingClickListener, and a back press that returns to the main screen.
     */
    @Override
    protected void initData() {
        setLeftIconVisible(false);
        setRightTextWithListener(true, getString(R.string.settings), new SettingClickListener(this));
        setTitleText(getString(R.string.mainmycenter_txt));
        setGoToMainOnBack(true);
        setTitleBarLight();
    }

    /**
     * Binds every view field and click target, and the ids registered here are the cases
     * onViewClicked handles.
     */
    @Override
    protected void initListeners() {
        // The badge is anchored to the sync label, and onResume decides whether it is shown or
        // hidden.
        syncBadge = new BadgeView(activity, findViewById(R.id.tv_sync));
        syncBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        DisplayUtil.setupBadgeSize(activity, syncBadge, 6, 6, 5, 15);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        refreshView = (RefreshableView) findViewById(R.id.activity_my_center_home_refresh);
        refreshView.setRefreshColor(R.color.tabtext_color);
        refreshView.setRefreshBackground(R.color.white);
        balanceText = (TextView) findViewById(R.id.activity_mycenter_tv_balance);
        integralText = (TextView) findViewById(R.id.activity_mycenter_tv_integral);
        redPacketText = (TextView) findViewById(R.id.activity_mycenter_tv_redpacket);
        avatarImage = (RoundImageView) findViewById(R.id.activity_personal_center_home_iv_touxiang);
        nicknameText = (TextView) findViewById(R.id.activity_personal_center_home_tv_nicheng);
        phoneText = (TextView) findViewById(R.id.activity_personal_center_home_tv_phone);
        medalText1 = (TextView) findViewById(R.id.activity_medal_tv1);
        medalIcon1 = (ImageView) findViewById(R.id.activity_img1);
        medalText2 = (TextView) findViewById(R.id.activity_medal_tv2);
        medalIcon2 = (ImageView) findViewById(R.id.activity_img2);
        medalText3 = (TextView) findViewById(R.id.activity_medal_tv3);
        medalIcon3 = (ImageView) findViewById(R.id.activity_img3);
        vipText = (TextView) findViewById(R.id.activity_personal_center_home_iv_vip);
        wxRedIcon = (ImageView) findViewById(R.id.activity_personal_center_home_iv_wxred);
        freeDoctorTipText = (TextView) findViewById(R.id.right_pic_askdoctorfree_newtxt);
        doctorAmountText = (TextView) findViewById(R.id.tv_askdoctorfree_doctorAmount);
        findViewById(R.id.activity_mycenter_lv_balance).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_lv_integral).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_lv_redpacket).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_rv_risk).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_rv_healthreport).setOnClickListener(this);
        findViewById(R.id.layout_sync).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_rv_lottery).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_rv_controlsugargold).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_rv_askdoctorfree).setOnClickListener(this);
        refreshView.setRefreshListener(this);
        wxRedIcon.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        // Guests get no click handling on the personal data row or on the three medal rows, so
        // those cases in onViewClicked can only fire for signed-in users.
        if (!getDbHelper().isGuest()) {
            findViewById(R.id.activity_personal_center_lv_personal_data).setOnClickListener(this);
            findViewById(R.id.activity_grade_li1).setOnClickListener(this);
            findViewById(R.id.activity_grade_li2).setOnClickListener(this);
            findViewById(R.id.activity_grade_li3).setOnClickListener(this);
        }
        // Starts the first load. This comes after setRefreshListener(this), so this activity is
        // already the refresh listener when the refresh begins.
        refreshView.startRefresh();
    }

    /**
     * Re-reads profile state each time the screen comes back, so edits made in child activities
     * appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both rows are forced visible every time, whatever state they were in before.
        findViewById(R.id.activity_personal_center_lv_personal_data).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_personal_center_lv_grade).setVisibility(View.VISIBLE);
        // The WeChat red packet icon shows only when the stored flag equals 1, and any other value
        // hides it.
        wxRedIcon.setVisibility(getDbHelper().getShowWechatRed() == 1 ? View.VISIBLE : View.GONE);
        // For comp sources 3 and 6 the name falls back from nickname to user name to 未填写. For
        // example, an empty nickname with user name "abc" shows "abc". Other sources skip the
        // user-name step and go straight to 未填写.
        if ((getDbHelper().getCompSource() == 3) || (getDbHelper().getCompSource() == 6)) {
            if (TextUtils.isEmpty(getDbHelper().getNickname())) {
                if (TextUtils.isEmpty(getDbHelper().getUserName())) {
                    nicknameText.setText("未填写");
                } else {
                    nicknameText.setText(getDbHelper().getUserName());
                }
            } else {
                nicknameText.setText(getDbHelper().getNickname());
            }
        } else {
            if (TextUtils.isEmpty(getDbHelper().getNickname())) {
                nicknameText.setText("未填写");
            } else {
                nicknameText.setText(getDbHelper().getNickname());
            }
        }
        ImageLoader.getInstance().displayImage(getDbHelper().getHeadPortrait(), avatarImage, ImageOptionsHelper.createOptionsForResource(R.drawable.sugarfriends_defoult_touxiang));
        // A stored phone is shown masked in white. With no phone, a prompt text in a separate
        // colour is shown instead, and tapping it opens the binding screen.
        if (!TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
            phoneText.setText(SugarUtils.maskPhone(getDbHelper().getRealMobilePhone()));
            phoneText.setTextColor(getResources().getColor(R.color.white));
        } else {
            phoneText.setText(getString(R.string.mycenter_notmobiletip));
            phoneText.setTextColor(getResources().getColor(R.color.mycenter_notmobile_color));
        }
        // Looks up the type 3 tag for this user. A count above zero shows the free-doctor tip,
        // while a missing row or a zero count hides it.
        NotificationTagBean notification = notificationModel.find(getDbHelper().getUserId(), 3);

        if (notification != null && notification.getTagnum() > 0) {
            freeDoctorTipText.setVisibility(View.VISIBLE);
        } else {
            freeDoctorTipText.setVisibility(View.GONE);
        }
        Logger.error("走没有", "fafafaffa");
        // hide is called only when the badge is currently shown.
        if (getDbHelper().isScoreSynchronousDot()) {
            syncBadge.show();
        } else {
            if (syncBadge != null && syncBadge.isShown()) {
                syncBadge.hide();
            }
        }
    }

    /**
     * Every navigation goes through startActivityThrottled. The sync and free-doctor taps also log
     * a MobclickAgent event whose time value is the current hour, formatted as yyyy-MM-dd HH.
     */
    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.activity_mycenter_lv_balance:
                // 我的中心余额
                startActivityThrottled(new Intent(this, MyCenterBalanceActiivty.class));
                break;
            case R.id.activity_mycenter_lv_integral:
                // 我的积分
                startActivityThrottled(new Intent(this, IntegralAcitivity.class));
                break;
            case R.id.activity_mycenter_lv_redpacket:
                startActivityThrottled(new Intent(this, MyCenterRedPacketActivity.class));
                break;
            case R.id.activity_mycenter_rv_risk:
                // 健康风险评估
                startActivityThrottled(new Intent(this, Risk1StartActivity.class));
                break;
            case R.id.activity_mycenter_rv_healthreport:
                // 健康报告
                startActivityThrottled(new Intent(this, HealthReportsActivity.class));
                break;
            case R.id.layout_sync:
                // 数据同步
                HashMap<String, String> syncMap = new HashMap<String, String>();
                syncMap.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "mycenter_sync", syncMap);

                startActivityThrottled(new Intent(this, HealthScoreSynchronousActivity.class));
                break;
            case R.id.activity_mycenter_rv_askdoctorfree:
                // 免费专家咨询
                HashMap<String, String> askdoctorMap = new HashMap<String, String>();
                askdoctorMap.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "mycenter_freedoctor", askdoctorMap);
                startActivityThrottled(new Intent(this, DLookDoctorMainActivity.class));
                break;
            case R.id.activity_mycenter_rv_lottery:
                // 购买彩票
                Intent intentTicket = new Intent(activity, BuyLotteryActivity.class);
                intentTicket.putExtra("from", 1);
                startActivityThrottled(intentTicket);
                break;
            case R.id.activity_mycenter_rv_controlsugargold:
                // 商城
                startActivityThrottled(new Intent(this, ShoppingMainActivity.class));
                break;

            case R.id.activity_personal_center_lv_personal_data:
                startActivityThrottled(new Intent(this, MyCenterEditPersonalInfoActivity.class));
                break;
            // With no stored phone, the tap opens BindingMobileNumberActivity and returns early.
            // With a phone, it opens the same edit screen as the personal data row.
            case R.id.activity_personal_center_home_tv_phone:
                if (TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
                    startActivityThrottled(new Intent(this, BindingMobileNumberActivity.class));
                    return;
                }
                startActivityThrottled(new Intent(this, MyCenterEditPersonalInfoActivity.class));
                break;

            // Opens grade details with type_int 1 only when a result is loaded and its level is
            // non-empty. An empty level shows a toast, and a null result does nothing.
            // hardProgressNums[0] must parse as an int, because Integer.valueOf throws otherwise.
            case R.id.activity_grade_li1:
                // 硬指标等级
                if (hardMedalResult != null) {
                    if (!TextUtils.isEmpty(hardMedalResult.getLevel())) {
                        Intent intent = new Intent(this, GradeDetailsActivity.class);
                        intent.putExtra("type_int", 1);
                        intent.putExtra("progress_num1", Integer.valueOf(hardProgressNums[0]));
                        intent.putExtra("myhardResurt", hardMedalResult);
                        startActivityThrottled(intent);
                    } else {
                        showToast(getString(R.string.activity_grade_level));
                    }
                }
                break;
            // Same rule as the first medal, but with type_int 2, validProgressNums and the key
            // myvalidResult.
            case R.id.activity_grade_li2:
                // 控糖成绩
                if (validMedalResult != null) {
                    if (!TextUtils.isEmpty(validMedalResult.getLevel())) {
                        Intent intent = new Intent(this, GradeDetailsActivity.class);
                        intent.putExtra("type_int", 2);
                        intent.putExtra("progress_num2", Integer.valueOf(validProgressNums[0]));
                        intent.putExtra("myvalidResult", validMedalResult);
                        startActivityThrottled(intent);
                    } else {
                        showToast(getString(R.string.activity_grade_level));
                    }
                }
                break;
            // Unlike the other two medals, an empty heart level opens
            // GradeDetailsHeartGreyActivity instead of showing a toast.
            case R.id.activity_grade_li3:
                // 心跳达人
                if (heartMedalResult != null) {
                    if (!TextUtils.isEmpty(heartMedalResult.getLevel())) {
                        Intent intent = new Intent(this, GradeDetailsActivity.class);
                        intent.putExtra("type_int", 3);
                        intent.putExtra("progress_num3", Integer.valueOf(heartProgressNums[0]));
                        intent.putExtra("myheartResult", heartMedalResult);
                        startActivityThrottled(intent);
                    } else {
                        startActivityThrottled(new Intent(this, GradeDetailsHeartGreyActivity.class));
                    }
                }
                break;
            // Needs a loaded hard-indicator result whose level is non-null; only null is checked
            // here, not emptiness. The result is passed to the WeChat page under the key
            // myhardresurt.
            case R.id.activity_personal_center_home_iv_wxred:
                // 领取微信红包
                if (hardMedalResult != null && hardMedalResult.getLevel() != null) {
                    Intent intent = new Intent(this, MyCenterWxRedPacketWapActivity.class);
                    intent.putExtra("myhardresurt", hardMedalResult);
                    startActivityThrottled(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Signed-in users trigger getMyCenterInfo with a callback that holds this activity. Guests
     * send no request, so the refresh is finished here and the scroll is reset to the top;
     * otherwise nothing would end the refresh indicator.
     */
    final void requestPermissions() {
        if (!getDbHelper().isGuest()) {
            ApiClient.getInstance().getMyCenterInfo(activity, new MyCenterHomeInfoCallback(this));
        } else {
            refreshView.finishRefresh();
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Writes the cached balance, points and red packet count from getDbHelper into the header,
     * passing the balance through stripTrailingZeros first. The icon visibility uses the same flag
     * check as onResume.
     */
    final void initTitleBar() {
        balanceText.setText(SugarUtils.stripTrailingZeros(getDbHelper().getBalance() + ""));
        integralText.setText(getDbHelper().getUserIntegral() + "");
        redPacketText.setText(getDbHelper().getRedEnvelopeCount() + "");
        if (getDbHelper().getShowWechatRed() == 1) {
            wxRedIcon.setVisibility(View.VISIBLE);
        } else {
            wxRedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hands a RefreshTask that holds this activity to ThreadPool.executor instead of running it on
     * the calling thread.
     */
    @Override
    public void onRefresh(ViewGroup view) {
        ThreadPool.executor.execute(new RefreshTask(this));
    }

    /**
     * A retry repeats the same load as a refresh.
     */
    @Override
    protected void retryLoad() {
        requestPermissions();
    }

    /**
     * Ends any refresh still in progress when the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        refreshView.finishRefresh();
    }

    /**
     * Pairs with the registerReceiver call in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }
}
