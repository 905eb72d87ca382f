/*
 * Adapts a list of feedback entries into chat-style ListView rows, where each entry shows as
 * either a doctor bubble or a user bubble. The constructor keeps the caller's list and a
 * FeedBackListBean, and fetches the image loader and the user's shared data once. getView reads
 * each entry's type, flag, creation time and text to choose which bubble, send-fail marker and
 * time label to show. Rows are recycled through a ViewHolder stored as the view tag, so every
 * visibility is set again on each call.
 */
package com.torriren.sugar.adapter.personalcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.FeedBackContentListBean;
import com.torriren.sugar.bean.mycenter.FeedBackListBean;
import com.torriren.sugar.common.UserSharedData;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

public class FeedBackListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount follows the caller's list; after the caller
     * changes it, the adapter must be told to refresh.
     */
    private List<FeedBackContentListBean> list;
    private LayoutInflater mInflater;
    private FinalBitmap finalBmp;
    /**
     * Scratch value that each getView call overwrites before reading it, so it never carries
     * meaning between rows.
     */
    private int type;
    private UserSharedData User;
    /**
     * Supplies the fallback head portrait when the stored user data has none.
     */
    private FeedBackListBean bean;

    public FeedBackListAdapter(Context context, List<FeedBackContentListBean> list, FeedBackListBean bean) {
        this.list = list;
        this.bean = bean;
        this.mInflater = LayoutInflater.from(context);
        // A single loader is shared by all rows and fetched here rather than once per row.
        finalBmp = FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
        User = UserSharedData.getInstance(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the entry, so callers that want the
        // entry must index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the child views only for a new row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_ask_doctor_list_layout, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.adapter_ask_doctor_list_tv_time);
            holder.ivDocHead = (ImageView) convertView.findViewById(R.id.adapter_ask_doctor_list_iv_doctor_head);
            holder.ivUserHead = (ImageView) convertView.findViewById(R.id.adapter_ask_doctor_list_iv_user_head);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_user_name);
            holder.tvUserTalk = (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_user_talk);
            holder.tvDocName = (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_doctor_name);
            holder.tvDocTalk = (TextView) convertView.findViewById(R.id.adapter_ask_doctor_tv_doctor_talk);
            holder.rlUserTalk = (RelativeLayout) convertView.findViewById(R.id.adapter_ask_doctor_list_rl_user_item);
            holder.rlDocTalk = (RelativeLayout) convertView.findViewById(R.id.adapter_ask_doctor_list_rl_doctor_item);
            holder.ivSendFail = (ImageView) convertView.findViewById(R.id.adapter_ask_doctor_list_iv_send_fail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name labels are hidden on every row; nothing in this adapter shows them.
        holder.tvUserName.setVisibility(View.GONE);
        holder.tvDocName.setVisibility(View.GONE);
        type = list.get(position).getType();//0 医生  1 病患
        holder.ivSendFail.setVisibility(View.VISIBLE);
        // A false flag shows the send-fail icon. INVISIBLE rather than GONE keeps its space, so
        // the bubble does not shift between rows.
        if (!list.get(position).isFlag()){
            holder.ivSendFail.setVisibility(View.VISIBLE);
        }else{
            holder.ivSendFail.setVisibility(View.INVISIBLE);
        }
        // The time label shows only at positions 0, 5, 10 and so on, whatever the timestamps are.
        // The first 16 characters of a "yyyy-MM-dd HH:mm:ss" string give "yyyy-MM-dd HH:mm". A
        // shorter string throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        if (position%5 == 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(list.get(position).getCreateTime().substring(0,16));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // Only type 0 takes the doctor bubble; every other value, not just 1, falls to the user
        // bubble.
        if (type == 0){
            holder.tvDocTalk.setText(list.get(position).getSuggestion());
            holder.rlDocTalk.setVisibility(View.VISIBLE);
            holder.rlUserTalk.setVisibility(View.GONE);
        }else{
            holder.tvUserTalk.setText(list.get(position).getSuggestion());
            // Prefers the head portrait in the user's shared data and falls back to the bean's
            // when that is null or empty; the drawable is passed as the placeholder.
            if (TextUtils.isEmpty(User.getHeadPortrait())) {
                finalBmp.display(holder.ivUserHead, bean.getHeadPortrait(), R.drawable.ic_head_cover_image);
            }else {
                finalBmp.display(holder.ivUserHead,User.getHeadPortrait(),R.drawable.ic_head_cover_image);
            }
            // Both containers are set on every call because a recycled row may last have shown the
            // other type.
            holder.rlDocTalk.setVisibility(View.GONE);
            holder.rlUserTalk.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only once per inflated row.
     */
    class ViewHolder {
        TextView tvTime;
        TextView tvUserName;
        ImageView ivUserHead;
        TextView tvUserTalk;
        TextView tvDocName;
        ImageView ivDocHead;
        TextView tvDocTalk;
        RelativeLayout rlUserTalk;
        RelativeLayout rlDocTalk;
        ImageView ivSendFail;
    }
}
