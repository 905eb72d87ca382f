/*
 * Binds a bar chart of paired high and low readings, one bar per item, using sizes that setSize
 * and setMaxValue supply. Each bar is one fourteenth of a given width wide, and its height comes
 * from the high value scaled against maxValue. Inside the bar, the high label takes the
 * high-minus-low share and the low label takes the low share, so together they stack to the high
 * value. The labels are coloured by fixed ranges, and the selected position gets a white
 * highlight.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.List;

public class ManagerPressGalleryAdapter extends RecyclerView.Adapter<ManagerPressGalleryAdapter.PressGalleryViewHolder> {
    private int barWidth;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private ViewGroup.MarginLayoutParams marginParams;
    /**
     * Defaults to 0, so the first item is highlighted until setSelectedPosition changes it.
     */
    private int selectedPosition;
    private List<ManagerPressGalleryBean> items;
    /**
     * Holds setSize's second argument, the full height a bar can reach; it is 0 until setSize is
     * called.
     */
    private int width;
    /**
     * Value that maps to a full-height bar; every segment height divides by it.
     */
    private int maxValue;

    public static class PressGalleryViewHolder extends RecyclerView.ViewHolder {
        TextView highText;
        TextView lowText;
        LinearLayout container;
        LinearLayout valueBar;

        public PressGalleryViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Sets a starting bar width from width. setSize later replaces it and also sets the height
     * basis.
     */
    public ManagerPressGalleryAdapter(Context context, List<ManagerPressGalleryBean> items, int widthThird, int width, int widthFourth) {
        this.context = context;
        this.items = items;
        this.barWidth = width / 14;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setSize(int maxWidth, int similarity) {
        this.width = similarity;
        this.barWidth = maxWidth / 14;
    }

    /**
     * Sizes are recomputed on every bind: the container width first, then the bar height from the
     * high value, then the two label segments.
     */
    public void onBindViewHolder(PressGalleryViewHolder viewHolder, int position) {
        this.marginParams = new ViewGroup.MarginLayoutParams(this.barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutParams = new LinearLayout.LayoutParams(this.marginParams);
        viewHolder.container.setLayoutParams(this.layoutParams);
        // bar height scales the value over five sixths of the available height (integer division)
        int containerHeight = ((int) ((this.items.get(position).getHigh() * ((double) ((this.width / 6) * 5))) / ((double) this.maxValue))) + DisplayUtil.dpToPx(this.context, 3.0f);
        this.marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        this.layoutParams = new LinearLayout.LayoutParams(this.marginParams);
        viewHolder.valueBar.setLayoutParams(this.layoutParams);
        // High segment: high minus low as a share of five sixths of width. For example, high 130,
        // low 80, maxValue 200 and width 600 give 50 / 200 * 500 = 125 px.
        containerHeight = (int) ((((float) (this.items.get(position).getHigh() - this.items.get(position).getLow())) / ((float) this.maxValue)) * ((float) ((this.width / 6) * 5)));
        this.marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        this.layoutParams = new LinearLayout.LayoutParams(this.marginParams);
        viewHolder.highText.setLayoutParams(this.layoutParams);
        // Low segment: 80 / 200 * 500 = 200 px. The two segments add up to the bar's 325 px
        // without its 3 dp, give or take rounding between the double and float arithmetic.
        containerHeight = (int) ((((float) this.items.get(position).getLow()) / ((float) this.maxValue)) * ((float) ((this.width / 6) * 5)));
        this.marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        this.layoutParams = new LinearLayout.LayoutParams(this.marginParams);
        viewHolder.lowText.setLayoutParams(this.layoutParams);
        // A zero high value has the bar background cleared.
        if (this.items.get(position).getHigh() != 0.0d) {
            if (position == this.selectedPosition) {
                viewHolder.valueBar.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_yuanjiao_white));
            } else {
                viewHolder.valueBar.setBackgroundDrawable(null);
            }
        } else {
            viewHolder.valueBar.setBackgroundDrawable(null);
        }
        // High values from 90 to 139 inclusive are green; anything below 90 or above 139 is red.
        if (!(this.items.get(position).getHigh() < 90.0d) && !(this.items.get(position).getHigh() > 139.0d)) {
            viewHolder.highText.setBackgroundResource(R.drawable.shape_managerpress_green);
        } else {
            viewHolder.highText.setBackgroundResource(R.drawable.shape_managerpress_red);
        }
        // Low values from 60 to 90 inclusive get the highgreen shape; anything outside that range
        // is yellow.
        if (this.items.get(position).getLow() < 60.0d || this.items.get(position).getLow() > 90.0d) {
            viewHolder.lowText.setBackgroundResource(R.drawable.shape_managerpress_yellow);
        } else {
            viewHolder.lowText.setBackgroundResource(R.drawable.shape_managerpress_highgreen);
        }
    }

    public PressGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(this.context, R.layout.adapter_manager_press_gallery_item, null);
        PressGalleryViewHolder holder = new PressGalleryViewHolder(view);
        holder.highText = (TextView) view.findViewById(R.id.adapter_manager_press_gallery_tv_high);
        holder.lowText = (TextView) view.findViewById(R.id.adapter_manager_press_gallery_tv_low);
        holder.container = (LinearLayout) view.findViewById(R.id.adapter_manager_press_gallery_ll);
        holder.valueBar = (LinearLayout) view.findViewById(R.id.adapter_manager_press_gallery_ll_value);
        return holder;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only stores the position; a rebind is needed before the highlight moves.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
