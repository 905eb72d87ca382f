/*
 * Background service that keeps a receiver for connectivity changes registered from onCreate to
 * onDestroy. uploadPendingData builds a batch of the user's records from RecordRepository. If any
 * of its nine lists is non-empty, it posts them as JSON with the user id, phone and a signature,
 * passing the response to ParseResultListener.
 */
package com.torriren.sugar.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.torriren.sugar.bean.batchupload.BatchUploadBean;
import com.torriren.sugar.framework.net.HttpClient2;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.RecordRepository;
import com.torriren.sugar.address.UserPrefs;

public class NetworkStatusService extends Service {

    Context context;
    UserPrefs userInfo;

    String tag = "NetworkStatusService";
    private BroadcastReceiver networkChangeReceiver;

    public NetworkStatusService() {
        // Built in the constructor, before onCreate, so the register and unregister calls work on
        // the same instance.
        networkChangeReceiver = new NetworkChangeReceiver(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        Logger.error("网络监听服务", "onCreate");
        userInfo = UserPrefs.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
        Logger.error("DownloadService", "服务启动了：：：：oncreate");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * 批量上传数据
     */
    final void uploadPendingData() {

        BatchUploadBean batchUploadBean = RecordRepository.getInstance(context).buildBatchUpload(userInfo.getUserId(), 0);

        // Sums the sizes of all nine record lists; e.g. 2 sugar readings and 1 sleep record give
        // 3, while 0 skips the request entirely.
        int sum = batchUploadBean.getBloodSugar().size()
                + batchUploadBean.getBloodPressure().size()
                + batchUploadBean.getDrink().size()
                + batchUploadBean.getNewMeals().size()
                + batchUploadBean.getSport().size()
                + batchUploadBean.getSportStep().size()
                + batchUploadBean.getMedicine().size()
                + batchUploadBean.getSleep().size()
                + batchUploadBean.getSmoke().size();

        if (sum != 0) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("cid", "" + userInfo.getUserId());
            requestParams.put("mobile", userInfo.getUserPhone());
            requestParams.put("soft", "1");
            Logger.error("吸烟数量", "" + batchUploadBean.getSmoke().size());
            requestParams.put("params", GsonHelper.getInstance().toJson(batchUploadBean));
            // The signature is computed from requestParams after the other four values are put, so
            // any new parameter must be added before this line to be included in what is signed.
            requestParams.put("sign", SugarUtils.signRequestParams(context, requestParams));
            Logger.error("当网络重连时批量上传", "。。。。。。当网络重连时批量上传。。。。。。。");
            HttpClient2.getInstance().post("https://facade.healthapp.example/ntgMonitoring_uploadAllData.do", requestParams, new ParseResultListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(networkChangeReceiver);
    }

}
