/*
 * Receives the text edited in the share popup, closes the popup and starts the screenshot share
 * with that text.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.PopupHelper;

/**
 * Hands edited share text to the screenshot share flow.
 */
class SugarCompositeScoresShareTextListener implements PopupHelper.RankingEditCallback
{
    final SugarCompositeScoresShareAction parent;

    SugarCompositeScoresShareTextListener(SugarCompositeScoresShareAction parent)
    {
        this.parent = parent;
    }

    @Override
    public void onRankingEdit(String text)
    {
        this.parent.activity.shareHelper.dismissPopup();
        // The popup is closed before the screenshot share starts.
        this.parent.activity.shareScreenshot(text);
    }
}
