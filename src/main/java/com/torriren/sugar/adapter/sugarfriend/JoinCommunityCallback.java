/*
 * Handles the reply to a join-community request started from a row's follow button. The button is
 * disabled in onStart and re-enabled in onResult whatever the code. On code 1 it marks the
 * community joined, redraws the list, raises the stored community count by one, sends message 0 to
 * the adapter's handler and shows a short toast.
 */
package com.torriren.sugar.adapter.sugarfriend;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

class JoinCommunityCallback implements ResponseCallback<NoDataBean> {
    final FollowClickListener owner;

    JoinCommunityCallback(FollowClickListener followclicklistener) {
        this.owner = followclicklistener;
    }

    @Override
    public void onStart() {
        owner.holder.followButton.setEnabled(false);
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> responsewrapper) {
        owner.holder.followButton.setEnabled(true);
        // Any other code leaves the row and the stored count unchanged.
        if (responsewrapper.result.code == 1) {
            owner.community.setIsJoin(1);
            owner.adapter.notifyDataSetChanged();
            UserPrefs.getInstance(owner.adapter.context).setTyhAmount(UserPrefs.getInstance(owner.adapter.context).getTyhAmount() + 1);
            owner.adapter.handler.sendEmptyMessage(0);
            ToastUtil.getInstance().showShort("\u52A0\u5165\u6210\u529F");
        }
    }
}
