/*
 * Handles the link-post response: on start it shows the owner's loading popup over the activity's
 * decor view, and every response dismisses the popup window. A code of 1 with a positive score
 * sends the score as text to the publish callback; a code of 1 with no score shows a success
 * toast; any other code shows the header message.
 */
package com.torriren.sugar.helper;

import android.app.Activity;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class PublishLinkCallback implements ResponseCallback<SugarFriendPublishArticleSucceedBean>{

    private final PublishLinkUiRunnable parent;
    PublishLinkCallback(PublishLinkUiRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        // Casting the context to Activity means the owner must be built with an Activity context,
        // or this throws.
        parent.task.owner.showLoadingPopup(((Activity) parent.task.owner.context).getWindow().getDecorView());
    }

    @Override
    public void onResponse(ResponseWrapper<SugarFriendPublishArticleSucceedBean> data) {
        if (data.header.code == 1) {//发表成功
            if (data.data.getScore() > 0) {//有分数...
                // A score of 12, for example, reaches onSelect as "12" before the popup closes; a
                // score of 0 or less takes the toast branch instead.
                parent.task.publishListener.onSelect(data.data.getScore() + "");
                parent.task.owner.popupWindow.dismiss();
            } else {
                parent.task.owner.popupWindow.dismiss();
                ToastUtil.getInstance().showShort(parent.task.owner.context.getResources().getString(R.string.sugar_friend_publish_suc));
            }
        } else {
            parent.task.owner.popupWindow.dismiss();
            // String concatenation turns a null message into "null", so the toast always gets
            // text.
            ToastUtil.getInstance().showShort(data.header.message+"");
        }
    }
}
