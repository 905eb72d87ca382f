/*
 * Answers a save-review dialog. Confirm stores the trimmed text under the product id and finishes.
 * Cancel calls finishWithAnimation without storing anything.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ReviewSaveDialogListener implements DialogHelper.DialogCallback {

    final WriteGoodsReviewsActivity activity;

    ReviewSaveDialogListener(WriteGoodsReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.getDbHelper().setString(activity.productId, activity.reviewEdit.getText().toString().trim());
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finishWithAnimation();
    }
}
