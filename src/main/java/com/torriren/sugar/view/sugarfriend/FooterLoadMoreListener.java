/*
 * When the footer list view asks for more, requests the next page of search results by calling
 * loadSearchResults with loadMore set to true.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.otherview.support.FooterListview;

class FooterLoadMoreListener implements FooterListview.OnLoadMoreListener {
    final SugarFriendCommunitySearchListActivity activity;

    FooterLoadMoreListener(SugarFriendCommunitySearchListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        activity.loadSearchResults(true);
    }   
}
