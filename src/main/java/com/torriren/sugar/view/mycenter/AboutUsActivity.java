/*
 * Shows the app's version name on an about screen. Tapping that version line reads the channel
 * value from the application's manifest meta-data and shows it in a short toast. onCreate sets the
 * layout and then calls initListeners, so the version view exists before its text and click
 * listener are set.
 */
package com.torriren.sugar.view.mycenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;

public class AboutUsActivity extends BaseActivity {

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about_us_layout);
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.settings_title_about));
    }

    @Override
    protected void initListeners() {
        versionText = (TextView) findViewById(R.id.txt_verson_code);
        // The label is the fixed prefix "当前版本号为：v" followed by whatever version name
        // PermissionUtils returns for this activity.
        versionText.setText("当前版本号为：v" + PermissionUtils.getVersionName(activity));
        versionText.setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(int resId) {
        switch (resId) {
            case R.id.txt_verson_code:
                try {
                    // GET_META_DATA is needed so appInfo.metaData is filled in. If the lookup or
                    // the key read throws, the catch prints the stack trace and no toast appears.
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    String msg = appInfo.metaData.getString("UMENG_CHANNEL");
                    ToastUtil.getInstance().showShort("渠道号 = " + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void retryLoad() {

    }


}
