/*
 * Stores a star rating sent from the reviews screen. The "proid" string is saved as the activity's
 * reviewContent and used as the key under which the star count goes into the DB helper. A missing
 * "star" key stores 0.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class StarRatingHandler extends Handler {

    final GoodsReviewsActivity activity;

    StarRatingHandler(GoodsReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        int star = data.getInt("star");
        activity.reviewContent = data.getString("proid");
        // 评价
        activity.getDbHelper().setInt(activity.reviewContent, star);
    }
}
