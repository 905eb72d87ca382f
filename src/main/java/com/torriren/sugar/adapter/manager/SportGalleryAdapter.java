/*
 * Draws one vertical bar per ServerRecordSportBean in a RecyclerView chart. Each bar's height
 * scales the record's total calories against maxCalorie, and the label colour depends on how that
 * total compares to the record's consumption target. The host must call setChartSize and
 * setMaxCalorie before binding, because bindItem reads chartHeight, columnWidth and maxCalorie on
 * every bind. setBeans and setSelectedPosition only swap state, so the caller has to notify the
 * adapter afterwards.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.List;

public class SportGalleryAdapter extends RecyclerView.Adapter{

    /**
     * Scratch layout params rebuilt on every bind; they carry nothing from one row to the next.
     */
    private ViewGroup.MarginLayoutParams marginParams;
    private LinearLayout.LayoutParams layoutParams;
    private Context context;
    private List<ServerRecordSportBean> beans;
    /**
     * Index of the highlighted bar; starts at the first item.
     */
    private int selectedPosition=0;
    private int chartHeight;
    private int columnWidth;
    private int maxCalorie;

    public SportGalleryAdapter(Context context, List<ServerRecordSportBean> beans) {
        this.context = context;
        this.beans = beans;
    }


    /**
     * Parameters are height first, then width.
     */
    public void setChartSize(int chartHeight,int width) {
        this.chartHeight = chartHeight;
        // Splits the width into 14 columns, so a 700px chart gives 50px columns; integer division
        // drops any remainder.
        this.columnWidth = width/(14);
    }

    public void setMaxCalorie(int maxCalorie) {
        this.maxCalorie = maxCalorie;
    }

    public void setBeans(List<ServerRecordSportBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    public SportGalleryViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View rowView = View.inflate(context, R.layout.adapter_manager_sugar_gallery_item, null);
        SportGalleryViewHolder viewHolder = new SportGalleryViewHolder(rowView);
        viewHolder.tvValue = (TextView) rowView.findViewById(R.id.adapter_manager_sugar_gallery_tv_value);
        viewHolder.llBar = (LinearLayout) rowView.findViewById(R.id.adapter_manager_sugar_gallery_ll);
        viewHolder.llValue = (LinearLayout) rowView.findViewById(R.id.adapter_manager_sugar_gallery_ll_value);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SportGalleryViewHolder)holder, position);
    }

    /**
     * Sets the column width to columnWidth, then the inner value block's height; the value drawn
     * is getCalorie plus getStepCalorie.
     */
    public void bindItem(SportGalleryViewHolder holder, final int position){
        marginParams = new ViewGroup.MarginLayoutParams(this.columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams = new LinearLayout.LayoutParams(marginParams);
        holder.llBar.setLayoutParams(layoutParams);
        int height;
        double sum = beans.get(position).getCalorie() + beans.get(position).getStepCalorie();
        // chartHeight / 6 * 5 is integer math, so the scale tops out at five sixths of the chart.
        // With chartHeight 600, a sum of 300 and maxCalorie 600, the bar is 500 * 300 / 600 =
        // 250px plus 3dp.
        height = (int) (chartHeight / 6 * 5 * sum / (double) (maxCalorie)) + DisplayUtil.dpToPx(context, 3.0F);
        // extra 3dp keeps a visible bar even for a zero value
        marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams = new LinearLayout.LayoutParams(marginParams);
        holder.llValue.setLayoutParams(layoutParams);
        // Only rows with a non-zero total get the white highlight (selected row); all other
        // bars have it cleared.
        if (sum != 0) {
            if (position == selectedPosition) {
                holder.llValue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_yuanjiao_white));
            } else {
                holder.llValue.setBackgroundDrawable(null);
            }
        } else {
            holder.llValue.setBackgroundDrawable(null);
        }
        // Zero totals skip calcLevel and always get the yellow label.
        if(sum != 0) {
            int levelRes = this.calcLevel(sum, beans.get(position).getCalorieConsumed());
            switch (levelRes) {
                case 0: {
                    holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_yellow);
                    break;
                }
                case 1: {
                    holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_green);
                    break;
                }
                case 2: {
                    holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_red);
                    break;
                }
                default: {
                    holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_yellow);
                    break;
                }
            }
        }else{
            holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_yellow);
        }

    }

    /**
     * The two 0.1 factors cancel, so rate is just sportValue / sportAim. For example, a total of
     * 120 against an aim of 100 gives 120 percent, which is level 1 and a green label. At 70
     * percent or less the level is 0 (yellow), and above 150 it is 2 (red). An aim of 0 with a
     * positive total makes rate infinite, the int cast yields Integer.MAX_VALUE, and the level is
     * 2.
     */
    private int calcLevel(double sportValue,double sportAim) {
        int level = 0;
        double rate = (0.1*sportValue)/(sportAim*0.1);
        int percent = (int)(rate * 100.0d);
        if(percent <= 70){
            level = 0;
        }else if(percent > 70 && percent <= 150){
            level = 1;
        }else{
            level = 2;
        }
        return level;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Holds the column, the value block inside it and the label, each looked up once in
     * inflateItemHolder.
     */
    public static class SportGalleryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llValue;
        TextView tvValue;
        LinearLayout llBar;
        public SportGalleryViewHolder(View itemView) {
            super(itemView);
        }

    }
}
