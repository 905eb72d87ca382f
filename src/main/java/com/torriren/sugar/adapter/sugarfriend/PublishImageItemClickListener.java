/*
 * Handles a tap on an image cell inside a published-post row. When the owning adapter's joinStatus
 * is 1, it opens SFCInformationActivity for the post's article together with the adapter's tyhId.
 * Otherwise it shows a short toast. Both values are read from the adapter at tap time, so later
 * calls to setJoinStatus or setTyhId take effect.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.MyPublishBean;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.otherview.support.StaggeredGridView;
import com.torriren.sugar.view.sugarfriend.SFCInformationActivity;

class PublishImageItemClickListener implements StaggeredGridView.f {

    private final SugarFriendPublishAdapter adapter;
    final MyPublishBean publishBean;

    PublishImageItemClickListener(SugarFriendPublishAdapter adapter, MyPublishBean publishBean) {
        this.adapter = adapter;
        this.publishBean = publishBean;
    }

    @Override
    public void a(StaggeredGridView parent, View view,
                  int position, long id) {
        // Only joinStatus 1 opens the post. Any other value, including the default 0, shows the
        // tip instead.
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
