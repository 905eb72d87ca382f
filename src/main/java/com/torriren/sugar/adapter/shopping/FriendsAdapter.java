/*
 * Lists friend beans as single text rows, showing each name and colouring it by its checked flag.
 * Callers fill the list returned by getFriends directly, so the adapter reads whatever that list
 * holds at draw time.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends BaseAdapter {
    private List<ShareGroupSugarFriendsBean> friends = new ArrayList<ShareGroupSugarFriendsBean>();
    private Context context;

    public FriendsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, not a copy; changes made through it show once the list view
     * redraws.
     */
    public List<ShareGroupSugarFriendsBean> getFriends() {
        return friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendHolder holder = null;
        // A new row is inflated and its text view cached in the tag only once; recycled rows reuse
        // the cached holder.
        if (convertView == null) {
            holder = new FriendHolder();
            convertView = View.inflate(context, R.layout.item_sharegroupsugarfriends_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_sharegroupsugarfriends_txt);
            convertView.setTag(holder);
        } else {
            holder = (FriendHolder) convertView.getTag();
        }
        ShareGroupSugarFriendsBean friend = friends.get(position);
        // A null entry leaves the row untouched, so a recycled view keeps the previous friend's
        // name and colour.
        if (friend != null) {
            holder.nameView.setText(friend.getTyhName());
            // Only the value 1 gets the highlight colour; 0 or any other value falls back to the
            // plain text colour.
            if (friend.getIschecked() == 1) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tabtext_color));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.txtcolor));
            }

        }
        return convertView;
    }

    class FriendHolder {
        private TextView nameView;
    }
}
