/*
 * Lists recent lottery draws, showing each draw's number, time and ball codes. Callers fill the
 * list returned by getNearList and then refresh the list. getView reuses a view holder and formats
 * the ball text through LotteryUtils using red and blue colours.
 */
package com.torriren.sugar.adapter.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryNearBean;
import com.torriren.sugar.framework.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryNearAdapter extends BaseAdapter{

    private List<LotteryNearBean> nearList=new ArrayList<>();
    private Context context;

    public LotteryNearAdapter(Context context){
        this.context=context;
    }

    /**
     * Returns the live backing list, not a copy; changes to it take effect on the next
     * notifyDataSetChanged.
     */
    public List<LotteryNearBean> getNearList(){
        return nearList;
    }

    @Override
    public int getCount() {
        return nearList.size();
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
        NearViewHolder viewHolder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.adapter_mycenter_integral_buy_lottery_near_lottery_item_layout,null);
            viewHolder=new NearViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(NearViewHolder)convertView.getTag();
        }
        LotteryNearBean lotteryNearBean=nearList.get(position);
        viewHolder.lotteryNumText.setText(lotteryNearBean.getLotteryNumber());
        viewHolder.timeText.setText(lotteryNearBean.getLotteryTime());
        // The red and blue codes are passed with the red and lottery-blue colours and the
        // TextView's line height; the returned CharSequence becomes the ball text.
        viewHolder.ballText.setText(LotteryUtils.highlightMatchingBalls(context,lotteryNearBean.getRedCode(),lotteryNearBean.getBlueCode(),context.getResources().getColor(R.color.text_color_red),context.getResources().getColor(R.color.lottery_blue),viewHolder.ballText.getLineHeight()));
        return convertView;
    }



    class NearViewHolder{
        TextView lotteryNumText;
        TextView timeText;
        TextView ballText;

        NearViewHolder(View parent){
            lotteryNumText=(TextView)parent.findViewById(R.id.tv_lottery_num);
            timeText=(TextView)parent.findViewById(R.id.tv_time);
            ballText=(TextView)parent.findViewById(R.id.tv_ball_num);
        }
    }

}
