/*
 * Dialog callback reached through a GoodsReviewsBackListener owner. Confirming submits the
 * reviews; cancelling clears stored drafts and closes the screen.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;

import com.torriren.sugar.helper.DialogHelper;

class GoodsReviewsBackListener2 implements DialogHelper.DialogCallback {
    final GoodsReviewsBackListener owner;

    GoodsReviewsBackListener2(GoodsReviewsBackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Submits the reviews built from the current ratings and drafts.
        owner.activity.submitReviews(owner.activity.buildReviewPayload());
    }

    @Override
    public void onCancel() {
        // Each review's product id keys a stored string. Any non-empty one is overwritten with an
        // empty string before the activity finishes.
        for (int i = 0; i < owner.activity.reviews.size(); i++) {
            if(!TextUtils.isEmpty(owner.activity.getDbHelper().getString(owner.activity.reviews.get(i).getProductId()))){
                owner.activity.getDbHelper().setString(owner.activity.reviews.get(i).getProductId(),"");
            }
        }
        owner.activity.finish();
    }
}
