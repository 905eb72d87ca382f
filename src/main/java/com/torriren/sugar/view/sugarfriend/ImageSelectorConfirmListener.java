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
        // Returns the picked paths under "select_result" only in mode 0 with at least one
        // selection. Otherwise the click does nothing.
        if (activity.selectMode == 0 &&
                activity.selectedImages != null && activity.selectedImages.size() > 0) {
            Intent i = new Intent();
            i.putStringArrayListExtra("select_result", 
                    activity.selectedImages);
            activity.setResult(Activity.RESULT_OK, i);
            ((BaseActivity) activity.activity).finish();
        }
    }
}
