/*
 * Draws one vertical bar per ServerRecordSportBean in a RecyclerView, each as tall as the record's
 * total calories relative to a maximum. setSize and setMax store the geometry and scale that
 * onCreateViewHolder and onBindViewHolder read, so they need to run before items are created and
 * bound. setData and setPosition take effect on the next bind.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;

import java.util.List;

/**
 * 管理界面充满
 */
public class ManagerSportFlowAdapter extends RecyclerView.Adapter<ManagerSportFlowAdapter.ViewHolder>{

	private LayoutInflater mInflater;
	private List<ServerRecordSportBean> mDatas;
	
	private int width;
	private int height;
	/**
	 * Index whose bar gets a red backing in onBindViewHolder; starts at the first item.
	 */
	private int position=0;
	private int maxValue; //最大热量
	
	private MarginLayoutParams mp;
	private LayoutParams lp;
	
	private int itemWidth; //item宽度
	public interface OnItemClickLitener
	{
	    void onItemClick(View view, int position);
	}
	
	/**
	 * Parameters come height first. itemWidth uses integer division into 14 columns, so a width of
	 * 705 gives 50 pixels per item.
	 */
	public void setSize(int height,int width){
		this.width=width;
		this.height=height;
		
		itemWidth=width/14;
	}
	/**
	 * 设置最大热量;
	 * @param maxValue
	 */
	public void setMax(int maxValue){
		this.maxValue=maxValue;
	}
	public void setData(List<ServerRecordSportBean> mDatas)
	{
		this.mDatas =mDatas;
	}
    
    public ManagerSportFlowAdapter(Context context,List<ServerRecordSportBean> mDatas,int height,int width,int maxValue)
    {
    	mInflater = LayoutInflater.from(context);
    	this.mDatas =mDatas;
    	
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

   

	@Override
	public void onBindViewHolder(ViewHolder viewHolder,
			final int index) {
		// Intake plus step calories, e.g. 250 + 50 = 300; with maxValue 600 and height 400 the bar
		// is 300/600*400 = 200 pixels, truncated to int.
		float num=(float)(mDatas.get(index).getCalorie()+mDatas.get(index).getStepCalorie());
		
		mp = new MarginLayoutParams(LayoutParams.MATCH_PARENT,(int) (num/maxValue*height));
        lp = new LayoutParams(mp);
        
       
		viewHolder.tvValue.setLayoutParams(lp);
		viewHolder.llValue.setLayoutParams(lp);
		
		 // A zero total leaves llValue's background as it was; otherwise only the index equal to
		 // position is red.
		 if (num!=0) {
	        	if (index == position) {
		            viewHolder.llValue.setBackgroundColor(Color.RED);
		        }else{
		        	viewHolder.llValue.setBackgroundColor(Color.WHITE);
		        }
			}
		 
		 viewHolder.tvValue.setBackgroundColor(0xff77ecc4);
		 // With 400 consumed the limits are 200 and 600: a total of 150 gives 0xff94e7ff, 700
		 // gives 0xfff98396, and 200 to 600 inclusive gives 0xffafffab, as does a zero total.
		 if (num!=0) {
				double minDoub = mDatas.get(index).getCalorieConsumed() * 0.5;
				double maxDoub = mDatas.get(index).getCalorieConsumed() * 1.5;
				if (num < minDoub) {
					viewHolder.tvValue.setBackgroundColor(0xff94e7ff);
				} else if (num > maxDoub) {
					viewHolder.tvValue.setBackgroundColor(0xfff98396);
				} else {
					viewHolder.tvValue.setBackgroundColor(0xffafffab);
				}
			}else{
				viewHolder.tvValue.setBackgroundColor(0xffafffab);
			}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View view = mInflater.inflate(R.layout.adapter_manager_sugar_gallery_item,viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tvValue = (TextView) view.findViewById(R.id.adapter_manager_sugar_gallery_tv_value);
		viewHolder.ll=(LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll);
		viewHolder.llValue=(LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll_value);
		
		// Each item is itemWidth wide and fills the parent's height.
		mp = new MarginLayoutParams(itemWidth,LayoutParams.MATCH_PARENT);
        lp = new LayoutParams(mp);
        viewHolder.ll.setLayoutParams(lp);
		return viewHolder;
	}
	public static class ViewHolder extends RecyclerView.ViewHolder
    {
		public ViewHolder(View arg0)
		{
	        super(arg0);
	    }
		LinearLayout ll;
		LinearLayout llValue;
		TextView tvValue;

	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}

}
