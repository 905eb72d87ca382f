package com.torriren.sugar.view.sugarfriend;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Date;

class RankingListClickListener implements View.OnClickListener {

    final SugarFriendRankingListActivity activity;

    RankingListClickListener(SugarFriendRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A rank of 0 means the user is not on the list, so only a toast is shown. Otherwise
        // today's date, in yyyy-MM-dd form, goes to share.
        if (activity.rank == 0){
            activity.showToast(activity.getString(R.string.sugarfriend_clickshainorank));
        }else {
            String time= SugarUtils.formatDate("yyyy-MM-dd", new Date());
            activity.share(time);
        }
    }
}
