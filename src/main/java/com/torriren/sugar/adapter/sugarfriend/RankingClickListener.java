/*
 * A tap opens SugarFriendRankingDetailActivity for the bean's member, passing the client id and
 * sort id as strings, the total score and the adapter's update time. It starts the activity
 * through BaseActivity.startActivityThrottled, so the adapter's context must be a BaseActivity or
 * the cast throws.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.torriren.sugar.view.sugarfriend.SugarFriendRankingDetailActivity;

/**
 * Opens one member's ranking detail, with the same extras as the header's RankingItemClickListener.
 */
class RankingClickListener implements View.OnClickListener {
    final SugarFriendRankingAdapter adapter;
    final SugarFriendsPankingListBean bean;

    RankingClickListener(SugarFriendRankingAdapter adapter, SugarFriendsPankingListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SugarFriendRankingDetailActivity.class);
        // Joining with "" turns the id into a string whatever its type.
        intent.putExtra("sfRankdetail_userId", "" + bean.getClientId());
        intent.putExtra("sfRankdetail_sortId", "" + bean.getSortId());
        intent.putExtra("sfRankdetail_score", bean.getTotalScore());
        intent.putExtra("sfRankdetail_updateTime", adapter.updateTime);
        ((BaseActivity) adapter.context).startActivityThrottled(intent);
    }
}
