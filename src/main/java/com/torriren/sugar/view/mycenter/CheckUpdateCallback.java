/*
 * Handles the settings screen's update-check reply by storing the contact numbers and payment tip
 * texts sent by the server, then comparing the server's version code with the installed one. A
 * newer server code opens the update dialog through the activity's popupHelper, with an
 * UpdateDialogListener that later starts the download. Otherwise a toast appears only when
 * showLatestTip is set. A null response or null data ends the call with no effect.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.PageTipsBean;
import com.torriren.sugar.bean.mycenter.SetCheckUpdate;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class CheckUpdateCallback implements ResponseCallback<SetCheckUpdate> {

    final SettingActivity activity;

    /**
     * Set by the caller; when false, an up-to-date result is silent, so a background check shows
     * nothing.
     */
    final boolean showLatestTip;

    CheckUpdateCallback(SettingActivity activity, boolean showLatestTip) {
        this.activity = activity;
        this.showLatestTip = showLatestTip;
    }

    /**
     * No loading indicator is shown for this request.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onResponse(ResponseWrapper<SetCheckUpdate> response) {
        if (null == response) {
            return;
        }
        final SetCheckUpdate data = response.data;

        if (data != null) {
            UserPrefs.getInstance(this.activity.activity).setShoppingHotLine(data.getConsultMobile());
            UserPrefs.getInstance(this.activity.activity).setApplyMobile(data.getApplyMobile());
            List<PageTipsBean> pageTipsBean = data.getPageTips();

            if (pageTipsBean != null) {
                // Each tip is routed by its position key to the matching db helper setter; unknown
                // keys are ignored, and a repeated key overwrites the earlier content.
                for (PageTipsBean item : pageTipsBean) {
                    if (item.getPosition().equals("paySuccess")) {
                        this.activity.getDbHelper().setPaySuccess(item.getContent());
                    } else if (item.getPosition().equals("payFail")) {
                        this.activity.getDbHelper().setPayFail(item.getContent());
                    } else if (item.getPosition().equals("tipsForBalancePayment")) {
                        this.activity.getDbHelper().setTipsForBalancePayment(item.getContent());
                    } else if (item.getPosition().equals("tipsForBalanceActivity")) {
                        this.activity.getDbHelper().setTipsForBalanceActivity(item.getContent());
                    }
                }
            }
            // An empty or non-numeric versionCode leaves newCode at 0 instead of failing the whole
            // reply.
            int newCode = 0;
            if (!TextUtils.isEmpty(data.getVersionCode())) {
                try {
                    newCode = Integer.valueOf(data.getVersionCode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            Logger.error("当前版本", PermissionUtils.getVersionCode(this.activity.activity) + "  " + newCode);
            // For example, installed 12 and server "13" opens the dialog, while server "12" falls
            // to the else branch.
            if (PermissionUtils.getVersionCode(this.activity.activity) < newCode) {

                final String requestUrl = data.getUrl();
                this.activity.popupHelper.showUpdateDialog(this.activity.getWindow().getDecorView(), data.getContent(), data.getUrl(), data.getIsUpdate(),
                        new UpdateDialogListener(this, requestUrl, data));
            } else {
                // 已经是最新版本
                if (this.showLatestTip) {
                    ToastUtil.getInstance().showShort("当前已经是最新版本");
                }
            }
        }
    }
}
