/*
 * Lists point changes, each row showing its source, time and a signed, colored value. The list
 * given to the constructor is read on every count and bind. getView uses the context to inflate
 * rows and read colors, and only the two-argument constructor sets it.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.IntegralBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分变动记录
 */
public class IntegralAdapter extends BaseAdapter{

    private List<IntegralBean> integrals = new ArrayList<>();

    private Context context;

    public IntegralAdapter(){}

    public IntegralAdapter(Context context, List<IntegralBean> integrals){
        this.context = context;
        this.integrals = integrals;
    }


    @Override
    public int getCount() {
        return integrals.size();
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
        // The entry is read before the row view is built or reused.
        IntegralBean integral = integrals.get(position);
        IntegralHolder holder;
        // A new row is inflated and its three views looked up only when no view is offered for
        // reuse.
        if(convertView == null){
            holder = new IntegralHolder();
            convertView = View.inflate(context, R.layout.adapter_integral_content_item_layout, null);
            holder.fromView = (TextView) convertView.findViewById(R.id.tv_from);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        }else{
            holder = (IntegralHolder) convertView.getTag();
        }
        holder.fromView.setText(integral.getFrom());
        holder.timeView.setText(integral.getCreateTime());
        // Change type 0 is a deduction, so a value of 20 shows "-20" in red; every other type
        // shows "+20" in the tab text color.
        if(integral.getChangeType() == 0){
            holder.valueView.setText("-"+integral.getChangeValue());
            holder.valueView.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }else{
            holder.valueView.setText("+"+integral.getChangeValue());
            holder.valueView.setTextColor(context.getResources().getColor(R.color.tabtext_color));
        }
        return convertView;
    }

    //ViewHolder
    class IntegralHolder{
        TextView fromView,timeView, valueView;
    }
}
