/*
 * Draws one vertical bar per ManagerSugarGalleryBean in a RecyclerView, scaling each bar's height
 * by value over maxValue. Each bar is coloured by whether the reading lies in the fasting or
 * postprandial range given to setValue. Geometry and scale come in through the constructor.
 * setPosition picks the highlighted bar, and setOnItemClickLitener receives the tapped index; both
 * are read at bind or click time.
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
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;

import java.util.List;

/**
 * 管理界面充满
 */
public class ManagerSugarAdapter extends RecyclerView.Adapter<ManagerSugarAdapter.ViewHolder>{

	private LayoutInflater mInflater;
	private List<ManagerSugarGalleryBean> mDatas;
	
	private int width;
	private int height;
	private int position=0;
	private int maxValue; //最大血糖值
	
	private MarginLayoutParams mp;
	private LayoutParams lp;
	
	private int itemWidth; //item宽度
	public interface OnItemClickLitener
	{
	    void onItemClick(View view, int position);
	}
	private OnItemClickLitener mOnItemClickLitener;
	
	public ManagerSugarAdapter(Context context,List<ManagerSugarGalleryBean> mDatas,int height,int width,int maxValue)
    {
    	mInflater = LayoutInflater.from(context);
    	this.mDatas =mDatas;
    	this.width=width;
    	this.height=height;
    	this.maxValue=maxValue;
    	// Integer division into 14 columns: a width of 700 gives 50 pixels per item.
    	itemWidth=width/14;
    }
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
	    this.mOnItemClickLitener = mOnItemClickLitener;
	}
	

	/**
	 * Limits read by checkFlag; they stay 0 until setValue runs, so with both bounds at 0 only a
	 * value of exactly 0 passes.
	 */
	private double fbgMax;
	private double fbgMin;
	private double pbgMax;
	private double pbgMin;
	/*
	空腹血糖上限 FBG_MAX
	空腹血糖下限 FBG_MIN
	餐后血糖上限 PBG_MAX
	餐后血糖下限 PBG_MIN
	 */
	public void setValue(double fbgMax,double fbgMin,double pbgMax,double pbgMin){
		this.fbgMax=fbgMax;
		this.fbgMin=fbgMin;
		this.pbgMax=pbgMax;
		this.pbgMin=pbgMin;
	}
	@Override
    public int getItemCount() {
        return mDatas.size();
    }

   

	@Override
	public void onBindViewHolder(ViewHolder viewHolder,
			final int index) {
		// Height is value divided by maxValue times height, cast to int, so a value equal to
		// maxValue fills the full height; the same params size both the text and its backing
		// layout.
		mp = new MarginLayoutParams(LayoutParams.MATCH_PARENT,(int) ((float)(mDatas.get(index).getValue()/maxValue)*height));
        lp = new LayoutParams(mp);
        
       
		viewHolder.tvValue.setLayoutParams(lp);
		viewHolder.llValue.setLayoutParams(lp);
		
		 if (mDatas.get(index).getValue()!=0) {
	        	// Only the selected position gets the red backing. Zero values have llValue's
	        	// background cleared.
	        	if (index == position) {
		            viewHolder.llValue.setBackgroundColor(Color.RED);
		        }else{
		        	viewHolder.llValue.setBackgroundColor(Color.WHITE);
		        }
			}else{
				viewHolder.llValue.setBackgroundDrawable(null);
			}
		 
		 // A new listener is set on each bind and looks up mOnItemClickLitener only when tapped,
		 // so a listener registered after binding still gets the index.
		 viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if (mOnItemClickLitener != null) {
					 mOnItemClickLitener.onItemClick(v, index);
				 }
			 }
		 });
		 
		 // 0xffa9f4f3 marks an in-range reading, 0xfff088b9 one outside its range.
		 if(checkFlag(mDatas.get(index).getType(),mDatas.get(index).getValue())){
			 viewHolder.tvValue.setBackgroundColor(0xffa9f4f3);	
		 }else{
			 viewHolder.tvValue.setBackgroundColor(0xfff088b9);	
		 }
	}
	 
	/**
	 * Returns true when value lies within the inclusive range for its type: codes 1, 10, 12, 14,
	 * 16 and 17 use the fasting limits, codes 2, 11, 13 and 15 the postprandial ones, and any
	 * other type always passes. With fbgMin 3.9 and fbgMax 6.1, type 1 and value 7.0 fail. A NaN
	 * value also fails, because both negated comparisons turn true.
	 */
	public boolean checkFlag(int type,double value){
		boolean flag=true;
		if (type==1||type==10||type==12||type==14||type==16||type==17) {
			if(!(value<=fbgMax)||!(value>=fbgMin)){
	    		flag=false;
	    	}
		}else if(type==2||type==11||type==13||type==15){
			if(!(value<=pbgMax)||!(value>=pbgMin)){
	    		flag=false;
	    	}
		}
		return flag;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View view = mInflater.inflate(R.layout.adapter_manager_sugar_gallery_item,viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tvValue = (TextView) view.findViewById(R.id.adapter_manager_sugar_gallery_tv_value);
		viewHolder.ll=(LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll);
		viewHolder.llValue=(LinearLayout) view.findViewById(R.id.adapter_manager_sugar_gallery_ll_value);
		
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
