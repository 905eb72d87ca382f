/*
 * Loads the first page of reminders for one group and lists them, showing an empty text when none
 * come back. onCreate sets the layout, wires the list and adapter in initListeners, then sends the
 * request, with UnreadMessagesCallback given this activity for the answer. showMessages refills
 * the list that the adapter was given. A tap opens the article that the reminder is about, and
 * retryLoad repeats the same request.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.UnreadMessageAdapter;
import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;
import com.torriren.sugar.model.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 糖友圈未读消息：别人对我的帖子的评论和点赞。点一条打开那篇帖子。
 * 打开时取回的消息同时存进 SugarFriendReadMessageDao。
 */
public class SugarFriendUnReadMessagesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Only page 1 is ever requested, with this many items asked for; no later pages are fetched.
     */
    private static final int PAGE_SIZE = 20;

    String tyhId;
    ListView listView;
    TextView emptyText;
    UnreadMessageAdapter adapter;
    final List<SugarFriendUnreadMessageBean> messages = new ArrayList<SugarFriendUnreadMessageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugar_friend_unread_messages);
        // initListeners must run before loadMessages, because showMessages uses the adapter and
        // the empty text view that it sets up.
        initListeners();
        loadMessages();
    }

    @Override
    protected void initViews() {
        tyhId = getIntent().getStringExtra("tyhId");
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.sugar_friend_unread_messages_title));
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        listView = (ListView) findViewById(R.id.activity_sf_unread_lv);
        emptyText = (TextView) findViewById(R.id.activity_sf_unread_empty);
        adapter = new UnreadMessageAdapter(activity, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    final void loadMessages() {
        // tyhId comes from the launching intent in initViews; an intent without it sends null.
        ApiClient.getInstance().queryReminders(activity, 1, PAGE_SIZE, tyhId, new UnreadMessagesCallback(this));
    }

    /**
     * Shows the list, or the empty text when there is nothing.
     */
    final void showMessages(List<SugarFriendUnreadMessageBean> list) {
        // The list is cleared and refilled in place rather than replaced, because the adapter was
        // built on this same list object. An empty result leaves emptyText visible.
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes messages directly, which lines up because no header views are added
        // to this list.
        SugarFriendUnreadMessageBean bean = messages.get(position);
        Intent intent = new Intent(activity, SFCInformationActivity.class);
        // The article id is made into a string, so 42 becomes "42"; the group id from the intent
        // is passed along unchanged.
        intent.putExtra("articleId", "" + bean.getArticleId());
        intent.putExtra("tyhId", tyhId);
        startActivityThrottled(intent);
    }

    @Override
    protected void onViewClicked(int id) {
    }

    @Override
    protected void retryLoad() {
        // Retrying sends the same first-page request again; its answer replaces whatever the list
        // showed.
        loadMessages();
    }
}
