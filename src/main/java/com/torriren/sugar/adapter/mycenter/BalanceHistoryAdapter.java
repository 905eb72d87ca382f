/*
 * Shows balance history records, each with its instruction text, creation time, resulting balance
 * and a signed, colored change amount. Callers fill the list from getRecords and refresh. Each row
 * reuses an inflated view whose holder is kept in the tag.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.BalanceHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额历史记录
 */
public class BalanceHistoryAdapter extends BaseAdapter{

    private Context context;

    private List<BalanceHistoryBean> records = new ArrayList<>();


    public BalanceHistoryAdapter(Context context){
        this.context = context;
    }


    /**
     * Returns the live list, so records added to it appear after the next refresh.
     */
    public List<BalanceHistoryBean> getRecords() {
        return records;
    }


    @Override
    public int getCount() {
        return records.size();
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
        BalanceHolder holder;
        // Inflating and looking up the four views happen once per row view; reused rows take the
        // holder from the tag.
        if(convertView == null){
            holder = new BalanceHolder();
            convertView = View.inflate(context, R.layout.adapter_mycenter_balance_list_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.balanceView = (TextView) convertView.findViewById(R.id.tv_balance);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        }else{
            holder = (BalanceHolder) convertView.getTag();
        }
        BalanceHistoryBean bean = records.get(position);
        holder.balanceView.setText(bean.getCurrentBalance());
        holder.titleView.setText(bean.getIntruction());
        holder.dateView.setText(bean.getCreateTime());
        // An empty or null amount clears the change text, so a recycled row does not show the
        // previous record's amount; its color is left as it was.
        if(!TextUtils.isEmpty(bean.getAmount())){
            // The amount must parse as a float. "5" becomes 5.0, so type 1 shows "-5.0" and any
            // other type shows "+5.0".
            float amount = Float.valueOf(bean.getAmount());
            holder.stateView.setText(bean.getType() == 1?"-"+amount : "+"+amount);
            // Type 1 takes the deduction color and every other type takes the addition color,
            // matching the sign chosen above.
            holder.stateView.setTextColor(bean.getType() == 1 ? context.getResources().getColor(R.color.mycenter_balance_del) : context.getResources().getColor(R.color.mycenter_balance_add));
        }else{
            holder.stateView.setText("");
        }
        return convertView;
    }

    class BalanceHolder{
        TextView titleView, dateView, balanceView, stateView;
    }
}
