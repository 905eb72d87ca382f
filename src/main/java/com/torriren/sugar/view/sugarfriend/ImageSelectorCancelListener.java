/*
 * A click closes SugarFriendImageSelectorActivity with RESULT_CANCELED and no result intent, so
 * the caller receives no selected paths.
 */
package com.torriren.sugar.view.sugarfriend;

import android.app.Activity;
import android.view.View;

class ImageSelectorCancelListener implements View.OnClickListener {
    final SugarFriendImageSelectorActivity activity;

    ImageSelectorCancelListener(SugarFriendImageSelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
