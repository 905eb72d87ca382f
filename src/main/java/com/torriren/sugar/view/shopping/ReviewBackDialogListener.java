/*
 * Answers the save dialog shown on back. Confirm stores the trimmed review text under the product
 * id and then closes the screen. Cancel closes without saving.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ReviewBackDialogListener implements DialogHelper.DialogCallback {

    final ReviewBackClickListener parent;

    ReviewBackDialogListener(ReviewBackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.getDbHelper().setString(parent.activity.productId, parent.activity.reviewEdit.getText().toString().trim());
        parent.activity.finish();
    }

    @Override
    public void onCancel() {
        parent.activity.finish();
    }
}
