/*
 * Lists the individual blood sugar readings of one group, one row per ManagerSugarListDetailBean.
 * Each row shows time, type text, value and level, and the value is coloured by the level text.
 * The list is stored by reference, so SugarItemClickListener and SwipeMenuItemClickListener reach
 * the same beans through getDetails using the row position.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarListDetailBean;
import com.torriren.sugar.helper.SugarTimeTypeHelper;

import java.util.List;

public class SugarDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ManagerSugarListDetailBean> details;

    public SugarDetailAdapter(Context context,List<ManagerSugarListDetailBean> details) {
        this.context=context;
        this.details = details;
    }

    /**
     * Exposes the backing list so the click listeners can map an inner row position to its bean.
     */
    public List<ManagerSugarListDetailBean> getDetails() {
        return details;
    }

    class SugarDetailViewHolder{
        TextView tvTestTime;
        TextView tvBloodSugarType;
        TextView tvBloodSugarValue;
        TextView tvBloodSugarLevel;
    }

    @Override
    public int getCount() {
        return this.details.size();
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
        View rowView=null;
        SugarDetailViewHolder viewHolder=null;
        if(convertView==null){//判空，提高效率
            viewHolder=new SugarDetailViewHolder();
            rowView=View.inflate(context, R.layout.adapter_sugarlist_itemlayout, null);
            viewHolder.tvTestTime= (TextView) rowView.findViewById(R.id.item_sugarlist_tvtestTimehour);
            viewHolder.tvBloodSugarType= (TextView) rowView.findViewById(R.id.item_sugarlist_tvbloodSugarType);
            viewHolder.tvBloodSugarValue= (TextView) rowView.findViewById(R.id.item_sugarlist_tvbloodSugarValue);
            viewHolder.tvBloodSugarLevel=(TextView) rowView.findViewById(R.id.item_sugarlist_tvbloodSugarLevel);
            rowView.setTag(viewHolder);
        }else{
            viewHolder= (SugarDetailViewHolder) convertView.getTag();
            rowView=convertView;
        }
        // A null entry still produces a row, but its views keep whatever a recycled row last
        // showed.
        ManagerSugarListDetailBean bean=this.details.get(position);
        if(bean!=null){
            viewHolder.tvTestTime.setText(bean.getTestTime());
            // The numeric type is turned into display text by SugarTimeTypeHelper.
            viewHolder.tvBloodSugarType.setText(SugarTimeTypeHelper.typeTextFromId(bean.getBloodSugarType()));
            viewHolder.tvBloodSugarValue.setText(bean.getBloodSugarValue());
            viewHolder.tvBloodSugarLevel.setText(bean.getBloodSugarLevel());
            // Only the exact level strings 正常 and 偏高 get the normal and high colours; every other
            // level, including null, falls through to the low colour.
            if ("正常".equals(bean.getBloodSugarLevel())) {
                viewHolder.tvBloodSugarValue.setTextColor(context.getResources().getColor(R.color.sugarlistnormalcolor));
            }else if("偏高".equals(bean.getBloodSugarLevel())){
                viewHolder.tvBloodSugarValue.setTextColor(context.getResources().getColor(R.color.sugarlisthighcolor));
            }else{
                viewHolder.tvBloodSugarValue.setTextColor(context.getResources().getColor(R.color.sugarlistlowcolor));
            }
        }
        return rowView;
    }
}
