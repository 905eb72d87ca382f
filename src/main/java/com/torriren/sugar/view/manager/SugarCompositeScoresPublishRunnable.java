/*
 * Publishes the activity's prepared article through ApiClient, reaching the activity through the
 * share-image runnable that posted it.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.model.ApiClient;

/**
 * Publishes the shared composite score article to Sugar Friends.
 */
class SugarCompositeScoresPublishRunnable implements Runnable
{
    final SugarCompositeScoresShareImageRunnable parent;

    SugarCompositeScoresPublishRunnable(SugarCompositeScoresShareImageRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // The callback keeps this runnable so it can reach back to the activity for loading,
        // toasts and broadcasts.
        ApiClient.getInstance().publishArticle(
                this.parent.activity.activity,
                this.parent.activity.article,
                new SugarFriendPublishCallback(this));
    }
}
