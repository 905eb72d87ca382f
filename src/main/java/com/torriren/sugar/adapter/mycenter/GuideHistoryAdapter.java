/*
 * Lists guidance requests, each showing the date part of its apply time and a status label.
 * Callers fill the list from getBeans and refresh the adapter.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.GuideHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 指导适配器
 */
public class GuideHistoryAdapter extends BaseAdapter{

    private List<GuideHistoryBean> beans = new ArrayList<>();
    private Context context;



    public GuideHistoryAdapter(Context context){
        this.context = context;
    }

    /**
     * Returns the live list that getCount and getView read.
     */
    public List<GuideHistoryBean> getBeans(){
        return beans;
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return  null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideHistoryHolder holder;
        if(convertView == null ){
            holder = new GuideHistoryHolder();
            convertView = View.inflate(context, R.layout.adapter_guides_history_item_layout, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        }else{
            holder = (GuideHistoryHolder) convertView.getTag();
        }
        GuideHistoryBean bean = beans.get(position);
        // A null entry keeps whatever text the recycled row had.
        if(bean != null){
            // Splits on a single space and shows the first part, so "A B" shows "A"; a time with
            // no space is shown whole.
            String[] timedate = bean.getApplyTime().split(" ");
            holder.timeView.setText(timedate[0]);
            // Status 0 shows as applied; every other status shows as served.
            if(bean.getStatus()==0){
                holder.valueView.setText("已申请");
            }else{
                holder.valueView.setText("已服务");
            }
        }
        return convertView;
    }

    class GuideHistoryHolder{
        TextView timeView, valueView;
    }
}
