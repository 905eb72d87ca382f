/*
 * Checks the membership status reply on the wap page. When the code is 1, data is present and
 * isVip is 1, it opens PayStatusActivity with a successful PayResultBean under "data" and
 * Location.payData under "incentive_data". Any other reply only hides the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ControlSugarGoldBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;

class VipStatusCallback implements ResponseCallback<ControlSugarGoldBean> {
    final ShoppingWapActivity wapActivity;

    VipStatusCallback(ShoppingWapActivity activity) {
       this.wapActivity = activity;
    }

    @Override
    public void onStart() {
       this.wapActivity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ControlSugarGoldBean> response) {
        this.wapActivity.hideLoading();
        ControlSugarGoldBean bean = null;
        if (response.header.code == 1 && (bean = response.data) != null && bean.getIsVip() == 1) {
           Intent intent = new Intent(this.wapActivity.activity, PayStatusActivity.class);
           PayResultBean payBean = new PayResultBean();
           // The order number is filled from the static Location.userId, not from the reply.
           payBean.setOrderNum(Location.userId);
           payBean.setSuc(true);
           intent.putExtra("data", payBean);
           intent.putExtra("incentive_data", Location.payData);
           this.wapActivity.startActivity(intent);
        }

    }
}
