/*
 * When the notification request returns a success code, saves a NotificationTagBean through
 * NotificationTagDao. The bean holds the current client id from the db helper, a tag count of 0
 * and type 4.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.NotificationTagDao;

import java.util.List;

class GroupListNotificationCallback implements ResponseCallback<List<InformationNoticeBean>> {
    final ShoppingGroupListActivity groupListActivity;

    GroupListNotificationCallback(ShoppingGroupListActivity activity) {
        this.groupListActivity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResponseWrapper<List<InformationNoticeBean>> response) {
        // The returned notice list itself is never read; only the status code matters. A failure
        // leaves the stored tag untouched.
        if (response.status.code == 1) {
            NotificationTagBean notificationTagBean = new NotificationTagBean();
            notificationTagBean.setCid(groupListActivity.getDbHelper().getCid());
            notificationTagBean.setTagnum(0);
            notificationTagBean.setType(4);
            NotificationTagDao.getInstance(groupListActivity.activity).save(notificationTagBean);
        }
    }
}
