/*
 * Runs after the server confirms that order notices are read. It resets the local unread count by
 * saving a NotificationTagBean for the current cid with type 1 and a tag count of 0 through
 * NotificationTagDao. onStart is empty, so no loading indicator appears for this request.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.NotificationTagDao;

import java.util.List;

/** 标记已读 */
class NotificationTagCallback implements ResponseCallback<List<InformationNoticeBean>> {
    private final ShoppingOrderActivity activity;

    NotificationTagCallback(ShoppingOrderActivity shoppingOrderActivity) {
        activity = shoppingOrderActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(ResponseWrapper<List<InformationNoticeBean>> resp) {
        if (resp.status.code == 1) {
            // 更新本地缓存
            NotificationTagBean bean = new NotificationTagBean();
            // Type 1 is the type ShopMainNotifyReceiver looks up as its order notice, so a count
            // of 0 here hides that badge on its next check.
            bean.setCid(activity.getDbHelper().getCid());
            bean.setTagnum(0);
            bean.setType(1);
            NotificationTagDao.getInstance(activity.activity).save(bean);
        }
    }
}
