/*
 * Opens the member list of the community shown in CommunityDetailAdapter, passing its id and
 * joined flag, or shows a toast when it has no members.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityAllMemberActivity;

/**
 * Attached to the header's member layout only when the adapter had a detail at bind time.
 */
class MemberClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;

    MemberClickListener(CommunityDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Reads the member count when clicked, so a count of zero or below shows the member_null
        // toast instead of opening the screen.
        if (adapter.detail.getUserAmount() > 0) {
            Intent intent = new Intent(adapter.context, SugarFriendCommunityAllMemberActivity.class);
            intent.putExtra("id", adapter.detail.getTyhId());
            intent.putExtra("isJoin", adapter.detail.getIsJoin());
            ((BaseActivity) adapter.context).startActivityThrottled(intent);
        } else {
            ToastUtil.getInstance().showResId(R.string.member_null);
        }
    }
}
