package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.PopupHelper;

class RankingListTextCallback implements PopupHelper.RankingEditCallback {

    final RankingListShareListener listener;

    RankingListTextCallback(RankingListShareListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the edit popup and passes the user's edited text to activity.shareScreenshot.
     */
    @Override
    public void onRankingEdit(String text) {
        listener.activity.shareHelper.dismissPopup();
        listener.activity.shareScreenshot(text);
    }
}
