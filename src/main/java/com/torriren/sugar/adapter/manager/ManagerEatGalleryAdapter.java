/*
 * Binds a bar chart of values, one bar per item, using sizes that setSize and setMaxValue must
 * supply before the first bind. Each bar is one fourteenth of setSize's first argument wide. Its
 * height is the item's value scaled against maxValue, plus a 3 dp stub. The selected position gets
 * a white highlight, and the value label is coloured by a grade from HealthScoreCalculator for
 * meals 1, 3 and 5 and is green otherwise.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerEatGalleryBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.helper.HealthScoreCalculator;

import java.util.List;

public class ManagerEatGalleryAdapter extends RecyclerView.Adapter<ManagerEatGalleryAdapter.EatGalleryViewHolder> {
    /**
     * Bar width in pixels, one fourteenth of setSize's maxWidth, so fourteen bars fill that width.
     */
    private int barWidth;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private ViewGroup.MarginLayoutParams marginParams;
    /**
     * Position whose bar gets the white highlight; starts at the first item.
     */
    private int selectedPosition = 0;
    private List<ManagerEatGalleryBean> items;
    /**
     * Holds setSize's second argument, which is used as the full height a bar can reach.
     */
    private int width;
    /**
     * Value that maps to a full-height bar; it stays 0 until setMaxValue is called, and the height
     * divides by it.
     */
    private int maxValue;

    public static class EatGalleryViewHolder extends RecyclerView.ViewHolder {
        TextView valueView;
        LinearLayout barContainer;
        LinearLayout valueBar;

        public EatGalleryViewHolder(View view) {
            super(view);
        }
    }

    public ManagerEatGalleryAdapter(Context context, List<ManagerEatGalleryBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * For example, maxWidth 700 gives 50-pixel bars.
     */
    public void setSize(int maxWidth, int similarity) {
        this.width = similarity;
        this.barWidth = maxWidth / 14;
    }

    /**
     * The bar width and height are set afresh on every bind, so a recycled holder does not keep
     * the previous item's sizes.
     */
    public void onBindViewHolder(EatGalleryViewHolder viewHolder, int position) {
        this.marginParams = new ViewGroup.MarginLayoutParams(this.barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutParams = new LinearLayout.LayoutParams(this.marginParams);
        viewHolder.barContainer.setLayoutParams(this.layoutParams);
        // bar height scales the value over five sixths of the available height (integer division)
        int containerHeight = ((int) ((this.items.get(position).getValue() * ((double) ((this.width / 6) * 5))) / ((double) this.maxValue))) + DisplayUtil.dpToPx(this.context, 3.0f);
        // For example, width 600, maxValue 20 and value 10 give 600 / 6 * 5 = 500, and 10 * 500 /
        // 20 = 250 px, plus 3 dp. A zero value still shows the 3 dp stub.
        this.marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        this.layoutParams = new LinearLayout.LayoutParams(this.marginParams);
        viewHolder.valueBar.setLayoutParams(this.layoutParams);
        // Only a non-zero value gets the white highlight (selected row); a zero value has it
        // cleared.
        if (this.items.get(position).getValue() != 0.0d) {
            if (position == this.selectedPosition) {
                viewHolder.valueBar.setBackgroundResource(R.drawable.shape_yuanjiao_white);
            } else {
                viewHolder.valueBar.setBackgroundDrawable(null);
            }
        } else {
            viewHolder.valueBar.setBackgroundDrawable(null);
        }
        // Meals 1, 3 and 5 are graded against the item's recommend value when that value is
        // non-zero. All other meals, and these meals with recommend 0, get green.
        if (this.items.get(position).getMeal() == 1 || this.items.get(position).getMeal() == 3 || this.items.get(position).getMeal() == 5) {
            if (this.items.get(position).getRecommend() != 0.0d) {
                int level = HealthScoreCalculator.getInstance(this.context).getGlucoseGradeFasting(this.items.get(position).getValue(), this.items.get(position).getRecommend());
                // Grades 1, 2 and 3 map to green, yellow and red. Any other grade sets no
                // background, so a recycled holder keeps whatever colour it had.
                switch (level) {
                    case 1:
                        viewHolder.valueView.setBackgroundResource(R.drawable.shape_yuanjiao_green);
                        break;
                    case 2:
                        viewHolder.valueView.setBackgroundResource(R.drawable.shape_yuanjiao_yellow);
                        break;
                    case 3:
                        viewHolder.valueView.setBackgroundResource(R.drawable.shape_yuanjiao_red);
                        break;
                }
            } else {
                viewHolder.valueView.setBackgroundResource(R.drawable.shape_yuanjiao_green);
            }
            // Returning here skips the default green set below.
            return;
        }
        viewHolder.valueView.setBackgroundResource(R.drawable.shape_yuanjiao_green);
    }

    public EatGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(this.context, R.layout.adapter_manager_sugar_gallery_item, null);
        EatGalleryViewHolder holder = new EatGalleryViewHolder(view);
        // The three child views are found once per holder here and reused by every later bind.
        holder.barContainer = (LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll);
        holder.valueView = (TextView) view.findViewById(R.id.adapter_manager_sugar_gallery_tv_value);
        holder.valueBar = (LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll_value);
        return holder;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only stores the position. The caller has to trigger a rebind, such as notifyDataSetChanged,
     * before the highlight moves.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
