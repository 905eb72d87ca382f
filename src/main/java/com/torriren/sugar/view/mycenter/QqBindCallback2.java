/*
 * Receives the outcome of binding a QQ account through OAuthHelper on the account-binding screen.
 * Success records comp source 6, calls requestPermissions and broadcasts refresh_mycenter; errors
 * show a dialog; onStart shows a toast.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.content.res.ColorStateList;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.OAuthHelper;
import com.torriren.sugar.address.UserPrefs;

class QqBindCallback2 implements OAuthHelper.OAuthCallback {
    final BindOnAccountActivity activity;

    QqBindCallback2(BindOnAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int platform, int action, String userId, String displayName, String refreshToken) {
        Logger.error("绑定", "QQ绑定成功");
        ToastUtil.getInstance().show("QQ绑定成功", 0);
        UserPrefs.getInstance(activity.activity).setCompSource(6);
        activity.requestPermissions();
        // The refresh_mycenter broadcast reaches any receiver registered for that action.
        activity.sendBroadcast(new Intent("refresh_mycenter"));
    }

    @Override
    public void onError(int platform, int action, int errorCode, String message) {
        ColorStateList color = activity.getResources().getColorStateList(R.color.color_blue_white_text_selector);
        // Error code 0 shows the app's own QQ error tip; any other code shows the message from
        // OAuthHelper.
        String content = errorCode == 0 ? activity.getString(R.string.tologin_qq_error_tip) : message;
        // The dialog uses QqBindErrorListener, whose handlers are empty, so dismissing it does
        // nothing more.
        activity.accountManager.showDialog(activity.getString(R.string.tip_diaolog_title), content, "确定", R.drawable.bg_blue_line_selector, color, new QqBindErrorListener(this));
    }

    @Override
    public void onStart(int platform, int action) {
        ToastUtil.getInstance().show("取消绑定", 0);
    }
}
