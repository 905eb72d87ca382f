/*
 * Shows one row per red-packet entry, each with an avatar, a nickname and an amount. A row is
 * inflated only when no recycled view is offered. Its FriendViewHolder is stored in the view's
 * tag, so later calls only rebind the three fields.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.GrouppurchaseSendRedParBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RedParFriendsAdapter extends BaseAdapter {

	private List<GrouppurchaseSendRedParBean> items = new ArrayList<>();
	private Context context;

	public RedParFriendsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * There is no setter, so callers change this list in place; getCount and getView read it
	 * directly on every call.
	 */
	public List<GrouppurchaseSendRedParBean> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		FriendViewHolder holder;
		if (null == convertView) {
				convertView = View.inflate(context,R.layout.adapter_sugarfriend_community_sendredpar_friends_item_layout,null);
			holder = new FriendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		GrouppurchaseSendRedParBean red = items.get(position);
		holder.avatarView.setImageURI(red.getHeadPortrait());
		holder.nameView.setText(red.getName());
		// Concatenating with an empty string turns whatever getPar returns into a String before it
		// is shown.
		holder.priceView.setText(""+red.getPar());
		return convertView;
	}

	class FriendViewHolder{
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView priceView;
        
        /**
         * Looks up the three child views once for each newly inflated row.
         */
        FriendViewHolder(View view){
        	avatarView=(SimpleDraweeView)view.findViewById(R.id.iv_icon);
        	
        	nameView=(TextView)view.findViewById(R.id.tv_nickname);
        	priceView=(TextView)view.findViewById(R.id.tv_price);
        }
	}

}
