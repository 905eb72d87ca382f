/*
 * Opens the community's link in WapActivity when the detail header's background image is tapped.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.view.sugarfriend.WapActivity;

/**
 * Attached to the background image each time CommunityDetailAdapter binds a non-null detail.
 */
class WapClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;

    WapClickListener(CommunityDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // Reads the link when clicked; an empty or null link makes the tap do nothing.
        if (!TextUtils.isEmpty(adapter.detail.getLinkUrls())) {
            Intent intent = new Intent(adapter.context, WapActivity.class);
            intent.putExtra("url", adapter.detail.getLinkUrls());
            // Passes a fixed value of 0 for sf_wapisfrom along with the URL.
            intent.putExtra("sf_wapisfrom", 0);
            ((BaseActivity) adapter.context).startActivityThrottled(intent);
        }
    }
}
