/*
 * Lists the user's lottery bet orders, showing the points spent, period number, draw time and a
 * status label. Callers fill the list returned by getOrderList and then refresh the list. getView
 * maps the integer status to a string resource and a colour.
 */
package com.torriren.sugar.adapter.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;

import java.util.ArrayList;
import java.util.List;

public class LotteryOrderAdapter extends BaseAdapter{

    private List<LotteryOrderBean> orderList=new ArrayList<>();
    private Context context;

    public LotteryOrderAdapter(Context context){
        this.context=context;
    }

    public List<LotteryOrderBean> getOrderList(){
        // Returns the live backing list, not a copy; edits show after notifyDataSetChanged.
        return orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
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
        OrderViewHolder viewHolder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.adapter_mycenter_integral_buy_lottery_order_item_layout,null);
            viewHolder=new OrderViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(OrderViewHolder)convertView.getTag();
        }

        LotteryOrderBean lotteryOrderBean=orderList.get(position);

        // The bet score is shown as a deduction, so 200 becomes "-200".
        viewHolder.integralText.setText("-"+lotteryOrderBean.getBetScore());
        viewHolder.lotteryNumText.setText(lotteryOrderBean.getPeriodsNumber());
        viewHolder.timeText.setText(lotteryOrderBean.getLotteryTime());

        // Only statuses 0 to 4 are handled. Any other value leaves the status text and colour
        // unchanged, which on a recycled row means the previous order's status still shows.
        switch (lotteryOrderBean.getStatus()){
            case 0:
                // Status 0 uses health_color2 and status 1 uses grey 888888.
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.health_color2));
                viewHolder.statusText.setText(context.getString(R.string.mycenter_integral_lottery_status0));
                break;
            case 1:
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_color_888888));
                viewHolder.statusText.setText(context.getString(R.string.mycenter_integral_lottery_status1));
                break;
            case 2:
                // Statuses 2, 3 and 4 share the red colour and differ only in their text.
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_color_red));
                viewHolder.statusText.setText(context.getString(R.string.mycenter_integral_lottery_status2));
                break;
            case 3:
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_color_red));
                viewHolder.statusText.setText(context.getString(R.string.mycenter_integral_lottery_status3));
                break;
            case 4:
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_color_red));
                viewHolder.statusText.setText(context.getString(R.string.mycenter_integral_lottery_status4));
                break;
        }

        viewHolder.timeText.setText(lotteryOrderBean.getLotteryTime());

        return convertView;
    }

    class OrderViewHolder{
        TextView titleText;
        TextView lotteryNumText;
        TextView timeText;
        TextView integralText;
        TextView statusText;

        OrderViewHolder(View parent){
            titleText=(TextView)parent.findViewById(R.id.tv_title);
            lotteryNumText=(TextView)parent.findViewById(R.id.tv_lottery_num);
            timeText=(TextView)parent.findViewById(R.id.tv_time);
            integralText=(TextView)parent.findViewById(R.id.tv_integral);
            statusText=(TextView)parent.findViewById(R.id.tv_status);
        }
    }
}
