/*
 * Fills a ranking list: position 0 is a SugarFriendRankingView fed with headerList and updateTime,
 * and each later position is one entry of rankingList. A row shows rank, name, score and avatar.
 * It colors the score by the level that HealthScoreCalculator reports for it and sends taps to
 * RankingClickListener with that entry. Callers fill both lists through their getters, and tyhId
 * and updateTime are plain fields set beforehand.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.view.sugarfriend.SugarFriendRankingView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SugarFriendRankingAdapter extends BaseAdapter {

     Context context;
     /**
      * Passed whole to the header view on every bind of position 0.
      */
     private List<SugarFriendsPankingListBean> headerList = new ArrayList<>();
     /**
      * Entry i is shown at list position i + 1 because position 0 is the header.
      */
     private List<SugarFriendsPankingListBean> rankingList = new ArrayList<>();
     String tyhId;
     String updateTime;

    public SugarFriendRankingAdapter(Context context) {
        this.context = context;
    }

    public List<SugarFriendsPankingListBean> getHeaderList() {
        return headerList;
    }

    public List<SugarFriendsPankingListBean> getRankingList() {
        return rankingList;
    }

    /**
     * The date of the ranking, shown in the header and passed on from it.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    @Override
    public int getCount() {
        // There is always one header row, so an empty ranking still reports a count of 1.
        return rankingList.size() + 1;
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
    public int getItemViewType(int position) {
        // Type 0 is the header view and type 1 is a ranking row. Keeping them apart means a
        // recycled header is never cast to RankingHolder or the reverse.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            SugarFriendRankingView view;
            if (convertView == null) {
                view = new SugarFriendRankingView(context);
                convertView = view;
                // The header view is its own tag, so the cast on reuse returns the same
                // SugarFriendRankingView.
                convertView.setTag(convertView);
            } else {
                view = (SugarFriendRankingView) convertView.getTag();
            }
            // Rebound on every call, so changes to headerList or updateTime show up after the list
            // refreshes.
            view.setData(headerList,updateTime);
        } else if (itemViewType == 1) {
            RankingHolder holder;
            if (convertView == null) {
                // Views are found once when the row is inflated and kept in the holder for reuse.
                holder = new RankingHolder();
                convertView = View.inflate(context, R.layout.sugarfriendpankinglistadapter, null);

                holder. rankView = (TextView) convertView
                        .findViewById(R.id.sf_pankinglist_itemrank);
                holder.nameView  = (TextView) convertView.findViewById(R.id.sf_pankinglist_item_name);
                holder.scoreView = (TextView) convertView
                        .findViewById(R.id.sf_pankinglist_item_totalScore);
                holder.unitView  = (TextView) convertView
                        .findViewById(R.id.sf_pankinglist_item_totalUnit);
                holder.headIconView  = (SimpleDraweeView) convertView
                        .findViewById(R.id.sf_pankinglist_item_img);
                holder.itemLayout = (LinearLayout) convertView
                        .findViewById(R.id.sf_pankinglist_itemli);

                convertView.setTag(holder);
            } else {
                holder = (RankingHolder) convertView.getTag();
            }
            // Subtracts one to skip the header at position 0.
            SugarFriendsPankingListBean bean = rankingList.get(position - 1);
            // A null entry skips binding, so the row keeps what it showed before and gets no click
            // listener from this call.
            if (bean!=null) {
                holder.rankView.setText(bean.getRank());
                // An empty client name shows a fixed placeholder string instead.
                if (TextUtils.isEmpty(bean.getClientName())) {
                    holder.nameView.setText("未设置");
                } else {
                    holder.nameView.setText(bean.getClientName() + "");
                }

                holder.scoreView.setText(bean.getTotalScore() + "");
                holder.headIconView.setImageURI(bean.getHeadPortrait());
                // The score text must be an integer string for Integer.parseInt. An empty score
                // skips the coloring.
                if (!TextUtils.isEmpty(bean.getTotalScore())) {
                    HealthScoresBean tmpScore = new HealthScoresBean();
                    tmpScore.setScore(Integer.parseInt(bean.getTotalScore()));
                    int healthLevel = HealthScoreCalculator.getInstance(context).getScoreLevel(tmpScore);
                    // Levels 1, 2 and 3 set the score and unit to the same color. Any other level
                    // leaves the colors as they were from an earlier binding.
                    switch (healthLevel) {
                        case 1:
                            holder.scoreView.setTextColor(context.getResources().getColor(R.color.tabtext_color));
                            holder.unitView.setTextColor(context.getResources().getColor(R.color.tabtext_color));
                            break;
                        case 2:
                            holder.scoreView.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
                            holder.unitView.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
                            break;
                        case 3:
                            holder.scoreView.setTextColor(context.getResources().getColor(R.color.text_color_red));
                            holder.unitView.setTextColor(context.getResources().getColor(R.color.text_color_red));
                            break;
                    }
                }

                // A new listener is made on each bind, so a recycled row acts on the entry it now
                // shows.
                holder.itemLayout.setOnClickListener(new RankingClickListener(this, bean));
            }
        }
        return convertView;
    }

    /**
     * Holds a ranking row's views. It is filled field by field in getView right after inflation.
     */
    class RankingHolder {

        TextView rankView;
        TextView nameView;
        TextView scoreView;
        TextView unitView;
        SimpleDraweeView headIconView;
        LinearLayout itemLayout;

    }
}
