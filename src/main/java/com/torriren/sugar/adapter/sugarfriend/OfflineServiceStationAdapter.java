/*
 * Lists offline service stations, with an optional search header at position 0 that works like the
 * one in CommunityListAdapter. Each station row shows a name and an address built from the
 * district string. Tapping a row opens that station's detail, and tapping the header opens station
 * search. Callers fill stations in place through getStations.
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
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationBean;

import java.util.ArrayList;

public class OfflineServiceStationAdapter extends BaseAdapter {

    /**
     * Package-private so the station listeners can start activities from it.
     */
    Context context;
    private ArrayList<OfflineServiceStationBean> stations;

    /**
     * Controls the extra header row, the view type count and the index offset, so it should be set
     * before the adapter is attached.
     */
    private boolean showHeader = false;

    public OfflineServiceStationAdapter(Context context) {
        stations = new ArrayList<>();
        this.context = context;
    }

    /**
     * 让头部显示社区搜索栏
     */
    public void enableSearchHeader() {
        showHeader = true;
    }

    public ArrayList<OfflineServiceStationBean> getStations() {
        return stations;
    }

    /**
     * With the header, 3 stations give 4 rows.
     */
    @Override
    public int getCount() {
        return showHeader ? stations.size() + 1 : stations.size();
    }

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
     * then binds either the search header or a station row.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                StationSearchHeaderHolder headerHolder;
                if (view == null) {
                    // Reuses the community list header layout; only the hint text and separator
                    // visibility differ.
                    view = View.inflate(context, R.layout.adapter_sugar_friend_community_list_top_item_layout, null);
                    headerHolder = new StationSearchHeaderHolder(view);
                    view.setTag(headerHolder);
                } else {
                    headerHolder = (StationSearchHeaderHolder) view.getTag();
                }

                headerHolder.hintView.setText(context.getResources().getString(R.string.offlineservicestationsearch_hint));
                headerHolder.lineView.setVisibility(View.VISIBLE);
                break;
            case 1:
                StationViewHolder holder;
                if (view == null) {
                    view = View.inflate(context, R.layout.adapter_offlineservicestation_listitem_layout, null);
                    holder = new StationViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (StationViewHolder) view.getTag();
                }

                // Skips the header row when it is present, so position 1 maps to stations[0].
                int index = showHeader ? position - 1 : position;

                OfflineServiceStationBean bean = stations.get(index);
                // A null bean leaves the row as it was and attaches no click listener.
                if (bean != null) {
                    holder.nameView.setText(bean.getName());

                    // When the district is empty or null, addressView is not touched.
                    if (!TextUtils.isEmpty(bean.getDistrict())) {
                        // Shows only the first two comma-separated parts, joined without a
                        // separator: "A,B,C" gives "AB", "A," splits to ["A"] and gives "A", and
                        // ",B" gives "B".
                        if (bean.getDistrict().contains(",")) {
                            String[] districts = bean.getDistrict().split(",");
                            if (districts.length > 1) {
                                holder.addressView.setText(districts[0] + districts[1]);
                            } else {
                                holder.addressView.setText(districts[0]);
                            }
                        } else {
                            holder.addressView.setText(bean.getDistrict());
                        }
                    }

                    view.setOnClickListener(new StationClickListener(this, bean));
                }
                break;
        }
        return view;

    }

    /**
     * Holds the name and address views of one station row.
     */
    class StationViewHolder {
        TextView nameView, addressView;

        public StationViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_servicestationname);
            addressView = (TextView) view.findViewById(R.id.tv_servicestationaddress);
        }
    }

    /**
     * Wires the search click once, at creation, and only when the layout has the search container.
     */
    class StationSearchHeaderHolder {
        LinearLayout searchLayout;
        TextView hintView, lineView;

        public StationSearchHeaderHolder(View view) {
            searchLayout = (LinearLayout) view.findViewById(R.id.layout_search);
            hintView = (TextView) view.findViewById(R.id.layout_searchhint);
            lineView = (TextView) view.findViewById(R.id.layout_searchline);
            if (searchLayout != null) {
                searchLayout.setOnClickListener(new StationSearchClickListener(this, OfflineServiceStationAdapter.this));
            }
        }
    }


}
