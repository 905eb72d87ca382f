/*
 * Lists the current values measured by the meter, one row per bean, with the date split into two
 * parts and the reading shown with an nA suffix. It uses the same row layout and view ids as the
 * reference list. It keeps the constructor's list by reference, so it reads whatever the caller
 * later puts in it.
 */
package com.torriren.sugar.adapter.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMSugarValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖仪测量电流值列表适配器
 */
public class SugarValueAdapter extends BaseAdapter {

    //数据源
    private List<SMSugarValueBean> beans = new ArrayList<>();
    //上下文
    private Context context;

    public SugarValueAdapter(Context context, List<SMSugarValueBean> list){
        this.context = context;
        this.beans = list;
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
        SugarValueHolder sugarHolder;
        // Inflates only when there is no view to reuse; a reused view carries its holder in the
        // tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.adapter_smtreferencesugar_item, null);
            sugarHolder = new SugarValueHolder(convertView);
            convertView.setTag(sugarHolder);
        }else{
            sugarHolder = (SugarValueHolder) convertView.getTag();
        }
        if(beans != null){
            String date = beans.get(position).getDate();
            // Splits on runs of whitespace, so "A  B" gives "A" and "B"; the date needs at least
            // two parts for the next two lines.
            String[] dList = date.split("\\s+");
            sugarHolder.yearView.setText(dList[0]);
            sugarHolder.hourView.setText(dList[1]);
            // The current value goes into the view named for mmol because the row layout is shared
            // with the reference list.
            sugarHolder.mmolView.setText(beans.get(position).getElectric()+"nA");
        }
        return convertView;
    }

    //ViewHolder
    class SugarValueHolder{
        TextView yearView, hourView, mmolView;
        public SugarValueHolder(View convertView){
            yearView = (TextView) convertView.findViewById(R.id.item_smtrs_time_year);
            hourView = (TextView) convertView.findViewById(R.id.item_smtrs_time_hour);
            mmolView = (TextView) convertView.findViewById(R.id.item_smtrs_mmol);
        }
    }
}
