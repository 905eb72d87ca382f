/*
 * Handles the publish response for PublishArticleUiRunnable: it shows the owner's loading popup
 * when the request starts and dismisses the popup window on every response. A code of 1 with a
 * positive score sends the score to the publish callback; a code of 1 without a score shows a
 * success toast; any other code shows the header message in a toast.
 */
package com.torriren.sugar.helper;

import android.app.Activity;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class PublishArticleCallback implements ResponseCallback<SugarFriendPublishArticleSucceedBean>{

    private final PublishArticleUiRunnable parent;
    PublishArticleCallback(PublishArticleUiRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        // The owner's context must be an Activity, because its decor view anchors the loading
        // popup; any other context type fails the cast.
        parent.task.owner.showLoadingPopup(((Activity) parent.task.owner.context).getWindow().getDecorView());
    }

    @Override
    public void onResponse(ResponseWrapper<SugarFriendPublishArticleSucceedBean> data) {
        if (data.header.code == 1) {
            if (data.data.getScore() > 0) {//有分数...
                // The score becomes text by concatenation, so a score of 5 is sent as "5"; the
                // callback runs before the popup is dismissed.
                parent.task.publishListener.onSelect(data.data.getScore() + "");
                parent.task.owner.popupWindow.dismiss();
            } else {
                parent.task.owner.popupWindow.dismiss();
                ToastUtil.getInstance().showShort(parent.task.owner.context.getResources().getString(R.string.sugar_friend_publish_suc));
            }
        } else {
            parent.task.owner.popupWindow.dismiss();
            // Appending "" turns a null message into the text "null" instead of throwing.
            ToastUtil.getInstance().showShort(data.header.message+"");
        }
    }
}
