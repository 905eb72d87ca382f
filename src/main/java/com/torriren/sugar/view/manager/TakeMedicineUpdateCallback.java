/*
 * After a successful medication record update, shows "修改成功", clears isFirst and reloads through
 * requestPermissions. Failures only hide loading.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Confirms a medication record update and reloads the list.
 */
class TakeMedicineUpdateCallback implements ResponseCallback<String>
{
    final TakeMedicineActivity activity;

    TakeMedicineUpdateCallback(TakeMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> result)
    {
        this.activity.hideLoading();
        if (result.status.code == 1) {
            this.activity.showToast("修改成功");
            // isFirst is cleared before the reload starts.
            this.activity.isFirst = false;
            this.activity.requestPermissions();
        }
    }
}
