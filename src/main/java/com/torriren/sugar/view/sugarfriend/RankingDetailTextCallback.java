/*
 * Receives the text confirmed in the edit popup opened by
 * RankingDetailShareListener.onSugarFriend. It closes that popup, then hands the text to
 * activity.shareWebPage.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.PopupHelper;

class RankingDetailTextCallback implements PopupHelper.RankingEditCallback {

    final RankingDetailShareListener listener;

    RankingDetailTextCallback(RankingDetailShareListener shareListener) {
        this.listener = shareListener;
    }

    @Override
    public void onRankingEdit(String text) {
        listener.activity.shareHelper.dismissPopup();
        listener.activity.shareWebPage(text);
    }
}
