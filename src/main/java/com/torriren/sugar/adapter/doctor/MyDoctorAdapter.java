/*
 * Binds a list of doctor records into ListView rows, using one inflated layout per row that is
 * reused through a view holder. The constructor keeps the caller's list and fetches a small-image
 * loader. getView fills each row from the record at its position and styles the graphic and phone
 * buttons from entries 1 and 3 of that record's times list. It also wires four click targets that
 * report back through the listener given to setListViewPassValuetoActivityListener, so that
 * listener must be set before any row is clicked.
 */
package com.torriren.sugar.adapter.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.MyDoctorBean;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

/**
 * 我的医生列表
 * @Description:com.torriren.sugar.adapter.doctor.MyDoctorAdapter.java
 */
public class MyDoctorAdapter extends BaseAdapter {
	private Context context;
	private List<MyDoctorBean> list;
	/**
	 * Image loader obtained once under the "img_small" key and used for every row's head picture.
	 */
	private FinalBitmap finalBmp;
	private ListViewPassValuetoActivityListener activityListener;
	public MyDoctorAdapter(Context context,List<MyDoctorBean> list){
		this.context=context;
		this.list=list;
		finalBmp=FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
	}
	public void setListViewPassValuetoActivityListener(ListViewPassValuetoActivityListener activityListener){
		this.activityListener=activityListener;
	}
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// child views are looked up once and kept in the tag; recycled rows then skip the
		// findViewById calls.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.adapter_my_doctor_layout, null);
			holder.ivHead=(ImageView) convertView.findViewById(R.id.adapter_my_doctor_img_head);
			holder.tvName=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_name);
			holder.tvPost=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_post);
			holder.tvHospital=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_hospital);
			holder.tvGoodAt=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_good_at);
			holder.tvGoogNum=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_good_num);
			holder.tvAllNum=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_all_num);
			holder.tvConsulting=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_consulting);
			holder.tvDivision=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_division);
			holder.btGraphic=(LinearLayout) convertView.findViewById(R.id.adapter_my_doctor_bt_graphic);
			holder.btPhone=(LinearLayout) convertView.findViewById(R.id.adapter_my_doctor_bt_phone);
			holder.btReservation=(LinearLayout) convertView.findViewById(R.id.adapter_my_doctor_bt_reservation);
			holder.llComment=(LinearLayout) convertView.findViewById(R.id.adapter_my_doctor_ll_good_comment);
			holder.ivImageIcon=(ImageView) convertView.findViewById(R.id.adapter_my_doctor_iv_image_icon);
			holder.ivPhoneIcon=(ImageView) convertView.findViewById(R.id.adapter_my_doctor_iv_phone_icon);
			holder.tvImageName=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_image_name);
			holder.tvPhoneName=(TextView) convertView.findViewById(R.id.adapter_my_doctor_tv_phone_name);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The record's image path is appended to a fixed host prefix, and the default drawable is
		// passed as the fallback picture.
		finalBmp.display(holder.ivHead, "http://doc.clinic-host.example/"+list.get(position).getImage(), R.drawable.ic_default_background_icon);
		
		// Concatenating with an empty string hands setText a String, so a numeric field is shown
		// as text rather than read as a resource id, and a null field shows as the word null.
		holder.tvName.setText(""+list.get(position).getName());
		// Both branches set the visibility because a recycled row may still have this view hidden
		// from an earlier record with no education.
		if(TextUtils.isEmpty(list.get(position).getEducation())){
			holder.tvPost.setVisibility(View.GONE);
		}else{
			holder.tvPost.setVisibility(View.VISIBLE);
			holder.tvPost.setText(""+list.get(position).getEducation());
		}
		holder.tvDivision.setText(""+list.get(position).getDivision());
		holder.tvHospital.setText(""+list.get(position).getHospital());
		holder.tvGoodAt.setText(""+list.get(position).getGoodAt());
		holder.tvGoogNum.setText(""+list.get(position).getCommentGood());
		// The total carries a leading slash so it reads after the good count: 12 good of 30 gives
		// "12" and "/30".
		holder.tvAllNum.setText("/"+list.get(position).getCommentAll());
		holder.tvConsulting.setText(""+list.get(position).getAllTimes());
		// Entry 1 of the times list drives the graphic button and entry 3 the phone button, so
		// each record needs at least four times entries. State 0 and state 1 pick the two looks,
		// and any other state changes nothing here.
		if(list.get(position).getTimes().get(1).getState()==0){
			holder.btGraphic.setBackgroundResource(R.drawable.bg_doctor_main_selector);
			// The padding is applied again after the background because changing a background can
			// replace a view's padding with the drawable's own.
			holder.btGraphic.setPadding(dip2px(context,3),dip2px(context,3),dip2px(context,3),dip2px(context,3));
			holder.tvImageName.setTextColor(context.getResources().getColor(R.color.text_deep));
			holder.ivImageIcon.setImageResource(R.drawable.ic_doctor_main_graphic);
		}else if(list.get(position).getTimes().get(1).getState()==1){
			holder.btGraphic.setBackgroundResource(R.drawable.ic_manage_medicine_parent_background_pressed);
			holder.btGraphic.setPadding(dip2px(context,3),dip2px(context,3),dip2px(context,3),dip2px(context,3));
			holder.tvImageName.setTextColor(context.getResources().getColor(R.color.text_color_nomal));
			holder.ivImageIcon.setImageResource(R.drawable.ic_doctor_main_graphic_pressed);
		}
		if(list.get(position).getTimes().get(3).getState()==0){
			holder.btPhone.setBackgroundResource(R.drawable.bg_doctor_main_selector);
			holder.btPhone.setPadding(dip2px(context,3),dip2px(context,3),dip2px(context,3),dip2px(context,3));
			holder.tvPhoneName.setTextColor(context.getResources().getColor(R.color.text_deep));
			holder.ivPhoneIcon.setBackgroundResource(R.drawable.ic_doctor_main_phoe);
		}else if(list.get(position).getTimes().get(3).getState()==1){
			holder.btPhone.setBackgroundResource(R.drawable.ic_manage_medicine_parent_background_pressed);
			holder.btPhone.setPadding(dip2px(context,3),dip2px(context,3),dip2px(context,3),dip2px(context,3));
			holder.tvPhoneName.setTextColor(context.getResources().getColor(R.color.text_color_nomal));
			holder.ivPhoneIcon.setBackgroundResource(R.drawable.ic_doctor_main_phoe_pressed);
		}
		// Each click sends the listener a fixed action code (1 graphic, 2 phone, 3 reservation, 4
		// comment), the row position and a label; the handlers are replaced on every bind, so they
		// report the record currently shown.
		holder.btGraphic.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 1, position, "图文咨询");
			}
		});
		holder.btPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 2, position, "电话咨询");
			}
		});
		holder.btReservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 3, position, "预约门诊");
			}
		});
		holder.llComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 4, position, "评价");
			}
		});
		return convertView;
	}
	  /** 
	 * 根据手机分辨率从dp的单位 转成为px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Dividing densityDpi by 160 gives the dp-to-pixel factor, and adding 0.5 before the int
		// cast rounds to the nearest pixel: at 480 dpi, 3dp gives 9.5 and becomes 9; at 240 dpi,
		// 3dp gives 5.0 and becomes 5.
		float scale = context.getResources().getDisplayMetrics().densityDpi/160.0f;
		return (int) (scale * dpValue + 0.5f);
	}
	class ViewHolder{
		ImageView ivHead;
		TextView tvName,tvPost,tvHospital,tvGoodAt,tvGoogNum,tvAllNum,tvConsulting,tvDivision,tvImageName,tvPhoneName;
		LinearLayout btGraphic,btPhone,btReservation,llComment;
		ImageView ivImageIcon,ivPhoneIcon;
	}

}
