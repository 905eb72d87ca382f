/*
 * Starts a fresh sport search whenever a message arrives, whatever its what value.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads search results when a message arrives.
 */
class SearchSportHandler extends Handler
{
    final SearchSportActivity activity;

    SearchSportHandler(SearchSportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // false means a new search that replaces the results, not a next page.
        this.activity.loadSearchResults(false);
        super.handleMessage(msg);
    }
}
