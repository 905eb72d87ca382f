/*
 * Feeds a list view with reference glucose readings, one row per bean, showing the date split into
 * two parts and the value with an mmol/L suffix. The list given to the constructor or to setBeans
 * is held by reference, so changes the caller makes to it show up once the view is refreshed. Each
 * row keeps its holder in the view tag, so a reused row skips the id lookups.
 */
package com.torriren.sugar.adapter.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMReferenceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 参考值适配器
 */
public class ReferenceSugarAdapter extends BaseAdapter {

    //数据源
    private List<SMReferenceBean> beans = new ArrayList<>();
    //上下文
    private Context context;


    public ReferenceSugarAdapter(Context context, List<SMReferenceBean> list){
        this.context = context;
        this.beans = list;
    }


    /**
     * Replaces the whole data source; the adapter must be notified afterwards for the list to
     * redraw.
     */
    public void setBeans(List<SMReferenceBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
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
        ReferenceSugarHolder sugarHolder;
        // A row view is inflated only when no recycled view is offered, and a recycled view brings
        // its holder in the tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.adapter_smtreferencesugar_item, null);
            sugarHolder = new ReferenceSugarHolder(convertView);
            convertView.setTag(sugarHolder);
        }else{
            sugarHolder = (ReferenceSugarHolder) convertView.getTag();
        }
        if(beans != null){
            String date = beans.get(position).getDate();
            // Splits on runs of whitespace, so a date "A  B" gives "A" and "B". The date must have
            // at least two parts, because the second element is read below.
            String[] dList = date.split("\\s+");
            sugarHolder.yearView.setText(dList[0]);
            sugarHolder.hourView.setText(dList[1]);
            // The reference value is shown with a fixed mmol/L suffix.
            sugarHolder.mmolView.setText(beans.get(position).getReValue()+"mmol/L");
        }
        return convertView;
    }

    //ViewHolder
    class ReferenceSugarHolder{
        TextView yearView, hourView, mmolView;
        public ReferenceSugarHolder(View convertView){
            yearView = (TextView) convertView.findViewById(R.id.item_smtrs_time_year) ;
            hourView = (TextView) convertView.findViewById(R.id.item_smtrs_time_hour);
            mmolView = (TextView) convertView.findViewById(R.id.item_smtrs_mmol);
        }
    }
}
