/*
 * Handles the server reply to the reward request sent after a successful share, reaching the
 * activity through the GradeShareListener that created it.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

// 分享奖励回调处理
class ShareRewardCallback implements ResponseCallback<NoDataBean> {
    final GradeShareListener shareListener;

    ShareRewardCallback(GradeShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onStart() {
        shareListener.activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> data) {
        shareListener.activity.hideLoading();
        // Only status code -1 leads to feedback: the share-success toast with a fixed +50 suffix,
        // not read from the reply, and a refresh_mycenter broadcast; any other code just clears
        // the loading indicator.
        if (data.status.code == -1) {
            // 提示分享成功
            String tipStr = shareListener.activity.getString(R.string.tip_share_suc) + " " +
                    shareListener.activity.getString(R.string.mycenter_integral) + "+50";
            ToastUtil.getInstance().showShort(tipStr);
            shareListener.activity.sendBroadcast(new Intent("refresh_mycenter"));
        }
    }
}
