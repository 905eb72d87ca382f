/*
 * Shows a paged, pull-to-refresh feed of posts for one group, or for one topic inside it when
 * topicId is given, and turns the adapter's action callbacks into ApiClient requests or screen
 * launches. Refresh, retry and load-more all go through loadPage, which sends the shared page
 * counter, and each response goes to a callback object that is handed this activity. A receiver
 * for the refresh_sfs_community broadcast is registered in initViews and released in onDestroy.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityArticleAdapter;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.framework.util.FragmentHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.friendCircle.SugarFriendCRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 糖友圈：一个糖友汇（或其中一个话题）的帖子列表，头部显示糖友汇信息、排名和未读消息。
 * 第三个标签页（join_sf_tyhId），也可单独打开某个话题（topicId、topicName）。
 */
public class SugarFriendsCommunityActivity extends BaseActivity implements
        CommunityArticleAdapter.CommunityActionListener,
        SugarFriendCRefreshView.OnRefreshStartListener, SugarFriendCRefreshView.LoadMoreListener {

    SugarFriendCRefreshView refreshView;
    CommunityArticleAdapter adapter;
    /**
     * One list instance for the activity's whole life: the adapter is built around it, so it can
     * only be changed in place, never replaced.
     */
    final List<CommunityArticleListBean> articles = new ArrayList<CommunityArticleListBean>();
    String tyhId, topicId, topicName;
    /** 当前页（从 1 开始）和总页数 */
    int page = 1;
    /**
     * Upper bound checked by onLoadMore; while it stays at its starting value of 1, load-more
     * never requests a second page.
     */
    int pageTotal = 1;
    PopupHelper popupHelper;
    private BroadcastReceiver refreshReceiver = new CommunityFeedRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugarfriends_community_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        tyhId = getIntent().getStringExtra("join_sf_tyhId");
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        popupHelper = new PopupHelper(activity);
        // 点赞、评论、删除和发表成功后都会发出此广播
        registerReceiver(refreshReceiver, new IntentFilter("refresh_sfs_community"));
    }

    @Override
    protected void initData() {
        setTitleText(TextUtils.isEmpty(topicName) ? getString(R.string.mainsugarfriend_txt) : topicName);
        // 作为标签页时没有返回键，返回键回到首页
        if (getParent() != null) {
            setLeftIconVisible(false);
            setGoToMainOnBack(true);
        }
        setRightTextWithListener(true, getString(R.string.sugar_friend_publish_articles_publish),
                new CommunityPublishClickListener(this));
    }

    @Override
    protected void initListeners() {
        refreshView = (SugarFriendCRefreshView) findViewById(R.id.activity_sfc_refreshview);
        adapter = new CommunityArticleAdapter(activity, tyhId, new FragmentHelper(this), articles, this, true);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshStartListener(this);
        refreshView.setLoadMoreListener(this);
        refreshView.startRefresh();
    }

    /**
     * 请求第 page 页；第一页同时刷新头部
     */
    void loadPage() {
        // Each call creates a fresh CommunityFeedCallback bound to this activity; page is read at
        // the moment of the call, so callers set it first.
        ApiClient.getInstance().queryTopicMainPage(activity, page, topicId, tyhId, new CommunityFeedCallback(this));
    }

    @Override
    public void onRefreshStart() {
        // Going back to 1 before loading makes a pull start over from the first page, however far
        // load-more had gone.
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 and pageTotal 3, page becomes 3 and is requested; at page 3 nothing
        // is requested and the footer gets state 2 instead.
        if (page < pageTotal) {
            page++;
            loadPage();
        } else {
            refreshView.updateFooterState(2);
        }
    }

    /**
     * 删除帖子（确认框里选择删除文章）
     */
    @Override
    public void onArticleTapped(String articleId) {
        // Called by the adapter as onArticleTapped; the id is sent to deleteArticle, and
        // CommunityDeleteCallback handles the result.
        ApiClient.getInstance().deleteArticle(activity, articleId, new CommunityDeleteCallback(this));
    }

    @Override
    public void onUserTapped(String userId, int userType, String userPhone, String huanXinCode) {
        Intent intent = new Intent(activity, SugarFriendMyPublishActivity.class);
        intent.putExtra("tyhId", tyhId);
        intent.putExtra("userId", userId);
        // userType is put as a String, so the receiving screen has to read it with getStringExtra.
        intent.putExtra("userType", "" + userType);
        intent.putExtra("phone", userPhone);
        intent.putExtra("huanXinCode", huanXinCode);
        startActivityThrottled(intent);
    }

    /**
     * 评论帖子
     */
    @Override
    public void onReplyRequested(String articleId, String content) {
        // Differs from the reply call in onLikeRequested only in three places: the first argument
        // (0 here, 1 there), an empty user id in place of replyUserId, and 0 in place of
        // replyUserType.
        ApiClient.getInstance().saveComment(activity, 0, "", 0, 0, articleId, tyhId, content,
                new CommunityCommentCallback(this));
    }

    /**
     * 回复某人的评论
     */
    @Override
    public void onLikeRequested(String articleId, String content, String replyUserId, String replyUserName,
                                String replyMobile, int replyUserType) {
        ApiClient.getInstance().saveComment(activity, 1, replyUserId, 0, replyUserType, articleId, tyhId, content,
                new CommunityCommentCallback(this));
    }

    /**
     * 删除自己的评论
     */
    @Override
    public void onShareRequested(String commentId) {
        ApiClient.getInstance().deleteComment(activity, commentId, new CommunityDeleteCallback(this));
    }

    /**
     * 拼团红包帖子：查询红包并弹出
     */
    @Override
    public void onDeleteRequested(String orderNum, String groupId) {
        ApiClient.getInstance().queryGroupRedPacket(activity, orderNum, groupId,
                new CommunityRedPacketCallback(this, groupId));
    }

    @Override
    public void onLinkRequested(String linkUrl) {
        Intent intent = new Intent(activity, WapActivity.class);
        intent.putExtra("url", linkUrl);
        startActivityThrottled(intent);
    }

    @Override
    protected void onViewClicked(int id) {
    }

    @Override
    protected void retryLoad() {
        // A retry starts over from page 1, as a refresh does, rather than repeating the page that
        // failed.
        page = 1;
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews so the receiver does not outlive the activity.
        unregisterReceiver(refreshReceiver);
    }
}
