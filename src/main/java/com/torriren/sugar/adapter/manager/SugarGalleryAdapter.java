/*
 * Renders a bar chart of ManagerSugarGalleryBean readings in a RecyclerView. Each bar's height
 * scales the reading against maxValue, the selected non-zero bar gets a white background, and the
 * label colour follows the bean's blood sugar level code. Column width comes from the constructor
 * width, but chartHeight stays 0 until setChartSize is called, so until then every bar is only the
 * 3dp minimum. setMaxValue and setSelectedPosition change state without notifying, so the caller
 * must refresh the adapter.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.List;

public class SugarGalleryAdapter extends RecyclerView.Adapter {

    private ViewGroup.MarginLayoutParams marginParams;
    private LinearLayout.LayoutParams layoutParams;
    private Context context;
    private List<ManagerSugarGalleryBean> galleryBeans;
    /**
     * Starts on the first bar; the highlight shows only where that bar's value is non-zero.
     */
    private int selectedPosition=0;
    private int chartHeight;
    private int columnWidth;
    private int maxValue;

    public SugarGalleryAdapter(Context context, List<ManagerSugarGalleryBean> galleryBeans,int width,int maxValue) {
        this.context = context;
        this.galleryBeans = galleryBeans;
        this.maxValue = maxValue;
        this.columnWidth = width/(14);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Parameters are width then height, the reverse order of SportGalleryAdapter.setChartSize; the
     * width is split into 14 columns, as in the constructor.
     */
    public void setChartSize(int width,int chartHeight) {
        this.chartHeight = chartHeight;
        this.columnWidth = width/(14);
    }

    @Override
    public int getItemCount() {
        return galleryBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    public SugarGalleryViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View rowView = View.inflate(context, R.layout.adapter_manager_sugar_gallery_item, null);
        SugarGalleryViewHolder viewHolder = new SugarGalleryViewHolder(rowView);
        viewHolder.llBar = (LinearLayout) rowView.findViewById(R.id.adapter_manager_sugar_gallery_ll);
        viewHolder.tvValue = (TextView) rowView.findViewById(R.id.adapter_manager_sugar_gallery_tv_value);
        viewHolder.llValue = (LinearLayout) rowView.findViewById(R.id.adapter_manager_sugar_gallery_ll_value);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SugarGalleryViewHolder)holder, position);
    }

    /**
     * Sets the column width to columnWidth, then the value block to the scaled height; the block's
     * background marks selection and the label's background marks the level.
     */
    public void bindItem(SugarGalleryViewHolder holder, final int position){
        marginParams = new ViewGroup.MarginLayoutParams(this.columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams = new LinearLayout.LayoutParams(marginParams);
        holder.llBar.setLayoutParams(layoutParams);
        int height;
        // With chartHeight 600 the integer scale is 500, so a value of 9 with maxValue 18 gives 9
        // * 500 / 18 = 250px plus 3dp.
        height = (int) (galleryBeans.get(position).getValue() * (double) (this.chartHeight / 6 * 5) / (double) this.maxValue) + DisplayUtil.dpToPx(context, 3.0F);
        // extra 3dp keeps a visible bar even for a zero value
        marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams = new LinearLayout.LayoutParams(marginParams);
        holder.llValue.setLayoutParams(layoutParams);
        // Only readings with a non-zero value get the white highlight (selected row); all other
        // bars have it cleared.
        if (galleryBeans.get(position).getValue() != 0) {
            if (position == selectedPosition) {
                holder.llValue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_yuanjiao_white));
            } else {
                holder.llValue.setBackgroundDrawable(null);
            }
        } else {
            holder.llValue.setBackgroundDrawable(null);
        }
        // Level codes map to label colours: 0 is green and 4 is red. Code 3 is yellow unless the
        // value truncates to 0, in which case the label gets no background. Other codes set
        // nothing, so a recycled holder keeps its previous label background.
        switch (galleryBeans.get(position).getBloodSugarLevel()){
            case 0:
                holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_green);
                break;
            case 3:
                if ((int)galleryBeans.get(position).getValue() == 0) {
                    holder.tvValue.setBackgroundDrawable(null);
                }else {
                    holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_yellow);
                }
                break;
            case 4:
                holder.tvValue.setBackgroundResource(R.drawable.shape_yuanjiao_red);
                break;
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Holds the column, value block and label views, each looked up once per inflated row.
     */
    public static class SugarGalleryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llValue;
        TextView tvValue;
        LinearLayout llBar;
        public SugarGalleryViewHolder(View itemView) {
            super(itemView);
        }

    }
}
