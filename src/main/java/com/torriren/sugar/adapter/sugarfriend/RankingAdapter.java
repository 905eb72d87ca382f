/*
 * Adapter for ranking rows, each showing a rank badge, the name, the score with its unit and an
 * avatar. Callers fill the list returned by getRankings and then notify. getView reads the row's
 * bean and recycles rows through TopHolder, which keeps the looked-up child views on the row's
 * tag.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The top of the health-score ranking (the header of the ranking list): the first three get a
 * medal instead of their number.
 */
public class RankingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is final and handed out by reference, so callers change its contents but never
     * replace it.
     */
    private final List<SugarFriendsPankingListBean> rankings = new ArrayList<SugarFriendsPankingListBean>();

    public RankingAdapter(Context context) {
        this.context = context;
    }

    /** The live list: callers refill it and call notifyDataSetChanged. */
    public List<SugarFriendsPankingListBean> getRankings() {
        return rankings;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable across refills.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopHolder holder;
        // A new row looks up its child views once and stores them on its tag, and recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sugarfriendpankinglistadapter, null);
            holder = new TopHolder();
            holder.rankView = (TextView) convertView.findViewById(R.id.sf_pankinglist_itemrank);
            holder.nameView = (TextView) convertView.findViewById(R.id.sf_pankinglist_item_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.sf_pankinglist_item_totalScore);
            holder.unitView = (TextView) convertView.findViewById(R.id.sf_pankinglist_item_totalUnit);
            holder.headIconView = (SimpleDraweeView) convertView.findViewById(R.id.sf_pankinglist_item_img);
            convertView.setTag(holder);
        } else {
            holder = (TopHolder) convertView.getTag();
        }

        SugarFriendsPankingListBean bean = rankings.get(position);
        // The rank is compared as a string, and "1", "2" and "3" get a medal background with empty
        // text. Any other value, such as "4", shows itself over the plain badge. Text and
        // background are set in every branch because a recycled row must not keep the old ones.
        if ("1".equals(bean.getRank())) {
            holder.rankView.setText("");
            holder.rankView.setBackgroundResource(R.drawable.sf_icon_rankone);
        } else if ("2".equals(bean.getRank())) {
            holder.rankView.setText("");
            holder.rankView.setBackgroundResource(R.drawable.sf_icon_ranktwo);
        } else if ("3".equals(bean.getRank())) {
            holder.rankView.setText("");
            holder.rankView.setBackgroundResource(R.drawable.sf_icon_rankthree);
        } else {
            holder.rankView.setText(bean.getRank());
            holder.rankView.setBackgroundResource(R.drawable.sf_icon_rankother);
        }
        // An empty or null name shows "未设置" instead.
        holder.nameView.setText(TextUtils.isEmpty(bean.getClientName()) ? "未设置" : bean.getClientName());
        holder.scoreView.setText(bean.getTotalScore());
        holder.unitView.setText("分");
        holder.headIconView.setImageURI(bean.getHeadPortrait());
        return convertView;
    }

    /**
     * Holds a row's child views so getView does not look them up again.
     */
    class TopHolder {
        TextView rankView;
        TextView nameView;
        TextView scoreView;
        TextView unitView;
        SimpleDraweeView headIconView;
    }
}
