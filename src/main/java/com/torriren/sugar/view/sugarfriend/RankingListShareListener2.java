/*
 * Reports how a ranking-list share ended: the loading view shows when sharing starts and hides on
 * every outcome, and a success on either of two platforms also asks the activity for a ranking.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class RankingListShareListener2 implements UMShareListener {

    final SugarFriendRankingListActivity activity;

    RankingListShareListener2(SugarFriendRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        activity.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        activity.hideLoading();
        Log.d("plat", "platform" + platform);
        // The enum name picks the case: WEIXIN_CIRCLE requests 14 and WEIXIN requests 13. Any
        // other platform only hides the loading view, with no toast.
        if (platform.name().equals("WEIXIN_CIRCLE")) {
            activity.showToast(activity.getString(R.string.tip_collect_suc));
            activity.requestRank(14);
        } else if (platform.name().equals("WEIXIN")) {
            activity.showToast(activity.getString(R.string.tip_share_suc));
            activity.requestRank(13);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Errors and cancels show their own toast and request no ranking.
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_user_cancel));
    }
}
