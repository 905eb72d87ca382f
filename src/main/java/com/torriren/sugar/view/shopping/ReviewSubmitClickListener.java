/*
 * On submit, stores the trimmed review text under the product id and closes the screen. If the
 * trimmed text is empty, it shows a toast instead.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;
import android.view.View;

class ReviewSubmitClickListener implements View.OnClickListener {

    final WriteGoodsReviewsActivity activity;

    ReviewSubmitClickListener(WriteGoodsReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Text made only of whitespace counts as empty because it is trimmed first.
        if (!TextUtils.isEmpty(activity.reviewEdit.getText().toString().trim())) {
            activity.getDbHelper().setString(activity.productId, activity.reviewEdit.getText().toString().trim());
            activity.finish();
        } else {
            activity.showToast("亲，写点什么吧");
        }
    }
}
