/*
 * Rows come from the caller's list of joined groups, and a null list counts as empty. Each row
 * shows the avatar, the name and an unread line. A tap passes the group's name to the listener
 * given at construction. Holders are kept in the view tag, so recycled rows skip the view lookups.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.JoinedListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The groups the user has joined, each with its unread count; tapping one goes to the group's
 * feed through the listener.
 */
public class JoinedFriendAdapter extends BaseAdapter {

    private Context context;
    private List<JoinedListBean> items;
    private OnTabClickListener listener;

    /**
     * The list is kept by reference, as in TyhIntroAdapter.
     */
    public JoinedFriendAdapter(Context context, List<JoinedListBean> items, OnTabClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, but getItem and getView index into the list directly, so they
        // expect a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JoinedViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_joined_sugarfriend_item, null);
            holder = new JoinedViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (JoinedViewHolder) view.getTag();
        }

        final JoinedListBean bean = items.get(position);
        holder.avatarView.setImageURI(bean.getHeadImage());
        holder.nameView.setText(bean.getTyhName());
        // The unread count adds two fields; flag 1 and unread 4 give 5. The line is shown only
        // when the sum is above 0, and it is hidden otherwise, so a recycled row loses an old
        // count.
        int unread = bean.getFlag() + bean.getUnread();
        if (unread > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(unread + "条新消息");
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row reports the bean for its
        // current position, which is captured as final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onTabClick(bean.getTyhName());
                }
            }
        });
        return view;
    }

    class JoinedViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView, unreadView;

        JoinedViewHolder(View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.adapter_joined_sf_avatar);
            nameView = (TextView) view.findViewById(R.id.adapter_joined_sf_name);
            unreadView = (TextView) view.findViewById(R.id.adapter_joined_sf_unread);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(String name);
    }
}
