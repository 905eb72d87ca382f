/*
 * Handles the expand toggle and the tip link of a folding article text view. It records the
 * expanded state on one article bean and opens the detail screen for another, passing the
 * adapter's tag.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.view.otherview.MyTextunfoldView;
import com.torriren.sugar.view.sugarfriend.SFCInformationActivity;

/**
 * 社区文章展开/收起和点击监听器
 */
class CommunityArticleUnfoldListener implements MyTextunfoldView.ToggleListener {

    private final CommunityArticleAdapter adapter;
    private final CommunityArticleListBean article;
    private final CommunityArticleListBean clickedArticle;

    CommunityArticleUnfoldListener(CommunityArticleAdapter adapter, CommunityArticleListBean article, CommunityArticleListBean clickedArticle) {
        this.adapter = adapter;
        this.article = article;
        this.clickedArticle = clickedArticle;
    }

    @Override
    public void onExpandToggled(boolean isExpand) {
        // The expanded flag is kept on the bean rather than on the reused view, so it follows the
        // article's data.
        article.setContentExpand(isExpand);
    }

    @Override
    public void onTipClicked() {
        // The detail screen is opened for clickedArticle, which is passed separately from the
        // toggled article. No slide transition is applied here, unlike the other article taps.
        Intent mainIntent = new Intent(adapter.context, SFCInformationActivity.class);
        mainIntent.putExtra("articleId", clickedArticle.getArticleId());
        mainIntent.putExtra("tyhId", adapter.tag);
        // adapter.context is MainActivity on the tab and the feed itself on a topic page.
        adapter.context.startActivity(mainIntent);
    }
}
