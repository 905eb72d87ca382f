/*
 * Lists communities as rows, with an optional search-bar header at position 0 that is turned on by
 * enableSearchHeader. Each row shows the name, id, province plus city, intro, doctor and client
 * counts, two avatar grids, a recommend badge and a follow button. The follow button and the row
 * itself get listeners that receive this adapter, the bound bean and, for the follow button, the
 * row holder. Callers fill the list by changing the list returned by getCommunities in place.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;

import java.util.ArrayList;

/**
 * 团友会列表的adapter
 */

public class CommunityListAdapter extends BaseAdapter {

    /**
     * Package-private because FollowClickListener and the search listener read it; it must be a
     * BaseActivity for their casts.
     */
    Context context;
    private ArrayList<CommunityBean> communities;

    /**
     * Changes the count, the view types and the index offset together, so it has to be decided
     * before rows are shown; ListView reads the type count when the adapter is set.
     */
    private boolean showHeader = false;

    Handler handler;

    public CommunityListAdapter(Context context, Handler handler) {
        communities = new ArrayList<>();
        this.context = context;
        this.handler = handler;
    }

    /**
     * 让头部显示社区搜索栏
     */
    public void enableSearchHeader() {
        showHeader = true;
    }

    public ArrayList<CommunityBean> getCommunities() {
        return communities;
    }

    /**
     * With the header, 5 communities give 6 rows; without it, they give 5.
     */
    @Override
    public int getCount() {
        return showHeader ? communities.size() + 1 : communities.size();
    }

    /**
     * Position 0 is the header only when showHeader is set; in every other case the type is 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 0为头部，1为正常列表中的item
        return showHeader ? (position == 0 ? 0 : 1) : 1;
    }

    @Override
    public int getViewTypeCount() {
        return showHeader ? 2 : 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses the recycled view's holder when one is passed in and inflates a new one otherwise,
     * then binds either the search header or a community row.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                CommunitySearchHeaderHolder headerHolder;
                if (view == null) {
                    view = View.inflate(context, R.layout.adapter_sugar_friend_community_list_top_item_layout, null);
                    headerHolder = new CommunitySearchHeaderHolder(view);
                    view.setTag(headerHolder);
                } else {
                    headerHolder = (CommunitySearchHeaderHolder) view.getTag();
                }

                // The header layout is shared with OfflineServiceStationAdapter, which shows the
                // separator line; here it is hidden and given the community search hint.
                headerHolder.hintView.setText(context.getResources().getString(R.string.sugar_friend_search_hint));
                headerHolder.lineView.setVisibility(View.GONE);

                break;
            case 1:
                CommunityViewHolder holder;
                if (view == null) {
                    view = View.inflate(context, R.layout.adapter_sugar_friend_community_list_item_layout, null);
                    holder = new CommunityViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (CommunityViewHolder) view.getTag();
                }

                // Shifts past the header when it is shown: with the header, position 1 maps to
                // communities[0]; without it, position 0 does.
                int index = showHeader ? position - 1 : position;

                CommunityBean bean = communities.get(index);

                holder.nameView.setText(bean.getTyhName());
                //地址为省加市
                String address = bean.getProvice() + bean.getCity();
                holder.addressView.setText(address);
                holder.idView.setText(bean.getTyhId());

                // The intro view is hidden for an empty intro, so rows without one are shorter.
                if (TextUtils.isEmpty(bean.getIntro())){
                    holder.introView.setVisibility(View.GONE);
                }else {
                    holder.introView.setVisibility(View.VISIBLE);
                    holder.introView.setText(bean.getIntro());
                }

                holder.doctorNumView.setText(bean.getDoctorNum() + "");
                holder.clientNumView.setText(bean.getClientNum() + "");

                // The holder's picture adapter is cleared and refilled on every bind because
                // recycled holders still hold the previous community's avatars.
                if (bean.getDoctorList().size() == 0) {
                    holder.doctorGrid.setVisibility(View.GONE);
                } else {
                    holder.doctorGrid.setVisibility(View.VISIBLE);
                    holder.doctorAdapter.getPictures().clear();
                    holder.doctorAdapter.getPictures().addAll(bean.getDoctorList());
                    holder.doctorAdapter.notifyDataSetChanged();
                }
                if (bean.getClientList().size() == 0) {
                    holder.clientGrid.setVisibility(View.GONE);
                } else {
                    holder.clientGrid.setVisibility(View.VISIBLE);
                    holder.clientAdapter.getPictures().clear();
                    holder.clientAdapter.getPictures().addAll(bean.getClientList());
                    holder.clientAdapter.notifyDataSetChanged();
                }
                if (bean.getRecommend() == 1) {
                    holder.recommendView.setVisibility(View.VISIBLE);
                } else {
                    holder.recommendView.setVisibility(View.GONE);
                }
                // An isJoin value of 1 selects the followed text and grey style; any other value
                // shows the follow prompt with the blue style.
                if (bean.getIsJoin() == 1) {
                    holder.followButton.setText(context.getString(R.string.sugar_friend_followed));
                    holder.followButton.setBackgroundResource(R.drawable.bg_sf_attentioned_selector);
                    holder.followButton.setTextColor(context.getResources().getColorStateList(R.color.color_white_grey_text_selector));
                } else {
                    holder.followButton.setText(context.getString(R.string.sugar_friend_follow_jia));
                    holder.followButton.setBackgroundResource(R.drawable.bg_sugerfriend_followed_selector);
                    holder.followButton.setTextColor(context.getResources().getColorStateList(R.color.color_white_blue_text_selector));
                }
                // The holder is passed along so the follow callbacks can reach this row's views.
                holder.followButton.setOnClickListener(new FollowClickListener(this, bean, holder));
                view.setOnClickListener(new CommunityClickListener(this, bean));

                break;
        }
        return view;
    }

    /**
     * Creates its own pair of picture adapters once and attaches them to the grids; getView only
     * swaps their contents.
     */
    class CommunityViewHolder {
        TextView nameView, idView, addressView, introView, doctorNumView, clientNumView, recommendView;
        ExpandGridView doctorGrid;
        CommunityPictureAdapter doctorAdapter;
        ExpandGridView clientGrid;
        CommunityPictureAdapter clientAdapter;
        Button followButton;

        public CommunityViewHolder(View view) {
            doctorAdapter = new CommunityPictureAdapter(context);
            clientAdapter = new CommunityPictureAdapter(context);

            nameView = (TextView) view.findViewById(R.id.tv_name);
            idView = (TextView) view.findViewById(R.id.tv_id);
            recommendView = (TextView) view.findViewById(R.id.tv_searvhrecommand);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            introView = (TextView) view.findViewById(R.id.txt_intro);
            doctorNumView = (TextView) view.findViewById(R.id.txt_doctorNum);
            clientNumView = (TextView) view.findViewById(R.id.txt_clientNum);
            followButton = (Button) view.findViewById(R.id.btn_follow);
            doctorGrid = (ExpandGridView) view.findViewById(R.id.item_gridview_doctor);
            clientGrid = (ExpandGridView) view.findViewById(R.id.item_gridview_client);

            doctorGrid.setAdapter(doctorAdapter);
            clientGrid.setAdapter(clientAdapter);
        }
    }

    /**
     * The search click listener is attached once when the holder is created, and only if the
     * layout contains the search container.
     */
    class CommunitySearchHeaderHolder {
        LinearLayout searchLayout;
        TextView hintView, lineView;

        public CommunitySearchHeaderHolder(View view) {
            searchLayout = (LinearLayout) view.findViewById(R.id.layout_search);
            hintView = (TextView) view.findViewById(R.id.layout_searchhint);
            lineView = (TextView) view.findViewById(R.id.layout_searchline);
            if (searchLayout != null) {
                searchLayout.setOnClickListener(new SearchClickListener(this, CommunityListAdapter.this));
            }
        }
    }

}
