/*
 * Returns the chosen image paths to the caller under the extra select_result with RESULT_OK, then
 * closes the selector.
 */
package com.torriren.sugar.view.sugarfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;

class ImageSelectorConfirmListener implements View.OnClickListener {
    final SugarFriendImageSelectorActivity activity;

    ImageSelectorConfirmListener(SugarFriendImageSelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A result is returned only when selectType is 0 and at least one path is selected; in
        // every other case the click is ignored and the selector stays open.
        if (activity.selectType == 0 &&
                activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
            Intent i = new Intent();
            i.putStringArrayListExtra("select_result", 
                    activity.selectedPaths);
            activity.setResult(Activity.RESULT_OK, i);
            ((BaseActivity) activity.activity).finish();
        }
    }
}
