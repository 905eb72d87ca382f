/*
 * A clickable span for an article's topic label, drawn in one fixed color. A tap opens
 * SugarFriendsCommunityActivity for that topic, passing the adapter's tag as the group id along
 * with the topic's id and name.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;

/**
 * The topic in front of an article's text: a tap opens the group's feed of that topic
 * (extras join_sf_tyhId, topicId, topicName).
 */
class TopicClickableSpan extends ClickableSpan {
    final CommunityArticleAdapter adapter;
    final CommunityArticleListBean article;
    final String topicName;

    TopicClickableSpan(CommunityArticleAdapter adapter, CommunityArticleListBean article, String topicName) {
        this.adapter = adapter;
        this.article = article;
        this.topicName = topicName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super leaves the span without the default link underline and sets only the
        // color.
        ds.setColor(Color.parseColor("#596d96"));
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.context, SugarFriendsCommunityActivity.class);
        // The adapter's tag field goes out under the key "join_sf_tyhId".
        intent.putExtra("join_sf_tyhId", adapter.tag);
        intent.putExtra("topicId", article.getTopicId());
        intent.putExtra("topicName", topicName);
        adapter.context.startActivity(intent);
    }
}
