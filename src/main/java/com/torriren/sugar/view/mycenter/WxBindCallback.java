/*
 * Receives the outcome of the binding started by SettingItemClickListener.onBindWx. Success
 * toasts, stores the reported source in UserPrefs through setCompSource and broadcasts
 * "refresh_mycenter". Failure shows a one-button tip dialog. Nothing happens when authorization
 * starts.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.OAuthHelper;

class WxBindCallback implements OAuthHelper.OAuthCallback {

    final SettingItemClickListener listener;

    WxBindCallback(SettingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(int platform, int source) {

    }

    @Override
    public void onComplete(int platform, int source, String openId, String nickname, String avatarUrl) {
        ToastUtil.getInstance().show("微信绑定成功", Toast.LENGTH_SHORT);
        // The source argument from this callback is what gets stored, not a value fixed in this
        // class.
        UserPrefs.getInstance(this.listener.activity.activity).setCompSource(source);
        this.listener.activity.sendBroadcast(new Intent("refresh_mycenter"));
    }

    @Override
    public void onError(int platform, int source, int stCode, String cnMsg) {
        final ColorStateList csl = this.listener.activity.getResources().getColorStateList(R.color.color_blue_white_text_selector);
        // An error code of 0 uses the tologin_wx_error_tip string resource; any other code shows
        // cnMsg from the error.
        this.listener.activity.dialogHelper.showDialog(this.listener.activity.getString(R.string.tip_diaolog_title), stCode == 0 ?
                this.listener.activity.getString(R.string.tologin_wx_error_tip) : cnMsg, "确定", R.drawable.bg_blue_line_selector, csl,
                new WxBindDialogListener(this));
    }
}
