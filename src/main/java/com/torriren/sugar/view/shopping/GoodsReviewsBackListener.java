/*
 * Back-click handler for the goods reviews screen. It closes the screen with a push-right
 * transition when there is no review text and no saved draft for any listed product. Otherwise it
 * asks through confirmDialog whether to submit, and GoodsReviewsBackListener2 handles the answer.
 */
package com.torriren.sugar.view.shopping;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class GoodsReviewsBackListener implements View.OnClickListener {
    final GoodsReviewsActivity activity;

    GoodsReviewsBackListener(GoodsReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //判断评论内容不为空，或者存本地的评论数据
        boolean isnotnull = false;
        // Checks every review's product id in the local store. A single non-empty saved entry is
        // enough to treat the screen as holding unsaved content.
        for (int i = 0; i < activity.reviews.size(); i++) {
            if (!TextUtils.isEmpty(activity.getDbHelper().getString(activity.reviews.get(i).getProductId()))) {
                isnotnull = true;
            }
        }
        if (TextUtils.isEmpty(activity.reviewContent) && isnotnull != true) {
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity);
        } else {
            activity.confirmDialog.showDialog("是否提交评价？", "是", "否", new GoodsReviewsBackListener2(this));
            
        }
    }
}
