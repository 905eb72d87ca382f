package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;

/**
 * A tap on an article's author (avatar or name) opens the author's page through the adapter's
 * listener. Nothing happens when no listener is set.
 */
class ActionClickListener implements View.OnClickListener {
    private final CommunityArticleAdapter adapter;
    private final String userId;
    private final int userType;
    private final String userMobile;
    private final String huanXinCode;

    ActionClickListener(CommunityArticleAdapter adapter, String userId, int userType, String userMobile,
                        String huanXinCode) {
        this.adapter = adapter;
        this.userId = userId;
        this.userType = userType;
        this.userMobile = userMobile;
        this.huanXinCode = huanXinCode;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onUserTapped(userId, userType, userMobile, huanXinCode);
        }
    }
}
