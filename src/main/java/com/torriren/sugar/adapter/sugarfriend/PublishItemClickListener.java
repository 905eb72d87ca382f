/*
 * Handles a tap on a whole published-post row. If the owning adapter's joinStatus is 1, it opens
 * SFCInformationActivity with the post's articleId and the adapter's tyhId through the throttled
 * start. Otherwise it shows the not-joined tip as a short toast. Both adapter fields are read at
 * click time.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.MyPublishBean;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.sugarfriend.SFCInformationActivity;

class PublishItemClickListener implements View.OnClickListener {

    private final SugarFriendPublishAdapter adapter;
    final MyPublishBean publishBean;

    PublishItemClickListener(SugarFriendPublishAdapter adapter, MyPublishBean publishBean) {
        this.adapter = adapter;
        this.publishBean = publishBean;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.joinStatus == 1) {
            Intent intent = new Intent(this.adapter.context,
                    SFCInformationActivity.class);
            intent.putExtra("articleId", publishBean.getArticleId());
            intent.putExtra("tyhId", this.adapter.tyhId);
            ((BaseActivity)this.adapter.context).startActivityThrottled(intent);
        } else {
            ToastUtil.getInstance().showShort(
                    this.adapter.context
                            .getString(R.string.sugar_friend_my_publish_nojoin_tip));
        }
    }
}
