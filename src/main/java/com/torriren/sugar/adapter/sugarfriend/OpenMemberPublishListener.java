/*
 * Opens a member's publish screen when a member row is tapped. It sends the adapter's current
 * tyhId and isJoin, the member's client id, phone and huanXinCode, and userType "0" as extras.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.torriren.sugar.view.sugarfriend.SugarFriendMyPublishActivity;

class OpenMemberPublishListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final MemberBean member;

    OpenMemberPublishListener(MemberAdapter memberadapter, MemberBean memberbean) {
        this.adapter = memberadapter;
        this.member = memberbean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SugarFriendMyPublishActivity.class);
        // isJoin and tyhId are read at click time, so setIsJoin or setTyhId calls made after the
        // row was bound still take effect.
        intent.putExtra("isJoin", adapter.isJoin);
        intent.putExtra("userType", "0");
        intent.putExtra("tyhId", adapter.tyhId);
        intent.putExtra("userId", member.getClientId());
        intent.putExtra("phone", member.getMobile());
        intent.putExtra("huanXinCode", member.getHuanXinCode());
        ((BaseActivity) adapter.context).startActivityThrottled(intent);
    }
}
