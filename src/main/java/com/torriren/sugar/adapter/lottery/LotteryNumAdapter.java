/*
 * Supplies the number cells of a lottery pick grid, one cell per LotteryNumBean, drawn in either
 * the red-ball or the blue-ball palette. Each cell is a square whose side is computed once from
 * the screen width. The cell's selected or unselected look comes from the bean's select flag. A
 * tap is forwarded through NumClickListener to the AdapterView.OnItemClickListener supplied to the
 * constructor, which is expected to change the selection and refresh.
 */
package com.torriren.sugar.adapter.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryNumBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LotteryNumAdapter extends BaseAdapter{

    private List<LotteryNumBean> lotteryNums=new ArrayList<>(); //所有的号码
    private Context context;
    private int itemWidth; //number item宽
    private boolean redBall=false; //是否是红球
    /**
     * Package-private so NumClickListener can read it; a null value makes taps do nothing.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public LotteryNumAdapter(Context context,AdapterView.OnItemClickListener itemClickListener){
        this.context=context;
        //初始化每个item宽=(屏幕宽-6个25dp)/6
        itemWidth=(DisplayUtil.getScreenWidth(context)-DisplayUtil.dpToPx(context,25.0F)*6)/6;
        this.itemClickListener=itemClickListener;
    }

    //获取数据List
    public List<LotteryNumBean> getLotteryNums(){
        // The live list is returned; callers fill or change it in place and then refresh the
        // adapter.
        return lotteryNums;
    }

    //设置为红球
    public void setRedBall(boolean redBall){
        // The palette applies to every cell and takes effect only when cells are bound again, so
        // set it before the grid first draws or refresh afterwards.
        this.redBall=redBall;
    }

    @Override
    public int getCount() {
        return lotteryNums.size();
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
        NumViewHolder viewHolder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.adapter_mycenter_integral_buy_lottery_grid_item_layout,null);
            viewHolder=new NumViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(NumViewHolder)convertView.getTag();
        }

        final LotteryNumBean lotteryNum=lotteryNums.get(position);

        if(redBall){
            // Logs each bind at error level with the position.
            Logger.error("红球刷新View",position+"");
            if(lotteryNum.isSelect()){ //点击效果
                viewHolder.numText.setBackgroundResource(R.drawable.bg_shape_ssq_red_circle);
                viewHolder.numText.setTextColor(context.getResources().getColor(R.color.white));
            }else{ //未点击
                viewHolder.numText.setBackgroundResource(R.drawable.bg_shape_ssq_gray_red_circle);
                viewHolder.numText.setTextColor(context.getResources().getColor(R.color.shopping_txtpricered));
            }
        }else {
            Logger.error("蓝球刷新View",position+"");
            if(lotteryNum.isSelect()){ //点击效果
                viewHolder.numText.setBackgroundResource(R.drawable.bg_shape_blue_circle_normal);
                viewHolder.numText.setTextColor(context.getResources().getColor(R.color.white));
            }else{ //未点击
                viewHolder.numText.setBackgroundResource(R.drawable.bg_shape_ssq_gray_blue_circle);
                viewHolder.numText.setTextColor(context.getResources().getColor(R.color.lottery_blue));
            }
        }

        //设置Num
        viewHolder.numText.setText(lotteryNum.getNum()<10?"0"+lotteryNum.getNum()+"":lotteryNum.getNum()+"");

        //设置宽高
        viewHolder.numText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,itemWidth));

        //点击事件
        viewHolder.numText.setOnClickListener(new NumClickListener(this,parent,viewHolder,position));

        return convertView;
    }

    class NumViewHolder{
        TextView numText;

        NumViewHolder(View parent){
            numText=(TextView)parent.findViewById(R.id.tv_num);
        }
    }
}
