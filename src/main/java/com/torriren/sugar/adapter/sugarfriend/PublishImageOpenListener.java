/*
 * Opens a single image full-screen in ImagePagerActivity when its view is clicked. The intent
 * carries a one-element URL list and the clicked view's current width, height and on-screen
 * location. The pager can start from where the thumbnail sits. After starting, it applies a hold
 * transition on the launching activity, which must therefore be an Activity.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.ArrayList;

class PublishImageOpenListener implements View.OnClickListener {

    private final SugarFriendPublishAdapter adapter;
    final String imageUrl;
    final View itemView;

    PublishImageOpenListener(SugarFriendPublishAdapter adapter, String imageUrl,
                             View view) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        // The pager takes a list, so the single URL is wrapped in one. This also matches turning
        // the indicator off below.
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(imageUrl);
        Intent intent = new Intent(this.adapter.context, ImagePagerActivity.class);
        intent.putExtra("image_urls",
                imgs);
        // Size and location are read when the click happens, not when the listener is built, so
        // they reflect the view's laid-out position.
        intent.putExtra("width",
                itemView.getWidth());
        intent.putExtra("height",
                itemView.getHeight());
        intent.putExtra("locations", DisplayUtil
                .getLocationOnScreen(itemView));
        intent.putExtra("isShowIndicator", false);
        this.adapter.context.startActivity(intent);
        // Runs right after startActivity so the transition applies to this launch.
        ActivityTransition.applyHoldTransition((Activity)this.adapter.context);
    }
}
