/*
 * Shows drug usage entries in a list, one row per element of the list passed to the constructor.
 * Each row shows the drug name, and its tips text prefixed by a string resource. Rows are recycled
 * through a holder kept as the view tag.
 */
package com.torriren.sugar.adapter.risk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.ResultRiskBeanUsage;

import java.util.List;

public class DrugUsageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied: the caller's list is what getCount and getView read, and it
     * must not be null.
     */
    private List<ResultRiskBeanUsage> usages;

    public DrugUsageAdapter(Context context, List<ResultRiskBeanUsage> usages) {
        this.context = context;
        this.usages = usages;
    }

    @Override
    public int getCount() {
        return usages.size();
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
        DrugUsageViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(context,R.layout.activity_rist_drugusage_item,null);
            holder = new DrugUsageViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (DrugUsageViewHolder) convertView.getTag();
        }

        ResultRiskBeanUsage usage = usages.get(position);
        // A null entry leaves the row's text unset.
        if(usage != null){
            holder.drugName.setText(usage.getDrugName());
            // The tips line is the resource text immediately followed by the entry's tips, with
            // nothing inserted between them.
            holder.drugTips.setText(context.getResources().getString(R.string.risk_thedrugtips)+usage.getDrugTips());
        }
        return convertView;
    }

    class DrugUsageViewHolder{
        TextView drugName; //名称
        TextView drugTips; //用法
        public DrugUsageViewHolder(View convertView) {
            drugName = (TextView)convertView.findViewById(R.id.activity_detaildruginfo_txt);
            drugTips = (TextView)convertView.findViewById(R.id.activity_detaildrugtips_txt);
        }
    }
}
