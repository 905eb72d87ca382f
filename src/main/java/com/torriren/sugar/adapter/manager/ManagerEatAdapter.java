/*
 * RecyclerView adapter that draws one bar slot per ManagerEatGalleryBean. Each slot is width / 14
 * wide. The bar height is value / maxValue of the full height. The bottom bar is red at the marked
 * index and white elsewhere, while the top bar's colour compares the value with the bean's
 * recommended amount for meals 1, 3 and 5. setPosition changes the marked index, which is seen
 * only when items are rebound.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerEatGalleryBean;

import java.util.List;

/**
 * 饮食记录(表格)的Adapter
 * @ClassName ManagerEatAdapter
 */
public class ManagerEatAdapter extends
		RecyclerView.Adapter<ManagerEatAdapter.ViewHolder> {
	private int position = 0;
	private int width;
	private int height;
	private int itemWidth;
	private int maxValue;

	private LayoutInflater mInflater;
	private List<ManagerEatGalleryBean> mDatas;
	
	private LinearLayout.LayoutParams lp;
	private ViewGroup.MarginLayoutParams mp;
	
	public ManagerEatAdapter(Context context, List<ManagerEatGalleryBean> datats, int height, int width, int maxValue) {
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datats;
		this.width = width;
		this.height = height;
		this.maxValue = maxValue;
		// Fourteen slots fill the given width. For example, a width of 994 gives 71 per item, and
		// the remainder is dropped by integer division.
		this.itemWidth = this.width / 14;//设置单个Item的宽度
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int i) {
		// value / maxValue is computed in getValue's type before the float cast, then scaled by
		// height and truncated to int.
		mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float)(mDatas.get(i).getValue() / maxValue) * height));
		lp = new LinearLayout.LayoutParams(mp);
		// The same params object sizes the top and bottom bars, so both get the same height.
		viewHolder.tvValue.setLayoutParams(lp);//设置顶部柱体的宽，高
		viewHolder.llValue.setLayoutParams(lp);//设置底部柱体的宽，高
		//设置 底部柱体的颜色值
		if (mDatas.get(i).getValue() != 0) {
			if (i == position) {
				viewHolder.llValue.setBackgroundColor(Color.RED);
			} else {
				viewHolder.llValue.setBackgroundColor(Color.WHITE);
			}
		}
		//设置 顶部柱体的颜色值
		if (mDatas.get(i).getMeal() == 1 || mDatas.get(i).getMeal() == 3 || mDatas.get(i).getMeal() == 5) {
			if (mDatas.get(i).getRecommend() != 0){
				double minDoub = mDatas.get(i).getRecommend() * 0.9;
				double maxDoub = mDatas.get(i).getRecommend() * 1.1;
				if (mDatas.get(i).getValue() < minDoub) {
					viewHolder.tvValue.setBackgroundColor(0xffffef94);
				} else if (mDatas.get(i).getValue() > maxDoub) {
					viewHolder.tvValue.setBackgroundColor(0xffd577ec);
				} else {
					viewHolder.tvValue.setBackgroundColor(0xff77ecc4);
				}
			} else {
				viewHolder.tvValue.setBackgroundColor(0xffd577ec);
			}
		} else {
			viewHolder.tvValue.setBackgroundColor(0xff77ecc4);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.adapter_manager_sugar_gallery_item,
				viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tvValue = (TextView) view.findViewById(R.id.adapter_manager_sugar_gallery_tv_value);
		viewHolder.ll = (LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll);
		viewHolder.llValue = (LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll_value);
		
		// The outer box takes itemWidth and the full height, so 14 boxes span the list width.
		mp = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		lp = new LinearLayout.LayoutParams(mp);
		viewHolder.ll.setLayoutParams(lp);//设置外层盒子的宽度
		return viewHolder;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvValue;
		LinearLayout llValue;
		LinearLayout ll;
		public ViewHolder(View arg0) {
			super(arg0);
		}
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Compared with the bound index in onBindViewHolder; the bar at the matching index is drawn
	 * red.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}
}
