/*
 * Asks the server for the points mall's sign-in address through ApiClient and opens it in
 * WapActivity, or shows a short toast when no usable address comes back. show() starts the
 * request, and the inner callback uses the activity given to the constructor to handle the answer.
 */
package com.torriren.sugar.view.score;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.sugarfriend.WapActivity;

/**
 * 积分兑换：向服务器要兑吧积分商城的免登录地址，在网页中打开。
 */
public class ExchangeHelper {

    private final Activity activity;

    public ExchangeHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        ApiClient.getInstance().getDuibaLoginUrl(activity, new ExchangeUrlCallback());
    }

    /** 拿到地址后打开积分商城。 */
    private class ExchangeUrlCallback implements ResponseCallback<String> {
        @Override
        public void onResponse(ResponseWrapper<String> response) {
            // Two things are needed: a status code of 1 and a non-empty address. A code of 1 with
            // a null or empty string still falls to the toast. The address reaches WapActivity
            // under the "url" extra.
            if (response.status.code == 1 && !TextUtils.isEmpty(response.data)) {
                Intent intent = new Intent(activity, WapActivity.class);
                intent.putExtra("url", response.data);
                activity.startActivity(intent);
            } else {
                ToastUtil.getInstance().showShort("暂时无法进入积分商城");
            }
        }
    }
}
