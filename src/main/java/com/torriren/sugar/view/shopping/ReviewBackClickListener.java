/*
 * On back, compares the trimmed review text with the draft saved under the product id. If they
 * differ, it asks whether to save. Otherwise it closes the screen with a push-right transition.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class ReviewBackClickListener implements View.OnClickListener {

    final WriteGoodsReviewsActivity activity;

    ReviewBackClickListener(WriteGoodsReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (!activity.reviewEdit.getText().toString().trim().equals(activity.getDbHelper().getString(activity.productId))) {
            activity.dialogHelper.showDialog("是否保存评价内容？", "是", "否", new ReviewBackDialogListener(this));
        } else {
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity);
        }
    }
}
