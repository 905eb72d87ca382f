/*
 * Opens MyCenterEditPersonalInfoActivity when the header row of the user's own profile is tapped.
 * It passes the current icon and name from the adapter's userInfo, read at click time, and casts
 * the adapter's context to BaseActivity for the throttled start.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditPersonalInfoActivity;

class PublishUserClickListener implements View.OnClickListener {

    private final SugarFriendPublishAdapter adapter;

    PublishUserClickListener(SugarFriendPublishAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, MyCenterEditPersonalInfoActivity.class);
        i.putExtra("icon", adapter.userInfo.getUserImage());
        i.putExtra("name", adapter.userInfo.getUserName());
        ((BaseActivity)adapter.context).startActivityThrottled(i);
    }
}
