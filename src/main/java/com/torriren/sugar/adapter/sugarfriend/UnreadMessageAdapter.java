/*
 * Adapter for unread notices, each showing the sender's avatar and name, their comment or a liked
 * line, the notice time, and the post's image or its short text. The list is shared by reference
 * with the caller. Rows are recycled through MessageHolder, which keeps the looked-up child views
 * on the row's tag.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * One unread message a row: who, their comment (or that they liked the post), when, and the
 * post's picture or the start of its text.
 */
public class UnreadMessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is not copied, so the caller's changes show after notifyDataSetChanged.
     */
    private final List<SugarFriendUnreadMessageBean> messages;

    /** The list is kept by reference; the screen refills it and notifies. */
    public UnreadMessageAdapter(Context context, List<SugarFriendUnreadMessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_sf_unread_message_item, null);
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        SugarFriendUnreadMessageBean bean = messages.get(position);
        holder.avatar.setImageURI(bean.getHeadImage());
        // Without a user name, the phone number masked by SugarUtils.maskPhone is shown.
        holder.nameView.setText(TextUtils.isEmpty(bean.getUserName())
                ? SugarUtils.maskPhone(bean.getUserMobile()) : bean.getUserName());
        // An empty comment marks the notice as a like, so "赞了这条帖子" is shown.
        holder.commentView.setText(TextUtils.isEmpty(bean.getComment()) ? "赞了这条帖子" : bean.getComment());
        holder.timeView.setText(bean.getRemindsTime());
        // Only one of image and text is visible, and both visibilities are set each time because
        // rows are reused.
        if (!TextUtils.isEmpty(bean.getImage())) {
            holder.articleImage.setVisibility(View.VISIBLE);
            holder.articleText.setVisibility(View.GONE);
            holder.articleImage.setImageURI(bean.getImage());
        } else {
            holder.articleImage.setVisibility(View.GONE);
            holder.articleText.setVisibility(View.VISIBLE);
            holder.articleText.setText(bean.getAbbreviatedContent());
        }
        return convertView;
    }

    /**
     * Looks up the row's child views once, in its constructor.
     */
    class MessageHolder {
        SimpleDraweeView avatar;
        TextView nameView, commentView, timeView, articleText;
        SimpleDraweeView articleImage;

        MessageHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.adapter_sf_unread_avatar);
            nameView = (TextView) view.findViewById(R.id.adapter_sf_unread_name);
            commentView = (TextView) view.findViewById(R.id.adapter_sf_unread_comment);
            timeView = (TextView) view.findViewById(R.id.adapter_sf_unread_time);
            articleImage = (SimpleDraweeView) view.findViewById(R.id.adapter_sf_unread_article_img);
            articleText = (TextView) view.findViewById(R.id.adapter_sf_unread_article_txt);
        }
    }
}
