/*
 * Shows a plain list of title and detail pairs from a TyhIntroBean list given to the constructor,
 * using one row type and recycling holders through view tags.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.TyhIntroBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 团友会介绍list adapter
 */

public class TyhIntroAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list assigned here is replaced in the constructor, so this field can end up null
     * if the caller passes null.
     */
    private List<TyhIntroBean> items = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up after a refresh.
     */
    public TyhIntroAdapter(Context context, List<TyhIntroBean> items){
        this.context =context;
        this.items = items;
    }

    /**
     * A null list counts as empty, so getView is never called for it.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        IntroViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_joinsugerfriend_tyhintroitem, null);
            holder = new IntroViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (IntroViewHolder) view.getTag();
        }

        // Indexed directly by position, because this adapter has no header row.
        TyhIntroBean bean = items.get(position);

        holder.titleView.setText(bean.getTitle());
        // Adds a trailing line break, so each detail ends with an extra line.
        holder.detailView.setText(bean.getDetail()+"\n");

        return view;
    }

    class IntroViewHolder{
        TextView titleView, detailView;

        public IntroViewHolder(View view){
            titleView = (TextView) view.findViewById(R.id.adapter_joinsf_tyhintroitem_title);
            detailView = (TextView) view.findViewById(R.id.adapter_joinsf_tyhintroitem_detail);
        }
    }
}
