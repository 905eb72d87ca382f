/*
 * Manages the linked-account screen: binding or changing a phone number, and binding or rebinding
 * WeChat or QQ. initViews creates the dialog, popup and OAuth helpers plus an empty bind bean.
 * initListeners wires the views and then sends the bind-info query. onResume redraws the phone row
 * from the phone stored through getDbHelper, so a phone bound on another screen appears when the
 * user returns. Authorization results come back through onActivityResult and go to the OAuth
 * helper, which is released in onDestroy.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.OAuthHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

/**
 * 关联帐号
 */
public class BindOnAccountActivity extends BaseActivity {

    private TextView phoneIcon;
    private RelativeLayout phoneLayout;
    private TextView mobileText;
    LinearLayout escrowLayout;
    private TextView redPackView;
    TextView escrowIcon;
    TextView wechatText;
    TextView escrowTitle;

    //进行授权，跳转的帮助类
    private OAuthHelper loginHelper;

    /**
     * Created empty in initViews. Its getCompSource value, 3 or 6, picks the wording of the rebind
     * popup in onViewClicked.
     */
    OtherLoginBindBean bindBean;

    //授权的名字
    String accountName;

    //对话框
    DialogHelper accountManager;

    //弹出框
    private PopupHelper confirmPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bindonaccount_setting_layout);
        // initListeners runs after setContentLayout so that findViewById can resolve the inflated
        // views.
        initListeners();
    }

    @Override
    protected void initViews() {
        accountManager = new DialogHelper(activity);
        confirmPopup = new PopupHelper(activity);
        loginHelper = new OAuthHelper(activity);

        bindBean = new OtherLoginBindBean();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.settings_bindonaccounttxt));
    }

    @Override
    protected void initListeners() {
        phoneLayout = (RelativeLayout) findViewById(R.id.layout_bindonaccount_phoneli);
        phoneIcon = (TextView) findViewById(R.id.layout_bindonaccount_phoneimg);
        escrowIcon = (TextView) findViewById(R.id.layout_bindonaccount_escrowimg);
        redPackView = (TextView) findViewById(R.id.layout_bindonaccount_redpack);
        mobileText = (TextView) findViewById(R.id.layout_bindonaccount_mobilepersion);
        wechatText = (TextView) findViewById(R.id.layout_bindonaccount_wechatpersion);
        escrowTitle = (TextView) findViewById(R.id.layout_bindonaccount_escrowtitle);
        escrowLayout = (LinearLayout) findViewById(R.id.layout_bindonaccount_escrowli);
        findViewById(R.id.layout_bindonaccount_gobind).setOnClickListener(this);
        findViewById(R.id.layout_bindonaccount_escrowli).setOnClickListener(this);
        findViewById(R.id.layout_bindonaccount_chartbtn).setOnClickListener(this);
        findViewById(R.id.layout_bindonaccount_qqbtn).setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // The bind-info query goes out only after every view and listener is set.
        requestPermissions();
    }

    @Override
    protected void onViewClicked(int resId) {
        switch (resId) {
            //手机绑定
            case R.id.layout_bindonaccount_gobind:
                // The binding screen opens only when no phone is stored. When one is, the phone
                // row click handles changing it instead, so these two clicks cover opposite
                // states.
                if (TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
                    startActivityThrottled(new Intent(activity, BindingMobileNumberActivity.class));
                }
                break;
            case R.id.layout_bindonaccount_qqbtn://QQ绑定
                bindAccount(6);
                break;

            case R.id.layout_bindonaccount_phoneli://更换手机号
                if (!TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
                    // The change-phone popup is anchored on the window's decor view, and the
                    // user's choice is handled by BindAccountCallback.
                    confirmPopup.showChangeBindMobile(getWindow().getDecorView(), new BindAccountCallback(BindOnAccountActivity.this));

                }
                break;

            case R.id.layout_bindonaccount_chartbtn://绑定微信
                bindAccount(3);
                break;

            case R.id.layout_bindonaccount_escrowli://换绑微信QQ
                if (bindBean != null) {
                    // All three strings start empty, so a comp source other than 3 or 6 gives
                    // empty buttons and a message holding only the account name.
                    String cancelMsg = "";
                    String confirmMsg = "";
                    String contentMsg = "";
                    // For source 3 the message warns that the current WeChat stops working, cancel
                    // offers another WeChat and confirm offers QQ. Source 6 mirrors this for QQ.
                    // Example: source 3 with accountName "abc" gives "更换后将无法使用此微信（abc）登录".
                    if (bindBean.getCompSource() == 3) {
                        confirmMsg = getString(R.string.tologin_bind_qq);
                        contentMsg = "更换后将无法使用此微信（";
                        cancelMsg = "绑定其他微信";
                    } else if (bindBean.getCompSource() == 6) {
                        cancelMsg = getString(R.string.tologin_bind_wx);
                        contentMsg = "更换后将无法使用此QQ（";
                        confirmMsg = "绑定其他QQ";
                    }

                    //显示绑定第三方微信和QQ的话框
                    confirmPopup.showThirdPartyBind(getWindow().getDecorView(), contentMsg + accountName + "）登录",
                            cancelMsg, confirmMsg, new BindAccountCallback2(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询绑定信息
     */
    final void requestPermissions() {
        // Sends the bind-info query, and BindAccountCallback3 receives the reply.
        ApiClient.getInstance().queryBindInfo(activity, new BindAccountCallback3(this));
    }

    /**
     * 绑定第三方微信和QQ，3 为微信，6 为 QQ
     */
    void bindAccount(int type) {
        if (type == 3) {
            // WeChat and QQ pass different first arguments to authorizeWithCallback and use
            // separate listener classes. Any other type does nothing.
            loginHelper.authorizeWithCallback(0x01, 0x01, new BindOnAccountWxListener(this));
        } else if (type == 6) {
            loginHelper.authorizeWithCallback(0x00, 0x01, new QqBindCallback2(BindOnAccountActivity.this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the row follows the stored phone. With no phone, the row
        // gets a white background, the normal icon, and a visible red-pack badge and bind button,
        // with the number hidden. Otherwise it shows the reverse, with the text "<phone>-已绑定".
        if (TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
            phoneLayout.setBackgroundResource(R.color.white);
            phoneIcon.setBackgroundResource(R.drawable.icon_phonebind_normal);
            redPackView.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bindonaccount_gobind).setVisibility(View.VISIBLE);
            mobileText.setVisibility(View.GONE);
        } else {
            phoneLayout.setBackgroundResource(R.drawable.bg_person_item_selector);
            phoneIcon.setBackgroundResource(R.drawable.icon_phonebind_press);
            redPackView.setVisibility(View.GONE);
            findViewById(R.id.layout_bindonaccount_gobind).setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            mobileText.setText(getDbHelper().getRealMobilePhone() + "-已绑定");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The OAuth helper needs this result to finish an authorization that bindAccount started.
        loginHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OAuth helper together with the screen.
        loginHelper.release2();
    }

    @Override
    protected void retryLoad() {

    }


}
