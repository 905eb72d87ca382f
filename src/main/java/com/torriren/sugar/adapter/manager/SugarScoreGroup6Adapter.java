/*
 * Shows a ranking list, one row per entry, with the rank, a name or masked phone number, and a
 * count. getView inflates a row once and keeps its three text views in a holder on the row's tag.
 * When the list passes that row back, it reuses the views and only sets new text.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SugarCScoreGroup6SortBean;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.List;

public class SugarScoreGroup6Adapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SugarCScoreGroup6SortBean> items;

    /**
     * Keeps the row's three text views so that findViewById runs only once per inflated row.
     */
    class SugarScoreViewHolder {
        TextView sortView;
        TextView mobileView;
        TextView numView;
    }

    public SugarScoreGroup6Adapter(Context context, List<SugarCScoreGroup6SortBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SugarScoreViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new SugarScoreViewHolder();
            view = this.inflater.inflate(R.layout.adapter_compositescoresdgroup6, null);
            viewHolder.sortView = (TextView) view.findViewById(R.id.item_group6_sort);
            viewHolder.mobileView = (TextView) view.findViewById(R.id.item_group6_mobile);
            viewHolder.numView = (TextView) view.findViewById(R.id.item_group6_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SugarScoreViewHolder) convertView.getTag();
            view = convertView;
        }
        SugarCScoreGroup6SortBean bean = this.items.get(position);
        // A null entry sets no text, so a recycled row keeps its previous texts.
        if (bean != null) {
            // The rank is wrapped in fixed text; for example, sort 3 shows "第3名".
            viewHolder.sortView.setText("第" + bean.getSort() + "名");
            // A name takes precedence over the phone number. With both empty, mobileView is left
            // as it was, which on a recycled row is another entry's text.
            if (TextUtils.isEmpty(bean.getName())) {
                if (!TextUtils.isEmpty(bean.getMobile())) {
                    viewHolder.mobileView.setText(SugarUtils.maskPhone(bean.getMobile()));
                }
            } else {
                viewHolder.mobileView.setText(bean.getName());
            }
            // Appending "" turns the count into its text form.
            viewHolder.numView.setText(bean.getBsCount() + "");
        }
        return view;
    }
}
