/*
 * Receives the outcome of the binding started by SettingItemClickListener.onBindQq. Success logs
 * and toasts the result and broadcasts "refresh_mycenter" so the personal center can reload.
 * Failure shows a one-button tip dialog whose message depends on the error code.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.OAuthHelper;

class QqBindCallback implements OAuthHelper.OAuthCallback {

    final SettingItemClickListener listener;

    QqBindCallback(SettingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(int platform, int source) {
        ToastUtil.getInstance().show("取消绑定", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(int platform, int source, String openId, String nickname, String avatarUrl) {
        Logger.error("绑定", "QQ绑定成功");
        ToastUtil.getInstance().show("QQ绑定成功", Toast.LENGTH_SHORT);
        this.listener.activity.sendBroadcast(new Intent("refresh_mycenter"));
    }

    @Override
    public void onError(int platform, int source, int stCode, String cnMsg) {
        final ColorStateList csl = this.listener.activity.getResources().getColorStateList(R.color.color_blue_white_text_selector);
        // A code of 0 shows the tologin_qq_error_tip string resource; any other code shows cnMsg
        // as passed in with the error.
        this.listener.activity.dialogHelper.showDialog(this.listener.activity.getString(R.string.tip_diaolog_title), stCode == 0 ?
                this.listener.activity.getString(R.string.tologin_qq_error_tip) : cnMsg, "确定", R.drawable.bg_blue_line_selector, csl,
                new QqBindDialogListener(this));
    }
}
