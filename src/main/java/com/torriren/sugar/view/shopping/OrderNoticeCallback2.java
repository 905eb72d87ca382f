/*
 * When the notice request returns header code 1, this saves a NotificationTagBean with the current
 * user id, type 4 and a tag number of 0 through the NotificationTagDao singleton. The notice list
 * in the reply body is never read. Any other code, or a failure, writes nothing.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.NotificationTagDao;

import java.util.List;

class OrderNoticeCallback2 implements ResponseCallback<List<InformationNoticeBean>> {

    final ShoppingOrderActivity activity;

    OrderNoticeCallback2(ShoppingOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<List<InformationNoticeBean>> response) {
        if (response.header.code == 1) {
            NotificationTagBean notification = new NotificationTagBean();
            notification.setCid(activity.getDbHelper().getUserId());
            notification.setTagnum(0);
            notification.setType(4);
            NotificationTagDao dao = NotificationTagDao.getInstance(activity.activity);
            dao.save(notification);
        }
    }

    @Override
    public void onFailure() {
        // 没事可干
    }
}
