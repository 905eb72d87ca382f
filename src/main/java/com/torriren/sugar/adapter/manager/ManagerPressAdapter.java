/*
 * Draws a horizontal gallery of stacked bars, one per ManagerPressGalleryBean, with each bar's
 * heights scaled from its high and low values against maxValue and the available height. The
 * constructor fixes the item width and scale. onCreateViewHolder sizes each column, and
 * onBindViewHolder sizes and colors the two stacked segments and the outer value block. It
 * highlights the item whose index equals position. Clicks are passed on through
 * OnItemClickLitener, which must be set before items are bound.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;

import java.util.List;

public class ManagerPressAdapter extends
		RecyclerView.Adapter<ManagerPressAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	private MarginLayoutParams mp;
	private LinearLayout.LayoutParams lp;
	private List<ManagerPressGalleryBean> mDatas;
	private int width;
	private int height;
	private int maxValue;
	private int itemWidth; //每个item的宽度
	private OnItemClickLitener mOnItemClickLitener;
	/**
	 * Index of the highlighted item; it starts at 0, so item 0 is highlighted until setPosition is
	 * called.
	 */
	private int position;
	
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvHigh;
		TextView tvLow;
		LinearLayout ll;
		LinearLayout llValue;

		public ViewHolder(View arg0) {
			super(arg0);
		}
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	
	public ManagerPressAdapter(Context context, List<ManagerPressGalleryBean> datats, int height, int width, int maxValue) {
		mInflater = LayoutInflater.from(context);
		// The list is stored as given and read at bind time, never copied.
		mDatas = datats;
		this.width = width;
		this.height = height;
		this.maxValue = maxValue;
		// Integer division drops the remainder, so a width of 710 gives 50 and fourteen items span
		// only 700.
		itemWidth = width/14; // 每个item的宽度等于总宽度的14分之一
	}
	
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.adapter_manager_press_gallery_item,
				viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tvHigh = (TextView) view.findViewById(R.id.adapter_manager_press_gallery_tv_high);
		viewHolder.tvLow = (TextView) view.findViewById(R.id.adapter_manager_press_gallery_tv_low);
		viewHolder.ll = (LinearLayout) view.findViewById(R.id.adapter_manager_press_gallery_ll);
		viewHolder.llValue = (LinearLayout) view.findViewById(R.id.adapter_manager_press_gallery_ll_value);
		// Every column gets the same fixed width and fills its parent's height.
		mp = new MarginLayoutParams(itemWidth, MarginLayoutParams.MATCH_PARENT);
		lp = new LayoutParams(mp);
		viewHolder.ll.setLayoutParams(lp);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		
		mp = new MarginLayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float)(mDatas.get(i).getHigh()/maxValue) * height));
		lp = new LayoutParams(mp);
		viewHolder.llValue.setLayoutParams(lp);
		
		// tvHigh spans from low to high and tvLow from zero to low, so together they stack up to
		// the high value: with maxValue 200, height 400, high 120 and low 80, tvHigh is 80 and
		// tvLow 160 pixels tall.
		mp = new MarginLayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float)(mDatas.get(i).getHigh()-mDatas.get(i).getLow())/maxValue * height));
		lp = new LayoutParams(mp);
		viewHolder.tvHigh.setLayoutParams(lp);
		// When high is zero, the value block's background is left as it was.
		if (mDatas.get(i).getHigh()!= 0) {
			if (i==position) {				
				viewHolder.llValue.setBackgroundColor(0xffff0000);
			}else {
				viewHolder.llValue.setBackgroundColor(0xffffffff);
			}
		}
		// High values outside 90 to 139 get one color and values inside get another; low values
		// below use the range 60 to 90.
		if (mDatas.get(i).getHigh()<90.0||mDatas.get(i).getHigh()>139.0) {
			viewHolder.tvHigh.setBackgroundColor(0xfff7fd78);
		}else {
			viewHolder.tvHigh.setBackgroundColor(0xff7dec77);
		}
		
		mp = new MarginLayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float)mDatas.get(i).getLow()/maxValue * height));
		lp = new LayoutParams(mp);
		viewHolder.tvLow.setLayoutParams(lp);
		if (mDatas.get(i).getLow()<60.0||mDatas.get(i).getLow()>90.0) {
			viewHolder.tvLow.setBackgroundColor(0xffffac74);
		}else {
			viewHolder.tvLow.setBackgroundColor(0xffbff12a);
		}
		
		// 如果设置了回调，则设置点击事件
		if (mOnItemClickLitener != null) {
			// The listener captures the bind-time index i, and it is only attached if a callback
			// was set before this bind.
			viewHolder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener
							.onItemClick(viewHolder.itemView, i);
				}
			});
			
		}
	}
	
	public int getPosition() {
		return position;
	}

	/**
	 * Only items bound after this call show the new highlight.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public interface OnItemClickLitener {
		/**
		 * Receives the clicked item view and its adapter index.
		 */
		void onItemClick(View view, int position);
	}
}
