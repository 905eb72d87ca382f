/*
 * Reacts to the outcome of a WeChat account-binding OAuth flow started from BindOnAccountActivity.
 * On completion it shows a success toast, stores a comp source of 3 in UserPrefs, asks the
 * activity to request permissions and broadcasts "refresh_mycenter". On error it shows a
 * one-button prompt dialog through the activity's account manager, closed by a
 * PromptDismissListener; nothing happens when the flow starts.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.OAuthHelper;

class BindOnAccountWxListener implements OAuthHelper.OAuthCallback {

    final BindOnAccountActivity activity;

    BindOnAccountWxListener(BindOnAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int type, int action) {
    }

    @Override
    public void onComplete(int type, int action, String openId, String token,
            String expires) {
        ToastUtil.getInstance().show("微信绑定成功", Toast.LENGTH_SHORT);
        UserPrefs.getInstance(activity.activity).setCompSource(3);
        activity.requestPermissions();
        activity.sendBroadcast(new Intent("refresh_mycenter"));
    }

    @Override
    public void onError(int type, int action, int errCode, String errMsg) {
        ColorStateList colorStateList = activity.getResources().getColorStateList(
            R.color.color_blue_white_text_selector);
        activity.accountManager.showDialog(
            activity.getString(R.string.tip_diaolog_title),
            errCode == 0 ? activity.getString(R.string.tologin_wx_error_tip) : errMsg,
            "确定", R.drawable.bg_blue_line_selector, colorStateList,
            new PromptDismissListener(this));
    }
}
