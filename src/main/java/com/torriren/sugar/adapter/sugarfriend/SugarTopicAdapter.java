/*
 * Backs a topic list whose rows are either section headers or selectable topics. Position 0 is
 * drawn as a recommended-topics header when its topic id is 0, and the row at hotTopicIndex as a
 * hot-topics header. isEnabled blocks taps on both positions. getView resets each reused row
 * before styling it and shows a check icon on checked topics.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarTopic;

import java.util.ArrayList;

/**
 * 血糖话题列表adpter
 *
 */
public class SugarTopicAdapter extends BaseAdapter {
    ArrayList<SugarTopic> topics;
    Context context;
    /**
     * Until setHotTopicIndex is called this stays 0, so the hot-topics styling also lands on
     * position 0 and overrides the recommended header text there.
     */
    int hotTopicIndex = 0;

    public SugarTopicAdapter(Context context, ArrayList<SugarTopic> topics) {
        this.topics = topics;
        this.context = context;
    }

    /**
     * This setter does not refresh the list, so it should be called before setTopics or before
     * another notifyDataSetChanged.
     */
    public void setHotTopicIndex(int hotTopicIndex) {
        this.hotTopicIndex = hotTopicIndex;
    }

    public void setTopics(ArrayList<SugarTopic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
	public boolean isEnabled(int position) {
		// Position 0 is disabled whatever its topic id, even when it is drawn as an ordinary
		// topic.
		return position != 0 && position != hotTopicIndex;
	}

	@Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must use getItem to tell topics apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_sugar_friends_topic_item, null);
            holder = new TopicViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_sugar_topic_title);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_add_topic);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_sugar_topic_type);
            holder.divider = convertView.findViewById(R.id.view_sugar_divider);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        // A recycled row may carry header styling, so the plain topic look is restored first.
        holder.titleView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.typeView.setVisibility(View.GONE);

        // The header text and icon are set in code each time because the same view may later be
        // reused as a plain row.
        if (position == 0 && topics.get(position).id == 0) {
            holder.divider.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("推荐话题");
            Drawable topicRecommand = context.getResources().getDrawable(R.drawable.recommend_topic_icon);
            topicRecommand.setBounds(0, 0, topicRecommand.getMinimumWidth(), topicRecommand.getMinimumHeight());
            holder.typeView.setCompoundDrawables(topicRecommand, null,
                    null, null);

            holder.titleView.setVisibility(View.GONE);
        }

        // This check runs after the position-0 block, so when both apply, the hot-topics text and
        // icon win.
        if (position == hotTopicIndex) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.typeView.setText("热门话题");
            Drawable topicHot = context.getResources().getDrawable(R.drawable.topic_hot);
            topicHot.setBounds(0, 0, topicHot.getMinimumWidth(), topicHot.getMinimumHeight());
            holder.typeView.setCompoundDrawables(topicHot, null, null, null);

            holder.titleView.setVisibility(View.GONE);
        }

        // A header row still receives its topic's title and check state, though the title view is
        // hidden. An empty title keeps the recycled view's previous text.
        SugarTopic topic = topics.get(position);
        if (topic != null) {
            if (!TextUtils.isEmpty(topic.title)) {
                holder.titleView.setText(topic.title);
            }

            if (topic.isChecked) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }
        
        // The divider is hidden on the last row and on the row just above the hot header. Example:
        // with 10 rows and hotTopicIndex 5, rows 4, 5 and 9 lose it, and row 0 too if it is a
        // header.
        if (position == getCount() - 1 || position == hotTopicIndex - 1) {
        	holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    class TopicViewHolder {
        TextView titleView;
        ImageView checkIcon;
        TextView typeView;
        View divider;
    }
}
