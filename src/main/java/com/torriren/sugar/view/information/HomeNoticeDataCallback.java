/*
 * Applies the notice query result to HomeNoticeActivity. The refresh indicator always stops first.
 * An info code of 1 with a non-empty list broadcasts refresh_home_healthinformation and replaces
 * the adapter's notices, while an empty or null list shows a toast. Code 400 shows the network
 * error view, and any other code does nothing more.
 */
package com.torriren.sugar.view.information;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class HomeNoticeDataCallback implements ResponseCallback<List<InformationNoticeBean>> {
    final HomeNoticeActivity activity;

    HomeNoticeDataCallback(HomeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(ResponseWrapper<List<InformationNoticeBean>> dataResponseWrapper) {
        activity.refreshView.stopRefresh();
        if (dataResponseWrapper.info.code == 1) {
            if (dataResponseWrapper.data != null) {
                if (dataResponseWrapper.data.size() > 0) {
                    activity.sendBroadcast(new Intent("refresh_home_healthinformation"));
                    activity.noticeAdapter.setNotices(dataResponseWrapper.data);
                    activity.noticeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.getInstance().showShort(activity.getString(R.string.notice_null_tip));
                }
            } else {
                ToastUtil.getInstance().showShort(activity.getString(R.string.notice_null_tip));
            }

        } else if (dataResponseWrapper.info.code == 400) {
            activity.showNetError();
        }
    }
}
