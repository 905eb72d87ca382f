/*
 * Lists doctors from a list of DoctorInformation. Each row shows a portrait loaded through
 * FinalBitmap, plus the name, expertise and role, with the comment and ask sections hidden. Two
 * action text views in each row report taps to the host through a
 * ListViewPassValuetoActivityListener, passing an action code and the row position. That listener
 * has to be registered through its setter before any action is tapped.
 */
package com.torriren.sugar.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.DoctorInformation;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

public class ElseDoctorsAdapter extends BaseAdapter{

	private Context context;
	private List<DoctorInformation> list;
	private LayoutInflater mInflater;
	private FinalBitmap finalBmp;
	/**
	 * The click handlers call this listener directly, so it must be set before a row's action view
	 * is tapped.
	 */
	private ListViewPassValuetoActivityListener activityListener;
	
	public void setListViewPassValuetoActivityListener(ListViewPassValuetoActivityListener activityListener){
		this.activityListener = activityListener;
	}
	
	public ElseDoctorsAdapter(Context context,List<DoctorInformation> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		finalBmp = FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap(
				"img_small");
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the actual DoctorInformation bean for the position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();  
            convertView = mInflater.inflate(R.layout.adapter_online_consult_doctor_layout, null);  
            holder.ivHead = (ImageView) convertView.findViewById(R.id.adapter_online_consult_iv_head);  
            holder.tvName = (TextView) convertView.findViewById(R.id.adapter_online_consult_tv_name);  
            holder.llGoodComment = (LinearLayout) convertView.findViewById(R.id.adapter_online_consult_ll_good_comment);  
            holder.llAsk = (LinearLayout) convertView.findViewById(R.id.adapter_online_consult_doctor_ll_ask);  
            holder.tvHospital = (TextView) convertView.findViewById(R.id.adapter_online_consult_tv_hospital);  
            holder.tvGoodAt = (TextView) convertView.findViewById(R.id.adapter_online_consult_tv_good_at);  
            holder.tvOnlineAsk = (TextView) convertView.findViewById(R.id.adapter_online_consult_tv_online_ask);
            holder.tvPhoneAsk = (TextView) convertView.findViewById(R.id.adapter_online_consult_tv_phone_ask);
            convertView.setTag(holder);  
		}else{  
			holder = (ViewHolder) convertView.getTag();  
		}  
        finalBmp.display(holder.ivHead, list.get(position).getImage(),R.drawable.ic_default_background_icon);
		holder.tvName.setText(list.get(position).getName());
		holder.tvGoodAt.setText(list.get(position).getExpertise());
		// The role text goes into the view whose id is named for the hospital.
		holder.tvHospital.setText(list.get(position).getRole());
		// Both sections are hidden on every bind, so this adapter always shows the shared row
		// layout in its reduced form.
		holder.llGoodComment.setVisibility(View.GONE);
		holder.llAsk.setVisibility(View.GONE);
		// Listeners are replaced on every bind, so a recycled row always reports its current
		// position, captured through the final parameter.
		holder.tvOnlineAsk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The code 2 here and 3 for the phone view let the receiver tell the two actions
				// apart. Both pass null as the first argument and the same "更多医生" label.
				activityListener.doPassActionListener(null, 2, position, "更多医生");
			}
		});
		holder.tvPhoneAsk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				activityListener.doPassActionListener(null, 3, position, "更多医生");
			}
		});
		return convertView;  
	}
	
	 class ViewHolder{  
	        ImageView ivHead;  
	        TextView tvName;  
	        LinearLayout llGoodComment,llAsk;
	        TextView tvHospital,tvGoodAt,tvOnlineAsk,tvPhoneAsk,tvDetail;  
	    }  

}
