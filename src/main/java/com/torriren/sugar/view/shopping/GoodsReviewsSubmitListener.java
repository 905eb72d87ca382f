/*
 * Answers the submit-reviews dialog of GoodsReviewsActivity: confirming sends the built review
 * payload, cancelling clears per-product stored values and closes the screen.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;

import com.torriren.sugar.helper.DialogHelper;

/**
 * Name：提交评价监听
 */
class GoodsReviewsSubmitListener implements DialogHelper.DialogCallback {

    final GoodsReviewsActivity activity;

    GoodsReviewsSubmitListener(GoodsReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitReviews(activity.buildReviewPayload());
    }

    @Override
    public void onCancel() {
        // Each review's product id is a key in the activity's db helper; only keys holding a
        // non-empty value are overwritten with an empty string.
        for (int i = 0; i < activity.reviews.size(); i++) {
            if (!TextUtils.isEmpty(activity.getDbHelper().getString(activity.reviews.get(i).getProductId()))) {
                activity.getDbHelper().setString(activity.reviews.get(i).getProductId(), "");
            }
        }
        activity.finishWithAnimation();
    }
}
