/*
 * Routes a tap on a community article to a screen chosen by its category. Categories 6 and
 * anything other than 5, 7, 8 and 9 open the web view with a title, rank title and body cut out of
 * the article content. Categories 8 and 9 open push-message and shop web screens fed by the link
 * field parsed as JSON. Category 5 opens a group-purchase detail, and category 7 hands an order to
 * the adapter's listener.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.bean.sugarfriend.UploadSugarLinkUrlBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingWapActivity;
import com.torriren.sugar.view.sugarfriend.WapActivity;

class ArticleClickListener implements View.OnClickListener {
    private final CommunityArticleAdapter adapter;
    private final CommunityArticleListBean article;

    ArticleClickListener(CommunityArticleAdapter adapter, CommunityArticleListBean article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The link field is parsed before the category check, but only the 5, 7, 8 and 9 branches
        // read the bean. Categories 6 and the default branch pass the raw link string as a URL.
        UploadSugarLinkUrlBean requestBean = GsonHelper.getInstance().fromJson(
                article.getLinkUrl(), UploadSugarLinkUrlBean.class);
        if (article.getCategory() != 5
                && article.getCategory() != 7) {
            if (article.getCategory() == 6) {
                Intent aaIntent = new Intent(adapter.context, WapActivity.class);
                aaIntent.putExtra("url", article.getLinkUrl());
                String merged = article.getContent();
                // The content must contain "~~~", because indexOf returns -1 otherwise and
                // substring throws. For "A~~~B" the index is 1, so rankTitle is "A" and body is
                // "B".
                String rankTitle = merged.substring(0, merged.indexOf("~~~"));
                String body = merged.substring(merged.indexOf("~~~") + "~~~".length());
                // The stored user id is concatenated onto "" so it can be compared with the
                // article's string id. Only articles by another user get sf_wapisfrom 1; for the
                // user's own articles the extra is left unset.
                if (!article.getUserId().equals("" + UserPrefs.getInstance(adapter.context).getUserId())) {
                    aaIntent.putExtra("sf_wapisfrom", 1);
                }
                aaIntent.putExtra("title", "健康分排行榜");
                aaIntent.putExtra("rank_title", rankTitle);
                aaIntent.putExtra("content", body);
                adapter.context.startActivity(aaIntent);
                // The transition casts the adapter's context to Activity, so the adapter must be
                // built with an Activity context. Every navigation branch does the same after
                // startActivity.
                ActivityTransition.applySlideInTransition((Activity) adapter.context);
            } else if (article.getCategory() == 8) {
                Intent messageIntent = new Intent(adapter.context, PushMessageActivity.class);
                messageIntent.putExtra("messageLinkUrl", requestBean.getLinkUrl());
                messageIntent.putExtra("shareTitle", requestBean.getShareTitle());
                messageIntent.putExtra("shareContent", requestBean.getShareContent());
                messageIntent.putExtra("shareImageUrl", requestBean.getShareImageUrl());
                messageIntent.putExtra("wapTitle", requestBean.getRptTitle());
                messageIntent.putExtra("shareIsfronType", 2);
                adapter.context.startActivity(messageIntent);
                ActivityTransition.applySlideInTransition((Activity) adapter.context);
            } else if (article.getCategory() == 9) {
                Intent shopWapIntent = new Intent(adapter.context, ShoppingWapActivity.class);
                shopWapIntent.putExtra("title", requestBean.getRptTitle());
                shopWapIntent.putExtra("linkUrl", requestBean.getLinkUrl());
                adapter.context.startActivity(shopWapIntent);
                ActivityTransition.applySlideInTransition((Activity) adapter.context);
            } else {
                Intent aaIntent = new Intent(adapter.context, WapActivity.class);
                aaIntent.putExtra("url", article.getLinkUrl());
                String contentStr = article.getContent();
                int hydrationIndex = contentStr.indexOf("今天的健康分");
                String title = "";
                String rankTitle = "";
                String body = "";
                // Only content containing the 今天的健康分 phrase is split, and the rank title starts at
                // the phrase, so any text before it is dropped. Example: "xx今天的健康分90~~~body" gives
                // rankTitle "今天的健康分90" and body "body".
                if (hydrationIndex >= 0) {
                    // The test is "> 0", so a "~~~" at index 0 falls through to the single "~"
                    // branch.
                    if (contentStr.indexOf("~~~") > 0) {
                        int separator = contentStr.indexOf("~~~");
                        body = contentStr.substring(separator + "~~~".length());
                        rankTitle = contentStr.substring(hydrationIndex, separator);
                    } else {
                        // This branch splits on the first single "~". For "今天的健康分80~body",
                        // singleSep is 8, so rankTitle is "今天的健康分80" and body is "body".
                        int singleSep = contentStr.indexOf("~");
                        body = contentStr.substring(singleSep + "~".length());
                        rankTitle = contentStr.substring(hydrationIndex, singleSep);
                    }
                    if (!article.getUserId().equals("" + UserPrefs.getInstance(adapter.context).getUserId())) {
                        aaIntent.putExtra("sf_wapisfrom", 1);
                    }
                    title = "今日健康数据";
                } else {
                    // Content without the phrase opens the web view with an empty title, rank
                    // title and body, and sets sf_wapisfrom to 0 explicitly.
                    aaIntent.putExtra("sf_wapisfrom", 0);
                }
                aaIntent.putExtra("title", title);
                aaIntent.putExtra("rank_title", rankTitle);
                aaIntent.putExtra("content", body);
                adapter.context.startActivity(aaIntent);
                ActivityTransition.applySlideInTransition((Activity) adapter.context);
            }
        } else {
            // Any exception in the category 5 and 7 paths is caught and only printed, so the tap
            // simply has no effect.
            try {
                if (article.getCategory() == 5) {
                    // When the link did not parse to a bean, the tap does nothing.
                    if (requestBean != null) {
                        Intent allegroIntent = new Intent(adapter.context, ShoppingGroupPurchaseDetailActivity.class);
                        allegroIntent.putExtra("groupBuyId", requestBean.getGroupId());
                        allegroIntent.putExtra("orderFrom", 1);
                        adapter.context.startActivity(allegroIntent);
                        ActivityTransition.applySlideInTransition((Activity) adapter.context);
                    }
                } else {
                    // Category 7 passes the parsed order number and group id to the listener's
                    // delete request. It is skipped without a listener or a parsed bean.
                    if (adapter.listener != null && requestBean != null) {
                        adapter.listener.onDeleteRequested(requestBean.getOrderNum(), requestBean.getGroupId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
