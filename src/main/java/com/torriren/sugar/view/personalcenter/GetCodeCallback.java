/*
 * Handles the reply to a phone code request on the password recovery screen and shows the loading
 * view while the request runs. On success it blocks further clicks on the get-code button, stores
 * the returned bean, its mobile number and the sent code, sets the countdown to 300 and posts the
 * first handler message.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 电话验证节点
 */
class GetCodeCallback implements ResponseCallback<GetCodeBean> {

    final LookBackPwdActivity activity;

    GetCodeCallback(LookBackPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<GetCodeBean> wrapper) {
        activity.hideLoading();
        // Only header code 1 counts as success; any other code just clears the loading view.
        if (wrapper.header.code == 1) {
            activity.getCodeButton.setClickable(false);
            activity.countdown = 300;
            activity.hideLoading();
            activity.showToast("手机验证码发送成功！");
            activity.codeBean = wrapper.data;

            activity.verifiedMobile = activity.codeBean.getMobile();// 获取当前进行判验证码的手机号
            activity.sentCode = activity.codeBean.getNumber();
            activity.handler.sendEmptyMessage(0);
        }
    }

}
