/*
 * Handles the unread-message request for SugarFriendUnReadMessagesActivity: it hides the loading
 * state, stores each received message under the activity's tyhId, and always ends by passing a
 * list to showMessages.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.SugarFriendReadMessageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread messages: each is kept in SugarFriendReadMessageDao, then all are shown.
 */
class UnreadMessagesCallback implements ResponseCallback<List<SugarFriendUnreadMessageBean>> {
    final SugarFriendUnReadMessagesActivity activity;

    UnreadMessagesCallback(SugarFriendUnReadMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<SugarFriendUnreadMessageBean>> response) {
        activity.hideLoading();
        // A fresh list, so showMessages gets an empty one when the code is not 1 or the data is
        // null.
        List<SugarFriendUnreadMessageBean> list = new ArrayList<SugarFriendUnreadMessageBean>();
        if (response.header.code == 1 && response.data != null) {
            list.addAll(response.data);
            for (SugarFriendUnreadMessageBean bean : list) {
                SugarFriendReadMessageDao.getInstance(activity.activity).saveMessage(bean, activity.tyhId);
            }
        } else if (response.header.code != 1) {
            // Only a code other than 1 shows a toast; code 1 with null data leads to an empty list
            // with no message.
            activity.showToast(response.header.message);
        }
        activity.showMessages(list);
    }
}
