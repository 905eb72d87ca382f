/*
 * Feeds a grid of recharge price options, each drawn as a bordered cell holding the price. The
 * caller edits the list from getItems, including each bean's selection flag, and getView reads
 * that flag to choose between a filled background with white text and an outlined background with
 * the tab text color. Only the price text comes from the bean; the title view only has its color
 * changed.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.ReChargePriceBean;

import java.util.ArrayList;
import java.util.List;

public class RechargePriceAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Live backing list; getCount and getView index straight into it, so positions must stay
     * within its current size.
     */
    private List<ReChargePriceBean> items = new ArrayList<ReChargePriceBean>();

    public RechargePriceAdapter(Context context)
    {
        this.context = context;
    }

    public List<ReChargePriceBean> getItems()
    {
        return items;
    }

    @Override
    public int getCount()
    {

        return items.size();
    }

    @Override
    public Object getItem(int arg0)
    {

        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    @Override
    public View getView(int index, View arg1, ViewGroup arg2)
    {
        ViewHolder holder = null;
        View view = null;
        if (arg1 == null)
        {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_mycenter_recharege_price_grid_item_layout,
                null);
            holder.background = (LinearLayout)view.findViewById(R.id.bg);
            holder.price = (TextView)view.findViewById(R.id.tv_price);
            holder.priceTitle = (TextView)view.findViewById(R.id.tv_price_title);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)arg1.getTag();
            view = arg1;
        }

        ReChargePriceBean bean = items.get(index);
        holder.price.setText(bean.getPrice());
        // Every styling property is set on every call, whichever way the flag goes, so a recycled
        // cell never keeps a previous option's selected look.
        holder.background.setBackgroundResource(bean.isSelect() ? R.drawable.bg_shape_blue_rect_normal : R.drawable.bg_shape_blue_line_normal);
        holder.price.setTextColor(bean.isSelect() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.tabtext_color));
        holder.priceTitle.setTextColor(bean.isSelect() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.tabtext_color));
        return view;
    }

    class ViewHolder
    {
        LinearLayout background;

        TextView price;

        TextView priceTitle;
    }

}
