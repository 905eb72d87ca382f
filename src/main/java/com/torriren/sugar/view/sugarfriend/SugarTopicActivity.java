/*
 * Lets the user pick a topic: getTopicList answers through TopicListCallback, which passes the
 * parsed list to showTopics, and a tap returns the chosen entry's id and title to the caller with
 * RESULT_OK.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.SugarTopicAdapter;
import com.torriren.sugar.bean.sugarfriend.SugarTopic;
import com.torriren.sugar.model.ApiClient;

import java.util.ArrayList;

/**
 * 选择话题：推荐话题和热门话题两组，点一个话题带着 topic_id、topic_title 返回发帖页。
 */
public class SugarTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    SugarTopicAdapter adapter;
    final ArrayList<SugarTopic> topics = new ArrayList<SugarTopic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugar_topic);
        initListeners();
        // The adapter is set up first because showTopics, which the response leads to, uses it.
        ApiClient.getInstance().getTopicList(activity, new TopicListCallback(this));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.sugar_topic_title));
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        listView = (ListView) findViewById(R.id.activity_sugar_topic_lv);
        adapter = new SugarTopicAdapter(activity, topics);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Recommended topics (isHot 0) under a header row, then hot ones (isHot 1) under theirs. The
     * header rows are placeholder entries (id 0), as SugarTopicAdapter expects.
     */
    final void showTopics(ArrayList<SugarTopic> list) {
        topics.clear();
        SugarTopic recommendHeader = new SugarTopic();
        recommendHeader.id = 0;
        topics.add(recommendHeader);
        for (SugarTopic topic : list) {
            // Any isHot other than 1 puts the topic in the recommended group.
            if (topic.isHot != 1) {
                topics.add(topic);
            }
        }
        // This is the index of the second header. For topics with isHot 0, 1, 0 the list becomes
        // header, first, third, header, second, and the index is 3.
        adapter.setHotTopicIndex(topics.size());
        topics.add(new SugarTopic());
        for (SugarTopic topic : list) {
            if (topic.isHot == 1) {
                topics.add(topic);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes topics directly, and the header rows are counted in it.
        SugarTopic topic = topics.get(position);
        // The row is marked and the list redrawn before finish, so the choice shows while the
        // screen closes.
        topic.isChecked = true;
        adapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putExtra("topic_id", topic.id);
        data.putExtra("topic_title", topic.title);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onViewClicked(int id) {
    }

    @Override
    protected void retryLoad() {
        // A retry repeats the request made in onCreate, with a new callback.
        ApiClient.getInstance().getTopicList(activity, new TopicListCallback(this));
    }
}
