/*
 * Displays a feedback conversation as chat rows. Each entry is shown either as a reply bubble or
 * as the user's own message with the avatar, depending on its type. Every fifth row also shows a
 * timestamp, and a failure marker appears on entries whose flag is false. The list passed in is
 * held by reference, so entries the caller adds appear after a refresh.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.FeedBackContentListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 意见反馈 解答列表 适配器
 */
public class FeedBackAdapter extends BaseAdapter{
    private List<FeedBackContentListBean> items;// 文字集合
    private LayoutInflater inflater;
    /**
     * Avatar URL applied to every user-side row.
     */
    private String avatarUrl;

    public FeedBackAdapter(Context context,
                              List<FeedBackContentListBean> feedBackContentListBeans,String avatarUrl) {
        this.items = feedBackContentListBeans;
        this.avatarUrl=avatarUrl;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself rather than the entry; item ids are also the positions.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackHolder  holder ;
        // The nine view lookups happen only when a new row is inflated; reused rows take them from
        // the holder in the tag.
        if (convertView == null) {
            holder = new FeedBackHolder();
            convertView= inflater.inflate(R.layout.adapter_ask_doctor_list_layout, null);
            holder.timeView  = (TextView) convertView.findViewById(R.id.adapter_ask_doctor_list_tv_time);
            holder.headView =  (SimpleDraweeView) convertView.findViewById(R.id.adapter_ask_doctor_list_iv_user_head);
            holder.userNameView =  (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_user_name);
            holder.userTalkView =  (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_user_talk);
            holder.doctorNameView =  (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_doctor_name);
            holder.doctorTalkView =  (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_doctor_talk);
            holder.userItemLayout =  (RelativeLayout) convertView.findViewById(R.id.adapter_ask_doctor_list_rl_user_item);
            holder.doctorItemLayout =  (RelativeLayout) convertView.findViewById(R.id.adapter_ask_doctor_list_rl_doctor_item);
            holder.sendFailView=(TextView)convertView.findViewById(R.id.adapter_ask_doctor_list_iv_send_fail);
            convertView.setTag(holder);
        } else {
            holder = (FeedBackHolder) convertView.getTag();
        }

        // Both name labels are hidden on every bind, whichever side is shown.
        holder.userNameView.setVisibility(View.GONE);
        holder.doctorNameView.setVisibility(View.GONE);
        int type = items.get(position).getType();
        holder.sendFailView.setVisibility(View.VISIBLE);
        // A false flag shows the failure marker. A true flag hides it but keeps its space, because
        // INVISIBLE is used rather than GONE.
        if(!items.get(position).isFlag()){
            holder.sendFailView.setVisibility(View.VISIBLE);
        }else{
            holder.sendFailView.setVisibility(View.INVISIBLE);
        }
        // Positions 0, 5, 10 and so on show the time and the others hide it. The creation time
        // must have at least 16 characters, since its first 16 are shown.
        if (position % 5 == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(items.get(position).getCreateTime().substring(0, 16));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        // Type 0 shows the reply side. Any other type is treated as the user's own message.
        if (type == 0) {
            //是医生的回答
            holder.doctorTalkView.setText(items.get(position).getSuggestion());
            holder.doctorItemLayout.setVisibility(View.VISIBLE);
            // Each branch sets both layouts' visibility, so a recycled row never shows the other
            // side left from its earlier entry.
            holder.userItemLayout.setVisibility(View.GONE);
        } else {//是自己的提问
            holder.userTalkView.setText(items.get(position).getSuggestion());
            // The avatar URI is set again on every bind of a user row.
            holder.headView.setImageURI(avatarUrl);
            holder.doctorItemLayout.setVisibility(View.GONE);
            holder.userItemLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    class FeedBackHolder{
        TextView timeView,sendFailView,userNameView,doctorNameView,userTalkView,doctorTalkView;
        SimpleDraweeView headView;
        RelativeLayout userItemLayout,doctorItemLayout;
    }
}
