/*
 * Unbound service that, as soon as it is created, sends one GET with the stored phone, type 2 and
 * the cid constant, then acts on the parsed code. Code 0 sends a START_CHECK_HUAN_XIN broadcast
 * and stops the service. Code 1 saves the registration flag and stops it. Any other code, or a
 * network failure, leaves the service running. The request index passed around is always 0 here.
 */
package com.torriren.sugar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.Urls;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.net.NetHttpClientNoContext;
import com.torriren.sugar.utils.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class CheckHuanXinRegisterService extends Service {

    protected NetHttpClientNoContext httpRequest;
    private UserSharedData user_share;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        user_share = UserSharedData.getInstance(getApplicationContext());
        httpRequest = new NetHttpClientNoContext(this);
        checkHuanXinRegister();
    }

    private void checkHuanXinRegister() {
        HttpParams params = new HttpParams();
        // Concatenating with an empty string turns a null phone or cid into the text null instead
        // of failing.
        params.put("mobile", "" + user_share.getPhone());
        params.put("type", "2");
        params.put("cid", "" + Constants.cid);
        httpRequest.get(Urls.CHECK_HUAN_XIN_REGISTER, params, getAsyncHttpResponseHandler(0));
    }

    /**
     * which is handed back to handleResult and handleNetErr as requestCode and shown in the log
     * lines.
     */
    private AsyncHttpResponseHandler getAsyncHttpResponseHandler(final int which) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.i("---------解析成功(网络)：", "-----" + which + "----->>");
                handleResult(which, new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody is null when no response was received
                LogUtil.i("---------解析失败(网络)：----" + which + "---->>",
                        responseBody == null ? "" : new String(responseBody));
                handleNetErr(which, -1);
            }

        };
    }

    protected void handleResult(int requestCode, String result) {
        System.out.println("-----json:------" + result);
        BaseBean baseBean = LogicBase.getInstance().parseData(result);
        switch (baseBean.getCode()) {
            case 0:
                sendBroadcast(new Intent("START_CHECK_HUAN_XIN"));
                stopSelf();
                break;
            case 1:
                user_share.saveHuanXinRegisterFlag(true);
                stopSelf();
                break;
            default:

                break;
        }
    }

    /**
     * Empty, so after a failed request the service only logs and stays alive; it is public and can
     * be overridden.
     */
    public void handleNetErr(int requestCode, int errorCode) {

    }
}
