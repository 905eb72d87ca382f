/*
 * Handles the topic-list request for SugarTopicActivity: it shows the loading state while the
 * request runs, then either parses the JSON string into SugarTopic entries for showTopics or shows
 * the server's message as a toast.
 */
package com.torriren.sugar.view.sugarfriend;

import com.google.gson.reflect.TypeToken;
import com.torriren.sugar.bean.sugarfriend.SugarTopic;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.ArrayList;

/**
 * The topic list comes back as raw JSON, an array of {id, title, isHot}.
 */
class TopicListCallback implements ResponseCallback<String> {
    final SugarTopicActivity activity;

    TopicListCallback(SugarTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        activity.hideLoading();
        if (response.header.code == 1 && response.data != null) {
            // The TypeToken subclass keeps the generic ArrayList<SugarTopic> type, which a plain
            // class literal would lose to erasure.
            ArrayList<SugarTopic> list = GsonHelper.getInstance().fromJson(response.data,
                    new TypeToken<ArrayList<SugarTopic>>() {
                    }.getType());
            // A null parse result becomes an empty list, so showTopics still builds both header
            // rows.
            activity.showTopics(list == null ? new ArrayList<SugarTopic>() : list);
        } else {
            // Also reached with code 1 and null data; the toast then shows whatever message came
            // with it.
            activity.showToast(response.header.message);
        }
    }
}
