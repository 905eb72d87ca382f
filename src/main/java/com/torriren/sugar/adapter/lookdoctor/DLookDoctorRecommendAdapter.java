/*
 * Builds rows for a recommended doctor list. Each row shows a photo, name, hospital, title,
 * specialty, price, review count and star rating, and optionally a distance and a recommend badge.
 * Rows are inflated through a LayoutInflater and reused through a ViewHolder tag. On each bind,
 * the list-wide distance mode set through setDisFlag decides whether the distance label appears.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

public class DLookDoctorRecommendAdapter extends BaseAdapter{

	private List<DDoctorListBean> list;
	private LayoutInflater inflater;
	private FinalBitmap finalBmp;
	/**
	 * Sets the distance display mode. A value of 1 shows the distance label on every row and any
	 * other value hides it. It starts at 0, so distances stay hidden until it is set.
	 */
	private int disFlag=0;
	
	public DLookDoctorRecommendAdapter(Context context,List<DDoctorListBean> list) {
		this.list=list;
		inflater=LayoutInflater.from(context);
		finalBmp=FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
	}
	
	/**
	 * The flag is only stored here. Rows already on screen change only when getView runs for them
	 * again.
	 */
	public void setDisFlag(int flag){
		this.disFlag=flag;
	}
	
	@Override
	public int getCount(){
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.adapter_look_doctor_recommend_layout, null);
			holder.ivHead=(ImageView) convertView.findViewById(R.id.adapter_look_doctor_recommend_iv_head);
			holder.rbStar=(RatingBar) convertView.findViewById(R.id.adapter_look_doctor_recommend_rb_star);
			holder.tvGoodAt=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_goodat);
			holder.tvHospital=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_hospital);
			holder.tvJob=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_job);
			holder.tvName=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_name);
			holder.tvNum=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_num);
			holder.tvPrice=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_price);
			holder.tvRecommend=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_recommend);
			holder.tvDis=(TextView) convertView.findViewById(R.id.adapter_look_doctor_recommend_tv_distent);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The photo URL is the bean's image path appended to a fixed server base, with the default
		// icon resource passed as the default image.
		finalBmp.display(holder.ivHead, "http://203.0.113.10:8082/"+list.get(position).getPersonImage(), R.drawable.ic_default_background_icon);
		holder.rbStar.setRating(list.get(position).getStar());
		holder.tvGoodAt.setText(list.get(position).getSpec_clinic());
		holder.tvHospital.setText(list.get(position).getHospital());
		holder.tvJob.setText(list.get(position).getWorkCall());
		holder.tvName.setText(list.get(position).getName());
		// The review count is wrapped in parentheses, so 12 shows as "(12)". The price is turned
		// into text by concatenating it with an empty string.
		holder.tvNum.setText("("+list.get(position).getDiscussSumNum()+")");
		holder.tvPrice.setText(""+list.get(position).getPrice());
		if(disFlag==1){
			holder.tvDis.setVisibility(View.VISIBLE);
			// The distance gets a km suffix, so 3.5 becomes "3.5km".
			holder.tvDis.setText(list.get(position).getDistance()+"km");
		}else{
			holder.tvDis.setVisibility(View.GONE);
		}
		
		//1表示推荐
		if(list.get(position).getRecommend()==0){
			// A recommend value of 0 hides the badge and 1 shows it. Any other value sets nothing,
			// so the recycled row keeps the badge state left by its previous position.
			holder.tvRecommend.setVisibility(View.GONE);
		}else if(list.get(position).getRecommend()==1){
			holder.tvRecommend.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivHead;
		TextView tvName,tvHospital,tvJob,tvGoodAt,tvPrice,tvNum,tvRecommend,tvDis;
		RatingBar rbStar;
	}
}
