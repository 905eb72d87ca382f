/*
 * Shows loading during the request and, on success, shows the server's status message as a short
 * toast.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * Shows the server message when the request succeeds.
 */
class SugarCompositeScoresNoDataCallback implements ResponseCallback<NoDataBean>
{
    final SugarCompositeScoresActivity activity;

    SugarCompositeScoresNoDataCallback(SugarCompositeScoresActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> result)
    {
        this.activity.hideLoading();
        // On a failed status, only loading is hidden; no message is shown.
        if (result.status.code == 1) {
            ToastUtil.getInstance().showShort(result.status.message);
        }
    }
}
