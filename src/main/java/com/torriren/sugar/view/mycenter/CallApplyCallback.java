/*
 * Handles the reply to an apply request of a given type for GuidesActivity. Success records
 * today's date against that type, offers a call dialog whose confirm is handled by
 * DialPhoneCallback, and refreshes the tabs. Any other status only hides the loading indicator.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DateUtils2;

import java.util.Calendar;

class CallApplyCallback implements ResponseCallback<NoDataBean> {
    final GuidesActivity activity;
    final int type;

    CallApplyCallback(GuidesActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> responseWrapper) {
        activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            activity.showToast("申请成功");
            activity.saveGuideValue(DateUtils2.format(Calendar.getInstance(), "yyyy-MM-dd"), type);
            // When UserPrefs has no apply mobile, the number shown falls back to a fixed hotline,
            // the same rule DialPhoneCallback uses when dialing.
            String tips = "申请成功!\n我们会在7个工作日内电话指导你还可以直接拨打血糖高管医馆部医师服务热线" + (TextUtils.isEmpty(UserPrefs.getInstance(activity.activity).getApplyMobile()) ? "010-55550100" : UserPrefs.getInstance(activity.activity).getApplyMobile()) + "马上就可以获得专业指导哦！";
            activity.dialogHelper.showDialog(tips, "现在拨打", "取消", new DialPhoneCallback(this));
            activity.updateTabs(type);
        }
    }
}
