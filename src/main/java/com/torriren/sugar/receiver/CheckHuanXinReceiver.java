package com.torriren.sugar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.service.CheckHuanXinRegisterService;

/**
 * Logs the user in to the chat server (START_LOGIN_HUAN_XIN), and has the app server check or
 * make the chat account (START_REGISTER_HUAN_XIN). START_CHECK_HUAN_XIN is what that check
 * broadcasts when the account is not there; starting the check again on it would repeat the
 * request without end, so it is not handled here. The chat account is the
 * user's huanXinCode (the phone number when there is none), with the same text as password.
 * A failed login is retried up to three times by CheckHuanXinLoginCallback.
 */
public class CheckHuanXinReceiver extends BroadcastReceiver {
    Context context;
    int loginState;
    Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        handler = new CheckHuanXinHandler(this);
        String action = intent.getAction();
        if ("START_LOGIN_HUAN_XIN".equals(action)) {
            loginState = 0;
            login();
        } else if ("START_REGISTER_HUAN_XIN".equals(action)) {
            this.context.startService(new Intent(this.context, CheckHuanXinRegisterService.class));
        }
    }

    void login() {
        UserPrefs prefs = UserPrefs.getInstance(context);
        String account = prefs.getHuanXinCode();
        if (TextUtils.isEmpty(account)) {
            account = prefs.getPhone();
        }
        ChatManager.getInstance().setCredentials(account, account);
        ChatManager.getInstance().login2(new CheckHuanXinLoginCallback(this));
    }
}
