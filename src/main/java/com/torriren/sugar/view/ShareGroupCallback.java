/*
 * Fetches the user's friend groups for sharing, with a loading popup shown while the request runs.
 * On success, opens the friend picker with the push message's link, title, image and a fixed
 * description text. The picker reports back through ShareResultCallback.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

/**
 * 推送消息 Activity - 查询好友组数据回调
 */
class ShareGroupCallback implements ResponseCallback<List<ShareGroupSugarFriendsBean>> {

    final PushMessageActivity activity;

    ShareGroupCallback(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.shareTask.showLoadingPopup(activity.activity.getWindow().getDecorView());
    }

    @Override
    public void onResponse(ResponseWrapper<List<ShareGroupSugarFriendsBean>> response) {
        // Every response dismisses the loading popup; a failed status or null data ends the flow
        // without showing the picker.
        activity.shareTask.dismissPopup();
        if (response.status.code == 1) {
            if (response.data != null) {
                activity.shareTask.showSugarFriendSelect(activity.activity.getWindow().getDecorView(), response.data,
                        "", "", activity.url, activity.shareTitle,
                        "有了营养师量身订制的血糖、饮食、运动的健康报告，控糖路上更轻松。", activity.shareImageUrl,
                        activity.wapTitle, "", new ShareResultCallback(this));
            }
        }
    }
}
